/*
 * Builds SecondMainActivity with storage mounted and write permission granted, then checks how the
 * screen reacts to currentVersion, adapterVersion and apkKey in HomeEndpoints. With both versions
 * at 220, the update dialog's button downloads the file from the server into AppConfig's external
 * path and leads to an install intent, while cancelling the dialog clears the user, finishes the
 * screen and stops keepLiveService. With only currentVersion raised, the dialog's option hands the
 * download to the system DownloadManager, and with no change no dialog appears. tearDown sets both
 * versions back to 216 and clears apkKey.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.keeplive.keepLiveService;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.main.view.ApkUpdateDialog;
import com.brarilin.te.business.newmain.view.SecondMainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.HomeEndpoints;
import stub.server.StubServer;

/** The version check the main screen runs when it may write the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private StubServer server;
    private HomeEndpoints home;

    @Before
    public void setUp() throws Exception {
        server = Home.server();
        home = Home.state();
        Home.startData();
        // A device with its storage in place, as the launcher screen finds it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Run after mounting, so AppConfig computes its paths, including the EXTERNALSTORAGE_PATH
        // the download is written to.
        AppConfig.getInstance().initAPPFilePath(RuntimeEnvironment.getApplication());
        // Granted before any screen is built, since the check depends on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Both version fields live in the shared server state, so they are reset together.
        home.currentVersion = home.adapterVersion = 216;
        home.apkKey = "";
    }

    @Test
    public void aVersionTheAppNoLongerServesIsDownloadedFromTheServerAndInstalled() throws Exception {
        // The bytes the server returns for the file; the downloaded file must match them byte for
        // byte.
        byte[] apk = {'P', 'K', 3, 4, 2, 2, 0};
        // The server's file map is changed while holding its state's lock.
        synchronized (server.state()) {
            server.state().files.put("te-220.apk", apk);
        }
        home.apkKey = "te-220.apk";
        // With both versions at 220, the dialog hides the update_ll_update row.
        home.currentVersion = home.adapterVersion = 220;
        // Lines are separated by |, and the dialog shows each part on its own line: "Faster|Safer"
        // becomes "Faster\nSafer".
        home.updateContent = "Faster|Safer";

        Robolectric.buildActivity(SecondMainActivity.class).setup();
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Faster\nSafer", ((TextView) update.findViewById(R.id.update_tv_content)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.update_ll_update).getVisibility());
        // The update button starts the download inside the app and shows a second dialog.
        update.findViewById(R.id.update_bt_update).performClick();

        File downloaded = new File(AppConfig.EXTERNALSTORAGE_PATH, "te-220.apk");
        Dialog download = ShadowDialog.getLatestDialog();
        TextView title = (TextView) download.findViewById(R.id.down_file_tv_title);
        String done = RuntimeEnvironment.getApplication().getString(R.string.down_success_click_install);
        // The file is only read after the download dialog's title changes to the success text.
        await("the download", () -> done.equals(title.getText().toString()));
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // Once the download is finished, this button starts the install: a VIEW intent with the
        // APK MIME type.
        download.findViewById(R.id.down_file_bt_cancle).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void turningDownAVersionTheAppNoLongerServesLogsOutAndCloses() throws Exception {
        // A restored login, so turning the update down has a user to clear.
        Home.loggedIn("Old");
        home.currentVersion = home.adapterVersion = 220;
        SecondMainActivity main = Robolectric.buildActivity(SecondMainActivity.class).setup().get();
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);

        // Cancelling the dialog turns the update down: the user is cleared, the screen finishes
        // and keepLiveService is stopped.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((TeApplication) RuntimeEnvironment.getApplication()).getUserBean());
        assertTrue(main.isFinishing());
        assertEquals(keepLiveService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theSameVersionShowsNothingANewerOneOffersTheSystemDownload() throws Exception {
        // Taking the count before the screen is built means an earlier request cannot satisfy the
        // wait.
        int checks = home.versionChecks;
        Robolectric.buildActivity(SecondMainActivity.class).setup();
        await("the check", () -> home.versionChecks > checks);
        // After the check has reached the server, the sleep and idle give its answer time to show
        // a dialog if it would.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        home.apkKey = "te-217.apk";
        // Here only currentVersion is raised, and the dialog offers the newer version as an
        // option.
        home.currentVersion = 217;
        Robolectric.buildActivity(SecondMainActivity.class).setup();
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);
        // This option queues one request with the system DownloadManager instead of downloading
        // inside the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.update_tv_user_new_bate).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request's URI is the server's files/ path followed by apkKey.
        assertEquals(server.baseUrl() + "files/te-217.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
