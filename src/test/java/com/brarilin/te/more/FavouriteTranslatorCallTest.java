/*
 * Checks that calling a translator from the favourites screen orders the call from that same
 * translator. The test logs in, favourites one translator on the server, opens the translator tab,
 * waits for its single row, taps it, picks voice call in the dialog and follows to IMActivity,
 * then compares the placed flow's translatorId. MicShadow returns 4096 as AudioRecord's minimum
 * buffer size for the call, and screens are closed after the test.
 */
package com.brarilin.te.more;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.R;
import com.brarilin.te.business.collection.view.activity.CollectionActivity;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.common.basecall.view.TranslatorOnlineCallDialog;
import com.brarilin.te.im.ImJobs;
import com.brarilin.te.im.MicShadow;
import com.te.iol8.telibrary.core.StandIns;
import com.te.iol8.telibrary.core.Translator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.ServiceState;

/** Calling a favourite translator from the favourites (the call itself is the IM area's). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class FavouriteTranslatorCallTest extends ImJobs {

    @After
    public void closeScreens() {
        More.closeAll();
    }

    @Test
    public void voiceCallToAFavouriteTranslatorIsOrderedFromThatTranslator() throws Exception {
        loggedIn();
        im.buy(user, 10, 10);
        Translator favourite = translator("1-2");
        StandIns.post("v6/favoriteTr/favoriteTranslator", More.params("userId", user, "translatorId", favourite.id));
        CollectionActivity hub = More.open(CollectionActivity.class, null);
        More.click(hub.findViewById(R.id.rb_translator));
        // The list fills after a server request; exactly one row is expected, the favourite just
        // added.
        StandIns.await("the translator", () -> More.count(hub, R.id.translator_rlv) == 1);

        More.click(More.row((RecyclerView) hub.findViewById(R.id.translator_rlv), 0).findViewById(R.id.item_info_layout));
        TranslatorOnlineCallDialog choice = shown(TranslatorOnlineCallDialog.class);
        More.click(choice.findViewById(R.id.base_call_tv_voice_call));
        next(hub, IMActivity.class);
        ServiceState.Flow flow = placedFlow();
        assertEquals(favourite.id, flow.translatorId);
    }
}
