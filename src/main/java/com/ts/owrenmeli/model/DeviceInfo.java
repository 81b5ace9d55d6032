/*
 * Serializable holder for a device's registration id, serial, name and OS version.
 */
package com.ts.owrenmeli.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    public String regid;
    public String serial;
    public String device_name;
    public String os_version;

}
