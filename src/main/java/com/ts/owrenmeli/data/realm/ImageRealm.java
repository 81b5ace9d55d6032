/*
 * Realm-stored image that holds only a URL, which toImage copies into an Image model;
 * ThumbnailsRealm keeps four of these, one per size.
 */
package com.ts.owrenmeli.data.realm;

import com.ts.owrenmeli.model.Image;

import io.realm.RealmObject;

public class ImageRealm extends RealmObject {

    public String url;

    public ImageRealm() {
    }

    public Image toImage() {
        Image image = new Image();
        image.url = getUrl();
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
