/*
 * Robolectric tests of the picture-selection base activity and fragment. Each request either asks
 * for permissions first or, once they are granted, starts the system camera or GalleryFinal's
 * PickerActivity. PickScreen records the single picture that reaches selectPictureFilePath.
 * PickPart ignores results and is used only to see which activity gets started. The cases are a
 * permission grant after a request, a photo taken through the picker, a photo taken while the
 * screen was recreated, and the multi-picker's maximum count for both the activity and the
 * fragment.
 */
package com.brarilin.framework.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.brarilin.framework.bean.PictureFromType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.finalteam.galleryfinal.PickerActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelectPictureTest {

    /**
     * Keeps the path and source of the last single picture; the other callbacks and the init hooks
     * do nothing.
     */
    public static class PickScreen extends BaseSelectPictureActivity {
        String path;
        PictureFromType type;

        @Override
        public void selectPictureFilePath(String absolutePath, PictureFromType pictureFromType) {
            path = absolutePath;
            type = pictureFromType;
        }

        @Override
        public void selectPicturesFilePath(List<PhotoInfo> photoInfos, PictureFromType pictureFromType) {
        }

        @Override
        public void cancleSelectPicture(PictureFromType pictureFromType) {
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void initDateToView() {
        }
    }

    /**
     * A view-less fragment, added by tag to a plain FragmentActivity host.
     */
    public static class PickPart extends BaseSelectPictureFragment {
        @Override
        public void selectPictureFilePath(String absolutePath, PictureFromType pictureFromType) {
        }

        @Override
        public void selectPicturesFilePath(List<PhotoInfo> photoInfos, PictureFromType pictureFromType) {
        }
    }

    @Test
    public void grantingTheCameraToTheFragmentOpensTheCamera() {
        // A bare FragmentActivity is enough as host, because the fragment's permission requests
        // and started activities show up on the host's shadow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickPart part = new PickPart();
        host.getSupportFragmentManager().beginTransaction().add(part, "pick").commitNow();

        part.selectPictureFromCamera();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered to the host, whose FragmentActivity routes it to the fragment by
        // the request code.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // After the grant, the fragment starts the system camera for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(host).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void photoTakenThroughGalleryFinalReachesSelectPictureFilePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted before the screen exists, so the GalleryFinal camera starts without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PickScreen screen = Robolectric.buildActivity(PickScreen.class).setup().get();

        screen.selecPictureFromGalleryFinalCamera();
        // The picker is started without a result request, so it is read from the application's
        // started activities and built from that intent.
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, toPicker).setup().get();
        // Setting up PickerActivity makes it open the camera itself.
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera app writes the photo where it was asked to, then answers OK.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(photo);
        // The test checks only the path and source handed on, not the picture's content.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        // The camera answers OK with null data, as it wrote to EXTRA_OUTPUT. Idling the looper
        // lets the picker's posted work reach the screen's callback.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(photo.getAbsolutePath(), screen.path);
        assertEquals(PictureFromType.Camera, screen.type);
    }

    @Test
    public void photoTakenWhileTheScreenWasRecreatedReachesSelectPictureFilePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CAMERA is granted too, so selectPictureFromCamera starts the camera without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PickScreen> controller = Robolectric.buildActivity(PickScreen.class).setup();

        controller.get().selectPictureFromCamera();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The expected file is AppConfig.PHOTO_PATH joined with the last segment of the camera's
        // output URI.
        File photo = new File(AppConfig.PHOTO_PATH, ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());

        // The screen is recreated while the camera app is in front.
        controller.recreate();
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        PickScreen screen = controller.get();
        // The result carries null data and goes to the new instance with the old request code, so
        // that instance can name the photo only from what the destroyed one left behind.
        screen.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        assertEquals(photo.getAbsolutePath(), screen.path);
        assertEquals(PictureFromType.Camera, screen.type);
    }

    @Test
    public void grantingStorageForTheMultiPickerOpensTheMultiPicker() {
        Application app = RuntimeEnvironment.getApplication();
        PickScreen screen = Robolectric.buildActivity(PickScreen.class).setup().get();

        // No storage grant exists yet, so asking for up to 3 pictures first requests permission.
        screen.selecPicturesFromGalleryFinal(3);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, PickerActivity.class), started.getComponent());
        // The maximum count reaches the picker in the galleryfinal_max_size extra.
        assertEquals(3, started.getIntExtra("galleryfinal_max_size", 0));
    }

    @Test
    public void grantingStorageForTheFragmentsMultiPickerOpensTheMultiPicker() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickPart part = new PickPart();
        host.getSupportFragmentManager().beginTransaction().add(part, "pick").commitNow();

        // The fragment's request goes through its host, so the request and the started picker are
        // read from the host and the application.
        part.selecPicturesFromGalleryFinal(3);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, PickerActivity.class), started.getComponent());
        assertEquals(3, started.getIntExtra("galleryfinal_max_size", 0));
    }
}
