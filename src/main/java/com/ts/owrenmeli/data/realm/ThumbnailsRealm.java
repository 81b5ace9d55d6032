/*
 * Realm-stored set of four image sizes (full, medium, medium-large and large), each an ImageRealm,
 * which toThumbnails maps into a Thumbnails model. PostRealm holds one of these and converts it
 * when it builds a Post.
 */
package com.ts.owrenmeli.data.realm;

import com.ts.owrenmeli.model.Thumbnails;

import io.realm.RealmObject;

public class ThumbnailsRealm extends RealmObject {

    public ImageRealm full;
    public ImageRealm medium;
    public ImageRealm mediumLarge;
    public ImageRealm large;

    /**
     * Each size starts as a new empty ImageRealm, so a fresh set converts to four Images with null
     * URLs rather than to null slots.
     */
    public ThumbnailsRealm() {
        setFull(new ImageRealm());
        setMedium(new ImageRealm());
        setMediumLarge(new ImageRealm());
        setLarge(new ImageRealm());
    }

    /**
     * Checks each slot separately: a null slot gives a null image while the others still convert.
     */
    public Thumbnails toThumbnails() {
        Thumbnails thumbnails = new Thumbnails();
        thumbnails.full = getFull() != null ? getFull().toImage() : null;
        thumbnails.medium = getMedium() != null ? getMedium().toImage() : null;
        thumbnails.medium_large = getMediumLarge() != null ? getMediumLarge().toImage() : null;
        thumbnails.large = getLarge() != null ? getLarge().toImage() : null;
        return thumbnails;
    }

    public ImageRealm getFull() {
        return full;
    }

    public ImageRealm getLarge() {
        return large;
    }

    public ImageRealm getMedium() {
        return medium;
    }

    public ImageRealm getMediumLarge() {
        return mediumLarge;
    }

    public void setFull(ImageRealm full) {
        this.full = full;
    }

    public void setLarge(ImageRealm large) {
        this.large = large;
    }

    public void setMedium(ImageRealm medium) {
        this.medium = medium;
    }

    public void setMediumLarge(ImageRealm mediumLarge) {
        this.mediumLarge = mediumLarge;
    }

}
