/*
 * Wraps a single image URL and copies it into a new ImageRealm; a null url is handed to setUrl as
 * it is.
 */
package com.ts.owrenmeli.model;

import com.ts.owrenmeli.data.realm.ImageRealm;

import java.io.Serializable;

public class Image implements Serializable {

    public String url;

    public ImageRealm getObjectRealm(){
        final ImageRealm res = new ImageRealm();
        res.setUrl(url);
        return res;
    }

}
