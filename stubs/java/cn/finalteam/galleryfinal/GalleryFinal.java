/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam:galleryfinal, not served by any registry): the
 * members the app calls. Picking runs through the system picker and camera (PickerActivity).
 */
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    private static CoreConfig sCoreConfig;
    private static OnHanlderResultCallback sCallback;
    private static int sRequestCode;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /**
     * Lets the user pick up to the config's limit of pictures from the system picker.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, false, config.getMutiSelectMaxSize(), callback);
    }

    /**
     * Takes one picture with the system camera.
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, true, 1, callback);
    }

    private static void open(int requestCode, boolean camera, int maxSize, OnHanlderResultCallback callback) {
        if (sCoreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal.init was not called");
            }
            return;
        }
        sCallback = callback;
        sRequestCode = requestCode;
        Intent intent = new Intent(sCoreConfig.getContext(), PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_CAMERA, camera);
        intent.putExtra(PickerActivity.EXTRA_MAX_SIZE, maxSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sCoreConfig.getContext().startActivity(intent);
    }

    /**
     * Hands the picker's outcome to the waiting callback, once.
     */
    static void deliver(List<PhotoInfo> photos, String errorMsg) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback == null) {
            return;
        }
        if (photos != null && !photos.isEmpty()) {
            callback.onHanlderSuccess(sRequestCode, photos);
        } else {
            callback.onHanlderFailure(sRequestCode, errorMsg);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
