/*
 * Serializable notification payload: a post id that defaults to -1, plus title, content and image
 * strings.
 */
package com.ts.owrenmeli.model;

import java.io.Serializable;

public class FcmNotif implements Serializable {

    public int post_id = -1;
    public String title = "";
    public String content = "";
    public String image = "";

}
