/*
 * Robolectric tests drive the account screens of the user center by clicking their views, against
 * a server whose account records the tests read and change directly through ServiceState. Each
 * test logs in with the inherited login helper, opens a screen with start or follows the one a
 * click opened with next, fills its fields, and waits on a toast or on the screen finishing. It
 * then checks both the server account and the app's user bean. takeAndCropAvatar replays the
 * camera and crop round trip by writing files where their intents ask. logsIn checks passwords by
 * posting a log-in directly, with an MD5 hex of the password.
 */
package com.brarilin.te.usercenter;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilin.framework.AppConfig;
import com.brarilin.te.R;
import com.brarilin.te.business.usercenter.view.activity.AccoundEditActivity;
import com.brarilin.te.business.usercenter.view.activity.BindMailActivity;
import com.brarilin.te.business.usercenter.view.activity.BindPhoneActivity;
import com.brarilin.te.business.usercenter.view.activity.ModBaeInfoActivity;
import com.brarilin.te.business.usercenter.view.activity.ModPwdActivity;
import com.brarilin.te.business.usercenter.view.activity.NewUserCenterActivity;
import com.brarilin.te.business.usercenter.view.activity.SettingsActivity;
import com.te.iol8.telibrary.core.StandIns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ServiceState;

/** Settings and the account overview, nickname and avatar, binding, password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends UserCenterTest {

    @Test
    public void nicknameChangedFromSettingsIsKeptByTheServerAndShownByTheHub() {
        // login returns the server's account record, so later asserts read what the server kept
        // rather than what the screens show.
        ServiceState.Account account = login("Lina");
        // The avatar is set before any screen opens, so the later check can show that a nickname
        // change leaves it untouched.
        account.icon = server.baseUrl() + "files/old-avatar";
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings.findViewById(R.id.setting_tv_account_manager));
        AccoundEditActivity edit = next(AccoundEditActivity.class);
        // The edit screen is filled from the logged-in account, both name and phone.
        assertEquals("Lina", ((TextView) edit.findViewById(R.id.tv_setting_nickname)).getText().toString());
        assertEquals(account.phone, ((TextView) edit.findViewById(R.id.tv_setting_phone)).getText().toString());

        click(edit.findViewById(R.id.setting_nickname_layout));
        ModBaeInfoActivity nick = next(ModBaeInfoActivity.class);
        EditText field = nick.findViewById(R.id.et_setting_nickname);
        field.setText("Magdalena-Wilhelmina-Rose");
        // The field keeps only the first 20 characters, so the 25-character input is cut before
        // the text is submitted.
        assertEquals("Magdalena-Wilhelmina", field.getText().toString());
        click(nick.findViewById(R.id.tv_setting_submit));
        // The success toast arrives only after the reply, so the server record can be asserted
        // right after it.
        awaitToast(text(R.string.setting_nickname_tip3));

        assertEquals("Magdalena-Wilhelmina", account.name);
        assertEquals(server.baseUrl() + "files/old-avatar", account.icon);
        assertTrue(nick.isFinishing());
        // A fresh hub screen shows the new name, so the name reached the app's stored user as well
        // as the server.
        NewUserCenterActivity hub = start(NewUserCenterActivity.class);
        assertEquals("Magdalena-Wilhelmina", ((TextView) hub.findViewById(R.id.tv_user_nickname)).getText().toString());
    }

    @Test
    public void nicknameWithSpacesTakesALetterTypedAtItsEnd() {
        login("Ana Maria Rose");
        ModBaeInfoActivity nick = start(ModBaeInfoActivity.class);
        EditText field = nick.findViewById(R.id.et_setting_nickname);
        field.append("s");
        // Spaces are dropped from the shown text. The 12 letters of the three words plus the typed
        // "s" give 13 characters.
        assertEquals("AnaMariaRoses", field.getText().toString());
        // The cursor ends after the typed letter, at 13, even though removing the spaces shortened
        // the text.
        assertEquals(13, field.getSelectionEnd());
    }

    /** Takes a photo with the camera from the screen's picture dialog and crops it to the avatar. */
    private byte[] takeAndCropAvatar(Activity edit, int head) throws Exception {
        // The permissions are granted before the click, so the photo path does not stop at a
        // runtime permission check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folders of this test's application (the app's storage check sets them once granted);
        // the file provider keeps the folders of the process's first one, so it forgets them.
        AppConfig.getInstance().initAPPFilePath(app);
        // The cache is a private static map reached by reflection. Emptying it makes the provider
        // read its roots again, this time with this application's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // head is the view that opens the picture dialog, which differs by screen: the head row on
        // the edit screen and the head image on the hub.
        click(edit.findViewById(head));
        // The top button of the select dialog is the camera choice, as the next intent's action
        // confirms.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_select_bt_top));

        // Robolectric records activities started for a result instead of running them. The test
        // acts as the camera by writing to the EXTRA_OUTPUT Uri and returning RESULT_OK with no
        // data.
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        write(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "photo".getBytes());
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera result makes the screen ask for a crop. Its output is written the same way,
        // so these bytes, not the photo's, are what should be uploaded.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] avatar = "the cropped avatar".getBytes();
        write(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), avatar);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        return avatar;
    }

    @Test
    public void avatarTakenAndCroppedIsUploadedAndKeptByTheServer() throws Exception {
        ServiceState.Account account = login("Lina");
        byte[] avatar = takeAndCropAvatar(start(AccoundEditActivity.class), R.id.setting_head_layout);

        awaitToast(text(R.string.setting_head_tip));
        String files = server.baseUrl() + "files/";
        // The account is passed as the message, so a failure shows the icon value the server
        // actually kept.
        assertTrue(account.icon, account.icon.startsWith(files));
        // The file stored under the icon's name holds the crop output, so the upload sent the
        // cropped image.
        assertArrayEquals(avatar, state.file(account.icon.substring(files.length())));
        assertEquals(account.icon, app.getUserBean().getImage());
    }

    @Test
    public void avatarTheServerRefusesLeavesTheOldOneInTheApp() throws Exception {
        // The server takes no profile change while the nickname is longer than 20 characters.
        ServiceState.Account account = login("Magdalena-Wilhelmina-Rose");
        // The old avatar is put on both the server and the user bean, so a refused change can be
        // seen to leave both as they were.
        account.icon = server.baseUrl() + "files/old-avatar";
        app.getUserBean().setImage(account.icon);
        takeAndCropAvatar(start(NewUserCenterActivity.class), R.id.img_user_head);

        // A refused profile change ends with the busy-network toast rather than the success one.
        awaitToast(text(R.string.common_net_busy));
        assertEquals(server.baseUrl() + "files/old-avatar", account.icon);
        assertEquals(account.icon, app.getUserBean().getImage());
    }

    @Test
    public void phoneBoundWithTheIssuedCodeAfterAWrongOneIsRefused() {
        ServiceState.Account account = login("Lina");
        // Both sides start with no phone, so the final asserts can only pass if the binding itself
        // set it.
        account.phone = "";
        app.getUserBean().setPhone("");
        AccoundEditActivity edit = start(AccoundEditActivity.class);
        click(edit.findViewById(R.id.setting_phone_layout));
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.et_setting_phone)).setText(phone);
        click(bind.findViewById(R.id.tv_verification_tip));
        // awaitCode waits until the server has issued a code to that phone, and returns it.
        String code = awaitCode(phone);

        ((EditText) bind.findViewById(R.id.et_setting_verification)).setText(wrong(code));
        click(bind.findViewById(R.id.tv_setting_submit));
        awaitToast(text(R.string.setting_verification_fail_tip));
        assertEquals("", account.phone);

        ((EditText) bind.findViewById(R.id.et_setting_verification)).setText(code);
        click(bind.findViewById(R.id.tv_setting_submit));
        // A successful bind closes the screen, so the test polls isFinishing instead of waiting on
        // a toast.
        await("the phone bound", bind::isFinishing);
        assertEquals(phone, account.phone);
        assertEquals(phone, app.getUserBean().getPhone());
    }

    @Test
    public void phoneOfAnotherAccountIsNotBound() {
        // A second account holds a fresh phone that the logged-in user then tries to bind.
        ServiceState.Account other = state.createUser(newPhone(), "secret2");
        login("Lina");
        BindPhoneActivity bind = start(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_setting_phone)).setText(other.phone);
        click(bind.findViewById(R.id.tv_verification_tip));
        awaitToast(text(R.string.setting_phone_label3));
        // The refusal happens before any code is sent, so the server has no code recorded for that
        // number.
        assertEquals(null, state.sentCode(other.phone));
    }

    @Test
    public void mailBoundWithTheIssuedCodeAfterAWrongOneIsRefused() {
        ServiceState.Account account = login("Lina");
        BindMailActivity bind = start(BindMailActivity.class);
        // newPhone makes the address unique for each run.
        String mail = "lina" + newPhone() + "@example.org";
        ((EditText) bind.findViewById(R.id.et_setting_mail)).setText(mail);
        click(bind.findViewById(R.id.tv_verification_tip));
        String code = awaitCode(mail);

        ((EditText) bind.findViewById(R.id.et_setting_verification)).setText(wrong(code));
        click(bind.findViewById(R.id.tv_setting_submit));
        awaitToast(text(R.string.setting_verification_fail_tip));
        // The account starts with an empty email, and the refused code leaves it empty.
        assertEquals("", account.email);

        ((EditText) bind.findViewById(R.id.et_setting_verification)).setText(code);
        click(bind.findViewById(R.id.tv_setting_submit));
        await("the mail bound", bind::isFinishing);
        assertEquals(mail, account.email);
        assertEquals(mail, app.getUserBean().getEmail());
    }

    @Test
    public void passwordChangedWithTheCodeSentToThePhoneThenOnlyTheNewOneLogsIn() throws Exception {
        ServiceState.Account account = login("Lina");
        AccoundEditActivity edit = start(AccoundEditActivity.class);
        click(edit.findViewById(R.id.setting_pwd_layout));
        ModPwdActivity pwd = next(ModPwdActivity.class);
        click(pwd.findViewById(R.id.tv_verification_tip));
        // The logged-in screen has no phone field, so the code goes to the account's own phone.
        String code = awaitCode(account.phone);
        ((EditText) pwd.findViewById(R.id.et_setting_verification)).setText(code);
        ((EditText) pwd.findViewById(R.id.et_setting_pwd)).setText("newpass9");
        ((EditText) pwd.findViewById(R.id.et_pwd_confirm)).setText("newpass9");
        click(pwd.findViewById(R.id.tv_setting_submit));
        awaitToast(text(R.string.setting_pwd_tip3));

        // After the change the earlier password is refused and only the new one is accepted.
        assertEquals(false, logsIn(account.phone, "secret1"));
        assertEquals(true, logsIn(account.phone, "newpass9"));
    }

    static String wrong(String code) {
        // wrong returns "000000" unless the code is exactly that, in which case it returns
        // "111111". For example, "482913" gives "000000", so the result never equals its input.
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** A log-in to the service (the one the call library makes) with that password. */
    static boolean logsIn(String phone, String password) throws Exception {
        // The form carries the log-in name and the hex MD5 of the password, which is the shape the
        // library's log-in posts.
        Map<String, String> login = new HashMap<>();
        login.put("loginName", phone);
        login.put("password", md5(password));
        // The check is a plain substring test, so the call counts as a success only when the reply
        // text holds a result field of "1".
        return StandIns.post("user/login", login).contains("\"result\":\"1\"");
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        // The password's UTF-8 bytes are hashed into a 16-byte digest, and each byte becomes two
        // lowercase hex digits, 32 characters in all.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            // The mask turns a negative byte into 0 to 255 first. For example, -1 becomes 255 and
            // prints "ff", not a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Writes where the camera or crop app is asked to (a FileProvider address of the app's folders). */
    void write(Uri uri, byte[] bytes) throws Exception {
        // The first path segment names the provider root and the rest is the path below it. For
        // example, segments cache, a, b.jpg map to the cache dir's a/b.jpg.
        List<String> segments = uri.getPathSegments();
        String root = segments.get(0);
        // Any root other than "external" or "cache" is taken to be the files folder.
        File dir = "external".equals(root) ? Environment.getExternalStorageDirectory()
                : "cache".equals(root) ? app.getCacheDir() : app.getFilesDir();
        File file = new File(dir, TextUtils.join("/", segments.subList(1, segments.size())));
        // The parent folders may not exist yet in a fresh test application, so they are made
        // before writing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
