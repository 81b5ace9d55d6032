package com.ts.owrenmeli.connection.callbacks;

import java.io.Serializable;

public class CallbackComment implements Serializable {

    public String status = "";
    public String error = "";

}
