/*
 * Drives CommonWebViewActivity against a page that the server serves from HomeEndpoints.pages,
 * then calls the JavaScript interface the activity registers under "adf" directly, passing the
 * JSON strings a page script would pass. setUp adds shop.html to the shared pages map and builds
 * its URL, and tearDown removes the page again. Each test opens the screen through open() and
 * checks the title, share, login, reload or payment path through the views, toasts, loaded URLs
 * and started activities it produces.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.util.TeUtil;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.te.iol8.telibrary.core.ShownToasts;
import com.te.iol8.telibrary.core.StandIns;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import stub.server.HomeEndpoints;
import stub.server.ServiceState;
import stub.server.StubServer;

/** The web page screen with a page of the stand-in server, and what the page's script asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    /**
     * Shared server from Home.server(); its baseUrl starts every page URL used here.
     */
    private StubServer server;
    private HomeEndpoints home;
    /**
     * The plain page URL from setUp; the login test replaces it with the formatted URL before
     * calling open().
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        server = Home.server();
        home = Home.state();
        // The script defines addPay(), which the payment test expects the activity to call, and
        // the first test compares this exact string with the bytes the URL returns.
        home.pages.put("shop.html", "<html><body><script>function addPay(){}</script>Shop</body></html>");
        // Pages are served under h5/ on the server's base URL.
        url = server.baseUrl() + "h5/shop.html";
    }

    @After
    public void tearDown() {
        // The pages map belongs to state shared beyond this class, so the page is removed after
        // each test.
        home.pages.remove("shop.html");
    }

    /**
     * Reads the url field at call time, so a test can change url first; the URL goes under web_url
     * in a Bundle stored as the "bundle" extra, and the activity is taken through setup().
     */
    private CommonWebViewActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        return Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    @Test
    public void loadsTheServersPageAndItsScriptNavigatesSharesAndAsksForLogin() throws Exception {
        CommonWebViewActivity web = open();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.baseweb_wv));
        // The page must be loaded with the URL unchanged, and fetching the same URL must return
        // exactly the HTML put in setUp.
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals(home.pages.get("shop.html"), new String(StandIns.get(url), StandardCharsets.UTF_8));

        // The object registered as the "adf" interface casts to CommonWebViewActivity, so its
        // bridge methods are called on it directly.
        CommonWebViewActivity bridge = (CommonWebViewActivity) page.getJavascriptInterface("adf");
        bridge.writeTitle("{\"title\":\"Packages\"}");
        // Idling lets any work writeTitle queued on the main thread run before the title view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Packages", ((TextView) web.findViewById(R.id.common_web_title_tv_title)).getText().toString());

        bridge.gotoShare("{\"shareTitle\":\"Packages\",\"shareUrl\":\"" + url + "\",\"shareText\":\"Go\"}");
        // gotoShare shows a list dialog; clicking item 0 and idling leads to the share-completed
        // toast, which is awaited rather than checked once.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShownToasts.await(web.getString(R.string.ssdk_oks_share_completed));

        // gotoLogin with an empty JSON object must start LoginActivity; Home.next passes over any
        // intents started before it.
        bridge.gotoLogin("{}");
        Home.next(LoginActivity.class);
    }

    @Test
    public void afterALoginFromThePageThePageIsLoadedForTheUser() throws Exception {
        // As the app's callers open pages: with the default parameters, a guest's userId empty.
        url = TeUtil.formatUrl(RuntimeEnvironment.getApplication(), url, null, true);
        // The screen is opened with the formatted URL, so the reload after login can be compared
        // against it.
        CommonWebViewActivity web = open();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.baseweb_wv));
        ((CommonWebViewActivity) page.getJavascriptInterface("adf")).gotoLogin();
        // The no-argument gotoLogin also has to start LoginActivity.
        Home.next(LoginActivity.class);

        // Saves a login and sets the app's UserBean; the login-success broadcast that follows must
        // make the page reload.
        ServiceState.Account user = Home.loggedIn("Web");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("iol8_user_login_success"));
        shadowOf(Looper.getMainLooper()).idle();
        // The id must appear either followed by & or at the very end, so an id that only begins
        // with the expected one fails both checks.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("userId=" + user.userId + "&")
                || page.getLastLoadedUrl().endsWith("userId=" + user.userId));
    }

    @Test
    public void paymentsAreStartedOnTheServerTheServicesAnswerUnpaidAndThePageIsTold() throws Exception {
        // The order is created for a logged-in user.
        ServiceState.Account user = Home.loggedIn("Pay");
        HomeEndpoints.Order order = home.order(user.userId, "goods-1");
        CommonWebViewActivity web = open();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.baseweb_wv));

        // For aliPay the server records the type and the payment ends unpaid, so the cancelled
        // toast appears and the page's addPay() is loaded.
        web.startPay("{\"type\":\"aliPay\",\"couponId\":\"\",\"orderId\":\"" + order.orderId + "\"}");
        String cancelled = web.getString(R.string.common_order_cancle);
        ShownToasts.await(cancelled);
        // The last load being javascript:addPay() shows the page was told of the result.
        assertEquals("javascript:addPay()", page.getLastLoadedUrl());
        // Order fields are read while holding home's monitor, as every read of them in this test
        // is.
        synchronized (home) {
            assertEquals("aliPay", order.payType);
        }

        // With no WeChat app present, the install-WeChat toast is shown, yet the server still
        // records wxPay.
        web.startPay("{\"type\":\"wxPay\",\"couponId\":\"\",\"orderId\":\"" + order.orderId + "\"}");
        String noWeChat = web.getString(R.string.common_please_install_wx);
        ShownToasts.await(noWeChat);
        synchronized (home) {
            assertEquals("wxPay", order.payType);
        }

        web.startPay("{\"type\":\"payPal\",\"couponId\":\"\",\"orderId\":\"" + order.orderId + "\"}");
        ShadowActivity screen = shadowOf(web);
        // The PayPal screen is started for a result and may be queued later, so the test polls
        // until an intent is there.
        await("the PayPal screen", () -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payPal = screen.getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), payPal.intent.getComponent().getClassName());
        // The PayPal screen is built from its own intent so that its result code and result intent
        // can be passed back to the web screen.
        Activity payPalScreen = Robolectric.buildActivity(PaymentActivity.class, payPal.intent).setup().get();
        screen.receiveResult(payPal.intent, shadowOf(payPalScreen).getResultCode(), shadowOf(payPalScreen).getResultIntent());
        synchronized (home) {
            assertEquals("payPal", order.payType);
            // After that result the order stays unpaid, and the server holds an empty client
            // result.
            assertFalse(order.paid);
            assertEquals("", order.clientResult);
        }
    }
}
