/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam:galleryfinal, not served by any registry): the
 * members the app calls. Picking runs through the system picker and camera (PickerActivity).
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Invisible screen that starts the system picker or camera and turns its answer into PhotoInfo
 * paths for GalleryFinal's callback.
 */
public class PickerActivity extends Activity {
    static final String EXTRA_CAMERA = "galleryfinal_camera";
    static final String EXTRA_MAX_SIZE = "galleryfinal_max_size";
    private static final String STATE_CAMERA_PATH = "camera_path";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private String mCameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
            return;
        }
        try {
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) dir = getCacheDir();
                dir.mkdirs();
                File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                mCameraPath = photo.getAbsolutePath();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SIZE, 1) > 1);
                startActivityForResult(pick, REQUEST_PICK);
            }
        } catch (RuntimeException e) {
            GalleryFinal.deliver(null, e.toString());
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_PATH, mCameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<PhotoInfo> photos = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                addIfPicture(photos, mCameraPath == null ? null : new File(mCameraPath));
            } else if (data != null) {
                int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && photos.size() < max; i++) {
                        addIfPicture(photos, toFile(clip.getItemAt(i).getUri()));
                    }
                } else {
                    addIfPicture(photos, toFile(data.getData()));
                }
            }
        }
        GalleryFinal.deliver(photos, resultCode == RESULT_OK ? "no picture" : "cancelled");
        finish();
    }

    private static void addIfPicture(List<PhotoInfo> photos, File file) {
        if (file != null && file.exists() && file.length() > 0) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(file.getAbsolutePath());
            photos.add(info);
        }
    }

    /**
     * A file Uri as is; a content Uri through its media-store path, else copied into the cache.
     */
    private File toFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                File file = new File(cursor.getString(0));
                if (file.canRead()) return file;
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        File copy = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            } finally {
                in.close();
                out.close();
            }
            return copy;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
