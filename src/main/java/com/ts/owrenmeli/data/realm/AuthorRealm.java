/*
 * Realm-stored post author with an id and seven text fields, which toAuthor turns into an Author
 * model. PostRealm holds one of these and calls toAuthor while building a Post, so every value
 * read here reaches the model unchanged.
 */
package com.ts.owrenmeli.data.realm;

import com.ts.owrenmeli.model.Author;

import io.realm.RealmObject;

public class AuthorRealm extends RealmObject {

    public long id;
    public String slug;
    public String name;
    public String firstName;
    public String lastName;
    public String nickname;
    public String url;
    public String description;

    /**
     * Starts with id -1 and every string set to "" instead of null, so an author that was never
     * filled in still converts with empty text rather than null fields.
     */
    public AuthorRealm() {
        setId(-1);
        setSlug("");
        setName("");
        setFirstName("");
        setLastName("");
        setNickname("");
        setUrl("");
        setDescription("");
    }

    /**
     * Copies field by field through the getters, with the camel-case names mapped to the model's
     * underscored ones: firstName to first_name and lastName to last_name.
     */
    public Author toAuthor() {
        Author author = new Author();
        author.id = getId();
        author.slug = getSlug();
        author.name = getName();
        author.first_name = getFirstName();
        author.last_name = getLastName();
        author.nickname = getNickname();
        author.url = getUrl();
        author.description = getDescription();
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
