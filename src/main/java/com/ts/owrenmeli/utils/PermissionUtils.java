package com.ts.owrenmeli.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /*
     * Storage permissions to request.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Collects the entries of storagePermissions that the activity does not yet hold and returns
     * them as an array.
     */
    public static String[] getMissingPermissions(Activity activity){

        List<String> result = new ArrayList<>();

        for (int i = 0; i < storagePermissions.length; i++) {
            if (activity.checkSelfPermission(storagePermissions[i]) != PackageManager.PERMISSION_GRANTED){
                result.add(storagePermissions[i]);
            }
        }

        // The result keeps the order of storagePermissions. When every permission is granted, the
        // array is empty, never null.
        return result.toArray(new String[result.size()]);
    }

}
