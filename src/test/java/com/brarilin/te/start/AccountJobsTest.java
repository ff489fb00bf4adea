/*
 * Robolectric tests of the account flows. They run the real screens against a server obtained from
 * StandIns.server(), whose shared state each test seeds with accounts and then reads back: sent
 * codes, picture codes, bound phones, device lists and failed-login counts. The Screens helper
 * launches activities and hands over each newly started one, dialog() waits for the latest shown
 * dialog of a given type, and await polls until asynchronous results land. Screens.reset runs
 * before and after every test. The IM tests also check IolManager's login state and, in one case,
 * open a second XMPP connection on the loopback address.
 */
package com.brarilin.te.start;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.BindPhoneActivity;
import com.brarilin.te.business.account.login.loginview.ImageIdentifyDialog;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.account.login.loginview.NewLoginActivity;
import com.brarilin.te.business.account.login.loginview.PhoneOrEmailIdentifyDialog;
import com.brarilin.te.business.account.register.RegisterActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.business.offline.OfflineActivity;
import com.te.iol8.telibrary.core.ConnectionManager;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.ShownToasts;
import com.te.iol8.telibrary.core.StandIns;

import java.net.InetAddress;
import java.time.Duration;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ServiceState.Account;
import stub.server.StubServer;
import stub.server.XmppServer;

/**
 * The account jobs: logging in by SMS code and by password, registering, binding a phone, logging
 * out and being logged out from elsewhere, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Set in setUp; its state() holds the accounts, sent codes and picture codes the tests read.
     */
    private StubServer server;
    private Application app;
    private TeApplication te;

    @Before
    public void setUp() throws Exception {
        server = StandIns.server();
        app = RuntimeEnvironment.getApplication();
        te = (TeApplication) app;
        // Clears screens left by an earlier test, so Screens.next returns only this test's
        // activities.
        Screens.reset();
    }

    @After
    public void tearDown() {
        Screens.reset();
    }

    /** The launcher, with no saved login: the splash opens the login screen. */
    private Activity loginScreen() {
        Screens.launch();
        // Waits until the language list is loaded, so the splash has gone on before the next
        // screen is taken; the first screen must be NewLoginActivity.
        await("start data", () -> te.getLanguageBeanArrayList() != null);
        Activity login = Screens.next();
        assertTrue(login instanceof NewLoginActivity);
        return login;
    }

    /**
     * Views live either in a Dialog or in an Activity, so both are accepted; any other object
     * throws ClassCastException, as does a view that is not an EditText.
     */
    private static void type(Object screen, int id, String text) {
        EditText field = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        field.setText(text);
    }

    private static void click(Object screen, int id) {
        (screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id)).performClick();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Only the latest dialog is checked, and it must be both of the requested type and
        // showing; an older dialog of that type, hidden by a newer one, never matches.
        await(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private void logIn(Activity login, String phone, String password) {
        type(login, R.id.login_cet_account, phone);
        type(login, R.id.login_cet_password, password);
        click(login, R.id.login_tv_login);
    }

    @Test
    public void phoneAndSmsCodeLogInOnANewDevice() {
        // The device list starts without this device, so the correct password leads to the code
        // dialog.
        Account a = server.state().createUser(Screens.phone(), "secret1");
        a.name = "Cleo";
        Activity login = loginScreen();

        logIn(login, a.phone, "secret1");
        PhoneOrEmailIdentifyDialog codeDialog = dialog(PhoneOrEmailIdentifyDialog.class);
        String code = server.state().sentCode(a.phone);
        // Picks a code that differs from the one sent: if the sent code is "000000" it types
        // "111111", otherwise "000000".
        type(codeDialog, R.id.identify_et_code, code.equals("000000") ? "111111" : "000000");
        click(codeDialog, R.id.identify_bt_next);
        ShownToasts.await("Wrong verification code or password");
        // A wrong code starts no screen.
        assertNull(Screens.nextName());

        // Logging in again reopens the code dialog, and the code read earlier is typed, so that
        // code must still be accepted.
        click(login, R.id.login_tv_login);
        codeDialog = dialog(PhoneOrEmailIdentifyDialog.class);
        type(codeDialog, R.id.identify_et_code, code);
        click(codeDialog, R.id.identify_bt_next);
        await("main screen", () -> Screens.nextName() != null);
        Activity main = Screens.next();
        assertTrue(main instanceof SecondMainActivity);
        assertEquals("Cleo", Screens.text(main, R.id.name));
        // A successful code login records this device on the account.
        assertTrue(a.devices.contains(DeviceInfo.getUniqueNumber(app)));
    }

    @Test
    public void phoneAndPasswordLogInAfterAWrongPasswordAsksForThePictureCode() {
        Account a = server.state().createUser(Screens.phone(), "secret1");
        // The device is registered in advance, so this flow does not depend on being a new device.
        a.devices.add(DeviceInfo.getUniqueNumber(app));
        // Closing the first login screen leads to the main screen as a guest, and its head view
        // opens the older LoginActivity.
        click(loginScreen(), R.id.login_iv_close);
        Activity guestMain = Screens.next();
        click(guestMain, R.id.head);
        Activity login = Screens.next();
        assertEquals(LoginActivity.class, login.getClass());

        logIn(login, a.phone, "secret2");
        ShownToasts.await("Wrong password");
        assertNull(te.getUserBean());

        logIn(login, a.phone, "secret1");
        ImageIdentifyDialog pictureDialog = dialog(ImageIdentifyDialog.class);
        // The picture code is read under the server state lock and is keyed by this device's
        // unique number.
        synchronized (server.state()) {
            type(pictureDialog, R.id.image_identify_et_identify, server.state().imageCodes.get(DeviceInfo.getUniqueNumber(app)));
        }
        click(pictureDialog, R.id.image_identify_bt_sure);
        PhoneOrEmailIdentifyDialog codeDialog = dialog(PhoneOrEmailIdentifyDialog.class);
        type(codeDialog, R.id.identify_et_code, server.state().sentCode(a.phone));
        click(codeDialog, R.id.identify_bt_next);
        await("logged in", login::isFinishing);
        assertEquals(a.userId, te.getUserBean().getUserId());
        // A successful login brings the failed-login count back to 0.
        assertEquals(0, a.failedLogins);
    }

    @Test
    public void theClearIconEmptiesTheAccountFieldAndEndsItsPress() {
        click(loginScreen(), R.id.login_iv_close);
        click(Screens.next(), R.id.head);
        EditText account = Screens.next().findViewById(R.id.login_cet_account);
        account.requestFocus();
        account.setText("13800000000");
        // x lies one pixel left of the inner right edge; for a width of 300 and right padding 40,
        // x = 259, and y is the vertical middle.
        float x = account.getWidth() - account.getPaddingRight() - 1;
        float y = account.getHeight() / 2f;
        account.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        account.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for a second lets delayed callbacks run before checking that the text is empty
        // and the field is no longer pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", account.getText().toString());
        assertFalse(account.isPressed());
    }

    @Test
    public void registerWithCodeAndPassword() {
        loginScreen();
        Activity register = Screens.start(new Intent(app, RegisterActivity.class));
        // Screens.phone() makes the address unique, so byEmail finds only this test's account.
        String email = "reg" + Screens.phone() + "@mail.test";
        type(register, R.id.regist_et_account, email);
        click(register, R.id.regist_tv_getcode);
        await("code sent", () -> server.state().sentCode(email) != null);
        type(register, R.id.regist_et_code, server.state().sentCode(email));
        click(register, R.id.regist_rv_next);
        // Lets delayed steps run before the next fields, which belong to the second step of the
        // form, are filled.
        Screens.idle(1000);
        type(register, R.id.register_cet_register_nickname, "Eve");
        type(register, R.id.register_et_register_password, "secret9");
        click(register, R.id.register_rv_register);
        Screens.idle(1000);
        await("registered", register::isFinishing);

        Account a = server.state().byEmail(email);
        assertEquals("Eve", a.name);
        // The server stores the MD5 of the password, computed here with the same library's
        // Utils.MD5.
        assertEquals(com.te.iol8.telibrary.utils.Utils.MD5("secret9"), a.passwordMd5);
        assertEquals(a.userId, te.getUserBean().getUserId());
    }

    @Test
    public void bindAPhoneToAnAccountWithoutOne() {
        // An account with an empty phone and password and a thirdPartyId, passed to the bind
        // screen by user_id inside the BUNDLE extra.
        Account a = server.state().createUser("", "");
        a.thirdPartyId = "wx-" + Screens.phone();
        loginScreen();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", a.userId);
        Activity bind = Screens.start(new Intent(app, BindPhoneActivity.class).putExtra(BaseActivity.BUNDLE, bundle));
        String phone = Screens.phone();
        type(bind, R.id.bind_phone_cet_phone_num, phone);
        click(bind, R.id.bind_phone_bt_next);
        PhoneOrEmailIdentifyDialog codeDialog = dialog(PhoneOrEmailIdentifyDialog.class);
        type(codeDialog, R.id.identify_et_code, server.state().sentCode(phone));
        click(codeDialog, R.id.identify_bt_next);
        await("bound", bind::isFinishing);
        assertEquals(phone, a.phone);
        assertEquals(phone, te.getUserBean().getPhone());
    }

    @Test
    public void registerRefusesAWrongCodeWithoutAskingTheServer() {
        loginScreen();
        Activity register = Screens.start(new Intent(app, RegisterActivity.class));
        String email = "reg" + Screens.phone() + "@mail.test";
        type(register, R.id.regist_et_account, email);
        click(register, R.id.regist_tv_getcode);
        await("code sent", () -> server.state().sentCode(email) != null);
        // Appending "9" makes the typed code differ from the sent one.
        type(register, R.id.regist_et_code, server.state().sentCode(email) + "9");
        click(register, R.id.regist_rv_next);
        Screens.idle(1000);
        ShownToasts.await(register.getString(R.string.register_idetify_error));
        // The password step stays hidden and byEmail finds no account, so registration stops on
        // the device.
        assertEquals(View.GONE, register.findViewById(R.id.register_ll_register).getVisibility());
        assertNull(server.state().byEmail(email));
    }

    @Test
    public void bindingAPhoneThatIsTakenHandsItBackForLogin() {
        // The phone typed below already belongs to this account, while the account being bound has
        // none.
        Account taken = server.state().createUser(Screens.phone(), "secret1");
        Account a = server.state().createUser("", "");
        loginScreen();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", a.userId);
        Activity bind = Screens.start(new Intent(app, BindPhoneActivity.class).putExtra(BaseActivity.BUNDLE, bundle));
        type(bind, R.id.bind_phone_cet_phone_num, taken.phone);
        click(bind, R.id.bind_phone_bt_next);
        CommonDialog bound = dialog(CommonDialog.class);
        // The dialog's right button returns RESULT_OK with the phone in phone_num, the bound
        // account keeps an empty phone, and no code is sent to that number.
        click(bound, R.id.common_tv_dialog_right);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(taken.phone, shadowOf(bind).getResultIntent().getStringExtra("phone_num"));
        assertEquals("", a.phone);
        assertNull(server.state().sentCode(taken.phone));
    }

    @Test
    public void logOutFromTheDrawer() {
        // Seeds an account with a saved login, so launching goes straight to the main screen and
        // logs into IM.
        StartJobsTest.savedLogin(server, app, "Finn");
        Screens.launch();
        await("IM login", () -> IolManager.getInstance().isLogin());
        Screens.idle(2000);
        Activity main = Screens.next();
        // The all_interpreters view leads to a confirm dialog whose right button logs out; the
        // saved login preference must be emptied and IM logged out.
        click(main, R.id.all_interpreters);
        click(ShadowDialog.getLatestDialog(), R.id.common_tv_dialog_right);
        assertTrue(Screens.next() instanceof NewLoginActivity);
        assertNull(te.getUserBean());
        assertEquals("", PreferenceHelper.readString(app, "sp_app_config", "user_login_data_new", ""));
        assertFalse(IolManager.getInstance().isLogin());
    }

    @Test
    public void aPhoneBoundInTheUserCentreIsKeptAtTheNextStart() {
        Account a = StartJobsTest.savedLogin(server, app, "Hal");
        Screens.launch();
        await("IM login", () -> IolManager.getInstance().isLogin());
        Screens.idle(2000);
        Activity main = Screens.next();
        // This is the user-centre BindPhoneActivity, not the login-flow class of the same name
        // imported above.
        Activity bind = Screens.start(new Intent(app, com.brarilin.te.business.usercenter.view.activity.BindPhoneActivity.class));
        String phone = Screens.phone();
        type(bind, R.id.et_setting_phone, phone);
        click(bind, R.id.tv_verification_tip);
        await("code sent", () -> server.state().sentCode(phone) != null);
        type(bind, R.id.et_setting_verification, server.state().sentCode(phone));
        // Lets delayed work from the code entry finish before the submit tap.
        Screens.idle(1000);
        click(bind, R.id.tv_setting_submit);
        await("bound", bind::isFinishing);
        assertEquals(phone, a.phone);

        // Back on the main screen opens a dialog, and its left button leaves the app with no user
        // in memory.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowDialog.getLatestDialog(), R.id.common_tv_dialog_left);
        assertNull(te.getUserBean());
        Screens.reset(); // the finished screens are gone, as on a device
        Screens.launch();
        // The next launch must log in automatically with the phone bound earlier, so the binding
        // is kept on the server.
        await("auto-login", () -> te.getUserBean() != null && phone.equals(te.getUserBean().getPhone()));
    }

    @Test
    public void loggedInElsewhereForcesLogout() throws Exception {
        Account a = StartJobsTest.savedLogin(server, app, "Gus");
        Screens.launch();
        // Waits until the IM connection's user address starts with the account's userId followed
        // by "@".
        await("IM login", () -> IolManager.getInstance().isLogin() && String.valueOf(ConnectionManager.getInstance().getmXmppConnection().getUser()).startsWith(a.userId + "@"));
        // A second XMPP connection logs in as the same user, with its userId as both name and
        // password and the resource CORE; that login must bring up OfflineActivity.
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XmppServer.DOMAIN).setHostAddress(InetAddress.getLoopbackAddress())
                .setPort(server.xmpp().port()).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(a.userId, a.userId).setResource("CORE").build());
        try {
            other.connect().login();
            await("offline screen", () -> OfflineActivity.class.getName().equals(Screens.nextName()));
        } finally {
            // Runs even if the wait fails, so the extra connection is always closed.
            other.disconnect();
        }
        Activity offline = Screens.next();
        // Confirming on the offline screen returns to NewLoginActivity, with the user cleared and
        // IM logged out.
        click(offline, R.id.offline_tv_sure);
        assertTrue(Screens.next() instanceof NewLoginActivity);
        assertNull(te.getUserBean());
        assertFalse(IolManager.getInstance().isLogin());
    }
}
