package com.ts.owrenmeli.model;

import com.ts.owrenmeli.data.realm.CommentRealm;

import java.io.Serializable;

public class Comment implements Serializable {

    public Long id = -1L;
    public String name = "";
    public String url = "";
    public String date = "";
    public String content = "";
    public long parent = -1;

    public CommentRealm getObjectRealm(){
        final CommentRealm res = new CommentRealm();
        res.setId(id);
        res.setName(name);
        res.setUrl(url);
        res.setDate(date);
        res.setContent(content);
        res.setParent(parent);
        return res;
    }

}
