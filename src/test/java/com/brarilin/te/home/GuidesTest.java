/*
 * Robolectric tests that walk the app's guide screens against a stub server. The ad page and
 * first-run guide lead to the new home, an auto-logged-in account with gift times gets the
 * presenter screen, and the server's configuration sets the texts of the buy and call guides.
 * setUp takes the server and its home state from Home and grants the microphone permission before
 * any screen starts. Any configuration value a test overwrites is first copied into saved, and
 * tearDown writes it back and logs out of IolManager, so the next test starts from the stub's
 * defaults.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.guide.GuideActivity;
import com.brarilin.te.business.guide.domain.GuideUsecase;
import com.brarilin.te.business.guide.view.activity.BindGuideActivity;
import com.brarilin.te.business.guide.view.activity.BuyGuideActivity;
import com.brarilin.te.business.guide.view.activity.CallGuideActivity;
import com.brarilin.te.business.guide.view.activity.NewUserPresenterAActivity;
import com.brarilin.te.business.guide.view.activity.NewUserPresenterBActivity;
import com.brarilin.te.business.main.MainActivity;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.business.splash.ADActivity;
import com.brarilin.te.im.MicShadow;
import com.te.iol8.telibrary.core.IolManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.HomeEndpoints;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class GuidesTest {
    private StubServer server;
    private HomeEndpoints home;
    /**
     * Holds only the configuration entries a test is about to overwrite; tearDown puts them back
     * with putAll, so every override needs a matching save first.
     */
    private final Map<String, Object> saved = new HashMap<>();
    private TeApplication app;

    @Before
    public void setUp() throws Exception {
        server = Home.server();
        home = Home.state();
        app = (TeApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        home.config.putAll(saved);
        // IolManager is reached through getInstance, so a login made by one test would otherwise
        // still be active in the next.
        IolManager.getInstance().logout();
    }

    @Test
    public void theAdPageAndTheFirstRunGuideLeadToTheLanguagePairHome() {
        Bundle page = new Bundle();
        // The ad page is served by the stub server, so loading it needs no outside network.
        page.putString("web_url", server.baseUrl() + "h5/ad.html");
        Intent ad = new Intent(app, ADActivity.class).putExtra("bundle", page);
        // Leaving the ad page the first time, while show_guide_act is still unset, leads to the
        // guide, which the next line expects.
        Robolectric.buildActivity(ADActivity.class, ad).setup().get().onBackPressed();
        GuideActivity guide = Home.start(GuideActivity.class);

        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_vp);
        // The guide has three pages; the view for index 2, the last page, is the one whose click
        // leaves the guide.
        assertEquals(3, pages.getAdapter().getCount());
        ((View) pages.getAdapter().instantiateItem(pages, 2)).performClick();
        Home.next(NewMainActivity.class);
        // getBoolean defaults to true here, so this passes only if finishing the guide actually
        // wrote false.
        assertFalse(app.getSharedPreferences("sp_app_config", Context.MODE_PRIVATE).getBoolean("show_guide_act", true));

        // With the flag now false, a second pass through the ad page goes straight to the new home
        // and skips the guide.
        Robolectric.buildActivity(ADActivity.class, ad).setup().get().onBackPressed();
        Home.next(NewMainActivity.class);
    }

    @Test
    public void anAccountWithGiftTimesSeesTheGiftGuideOnTheOldHome() throws Exception {
        // The times are set on the saved account before launch, so the auto-login reads 20 from
        // the server.
        Home.savedLogin("Ida").times = 20;
        Home.launch();
        await("auto-login", () -> app.getUserBean() != null && app.getUserBean().getTimes() == 20);
        // Building the old home is what opens the gift screen that Home.start picks up next.
        Robolectric.buildActivity(MainActivity.class).setup();
        NewUserPresenterAActivity gift = Home.start(NewUserPresenterAActivity.class);
        // The resource holds markup, so the expected text goes through Html.fromHtml as well and
        // both sides compare as plain strings.
        assertEquals(Html.fromHtml(gift.getString(R.string.call_guide_tips_2, "20")).toString(), ((TextView) gift.findViewById(R.id.call_guide_tv_give_coins_a)).getText().toString());
        // The auto-login also signs in to IM; the test waits for that before it ends.
        await("IM log-in", () -> IolManager.getInstance().isLogin());
    }

    @Test
    public void newUserGuidesShowTheServersOffersAndStartACall() {
        saved.put("firstCallCoin", home.config.get("firstCallCoin"));
        saved.put("enFirstBuyAD", home.config.get("enFirstBuyAD"));
        home.config.put("firstCallCoin", 30);
        // The buy guide shows the coin value "100" from this JSON; the empty image and pay URLs
        // keep the test off any real page.
        home.config.put("enFirstBuyAD", "{\"imageUrl\":\"\",\"data\":{\"goodsId\":\"g1\",\"payUrl\":\"\",\"coin\":\"100\",\"money\":\"10\",\"discountMoney\":\"5\"}}");
        Home.startData();
        // Polls until the app's configuration bean holds 30, which shows the overridden values
        // have arrived.
        await("the server's configuration", () -> app.getConfigDataBean().getFirstCallCoin() == 30);

        BuyGuideActivity buy = Robolectric.buildActivity(BuyGuideActivity.class).setup().get();
        assertEquals(buy.getString(R.string.buy_guide_tip, "100"), ((TextView) buy.findViewById(R.id.buy_guide_tv_coin)).getText().toString());
        // Ticking the checkbox turns the buy guide off for later, as the stored state shows.
        Home.click(buy, R.id.ck_is_show);
        assertFalse(GuideUsecase.getInstance().getShowSate("show_buy_guide"));
        Home.click(buy, R.id.iv_buy);
        // Tapping buy ends the guide with RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());

        BindGuideActivity bind = Robolectric.buildActivity(BindGuideActivity.class).setup().get();
        Home.click(bind, R.id.tv_bind);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        CallGuideActivity call = Robolectric.buildActivity(CallGuideActivity.class).setup().get();
        // The 30 in the text is the firstCallCoin value set above.
        assertEquals(call.getString(R.string.call_guide_content, "30"), ((TextView) call.findViewById(R.id.tv_content)).getText().toString());
        Home.click(call, R.id.tv_connect);
        // No account is logged in during this test, so connecting sends the guest to the login
        // screen.
        Home.next(LoginActivity.class);

        Bundle coins = new Bundle();
        // Presenter A reads its gift count from the "bundle" extra under this key; 20 becomes the
        // "20" in the expected text.
        coins.putInt("bind_phone_presenter_time", 20);
        NewUserPresenterAActivity a = Robolectric.buildActivity(NewUserPresenterAActivity.class,
                new Intent(app, NewUserPresenterAActivity.class).putExtra("bundle", coins)).setup().get();
        assertEquals(Html.fromHtml(a.getString(R.string.call_guide_tips_2, "20")).toString(), ((TextView) a.findViewById(R.id.call_guide_tv_give_coins_a)).getText().toString());
        Home.click(a, R.id.call_guide_bt_give_coin_a);
        Home.next(LoginActivity.class);

        NewUserPresenterBActivity b = Robolectric.buildActivity(NewUserPresenterBActivity.class).setup().get();
        Home.click(b, R.id.call_guide_tv_close_b);
        assertTrue(b.isFinishing());
        // Closing presenter B finishes it but leaves show_call_guide true, so closing alone does
        // not turn the call guide off.
        assertTrue(GuideUsecase.getInstance().getShowSate("show_call_guide"));
    }
}
