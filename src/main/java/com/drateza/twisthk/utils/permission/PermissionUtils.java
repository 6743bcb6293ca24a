/*
 * Checks and requests the camera permission. The user's answer comes back to the activity's
 * onRequestPermissionsResult under the request code 1001.
 */
package com.drateza.twisthk.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * The activity's result handler must compare against this same code to recognise the camera
     * answer.
     */
    private static final int REQUEST_CAMERA = 1001;

    public static boolean checkCamera(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCamera(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }
}
