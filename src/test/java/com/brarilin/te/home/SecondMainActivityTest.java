/*
 * Robolectric tests of the second main screen and the screens it opens, run against the stub
 * server's home state. The first test launches with a saved login and a language renamed on the
 * server, then checks the language grid, the drawer entries, an avatar upload through album, crop
 * and the stub's file storage, and the exit dialog. The others check that the back key only asks
 * before leaving, and that the full language list leads to the call choice, which sends a guest to
 * login. The Japanese entry at index 2 is kept in setUp and put back in tearDown, because one test
 * replaces it.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarilin.framework.AppConfig;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.interpreter.view.ChooseMoreLanguagesActivity;
import com.brarilin.te.business.interpreter.view.ItemSelectionActivity;
import com.brarilin.te.business.interpreter.view.VolunteerActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.im.MicShadow;
import com.te.iol8.telibrary.core.IolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.HomeEndpoints;
import stub.server.HomeEndpoints.Language;
import stub.server.ServiceState;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class SecondMainActivityTest {
    private StubServer server;
    private HomeEndpoints home;
    /**
     * The server's language at index 2 as it was before any test, restored in tearDown.
     */
    private Language japanese;

    @Before
    public void setUp() throws Exception {
        server = Home.server();
        home = Home.state();
        japanese = home.languages.get(2);
    }

    @After
    public void tearDown() {
        home.languages.set(2, japanese);
        IolManager.getInstance().logout();
    }

    @Test
    public void languageGridFromTheServerDrawerEntriesAndAvatarUpload() throws Exception {
        ServiceState.Account user = Home.savedLogin("Ann");
        // Only the display name changes, so the screen can show the name came from the server and
        // not from built-in data.
        home.languages.set(2, new Language(japanese.id, japanese.zhName, "Japanese (server)"));
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Home.launch();
        await("the server's languages", () -> app.getLanguageBeanArrayList() != null
                && "Japanese (server)".equals(app.getLanguageBeanArrayList().get(2).getLangName()));
        SecondMainActivity main = Home.afterSplash(SecondMainActivity.class);
        assertEquals("Ann", ((TextView) main.findViewById(R.id.name)).getText().toString());

        // The grid starts at the second language; a tap opens the choice of call for it.
        GridView grid = (GridView) main.findViewById(R.id.select_lan_gv);
        // With the grid starting at the second language, adapter position 1 is the server's entry
        // at index 2.
        View japaneseCell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Japanese (server)", ((TextView) japaneseCell.findViewById(R.id.item_select_lan_tv_lan)).getText().toString());
        grid.performItemClick(japaneseCell, 1, 1);
        // The chosen language's id is passed on to the call choice as langId.
        assertEquals("3", Home.next(ItemSelectionActivity.class).getBundleExtra("bundle").getString("langId"));

        Home.click(main, R.id.historical_form);
        Home.next(RecordListActivity.class);
        Home.click(main, R.id.look_more);
        Home.next(ChooseMoreLanguagesActivity.class);
        Home.click(main, R.id.historical_volunteer);
        Home.next(VolunteerActivity.class);

        // The avatar: album, crop, upload to the storage, the address saved to the account.
        Home.click(main, R.id.head);
        // The bottom button of the selection dialog picks from the album, which starts an
        // ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_select_bt_bottom).performClick();
        ShadowActivity screen = shadowOf(main);
        ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picture = write(new File(app.getCacheDir(), "face.png"), new byte[]{1, 2, 3});
        // Answering the pick with a local file makes the screen ask for a crop next.
        screen.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = {9, 8, 7, 6, 5};
        // The crop result carries no data, so the screen reads the cropped picture from
        // CROP_PHOTO_PATH; these bytes differ from the picked ones to show which file was
        // uploaded.
        write(new File(AppConfig.CROP_PHOTO_PATH, "face.png"), cropped);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);

        String files = server.baseUrl() + "files/";
        await("the avatar saved to the account", () -> {
            // The account is updated on the stub server's side, so the read is made under the same
            // lock the state is guarded by.
            synchronized (server.state()) {
                return user.icon.startsWith(files);
            }
        });
        // The stored name is the part of the icon address after the files prefix, and its content
        // must equal the cropped bytes.
        assertArrayEquals(cropped, server.state().file(user.icon.substring(files.length())));
        assertEquals(user.icon, app.getUserBean().getImage());

        // Back asks before leaving; staying keeps the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.main_sure_exit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_tv_content_top)).getText().toString());
        // The right button keeps the screen, unlike the left one that leaves the new main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_tv_dialog_right).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void theBackKeyAsksAndLeavesTheScreenOpen() throws Exception {
        Home.savedLogin("Ann");
        Home.startData();
        SecondMainActivity main = Robolectric.buildActivity(SecondMainActivity.class).setup().get();
        // The key as Android delivers it: down, then up.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Down and up together must still produce only the question, not an exit.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.main_sure_exit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_tv_content_top)).getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void moreLanguagesLeadToTheCallChoiceWhichAsksAGuestToLogIn() throws Exception {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        Home.startData();
        ChooseMoreLanguagesActivity more = Robolectric.buildActivity(ChooseMoreLanguagesActivity.class).setup().get();
        GridView grid = (GridView) more.findViewById(R.id.choose_more_gv_lan);
        // Unlike the main grid, this one lists every language the app holds.
        assertEquals(app.getLanguageBeanArrayList().size(), grid.getAdapter().getCount());
        // Position 11 needs at least twelve languages in the loaded list.
        grid.performItemClick(grid.getAdapter().getView(11, null, grid), 11, 11);

        ItemSelectionActivity choice = Home.start(ItemSelectionActivity.class);
        assertEquals(app.getLanguageBeanArrayList().get(11).getLangName(),
                ((TextView) choice.findViewById(R.id.item_selection_tv_lan)).getText().toString());
        // The microphone permission is granted before the voice call, so the guest reaches the
        // login check.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.click(choice, R.id.item_selection_ll_voice_call);
        Home.next(LoginActivity.class);
    }

    /**
     * Writes the bytes to the file, creating its folders first, and returns the file so a caller
     * can use it in one expression.
     */
    private static File write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
