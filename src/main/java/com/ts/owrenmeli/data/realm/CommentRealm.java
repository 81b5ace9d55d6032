/*
 * Realm-stored comment on a post, which toComment maps into a Comment model that PostRealm adds to
 * a post's comment list in stored order.
 */
package com.ts.owrenmeli.data.realm;

import com.ts.owrenmeli.model.Comment;

import io.realm.RealmObject;

public class CommentRealm extends RealmObject {

    /**
     * A boxed Long, unlike the primitive long ids of the other stored classes, so it can hold
     * null; the constructor sets it to -1L.
     */
    public Long id;
    public String name;
    public String url;
    public String date;
    public String content;
    public long parent;

    /**
     * The string fields start as "" and parent as -1, so a new comment carries no null text.
     */
    public CommentRealm() {
        setId(-1L);
        setName("");
        setUrl("");
        setDate("");
        setContent("");
        setParent(-1);
    }

    /**
     * Copies each field through its getter without renaming any of them.
     */
    public Comment toComment() {
        Comment comment = new Comment();
        comment.id = getId();
        comment.name = getName();
        comment.url = getUrl();
        comment.date = getDate();
        comment.content = getContent();
        comment.parent = getParent();
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getParent() {
        return parent;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
