/*
 * Realm-stored post category with an id, three text fields, a parent id and a post count, which
 * toCategory maps into a Category model. PostRealm keeps a list of these and converts each one in
 * stored order.
 */
package com.ts.owrenmeli.data.realm;

import com.ts.owrenmeli.model.Category;

import io.realm.RealmObject;

public class CategoryRealm extends RealmObject {

    public long id;
    public String slug;
    public String title;
    public String description;
    public long parent;
    public long postCount;

    /**
     * The id, parent and postCount all start at -1 and the three strings at "", so a fresh
     * category read back before any setter runs holds -1 in its numbers, not 0.
     */
    public CategoryRealm() {
        setId(-1);
        setSlug("");
        setTitle("");
        setDescription("");
        setParent(-1);
        setPostCount(-1);
    }

    /**
     * Only postCount is renamed, to the model's post_count; every other field keeps its name.
     */
    public Category toCategory() {
        Category category = new Category();
        category.id = getId();
        category.slug = getSlug();
        category.title = getTitle();
        category.description = getDescription();
        category.parent = getParent();
        category.post_count = getPostCount();
        return category;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public long getParent() {
        return parent;
    }

    public long getPostCount() {
        return postCount;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public void setPostCount(long postCount) {
        this.postCount = postCount;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
