/*
 * Groups up to four sized Image entries and converts them into a ThumbnailsRealm, each one through
 * Image.getObjectRealm.
 */
package com.ts.owrenmeli.model;

import com.ts.owrenmeli.data.realm.ThumbnailsRealm;

import java.io.Serializable;

public class Thumbnails  implements Serializable {

    public Image full = null;
    public Image medium = null;
    public Image medium_large = null;
    public Image large = null;

    public ThumbnailsRealm getObjectRealm(){
        final ThumbnailsRealm res = new ThumbnailsRealm();
        // Each size is null-checked separately, so a missing size gives a null slot instead of a
        // NullPointerException, and the sizes that are present still convert.
        res.setFull(full != null ? full.getObjectRealm() : null);
        res.setMedium(medium != null ? medium.getObjectRealm() : null);
        res.setMediumLarge(medium_large != null ? medium_large.getObjectRealm() : null);
        res.setLarge(large != null ? large.getObjectRealm() : null);
        return res;
    }

}
