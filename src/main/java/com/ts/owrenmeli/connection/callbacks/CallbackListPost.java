package com.ts.owrenmeli.connection.callbacks;

import java.io.Serializable;

public class CallbackListPost implements Serializable {

}
