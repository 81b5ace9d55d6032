/*
 * Mutable holder for one bottom-bar entry: an item id, two icon ids (plain and filled) and a
 * notification flag. Unlike the other model classes, it is not Serializable and has no Realm
 * conversion.
 */
package com.ts.owrenmeli.model;

public class BottomItem {

    private int itemId;
    private int itemIconId;
    private int itemFillIconId;
    /**
     * The constructor always overwrites this false initializer, so the flag starts as whatever the
     * caller passes.
     */
    private boolean isHasNotification = false;

    public BottomItem(int itemId, int itemIconId, int itemFillIconId, boolean isHasNotification) {
        this.itemId = itemId;
        this.itemIconId = itemIconId;
        this.itemFillIconId = itemFillIconId;
        this.isHasNotification = isHasNotification;
    }

    public int getItemFillIconId() {
        return itemFillIconId;
    }

    public int getItemIconId() {
        return itemIconId;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isHasNotification() {
        return isHasNotification;
    }

    public void setHasNotification(boolean hasNotification) {
        isHasNotification = hasNotification;
    }

    public void setItemFillIconId(int itemFillIconId) {
        this.itemFillIconId = itemFillIconId;
    }

    public void setItemIconId(int itemIconId) {
        this.itemIconId = itemIconId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
