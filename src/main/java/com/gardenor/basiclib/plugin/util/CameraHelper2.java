/*
 * Opens a device camera through the android.hardware.Camera API, streams its preview into a
 * Flutter texture and reports the texture id through a method channel result. openCamera keeps the
 * camera in a field only after the preview has started and the result was sent; releaseCamera
 * later stops and frees it. The remaining methods look up a camera's facing and derive the preview
 * rotation from the sensor orientation.
 */
package com.gardenor.basiclib.plugin.util;

import android.hardware.Camera;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraHelper2 {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;
    public static final int ROTATION_FULL = 4;
    private Camera camera;

    /**
     * Returns the index of the first camera with the given facing, or -1 when none matches or the
     * device has no camera.
     */
    private int findCameraId(int facing) {
        int n = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private Camera.CameraInfo getCameraInfo(int camera_id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(camera_id, info);
        return info;
    }

    public void openCamera(TextureRegistry textureRegistry, int id, MethodChannel.Result result) {
        Camera camera = null;
        TextureRegistry.SurfaceTextureEntry surfaceTextureEntry = null;
        try {
            camera = Camera.open(id);

            surfaceTextureEntry = textureRegistry.createSurfaceTexture();
            camera.setPreviewTexture(surfaceTextureEntry.surfaceTexture());
            // The rotation is always computed for ROTATION_270, whatever the device's current
            // display rotation is.
            camera.setDisplayOrientation(calculateDisplayOrientation(ROTATION_270, id));

            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
            int sizeLen = sizeList == null ? 0 : sizeList.size();
            // Looks for a 640x480 preview size; if the camera does not list it, the camera's
            // default preview size stays.
            for (int i=0; i<sizeLen; ++i) {
                Camera.Size size = sizeList.get(i);
                if (size.width == 640 && size.height == 480) {
                    parameters.setPreviewSize(size.width, size.height);
                    break;
                }
            }
            camera.setParameters(parameters);
            camera.startPreview();

            // Status 1 and the texture id tell the Flutter side where to show the preview.
            Map<String, Object> map = new HashMap<>();
            map.put("status", 1);
            map.put("textureId", surfaceTextureEntry.id());
            result.success(map);

            // Stored only after every step succeeded, so a failed open never leaves a half-set-up
            // camera in the field.
            this.camera = camera;
        } catch (Exception e) {
            e.printStackTrace();
            // a failed step frees the camera and the texture, and the caller gets the error
            closeCamera(camera);
            if (surfaceTextureEntry != null) surfaceTextureEntry.release();
            result.error("openCamera", e.getMessage(), null);
        }
    }

    public void releaseCamera() {
        closeCamera(camera);
        // Clearing the field makes a second call do nothing.
        camera = null;
    }

    public boolean hasFrontCamera() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1;
    }

    public boolean isFrontCamera(int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Maps ROTATION_0 to ROTATION_270 to degrees; any other value, such as ROTATION_FULL, counts
     * as 0.
     */
    public int calculateDisplayOrientation(int displayRotation, int cameraId) {
        int degrees = 0;
        switch (displayRotation) {
            case ROTATION_0:
                degrees = 0;
                break;
            case ROTATION_90:
                degrees = 90;
                break;
            case ROTATION_180:
                degrees = 180;
                break;
            case ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = getCameraInfo(cameraId);
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: front sensor orientation 270 with ROTATION_270 gives (270 + 270) % 360 =
            // 180.
            result = (cameraInfo.orientation + degrees) % 360;
        } else {// 后置摄像头逆时针旋转，前置顺时针旋转，注意理解这段
            // Example: back sensor orientation 90 with ROTATION_270 gives (90 - 270 + 360) % 360 =
            // 180; adding 360 keeps the value from going negative.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Each teardown step has its own try, so one failing step does not stop the later ones, above
     * all release.
     */
    private void closeCamera(Camera camera) {
        if (camera == null) return;
        try {
            camera.setPreviewCallback(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera.setPreviewTexture(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
