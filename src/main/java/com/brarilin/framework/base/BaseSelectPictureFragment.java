/*
 * Runs the same camera, album, crop and GalleryFinal selection flow inside a fragment, delivering
 * paths to the abstract callbacks selectPictureFilePath and selectPicturesFilePath. Entry methods
 * check permissions on M and later and either launch directly or ask, and a grant re-enters the
 * asking method, through mPendingAlumAction for storage requests. onActivityResult keeps only
 * existing, non-empty files; cancelled or failed results produce no callback here. GalleryFinal
 * results are posted to the UI thread through mFragmentActivity.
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

/**
 * Fragment version of the picture selector; dialogs and callbacks go through mFragmentActivity,
 * while permissions, camera, album and crop are requested from this fragment so that their results
 * come back to this fragment's onRequestPermissionsResult and onActivityResult.
 */
public abstract class BaseSelectPictureFragment extends BaseFragment {
    /**
     * Same numbers as BaseSelectPictureActivity; here too they are matched only in this class's
     * onRequestPermissionsResult and onActivityResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 16;
    private static final int MY_PERMISSIONS_REQUEST_ALUM = 17;
    private static final int MY_CAMERA_REQUEST = 18;
    private static final int MY_PHOTO_ALUM_REQUEST = 19;
    private static final int MY_CROP_PICTURE_REQUEST = 20;
    /**
     * Chosen before the camera launches and read back in onActivityResult, since the camera result
     * carries no path.
     */
    private String mCameraFilePath;
    /**
     * Crop output chosen in cropPicture and used when the crop result has no Uri.
     */
    private File mTarFile;
    /**
     * Action to run after a storage grant for MY_PERMISSIONS_REQUEST_ALUM; null opens the system album.
     */
    private Runnable mPendingAlumAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera path so a result arriving after the fragment is recreated still
            // finds its file.
            mCameraFilePath = savedInstanceState.getString("camera_file_path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key onCreate reads back.
        outState.putString("camera_file_path", mCameraFilePath);
    }

    //在相册和相机之间选择
    protected void selectPictureFromAlumOrCamera() {
        // The dialog needs the host activity as its context; its top button opens the camera and
        // the bottom one opens the album.
        CommonSelectDialog commonSelectDialog = new CommonSelectDialog(mFragmentActivity);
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
     * The crop screen is started from this fragment, so its result returns here with
     * MY_CROP_PICTURE_REQUEST; the crop input is the compressed copy, while the size comes from
     * the original file.
     */
    public void cropPicture(String filePath){
        String compresPictureFile = BitmapUtil.compressOnlyScanle(mFragmentActivity.getApplicationContext(),filePath, AppConfig.COMPRESS_PHOTO_PATH);
        File tempFile = new File(compresPictureFile);
        int size = BitmapUtil.pictureCanCropSize(mFragmentActivity.getApplicationContext(),filePath);
        String fileName = FileUtil.getFileName(filePath);
        // Named after the source file, so equal names share one crop target.
        mTarFile =new File(AppConfig.CROP_PHOTO_PATH, fileName);
        SystemAppUtil.cropPhoto(this, size, tempFile, mTarFile,MY_CROP_PICTURE_REQUEST);
    }

    //从摄像头获取图片
    public void selectPictureFromCamera() {
        // A new timestamped name is built each time, including on re-entry after a grant.
        String fileName = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
        mCameraFilePath = AppConfig.PHOTO_PATH + fileName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                // Fragment.requestPermissions routes the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(new
                                String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else if (!PermissionUtil.isHasCameraPermission(mFragmentActivity)) {
                requestPermissions(new
                                String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                // Launched with this fragment so the result reaches its onActivityResult.
                SystemAppUtil.openCamera(this, mCameraFilePath, MY_CAMERA_REQUEST);
            }
        } else {
            SystemAppUtil.openCamera(this, mCameraFilePath, MY_CAMERA_REQUEST);
        }
    }

    //从相册获取图片
    public void selectPictureFromAlum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                // Cleared so that the grant opens the system album and not a stale GalleryFinal
                // action.
                mPendingAlumAction = null;
                requestPermissions(new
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
     * Codes handed to GalleryFinal, whose results come back through callbacks.
     */
    int REQUEST_CODE_GALLERY = 32;
    int REQUEST_CODE_CAMERA = 33;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //相机或相册权限申请完成之后再进行操作
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first entry, the camera permission, is checked; re-entering re-checks both
            // permissions before the camera opens.
            selectPictureFromCamera();
        }
        // A storage grant from either GalleryFinal method also lands here, because they reuse this
        // request code; the pending action reopens the method that asked.
        if (requestCode == MY_PERMISSIONS_REQUEST_ALUM
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Set by a GalleryFinal method that asked for storage; otherwise the album request
            // made it null.
            if (mPendingAlumAction != null) {
                mPendingAlumAction.run();
            } else {
                selectPictureFromAlum();
            }
        }

    }

    /**
     * Receives a single absolute path tagged with its source.
     */
    public abstract void selectPictureFilePath(String absolutePath, PictureFromType pictureFromType);

    //多选图片
    public abstract void selectPicturesFilePath(List<PhotoInfo> photoInfos, PictureFromType pictureFromType);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires intent data because the album returns its pick as a Uri.
        if (requestCode == MY_PHOTO_ALUM_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // Uri resolution uses the host activity; a null File is skipped below.
            File picFile = FileUtil.getFileByUri(mFragmentActivity, selectedImage);
            //保证图片存在
            if (picFile != null && picFile.exists() && picFile.length() > 0) {
                selectPictureFilePath(picFile.getAbsolutePath(), PictureFromType.Alum);
            }
        } else if (requestCode == MY_CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // The camera wrote to the path chosen before launch, so no intent data is needed.
            File picFile = new File(mCameraFilePath);
            //保证图片存在
            if (picFile != null && picFile.exists() && picFile.length() > 0) {
                selectPictureFilePath(picFile.getAbsolutePath(), PictureFromType.Camera);
            }
        }else if (requestCode == MY_CROP_PICTURE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Uses the returned Uri when there is one, otherwise the requested output file.
            Uri tmpUri = data != null ? data.getData() : null;
            File tmpFile;
            if (tmpUri == null) {
                tmpFile =mTarFile;
                mTarFile.getAbsolutePath();
            } else {
                tmpFile = FileUtil.getFileByUri(mFragmentActivity, tmpUri);
                if (tmpFile != null) {
                    tmpFile.getAbsolutePath();
                }
            }

            //保证裁剪后的图片存在
            if (tmpFile != null && tmpFile.exists() && tmpFile.length() > 0) {
                // Only an existing, non-empty crop result reaches the subclass.
                selectPictureFilePath(tmpFile.getAbsolutePath(), PictureFromType.CropImage);
            }
        }
    }

    /**
     * Limits the picker to num pictures; a missing storage grant stores a Runnable that reruns
     * this call with the same num.
     */
    public void selecPicturesFromGalleryFinal(final int num) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(num)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                mPendingAlumAction = new Runnable() {
                    @Override
                    public void run() {
                        selecPicturesFromGalleryFinal(num);
                    }
                };
                requestPermissions(new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_ALUM);
            }else {
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                        if (resultList != null && resultList.size() > 0) {
                            // Posted through the host activity's runOnUiThread so the subclass
                            // callback runs on the UI thread; empty lists are dropped.
                            mFragmentActivity.runOnUiThread(new Runnable() {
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
            // Pre-M branch with no runtime check and the same delivery.
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                    if (resultList != null && resultList.size() > 0) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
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
     * Camera capture through GalleryFinal, resuming through mPendingAlumAction after a storage
     * grant.
     */
    public void selecPictureFromGalleryFinalCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                mPendingAlumAction = new Runnable() {
                    @Override
                    public void run() {
                        selecPictureFromGalleryFinalCamera();
                    }
                };
                requestPermissions(new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_ALUM);
            } else {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                        if (resultList != null && resultList.size() > 0) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first photo of the list is forwarded, as a camera
                                    // picture.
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
        } else {
            // Pre-M branch, delivering the first photo the same way.
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                    if (resultList != null && resultList.size() > 0) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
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
