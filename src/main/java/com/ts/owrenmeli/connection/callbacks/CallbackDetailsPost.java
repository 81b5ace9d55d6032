package com.ts.owrenmeli.connection.callbacks;

import com.ts.owrenmeli.model.Post;

import java.io.Serializable;

public class CallbackDetailsPost implements Serializable {

    public String status = "";
    public Post post = null;

}
