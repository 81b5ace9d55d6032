/*
 * Realm-stored attachment holding an id, MIME type and URL, which toAttachment copies into an
 * Attachment model; PostRealm keeps a list of these and converts each one when it builds a Post.
 */
package com.ts.owrenmeli.data.realm;

import com.ts.owrenmeli.model.Attachment;

import io.realm.RealmObject;

public class AttachmentRealm extends RealmObject {

    public long id;
    public String mimeType;
    public String url;

    /**
     * A new instance starts with id -1, while mimeType and url stay null until they are set.
     */
    public AttachmentRealm() {
        setId(-1);
    }

    public Attachment toAttachment() {
        Attachment attachment = new Attachment();
        attachment.id = getId();
        attachment.url = getUrl();
        attachment.mime_type = getMimeType();
        return attachment;
    }

    public long getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
