package com.ts.owrenmeli.model;

import com.ts.owrenmeli.data.realm.AttachmentRealm;
import com.ts.owrenmeli.data.realm.CategoryRealm;
import com.ts.owrenmeli.data.realm.CommentRealm;
import com.ts.owrenmeli.data.realm.PostRealm;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Post implements Serializable {

    public long id = -1;
    public String type = "";
    public String slug = "";
    public String url = "";
    public String status = "";
    public String title = "";
    public String title_plain = "";
    public String content = "";
    public String excerpt = "";
    public String date = "";
    public String modified = "";
    public String thumbnail = "";
    public long comment_count = -1;

    public List<Category> categories = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public Author author = new Author();
    public Thumbnails thumbnail_images = null;
    public List<Attachment> attachments = new ArrayList<>();

    /**
     * A post that holds no content yet, such as one opened from a notification by id alone.
     */
    public boolean isDraft() {
        return content == null || content.trim().isEmpty();
    }

    public PostRealm getObjectRealm(){
        final PostRealm res = new PostRealm();
        res.setId(id);
        res.setType(type);
        res.setSlug(slug);
        res.setUrl(url);
        res.setStatus(status);
        res.setTitle(title);
        res.setTitlePlain(title_plain);
        res.setContent(content);
        res.setExcerpt(excerpt);
        res.setDate(date);
        res.setModified(modified);
        res.setThumbnail(thumbnail);
        res.setCommentCount(comment_count);
        RealmList<CategoryRealm> categoryRealms = new RealmList<>();
        for (Category category : categories) categoryRealms.add(category.getObjectRealm());
        res.setCategories(categoryRealms);
        RealmList<CommentRealm> commentRealms = new RealmList<>();
        for (Comment comment : comments) commentRealms.add(comment.getObjectRealm());
        res.setComments(commentRealms);
        RealmList<AttachmentRealm> attachmentRealms = new RealmList<>();
        for (Attachment attachment : attachments) attachmentRealms.add(attachment.getObjectRealm());
        res.setAttachments(attachmentRealms);
        res.setAuthor(author != null ? author.getObjectRealm() : null);
        res.setThumbnailImages(thumbnail_images != null ? thumbnail_images.getObjectRealm() : null);
        return res;
    }

}
