package com.ts.owrenmeli.connection.callbacks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackInfo implements Serializable {

    public List<String> controllers = new ArrayList<>();

}
