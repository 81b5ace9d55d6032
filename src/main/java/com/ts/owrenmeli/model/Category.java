/*
 * Holds a category's id, slug, title, description, parent id and post count, and copies all six
 * into a new CategoryRealm.
 */
package com.ts.owrenmeli.model;

import com.ts.owrenmeli.data.realm.CategoryRealm;

import java.io.Serializable;

public class Category implements Serializable {

    public long id = -1;

    public String slug = "";

    public String title = "";

    public String description = "";

    /**
     * parent and post_count default to -1, and if they are never assigned, that value reaches
     * CategoryRealm unchanged.
     */
    public long parent = -1;

    public long post_count = -1;

    public CategoryRealm getObjectRealm(){
        final CategoryRealm res = new CategoryRealm();
        res.setId(id);
        res.setSlug(slug);
        res.setTitle(title);
        res.setDescription(description);
        res.setParent(parent);
        res.setPostCount(post_count);
        return res;
    }

}
