/*
 * Walks the coin-gift screen reached from the hub, against a sender wallet of 300 coins on the
 * server. It first tries an amount over the balance, then one under the minimum, then a valid 120.
 * It then checks that the server moved the coins and logged the gift with its sender and amount.
 * The wallets and gift list on uc are also written by the server's threads, so every read of them
 * happens inside synchronized (uc).
 */
package com.brarilin.te.usercenter;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.usercenter.view.activity.ShareBabiActivity;
import com.brarilin.te.business.usercenter.view.activity.UserCenterActivity;
import com.brarilin.te.util.TeUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ServiceState;

/** Coins given to a friend within the code's limits, the transfer kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class CoinGiftTest extends UserCenterTest {

    @Test
    public void coinsGivenToAFriendWithinTheLimitsMoveOnTheServer() {
        ServiceState.Account me = login("Lina");
        ServiceState.Account friend = state.createUser(newPhone(), "secret2");
        // A balance of 300 lets the test hit both limits: 301 is just over it, and 49 falls under
        // the minimum.
        uc.wallet(me.userId).coin = 300;
        // The statistics the app loads at its start.
        TeUtil.getUserStaticsData(app, null);
        // The hub starts only after getUserStaticsInfo is set, because the gift flow depends on
        // the statistics having arrived.
        await("the statistics", () -> app.getUserStaticsInfo() != null);

        UserCenterActivity hub = start(UserCenterActivity.class);
        click(hub.findViewById(R.id.usercenter_ll_give_babi));
        ShareBabiActivity gift = next(ShareBabiActivity.class);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.share_babi_ll_share).getVisibility());
        // The gift screen must show the server balance as plain text, "300".
        assertEquals("300", ((TextView) gift.findViewById(R.id.share_babi_tv_babi_num)).getText().toString());
        ((EditText) gift.findViewById(R.id.share_babi_et_friend_phone_num)).setText(friend.phone);
        EditText amount = gift.findViewById(R.id.share_babi_et_give_babi_num);

        // 301 is one more than the balance, so a buy-coins dialog appears instead of a transfer.
        amount.setText("301");
        click(gift.findViewById(R.id.share_babi_bt_give_friend));
        Dialog buyCoins = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.share_babi_babi_insufficient_title),
                ((TextView) buyCoins.findViewById(R.id.common_tv_content_top)).getText().toString());
        // The dialog is dismissed so the next attempt starts from the gift screen itself.
        buyCoins.dismiss();
        amount.setText("49");
        click(gift.findViewById(R.id.share_babi_bt_give_friend));
        awaitToast(text(R.string.share_babi_min_num_babi));

        // 120 is within both limits, but nothing is sent until the confirmation button in the
        // following dialog is clicked.
        amount.setText("120");
        click(gift.findViewById(R.id.share_babi_bt_give_friend));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_babi_bt_sure_give_babi));
        // The friend's balance reaching 120 shows the server finished the transfer. The sender
        // must then hold 300 - 120 = 180.
        await("the transfer", () -> {
            synchronized (uc) {
                return uc.wallet(friend.userId).coin == 120;
            }
        });
        Map<String, String> sent;
        synchronized (uc) {
            assertEquals(180, uc.wallet(me.userId).coin);
            // The last entry in the gift list is the one just made.
            sent = uc.gifts.get(uc.gifts.size() - 1);
        }
        assertEquals(me.userId, sent.get("from"));
        assertEquals("120", sent.get("coin"));
        // The success dialog is built after the reply arrives, so the test polls for it instead of
        // reading it at once.
        await("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.share_babi_success_share) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_babi_success_content));
    }
}
