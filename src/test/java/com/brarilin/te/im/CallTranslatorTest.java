/*
 * Robolectric tests of ordering a translator, from the main screen's language grid to the chat
 * screen, on top of ImJobs, which supplies the stub server, the user and the helpers used here.
 * chooseLanguage goes through the splash to the grid and records the first language's id in lang,
 * which the tests use to build translator language pairs. One test places a text order and sees
 * the translator accept it. Others check that an unfinished call is offered before a new order is
 * placed, that an account without minutes is offered a purchase, and that a logged-out user is
 * sent to login.
 */
package com.brarilin.te.im;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.brarilin.framework.dialog.CommonDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.interpreter.view.ItemSelectionActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.business.splash.SplashActivity;
import com.brarilin.te.common.bean.LanguageBean;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.Translator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ImEndpoints;
import stub.server.ServiceState;

/** From the main screen's language choice to the chat with a translator allocated. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class CallTranslatorTest extends ImJobs {
    /**
     * The id of the first grid language, set by chooseLanguage before each order.
     */
    private String lang;

    /** Launcher → main screen → the first language of the grid. */
    private ItemSelectionActivity chooseLanguage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of idle time let the splash screen move on to the main screen.
        idle(3000);
        SecondMainActivity main = next(splash, SecondMainActivity.class);
        GridView grid = main.findViewById(R.id.select_lan_gv);
        lang = ((LanguageBean) grid.getAdapter().getItem(0)).getLangId();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return next(main, ItemSelectionActivity.class);
    }

    @Test
    public void textCallPlacesAnOrderAndGetsATranslator() throws Exception {
        savedLogin();
        // The account gets credit before ordering, which noMinutesLeftOffersToBuy leaves out to
        // reach the purchase prompt.
        im.buy(user, 10, 0);
        ItemSelectionActivity choice = chooseLanguage();
        await("IM log-in", () -> IolManager.getInstance().isLogin());
        Translator tr = translator("1-" + lang); // the app's English, or Chinese when English is picked
        synchronized (server.state()) {
            // The stub's accounts are changed under its state lock, since the server may read them
            // at the same time.
            server.state().account(tr.id).languagePairs.add("2-" + lang);
        }
        click(choice, R.id.item_selection_ll_text_call);
        IMActivity chat = next(choice, IMActivity.class);

        // The flow id is set once the order has been placed, so a non-empty id means the order
        // reached the server.
        await("order placed", () -> IolManager.getFlowId() != null && !IolManager.getFlowId().isEmpty());
        ServiceState.Flow flow = server.state().flow(IolManager.getFlowId());
        assertEquals(user, flow.userId);
        assertEquals(tr.id, flow.translatorId);
        assertEquals(lang, flow.targetLanguageId);

        // The translator's acceptance carries the name "Ann", which the chat title then shows.
        tr.send(user, flow.flowId, "TipsMessage", "TransaltorAcceptedOrder:{\"userName\":\"Ann\",\"image\":\"\",\"userid\":\"" + tr.id + "\"}", null);
        ImEndpoints.Call call = callOf(flow.flowId);
        assertEquals(flow.flowId, call.flowId);
        assertEquals(tr.id, call.translatorId);
        assertEquals("Ann is serving you", ((TextView) chat.findViewById(R.id.im_tv_top_nick_name)).getText().toString());
    }

    @Test
    public void anUnfinishedCallIsOfferedBeforeANewOrder() throws Exception {
        savedLogin();
        im.buy(user, 10, 0);
        ItemSelectionActivity choice = chooseLanguage();
        await("IM log-in", () -> IolManager.getInstance().isLogin());
        ServiceState.Flow unfinished = new ServiceState.Flow();
        unfinished.userId = user;
        unfinished.translatorId = translator("1-" + lang).id;
        // A STARTED flow for this user stands as the call the app must offer to resume.
        unfinished.state = ServiceState.STARTED;
        synchronized (server.state()) {
            server.state().flows.put(unfinished.flowId, unfinished);
        }

        click(choice, R.id.item_selection_ll_text_call);
        CommonDialog later = shown(CommonDialog.class);
        assertEquals(choice.getString(R.string.base_call_has_order_title), ((TextView) later.findViewById(R.id.common_tv_content_top)).getText().toString());
        later.findViewById(R.id.common_tv_dialog_left).performClick();
        // After "later", a second of idle time shows that nothing starts afterwards either.
        idle(1000);
        assertNull(shadowOf(choice).getNextStartedActivity());

        click(choice, R.id.item_selection_ll_text_call);
        CommonDialog back = shown(CommonDialog.class);
        back.findViewById(R.id.common_tv_dialog_right).performClick();
        assertEquals(IMActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        // Resuming reuses the open flow, so the user still has exactly one.
        assertEquals(1, server.state().flows.values().stream().filter(f -> user.equals(f.userId)).count());
    }

    @Test
    public void noMinutesLeftOffersToBuy() throws Exception {
        savedLogin();
        ItemSelectionActivity choice = chooseLanguage();
        await("IM log-in", () -> IolManager.getInstance().isLogin());
        click(choice, R.id.item_selection_ll_voice_call);
        Dialog prompt = shown(CommonDialog.class);
        prompt.findViewById(R.id.common_tv_dialog_right).performClick();
        next(choice, PackageWebViewActivity.class);
        // Declining to order without minutes leaves no flow for the user on the server.
        for (ServiceState.Flow f : server.state().flows.values()) assertFalse(user.equals(f.userId));
    }

    @Test
    public void loggedOutGoesToLogin() {
        // The splash is built first so the app starts up, but no login is saved.
        Robolectric.buildActivity(SplashActivity.class).setup();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("langId", "3");
        // The choice screen gets langId "3" directly in its "bundle" extra, skipping the main
        // screen.
        ItemSelectionActivity choice = Robolectric.buildActivity(ItemSelectionActivity.class,
                new android.content.Intent(app, ItemSelectionActivity.class).putExtra("bundle", bundle)).setup().get();
        click(choice, R.id.item_selection_ll_text_call);
        next(choice, LoginActivity.class);
    }
}
