/*
 * Holds an author's identity and profile text, and copies every field into a new AuthorRealm. The
 * strings default to empty and the id defaults to -1, so a field that is never assigned is copied
 * as "" rather than null.
 */
package com.ts.owrenmeli.model;

import com.ts.owrenmeli.data.realm.AuthorRealm;

import java.io.Serializable;

public class Author implements Serializable {

    public long id = -1;

    public String slug = "";
    public String name = "";

    public String first_name = "";
    public String last_name = "";
    public String nickname = "";
    public String url = "";
    public String description = "";

    public AuthorRealm getObjectRealm(){
        final AuthorRealm res = new AuthorRealm();
        res.setId(id);
        res.setSlug(slug);
        res.setName(name);
        res.setFirstName(first_name);
        res.setLastName(last_name);
        res.setNickname(nickname);
        res.setUrl(url);
        res.setDescription(description);
        return res;
    }

}
