/*
 * Answers whether the app may record audio or use the camera: from API 23 on it uses the runtime
 * permission check, while earlier versions get a fixed answer for audio and a real open attempt
 * for the camera.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

public class PermissionUtils
{


    public static boolean hasRecordAudioPermission(Context context)
    {
        // Before API 23, or with no context, audio is reported as allowed.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null)
        {
            final int request = androidx.core.content.ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
            hasPermission = (request == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    public static boolean hasCameraPermission(Context context)
    {
        // Unlike the audio check, a null context on API 23 or later yields false.
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            if (context != null)
            {
                final int request = androidx.core.content.ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.CAMERA);
                hasPermission = (request == PackageManager.PERMISSION_GRANTED);
            }
        }
        else
        {
            hasPermission = canOpenCamera();
        }
        return hasPermission;
    }

    public static boolean canOpenCamera()
    {
        Camera vc = null;
        int n = Camera.getNumberOfCameras();
        // Tries each camera index until one opens; zero cameras, or all opens failing, returns
        // false.
        for (int i = 0; (vc == null) && (i < n); i++) {
            try {
                vc = Camera.open(i);
            } catch (Exception e){}
        }
        if (vc != null) {
            try {//打开相机后若没关闭相机, 其他应用打不开相机
                vc.release();
            } catch (Exception e){}
            return true;
        } else {
            return false;
        }
    }
}
