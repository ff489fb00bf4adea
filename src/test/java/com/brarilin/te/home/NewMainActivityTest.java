/*
 * Robolectric tests of NewMainActivity against the server reached through Home.server and
 * StandIns.server, with MicShadow as a shadow and RECORD_AUDIO granted. They cover choosing a
 * language pair the service's translators offer, a guest being sent to log in for a translator
 * call but not for machine translation, the exit dialog stopping keepLiveService, the rating and
 * the translator recall offered on return, and the home screen dropping its IolManager callback
 * when destroyed. tearDown logs out after each test, because IolManager is reached as a single
 * shared instance and its log-in would otherwise carry over.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarilin.framework.keeplive.keepLiveService;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.main.view.SelectLanDialog;
import com.brarilin.te.business.main.view.TranslatorRecallDialog;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.bean.LanguageIdSupportLans;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.im.MicShadow;
import com.brarilin.te.util.TeUtil;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.StandIns;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ServiceState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class NewMainActivityTest {
    private TeApplication app;

    @Before
    public void setUp() throws Exception {
        Home.server();
        app = (TeApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        IolManager.getInstance().logout();
    }

    @Test
    public void aGuestChoosesThePairStartsCallsAndLeavesThroughTheExitDialog() throws Exception {
        // The pairs offered are those the service's translators speak.
        StandIns.server().state().addTranslator("tr13-" + System.nanoTime(), "Tr", "1-3");
        Home.startData();
        // Polls until the app's supported list pairs source 1 with target 3; supported returns
        // false while that list is still null.
        await("the language pairs", () -> supported("1", "3"));
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();

        // The first time, the choice of languages is introduced by a short animation.
        Home.click(main, R.id.main_fg_bate_a_rl_select_lan);
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_main_fg_rl_new_user_guide).getVisibility());
        // One second of looper time lets the guide's animation finish before its click view is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home.click(main, R.id.new_main_fg_v_new_user_guide_click);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectLanDialog);
        GridView languages = (GridView) dialog.findViewById(R.id.select_lan_gv);
        // The two picks and the complete button leave source 1 and target 3, as the call asserts
        // below confirm; the target is also stored under tar_lan in sp_app_config.
        languages.performItemClick(null, 0, 0);
        languages.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.select_lan_bt_complet).performClick();
        assertEquals(TeUtil.lanNameById(app, "3"), ((TextView) main.findViewById(R.id.main_fg_bate_a_tv_tar_lan)).getText().toString());
        assertEquals("3", app.getSharedPreferences("sp_app_config", Context.MODE_PRIVATE).getString("tar_lan", ""));

        // Calls with a translator need an account; the machine translation does not.
        Home.click(main, R.id.new_main_ll_voice_call);
        Home.next(LoginActivity.class);
        Home.click(main, R.id.new_main_ll_machine_call);
        // Home.next returns the started intent, whose "bundle" extra carries the call's languages
        // and order type.
        Bundle call = Home.next(IMActivity.class).getBundleExtra("bundle");
        assertEquals("1", call.getString("src_lan_id"));
        assertEquals("3", call.getString("tar_lan_id"));
        assertEquals(OrderType.Machine, call.getSerializable("order_type"));

        // The back key opens the exit dialog; its left button finishes the screen and stops
        // keepLiveService.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_tv_dialog_left).performClick();
        assertTrue(main.isFinishing());
        assertEquals(keepLiveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aTranslatorsRecallAndTheRatingAreOfferedOnReturn() throws Exception {
        Home.startData();
        ServiceState.Account user = Home.loggedIn("Bo");
        ImManager.getIntance().imLogin(app, user.userId);
        // Waits until IolManager reports the chat log-in finished before the screen is built.
        await("the chat log-in", () -> IolManager.getInstance().isLogin());
        // As the call screen leaves them: a translator who can call back, and a third call ended.
        app.setTranslatorRecallBean(new TranslatorInfoBean("Tr", "", "1", "tr-7", "2", "flow-7", "Voice", "1-3", ""));
        app.getSharedPreferences("sp_app_config", Context.MODE_PRIVATE).edit().putInt("total_call_time", 3).commit();
        // The flag that judgeShowAppEvaluate computes from the three counted calls is stored on
        // the app before the home screen opens, so the rating dialog shows at once.
        app.setShowAppEvaluate(TeUtil.judgeShowAppEvaluate(app));

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_evaluate_title), ((TextView) rating.findViewById(R.id.common_tv_content_top)).getText().toString());
        rating.findViewById(R.id.common_tv_dialog_left).performClick();
        Home.next(FeedbackActivity.class);
        // Taking the rating's left button opens feedback and sets total_call_time to -1.
        assertEquals(-1, app.getSharedPreferences("sp_app_config", Context.MODE_PRIVATE).getInt("total_call_time", 0));

        // The recall dialog appears only after 1100 ms of looper time, following the rating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog recall = ShadowDialog.getLatestDialog();
        assertTrue(recall instanceof TranslatorRecallDialog);
        recall.findViewById(R.id.im_translator_recall_ll_recall).performClick();
        Bundle call = Home.next(IMActivity.class).getBundleExtra("bundle");
        assertEquals("tr-7", call.getString("translator_id"));
        // The recall calls translator tr-7 back as a TranslatorCall with the Voice order and
        // target 3, all taken from the recall bean.
        assertEquals(CallType.TranslatorCall, call.getSerializable("call_type"));
        assertEquals(OrderType.Voice, call.getSerializable("order_type"));
        assertEquals("3", call.getString("tar_lan_id"));
    }

    @Test
    public void aClosedHomeScreenNoLongerTakesTranslatorCallbacks() throws Exception {
        Home.startData();
        Robolectric.buildActivity(NewMainActivity.class).setup().destroy();
        // mCallbackListener is private, so it is read by reflection; null after destroy shows the
        // screen unregistered itself.
        java.lang.reflect.Field callbacks = IolManager.class.getDeclaredField("mCallbackListener");
        callbacks.setAccessible(true);
        assertNull(callbacks.get(IolManager.getInstance()));
    }

    /**
     * True when any supported entry has source src and a target list containing tar, for example
     * "1" and "3"; false before the list is loaded.
     */
    private boolean supported(String src, String tar) {
        if (app.getLanguageIdSupportLansArrayList() == null) return false;
        for (LanguageIdSupportLans lans : app.getLanguageIdSupportLansArrayList()) {
            if (src.equals(lans.getSrc()) && lans.getTar().contains(tar)) return true;
        }
        return false;
    }
}
