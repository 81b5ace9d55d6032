/*
 * Realm-stored post that owns its author, a thumbnail set, and lists of categories, comments and
 * attachments, and rebuilds a Post model from them in toPost. toPost calls each child's own
 * converter, so one call turns the whole stored graph into plain model objects held in fresh
 * lists. PostRepository reads a stored post back through toPost and writes one through
 * copyToRealmOrUpdate after stamping updatedAt.
 */
package com.ts.owrenmeli.data.realm;

import com.ts.owrenmeli.model.Post;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;

public class PostRealm extends RealmObject {

    public long id;
    /**
     * Child collections are held as RealmLists; toPost copies them into ArrayLists of model
     * objects.
     */
    public RealmList<CategoryRealm> categories;
    public RealmList<CommentRealm> comments;
    public AuthorRealm author;
    public RealmList<AttachmentRealm> attachments;

    public String type;
    public String slug;
    public String url;
    public String status;
    public String title;
    public String titlePlain;
    public String content;
    public String excerpt;
    public String date;
    public String modified;
    public String thumbnail;
    public ThumbnailsRealm thumbnailImages;
    public long commentCount;

    /**
     * Only setUpdatedAt writes this field. No getter reads it, and toPost does not copy it into
     * the Post.
     */
    public long updatedAt;

    /**
     * A fresh post starts with id and commentCount at -1, updatedAt at 0, every string at "", and
     * a new empty AuthorRealm and ThumbnailsRealm, so toPost's author and thumbnail reads find
     * objects. The three lists are not set here and stay null.
     */
    public PostRealm() {
        setId(-1);
        setType("");
        setSlug("");
        setUrl("");
        setStatus("");
        setTitle("");
        setTitlePlain("");
        setContent("");
        setExcerpt("");
        setDate("");
        setModified("");
        setThumbnail("");
        setCommentCount(-1);
        setUpdatedAt(0);
        setAuthor(new AuthorRealm());
        setThumbnailImages(new ThumbnailsRealm());
    }

    /**
     * Builds the Post with new ArrayLists, so changes to the returned lists do not touch the
     * RealmLists. Scalar fields are copied as they are, except that titlePlain and commentCount go
     * to title_plain and comment_count.
     */
    public Post toPost() {
        Post post = new Post();
        post.id = getId();
        post.type = getType();
        post.slug = getSlug();
        post.url = getUrl();
        post.status = getStatus();
        post.title = getTitle();
        post.title_plain = getTitlePlain();
        post.content = getContent();
        post.excerpt = getExcerpt();
        post.date = getDate();
        post.modified = getModified();
        post.thumbnail = getThumbnail();
        post.comment_count = getCommentCount();
        post.categories = new ArrayList<>();
        // Each of the three for-each loops needs its list to be non-null. A post with two stored
        // categories, for example, yields a categories list of two Category objects in the same
        // order.
        for (CategoryRealm categoryRealm : getCategories()) {
            post.categories.add(categoryRealm.toCategory());
        }
        post.comments = new ArrayList<>();
        for (CommentRealm commentRealm : getComments()) {
            post.comments.add(commentRealm.toComment());
        }
        // The author is read without a null check, unlike thumbnailImages on the next line, so a
        // post must keep an author. A null thumbnail set becomes a null thumbnail_images.
        post.author = getAuthor().toAuthor();
        post.thumbnail_images = getThumbnailImages() != null ? getThumbnailImages().toThumbnails() : null;
        post.attachments = new ArrayList<>();
        for (AttachmentRealm attachmentRealm : getAttachments()) {
            post.attachments.add(attachmentRealm.toAttachment());
        }
        return post;
    }

    public RealmList<AttachmentRealm> getAttachments() {
        return attachments;
    }

    public AuthorRealm getAuthor() {
        return author;
    }

    public RealmList<CategoryRealm> getCategories() {
        return categories;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public RealmList<CommentRealm> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public long getId() {
        return id;
    }

    public String getModified() {
        return modified;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ThumbnailsRealm getThumbnailImages() {
        return thumbnailImages;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePlain() {
        return titlePlain;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setAttachments(RealmList<AttachmentRealm> attachments) {
        this.attachments = attachments;
    }

    public void setAuthor(AuthorRealm author) {
        this.author = author;
    }

    public void setCategories(RealmList<CategoryRealm> categories) {
        this.categories = categories;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(RealmList<CommentRealm> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailImages(ThumbnailsRealm thumbnailImages) {
        this.thumbnailImages = thumbnailImages;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePlain(String titlePlain) {
        this.titlePlain = titlePlain;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
