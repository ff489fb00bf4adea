/*
 * Robolectric tests of the other user-center screens: resetting a forgotten password, feedback,
 * language choice, the about screen with its hidden network check, sharing, and the terms page.
 * Like the account tests, they drive screens by clicks and read what the server recorded
 * (uc.feedback, uc.shares), holding the lock on uc while they read. The network-check tests point
 * the static AppConfig.PING_URL at hosts that refuse or cut off their answers and restore it in
 * finally. They step the main looper by hand to see when the check's log changes and when its
 * start button becomes clickable again.
 */
package com.brarilin.te.usercenter;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.BuildConfig;
import com.brarilin.te.R;
import com.brarilin.te.business.splash.SplashActivity;
import com.brarilin.te.business.usercenter.view.activity.AboutActivity;
import com.brarilin.te.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.te.business.usercenter.view.activity.ModPwdActivity;
import com.brarilin.te.business.usercenter.view.activity.MultLanguageActivity;
import com.brarilin.te.business.usercenter.view.activity.OldShareAppActivity;
import com.brarilin.te.business.usercenter.view.activity.PingDataActivity;
import com.brarilin.te.business.usercenter.view.activity.ServiceWebViewActivity;
import com.brarilin.te.business.usercenter.view.activity.ShareActivity;
import com.brarilin.te.business.usercenter.view.dialog.ShareBabiToFriendDialog;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;

import cn.sharesdk.framework.ShareSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ServiceState;

/** Reset password, feedback, language, about and network check, sharing, terms page. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest extends UserCenterTest {

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        // The account is made directly on the server without logging in, since a
        // forgotten-password reset starts from the log-in path.
        ServiceState.Account account = state.createUser(newPhone(), "secret1");
        Bundle fromLogin = new Bundle();
        // The flag is put in a bundle under the "bundle" extra to open the screen as log-in does.
        // buildActivity is used because start takes no intent.
        fromLogin.putBoolean("modify_ps_form_login", true);
        ModPwdActivity pwd = Robolectric.buildActivity(ModPwdActivity.class,
                new Intent(app, ModPwdActivity.class).putExtra("bundle", fromLogin)).setup().get();
        ((EditText) pwd.findViewById(R.id.et_setting_phone)).setText(account.phone);
        click(pwd.findViewById(R.id.tv_verification_tip));
        ((EditText) pwd.findViewById(R.id.et_setting_verification)).setText(awaitCode(account.phone));
        ((EditText) pwd.findViewById(R.id.et_setting_pwd)).setText("again77");
        ((EditText) pwd.findViewById(R.id.et_pwd_confirm)).setText("again77");
        click(pwd.findViewById(R.id.tv_setting_submit));
        awaitToast(text(R.string.forget_ps_modify_success));
        // The shared log-in helper shows that only the new password works after the reset.
        assertEquals(false, AccountJobsTest.logsIn(account.phone, "secret1"));
        assertEquals(true, AccountJobsTest.logsIn(account.phone, "again77"));
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        ServiceState.Account account = login("Lina");
        // The count before submitting shows that a refused submission adds nothing to what the
        // server recorded.
        int before = uc.feedback.size();
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The contact field is filled in ahead with the logged-in account's phone.
        assertEquals(account.phone, ((EditText) feedback.findViewById(R.id.et_phone)).getText().toString());
        EditText content = feedback.findViewById(R.id.et_content);
        // Content made only of spaces is treated as empty: it gets the input toast and no request.
        content.setText("   ");
        click(feedback.findViewById(R.id.tv_submit));
        awaitToast(text(R.string.feedback_input_toast));
        assertEquals(before, uc.feedback.size());

        content.setText("The call dropped twice today");
        click(feedback.findViewById(R.id.tv_submit));
        awaitToast(text(R.string.feedback_success));
        Map<String, String> sent;
        // The list is read while holding uc's lock, as with the share list below.
        synchronized (uc) {
            sent = uc.feedback.get(uc.feedback.size() - 1);
        }
        assertEquals("The call dropped twice today", sent.get("content"));
        // The recorded request carries the text, the prefilled contact phone, and the account's
        // user id.
        assertEquals(account.phone, sent.get("contact"));
        assertEquals(account.userId, sent.get("userId"));
    }

    @Test
    public void chosenLanguageIsKeptAcrossTheRestartAndTheTextsFollowIt() {
        // The test relies on a non-Chinese language at the start, so the switch can be seen.
        assertFalse(app.getAppLanguage().contains("zh"));
        MultLanguageActivity languages = start(MultLanguageActivity.class);
        RecyclerView list = languages.findViewById(R.id.mult_lan_rcv);
        click(list.getChildAt(1).findViewById(R.id.mult_language_rl));
        // Choosing a row opens a confirm dialog, and its right button applies the choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_tv_dialog_right));
        // The choice is saved under app_language in the sp_app_config preferences, which is what
        // the restart reads back.
        assertEquals("zh_CN", PreferenceHelper.readString(app, "sp_app_config", "app_language"));

        // started returns the intent the app fired to restart at the splash screen. Building the
        // splash screen with it replays the app's start.
        Intent restart = started(SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        assertEquals("zh_CN", app.getAppLanguage());
        list = start(MultLanguageActivity.class).findViewById(R.id.mult_lan_rcv);
        // The reopened list marks the second row as chosen.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.mult_language_iv_check).getVisibility());
        ShareBabiToFriendDialog gift = new ShareBabiToFriendDialog(languages);
        TextView firstTag = (TextView) ((android.view.ViewGroup) gift.findViewById(R.id.share_babi_aotowgv_friend_type)).getChildAt(0);
        // The dialog, built on the earlier screen, shows its first tag in the Chinese resource
        // text, so the texts follow the saved language.
        assertEquals("谢谢", firstTag.getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndItsHiddenNetworkCheckPingsTheHostsOfTheSetting() {
        AboutActivity about = start(AboutActivity.class);
        // The label is formatted from the resource with the build's version name.
        assertEquals(app.getString(R.string.about_version_label, BuildConfig.VERSION_NAME),
                ((TextView) about.findViewById(R.id.about_version_label)).getText().toString());
        // Six taps on the image open the hidden check screen.
        for (int i = 0; i < 6; i++) click(about.findViewById(R.id.about_iv_erweima));
        PingDataActivity ping = next(PingDataActivity.class);
        Button start = ping.findViewById(R.id.ping_bt_start_ping);
        click(start);
        // The start button stays unclickable while the check runs, so its becoming clickable marks
        // the end.
        await("the check", start::isClickable);

        RecyclerView log = ping.findViewById(R.id.ping_rclv);
        // A long press on the first log row copies the log to the clipboard, which is where the
        // asserts read it.
        log.getChildAt(0).findViewById(R.id.ping_tv_item).performLongClick();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // Each probed address is logged as PING_URL plus its path, followed by three spaces.
        assertTrue(copied, copied.contains(AppConfig.PING_URL + "te.pingtarget.example/v6/app/ping   "));
        assertTrue(copied, copied.contains(AppConfig.PING_URL + "deusdk.pingtarget.example/app/server/ping   "));
        assertTrue(AppConfig.PING_URL.startsWith(UrlConstant.HOST));
    }

    @Test
    public void networkCheckOfUnreachableHostsChangesItsLogOnlyOnTheMainThread() throws Exception {
        // PING_URL is static and shared by later tests, so it is saved here and restored in
        // finally.
        String pingUrl = AppConfig.PING_URL;
        AppConfig.PING_URL = "http://127.0.0.1:1/"; // no host answers there
        try {
            PingDataActivity ping = start(PingDataActivity.class);
            RecyclerView log = ping.findViewById(R.id.ping_rclv);
            Button start = ping.findViewById(R.id.ping_bt_start_ping);
            // The library's OkHttp client is a private field read by reflection. Its dispatcher's
            // running-call count shows whether a probe is in flight.
            Field client = OkHttpUtils.class.getDeclaredField("mClient");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(OkHttpUtils.getOkHttp())).dispatcher();
            // Pending main-thread work is drained before starting, so the item counts below change
            // only because of the probes.
            idle();
            start.performClick();
            // One 30-second deadline bounds both waiting loops, so a stuck probe fails the test
            // instead of hanging it.
            long end = System.currentTimeMillis() + 30000;
            // The loop steps through 11 probes, one round each.
            for (int probe = 0; probe < 11; probe++) {
                // The count is taken before the probe's call ends, to compare with the count after
                // its background callback.
                int shown = log.getAdapter().getItemCount();
                // The refused probe has called back; what it logs waits for the main thread.
                while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
                // If the callback had changed the log off the main thread, the count would differ
                // here.
                assertEquals(shown, log.getAdapter().getItemCount());
                // Main-looper tasks run one at a time until the next probe's call starts or the
                // check ends. Each log change is then made on the main thread, between the waits.
                while (calls.runningCallsCount() == 0 && !start.isClickable() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            assertTrue(start.isClickable());
        } finally {
            AppConfig.PING_URL = pingUrl;
        }
    }

    @Test
    public void networkCheckWhoseAnswersBreakOffStillFinishes() throws Exception {
        // Port 0 lets the system pick a free loopback port, which PING_URL later uses.
        final ServerSocket breaking = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The thread serves one connection at a time. When the socket is closed in finally, accept
        // throws and the thread returns.
        new Thread(() -> {
            while (true) {
                try (Socket s = breaking.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                    long length = 0;
                    // Request headers are read up to the blank line. substring(15) skips the 15
                    // characters of "content-length:" to parse the body length.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) length = Long.parseLong(line.substring(15).trim());
                    }
                    // The request body is skipped, so the reply is sent only after the whole
                    // request has been read.
                    in.skip(length);
                    // A 200 whose body stops short of its length.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"result\":".getBytes("ISO-8859-1"));
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        String pingUrl = AppConfig.PING_URL;
        // From here on, every probe reaches the server that breaks off its answers.
        AppConfig.PING_URL = "http://127.0.0.1:" + breaking.getLocalPort() + "/";
        try {
            PingDataActivity ping = start(PingDataActivity.class);
            Button start = ping.findViewById(R.id.ping_bt_start_ping);
            idle();
            start.performClick();
            long end = System.currentTimeMillis() + 30000;
            // The main looper is idled in a loop with short sleeps, so callbacks posted from
            // network threads run until the button comes back or the deadline passes.
            while (!start.isClickable() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(start.isClickable());
        } finally {
            AppConfig.PING_URL = pingUrl;
            // Closing the socket also ends the accept thread.
            breaking.close();
        }
    }

    @Test
    public void appSharedThroughTheShareScreensAndTheShareReportedToTheServer() {
        ServiceState.Account account = login("Lina");
        OldShareAppActivity old = start(OldShareAppActivity.class);
        // The share icon on the old share screen runs a share whose completion shows the toast.
        click(old.findViewById(R.id.iv_weixin_share));
        awaitToast(text(R.string.ssdk_oks_share_completed));
        // sharedParams lists the recorded shares. The last entry's second element is the parameter
        // map, whose url must be the app's share link.
        List<Object[]> shares = ShareSDK.sharedParams();
        assertEquals(UrlConstant.ShareUrl, ((Map<?, ?>) shares.get(shares.size() - 1)[1]).get("url"));

        // The count before sharing lets the wait below spot the new report.
        int before = uc.shares.size();
        ShareActivity share = start(ShareActivity.class);
        click(share.findViewById(R.id.share_app_bt_share));
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share button opens a platform list dialog, and its first item is picked.
        shadowOf(platforms).clickOnItem(0);
        // The report reaches the server from another thread, so the size is polled while holding
        // uc's lock.
        await("the share reported", () -> {
            synchronized (uc) {
                return uc.shares.size() > before;
            }
        });
        synchronized (uc) {
            // The report records the logged-in user's id.
            assertEquals(account.userId, uc.shares.get(uc.shares.size() - 1));
        }
        awaitToast(text(R.string.ssdk_oks_share_completed));
    }

    @Test
    public void serviceTermsPageShowsTheTermsOfTheServer() {
        // The screen reads a bundle under the "bundle" extra, so an empty one is passed.
        Intent intent = new Intent(app, ServiceWebViewActivity.class).putExtra("bundle", new Bundle());
        ServiceWebViewActivity terms = Robolectric.buildActivity(ServiceWebViewActivity.class, intent).setup().get();
        // The web view's last loaded URL is the host joined with the service-terms path.
        assertEquals(UrlConstant.HOST + UrlConstant.HTTPURL_SERVICE_WEB, shadowOf(terms.mBasewebWv).getLastLoadedUrl());
        assertEquals(text(R.string.discovery_article), terms.mCommonWebTitleTvTitle.getText().toString());
    }
}
