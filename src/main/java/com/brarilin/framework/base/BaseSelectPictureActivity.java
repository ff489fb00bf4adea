/*
 * Lets a subclass obtain a picture file from the device camera, the system album, a crop step or
 * the GalleryFinal picker, and hands the resulting path or list to the abstract callbacks. Each
 * entry method checks runtime permissions on Android M and later and either launches the external
 * screen at once or requests permissions. onRequestPermissionsResult then re-enters the method
 * that asked. onActivityResult dispatches on the request code, keeps only files that exist and are
 * non-empty, and calls selectPictureFilePath or cancleSelectPicture. mCameraFilePath, mTarFile and
 * mPendingAlumAction carry state between a launch and its result.
 */
package com.brarilin.framework.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.R;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.SystemAppUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public abstract class BaseSelectPictureActivity extends BaseActivity {

    /**
     * Request codes 16 to 20 only need to differ from one another; onRequestPermissionsResult and
     * onActivityResult below dispatch on them.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 16;
    private static final int MY_PERMISSIONS_REQUEST_ALUM = 17;
    private static final int MY_CAMERA_REQUEST = 18;
    private static final int MY_PHOTO_ALUM_REQUEST = 19;
    private static final int MY_CROP_PICTURE_REQUEST = 20;

    /**
     * The camera intent is given this target path and its result carries no path back, so
     * onActivityResult rebuilds the File from this field.
     */
    private String mCameraFilePath;
    /**
     * Crop destination chosen in cropPicture; onActivityResult falls back to it when the crop
     * result has no data Uri.
     */
    private File mTarFile;
    /**
     * Action to run after a storage grant for MY_PERMISSIONS_REQUEST_ALUM; null opens the system album.
     */
    private Runnable mPendingAlumAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path, because the activity can be recreated while the camera
        // app is in front and the result must still find the file.
        if (savedInstanceState != null) {
            mCameraFilePath = savedInstanceState.getString("camera_file_path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads.
        outState.putString("camera_file_path", mCameraFilePath);
    }

    //在相册和相机之间选择
    protected void selectPictureFromAlumOrCamera() {
        // The top button opens the camera and the bottom one opens the system album.
        CommonSelectDialog commonSelectDialog = new CommonSelectDialog(this);
        commonSelectDialog.setText(getResources().getString(R.string.camera), getResources().getString(R.string.photo_album));
        commonSelectDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
            @Override
            public void onTop() {
                selectPictureFromCamera();
            }

            @Override
            public void onBottom() {
                selectPictureFromAlum();
            }
        });
        commonSelectDialog.show();
    }

    /**
     * Same dialog, but the bottom button opens the GalleryFinal multi-picker limited to num
     * pictures instead of the system album.
     */
    protected void selectPictureFromAlumOrCamera(final int num) {
        CommonSelectDialog commonSelectDialog = new CommonSelectDialog(this);
        commonSelectDialog.setText(getResources().getString(R.string.camera), getResources().getString(R.string.photo_album));
        commonSelectDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
            @Override
            public void onTop() {
                selectPictureFromCamera();
            }

            @Override
            public void onBottom() {
                selecPicturesFromGalleryFinal(num);
            }
        });
        commonSelectDialog.show();
    }

    /**
     * Compresses the source into COMPRESS_PHOTO_PATH and crops that copy, while the crop size is
     * computed from the uncompressed source; the result comes back through onActivityResult with
     * MY_CROP_PICTURE_REQUEST.
     */
    public void cropPicture(String filePath) {
        String compresPictureFile = BitmapUtil.compressOnlyScanle(this.getApplicationContext(), filePath, AppConfig.COMPRESS_PHOTO_PATH);
        File tempFile = new File(compresPictureFile);
        int size = BitmapUtil.pictureCanCropSize(this.getApplicationContext(), filePath);
        String fileName = FileUtil.getFileName(filePath);
        // The target reuses the source's file name, so two sources with the same name map to the
        // same file under CROP_PHOTO_PATH.
        mTarFile = new File(AppConfig.CROP_PHOTO_PATH, fileName);
        SystemAppUtil.cropPhoto(this, size, tempFile, mTarFile, MY_CROP_PICTURE_REQUEST);
    }

    //从摄像头获取图片，并保存
    public void selectPictureFromCamera() {
        // The path is built before the permission check, and a grant re-enters this method, which
        // builds a fresh timestamped name.
        String fileName = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
        mCameraFilePath = AppConfig.PHOTO_PATH + fileName;
        // Below M, permissions are granted at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(this)) {
                // Without storage access, camera and storage are requested together so that a
                // single grant dialog covers both.
                PermissionUtil.requestPermission(this, new
                                String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else if (!PermissionUtil.isHasCameraPermission(BaseSelectPictureActivity.this)) {
                // Storage is already granted here, so only the camera permission is asked for.
                PermissionUtil.requestPermission(this, new
                                String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                SystemAppUtil.openCamera(this, mCameraFilePath, MY_CAMERA_REQUEST);
            }
        } else {
            SystemAppUtil.openCamera(this, mCameraFilePath, MY_CAMERA_REQUEST);
        }
    }

    //从相册获取图片
    public void selectPictureFromAlum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(this)) {
                // Cleared so that a storage grant reopens the system album rather than a
                // GalleryFinal action left over from an earlier request.
                mPendingAlumAction = null;
                PermissionUtil.requestPermission(this, new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_ALUM);
            } else {
                SystemAppUtil.openPhotoAlum(this, MY_PHOTO_ALUM_REQUEST);
            }
        } else {
            SystemAppUtil.openPhotoAlum(this, MY_PHOTO_ALUM_REQUEST);
        }
    }

    /**
     * These codes go to GalleryFinal, whose results arrive through its callbacks, not through
     * onActivityResult.
     */
    int REQUEST_CODE_GALLERY = 32;
    int REQUEST_CODE_CAMERA = 33;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //相机或相册权限申请完成之后再进行操作
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA
                && allGranted(grantResults)) {
            // Re-entering re-checks both permissions and then opens the camera; for a request of
            // camera plus storage answered with granted and denied, allGranted is false and
            // nothing happens.
            selectPictureFromCamera();
        }
        // A storage grant from either GalleryFinal method also lands here, because they reuse this
        // request code; the pending action reopens the method that asked.
        if (requestCode == MY_PERMISSIONS_REQUEST_ALUM
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mPendingAlumAction != null) {
                mPendingAlumAction.run();
            } else {
                selectPictureFromAlum();
            }
        }
    }

    /**
     * Returns false for an empty result array, which the system delivers when the request is
     * interrupted, so an empty answer never counts as a grant.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * Receives one absolute path; the PictureFromType tells the subclass whether it came from the
     * album, the camera or the crop step.
     */
    public abstract void selectPictureFilePath(String absolutePath, PictureFromType pictureFromType);

    //多选图片
    public abstract void selectPicturesFilePath(List<PhotoInfo> photoInfos, PictureFromType pictureFromType);

    /**
     * Called only when one of the three system requests returns RESULT_CANCELED; the GalleryFinal
     * methods never call it, because their failure callbacks are empty.
     */
    public abstract void cancleSelectPicture(PictureFromType pictureFromType);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album returns its pick as a Uri inside the intent, so a null intent is skipped.
        if (requestCode == MY_PHOTO_ALUM_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // A Uri that cannot be mapped to a File gives null, and the null check below drops it
            // without any callback.
            File picFile = FileUtil.getFileByUri(this, selectedImage);
            //保证图片存在
            if (picFile != null && picFile.exists() && picFile.length() > 0) {
                selectPictureFilePath(picFile.getAbsolutePath(), PictureFromType.Alum);
            }
        } else if (requestCode == MY_CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // The camera writes to the path chosen before launch, so this branch needs no intent
            // data.
            File picFile = new File(mCameraFilePath);
            //保证图片存在
            if (picFile != null && picFile.exists() && picFile.length() > 0) {
                selectPictureFilePath(picFile.getAbsolutePath(), PictureFromType.Camera);
            }
        } else if (requestCode == MY_CROP_PICTURE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Crop apps differ: some return a Uri and some write only to the requested output
            // file, so the fallback is mTarFile.
            Uri tmpUri = data != null ? data.getData() : null;
            File tmpFile;
            if (tmpUri == null) {
                tmpFile = mTarFile;
                mTarFile.getAbsolutePath();
            } else {
                tmpFile = FileUtil.getFileByUri(this, tmpUri);
                if (tmpFile != null) {
                    tmpFile.getAbsolutePath();
                }
            }

            //保证裁剪后的图片存在
            if (tmpFile != null && tmpFile.exists() && tmpFile.length() > 0) {
                selectPictureFilePath(tmpFile.getAbsolutePath(), PictureFromType.CropImage);
            }
        }
        // Cancel checks are separate from the success chain; a RESULT_OK whose file is missing or
        // empty triggers neither callback.
        if (requestCode == MY_PHOTO_ALUM_REQUEST && resultCode == Activity.RESULT_CANCELED) {
            cancleSelectPicture(PictureFromType.Alum);
        }
        if (requestCode == MY_CAMERA_REQUEST && resultCode == Activity.RESULT_CANCELED) {
            cancleSelectPicture(PictureFromType.Camera);
        }

        if (requestCode == MY_CROP_PICTURE_REQUEST && resultCode == Activity.RESULT_CANCELED) {
            cancleSelectPicture(PictureFromType.CropImage);
        }
    }

    /**
     * The maximum selection count comes from num; when storage must be requested first, the
     * pending Runnable captures num so the grant reruns with the same limit.
     */
    public void selecPicturesFromGalleryFinal(final int num) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(num)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(BaseSelectPictureActivity.this)) {
                // Stored before the request, because onRequestPermissionsResult runs this action
                // instead of opening the system album.
                mPendingAlumAction = new Runnable() {
                    @Override
                    public void run() {
                        selecPicturesFromGalleryFinal(num);
                    }
                };
                PermissionUtil.requestPermission(BaseSelectPictureActivity.this, new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_ALUM);
            } else {
                // Only a non-empty result list is forwarded, posted to the UI thread; an empty
                // list or a failure produces no callback.
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                        if (resultList != null && resultList.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectPicturesFilePath(resultList, PictureFromType.Alum);
                                }
                            });
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                    }
                });
            }
        } else {
            // Below M there is no runtime check, so the picker opens with the same handling.
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                    if (resultList != null && resultList.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectPicturesFilePath(resultList, PictureFromType.Alum);
                            }
                        });
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * Opens the camera through GalleryFinal; a missing storage grant is resolved the same way as
     * in the multi-picker, through mPendingAlumAction.
     */
    public void selecPictureFromGalleryFinalCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(BaseSelectPictureActivity.this)) {
                mPendingAlumAction = new Runnable() {
                    @Override
                    public void run() {
                        selecPictureFromGalleryFinalCamera();
                    }
                };
                PermissionUtil.requestPermission(BaseSelectPictureActivity.this, new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_ALUM);
            } else {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultList != null && resultList.size() > 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the first photo of the list is used, reported
                                            // as a camera picture.
                                            selectPictureFilePath(resultList.get(0).getPhotoPath(), PictureFromType.Camera);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                    }
                });
            }
        } else {
            // Pre-M branch: no permission check, same delivery of the first photo.
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                    if (resultList != null && resultList.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectPictureFilePath(resultList.get(0).getPhotoPath(), PictureFromType.Camera);
                            }
                        });
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                }
            });
        }
    }
}
