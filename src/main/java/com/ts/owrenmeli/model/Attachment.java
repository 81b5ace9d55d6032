/*
 * Holds an attachment's id, URL and MIME type, and copies each field into a new AttachmentRealm.
 */
package com.ts.owrenmeli.model;

import com.ts.owrenmeli.data.realm.AttachmentRealm;

import java.io.Serializable;

public class Attachment implements Serializable {

    public long id = -1;
    public String url;
    public String mime_type;


    public AttachmentRealm getObjectRealm(){
        final AttachmentRealm res = new AttachmentRealm();
        res.setId(id);
        res.setUrl(url);
        res.setMimeType(mime_type);
        return res;
    }

}
