/*
 * Checks that the user-centre screens show what the server holds. The test writes coins and
 * minutes into the account's wallet on uc, starts a hub, and waits for the text views to fill. It
 * then clicks each entry and asserts with started which activity was launched. The second test
 * goes through MainActivity's me tab and the red dot on the call-records entry, which must stay
 * hidden after the records screen has been opened.
 */
package com.brarilin.te.usercenter;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.collection.view.activity.CollectionActivity;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.main.MainActivity;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.widget.RedPointTextView;
import com.brarilin.te.util.TeUtil;
import com.brarilin.te.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.te.business.usercenter.view.activity.NewUserCenterActivity;
import com.brarilin.te.business.usercenter.view.activity.OldShareAppActivity;
import com.brarilin.te.business.usercenter.view.activity.SettingsActivity;
import com.brarilin.te.business.usercenter.view.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ServiceState;

/** The user-centre hubs show the account and wallet the server holds and open their entries. */
@RunWith(RobolectricTestRunner.class)
public class HubTest extends UserCenterTest {

    @Test
    public void hubShowsNameMinutesAndCoinsFromTheServerAndOpensEachEntry() {
        ServiceState.Account account = login("Lina");
        // The wallet is filled before the hub starts, so the hub's first request already returns
        // these values.
        uc.wallet(account.userId).coin = 120;
        uc.wallet(account.userId).minutes = 35;

        UserCenterActivity hub = start(UserCenterActivity.class);
        TextView coins = hub.findViewById(R.id.tv_money_num);
        // The coin count arrives asynchronously, so the test waits for the text instead of
        // asserting at once.
        await("coins", () -> "120".equals(coins.getText().toString()));
        assertEquals("Lina", ((TextView) hub.findViewById(R.id.tv_user_nickname)).getText().toString());
        // Minutes are shown through a format string, so the expected text is built from the same
        // resource with "35".
        assertEquals(app.getString(R.string.user_center_money_balance, "35"),
                ((TextView) hub.findViewById(R.id.itv_money_2time)).getText().toString());

        click(hub.findViewById(R.id.feedback_layout));
        started(FeedbackActivity.class);
        click(hub.findViewById(R.id.share_layout));
        started(OldShareAppActivity.class);
        click(hub.findViewById(R.id.common_title_rv_right));
        started(SettingsActivity.class);

        // NewUserCenterActivity uses its own ids, so its name, settings and collection entries are
        // checked separately.
        NewUserCenterActivity newHub = start(NewUserCenterActivity.class);
        assertEquals("Lina", ((TextView) newHub.findViewById(R.id.tv_user_nickname)).getText().toString());
        click(newHub.findViewById(R.id.setting));
        started(SettingsActivity.class);
        click(newHub.findViewById(R.id.usercenter_ll_collect));
        started(CollectionActivity.class);
    }

    @Test
    public void oldHomeHubShowsTheWalletAndClearsTheRecordsDotForGood() {
        ServiceState.Account account = login("Lina");
        uc.wallet(account.userId).coin = 75;
        app.setUserEvalute(true);
        // The old home reads the loaded statistics too, so they are fetched and awaited before
        // MainActivity starts.
        TeUtil.getUserStaticsData(app, null);
        await("the statistics", () -> app.getUserStaticsInfo() != null);
        // The stand-in's IP lookup at the app's start names no country, which the old home reads;
        // its presenters read the application BasePresenter keeps (see UserCenterTest.login).
        app.setCurrentCountry("中国");
        ((TeApplication) BasePresenter.mContext).setCurrentCountry("中国");
        MainActivity home = start(MainActivity.class);
        // The wallet views belong to the me tab, which must be selected before they are read.
        click(home.findViewById(R.id.main_rb_me));
        TextView coins = home.findViewById(R.id.tv_money_num);
        await("coins", () -> "75".equals(coins.getText().toString()));
        RedPointTextView records = home.findViewById(R.id.usercenter_rptv_telephone_records);
        // getTipVisibility returns 1 while the dot is shown, so the later value of 0 proves a real
        // change.
        await("the records dot", () -> records.getTipVisibility() == 1);

        click(home.findViewById(R.id.usercenter_ll_telephone_records));
        started(RecordListActivity.class);
        // updateRedPoint works out the dot again after the records screen was opened. A result of
        // 0 shows the dot stays hidden after the refresh, not just until it.
        home.updateRedPoint();
        assertEquals(0, records.getTipVisibility());
    }
}
