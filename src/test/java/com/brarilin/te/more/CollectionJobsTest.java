/*
 * Covers the collection screen against the stub server: favourite articles, favourite chats (text
 * and picture questions) and favourite translators. Each test plants favourites in server state,
 * either directly or by posting to the favourite endpoints. It then opens CollectionActivity
 * through More and checks list counts, detail screens, sharing and removal. setUp gives every test
 * a new logged-in user, and tearDown closes all the screens that test opened. Server maps are read
 * under the lock of the object that owns them.
 */
package com.brarilin.te.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.collection.view.activity.ChatDetailActivity;
import com.brarilin.te.business.collection.view.activity.CollectionActivity;
import com.brarilin.te.business.im.bean.PicturePathBean;
import com.brarilin.te.business.im.view.PictureWatchActivity;
import com.brarilin.te.config.AppConfig;
import com.te.iol8.telibrary.core.ShownToasts;
import com.te.iol8.telibrary.core.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import stub.server.ImEndpoints;
import stub.server.ServiceState;

@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {
    /**
     * A new account each test, so its favourites start empty and counts such as 12 and then 11
     * hold.
     */
    private ServiceState.Account user;

    @Before
    public void setUp() throws Exception {
        More.start();
        user = More.login();
    }

    @After
    public void tearDown() {
        More.closeAll();
    }

    @Test
    public void favouriteArticlesListLoadMoreAndRemove() throws Exception {
        // Twelve articles are favourited in insertion order, so the one added last is expected in
        // the top row.
        for (int i = 0; i < 12; i++) More.state.favourite(user.userId, More.state.addArticle("Article " + i, "").id);
        CollectionActivity hub = More.open(CollectionActivity.class, null);
        More.click(hub.findViewById(R.id.rb_article));
        // The first page holds ten rows, so the two oldest favourites only come with a second
        // load.
        More.await("the first page", () -> More.count(hub, R.id.article_rlv) == 10);

        // A pull-up past the end of the list on the refresh container asks for the next page.
        More.pullUp(hub.findViewById(R.id.article_srv), (RecyclerView) hub.findViewById(R.id.article_rlv));
        More.await("the second page", () -> More.count(hub, R.id.article_rlv) >= 12);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The twelve favourites once each, then the recommendations (up to 4 and a closing row).
        long others = More.state.articles.size() - 12;
        // Articles added by other tests share this server state, so the expected count is
        // computed. For example, with 20 articles in all, others is 8 and the count is 12 + 4 + 1
        // = 17; with exactly twelve it is 12.
        assertEquals(12 + (others > 0 ? Math.min(4, others) + 1 : 0), More.count(hub, R.id.article_rlv));

        RecyclerView list = hub.findViewById(R.id.article_rlv);
        String newest = ((TextView) More.row(list, 0).findViewById(R.id.item_info_tv_title)).getText().toString();
        assertEquals("Article 11", newest);
        // A long click on the row opens the select dialog, and its top button removes the
        // favourite.
        More.row(list, 0).findViewById(R.id.item_info_layout).performLongClick();
        Dialog confirm = More.dialogWith(R.id.common_select_bt_top);
        More.click(confirm.findViewById(R.id.common_select_bt_top));
        More.await("the article unfavourited", () -> {
            synchronized (More.state) {
                return More.state.favouriteArticles.get(user.userId).size() == 11;
            }
        });
        // After the removal the list reloads, so the top row no longer shows the removed title.
        assertFalse(((TextView) More.row(list, 0).findViewById(R.id.item_info_tv_title)).getText().toString().equals(newest));
    }

    /**
     * A question and answer saved from a flow with a new translator show as one chat favourite.
     * Its detail screen shows both sides. Sharing records the answer on the server and passes the
     * question text to ShareSDK.
     */
    @Test
    public void favouriteChatOpensItsDetailAndShares() throws Exception {
        // The nanoTime suffix keeps the translator id unique within the server state the tests
        // share.
        ServiceState.Account tr = More.server.state().addTranslator("tr-chat-" + System.nanoTime(), "Lee", "98-99");
        ServiceState.Flow call = new ServiceState.Flow();
        call.userId = user.userId;
        call.translatorId = tr.userId;
        call.sourceLanguageId = "1";
        call.targetLanguageId = "2";
        synchronized (More.server.state()) {
            More.server.state().flows.put(call.flowId, call);
        }
        // The message as the chat screen collects it.
        StandIns.post("v6/favoriteChart/favoriteChart", More.params("userId", user.userId, "flowId", call.flowId,
                "askType", "TEXT", "answerType", "TEXT", "ask", "Where is the station?", "answer", "Wo ist der Bahnhof?"));
        CollectionActivity hub = More.open(CollectionActivity.class, null);
        More.await("the snippet", () -> More.count(hub, R.id.chat_rlv) == 1);

        More.click(More.row((RecyclerView) hub.findViewById(R.id.chat_rlv), 0).findViewById(R.id.item_info_layout));
        Intent toDetail = shadowOf(hub).getNextStartedActivity();
        ChatDetailActivity detail = More.started(ChatDetailActivity.class, toDetail);
        assertEquals("Where is the station?", More.text(detail, R.id.q_tv_text));
        assertEquals("Wo ist der Bahnhof?", More.text(detail, R.id.a_tv_text));

        // The share count taken before the click lets the await spot this test's share even when
        // earlier shares exist.
        int shares = ShareSDK.sharedParams().size();
        More.click(detail.findViewById(R.id.common_title_rv_right));
        More.shareToFirstPlatform();
        More.await("the share", () -> ShareSDK.sharedParams().size() > shares);
        ImEndpoints im = ImEndpoints.of(More.server);
        Map<String, String> shared;
        // The last message recorded as shared is this test's, read under the endpoints' lock.
        synchronized (im) {
            shared = im.sharedMessages.get(im.sharedMessages.size() - 1);
        }
        assertEquals("Wo ist der Bahnhof?", shared.get("answer"));
        // The second parameter of the newest ShareSDK entry must contain the question text.
        assertTrue(ShareSDK.sharedParams().get(ShareSDK.sharedParams().size() - 1)[1].toString().contains("Where is the station?"));
    }

    /**
     * The chat favourite exists on the server, but the screen's first load fails because the
     * server is stopped. After the network-error toast, the server comes back on the same port and
     * a pull-up loads the one snippet.
     */
    @Test
    public void favouriteChatsComeOnAPullUpAfterTheFirstLoadFailed() throws Exception {
        StandIns.post("v6/favoriteChart/favoriteChart", More.params("userId", user.userId, "flowId", "",
                "askType", "TEXT", "answerType", "TEXT", "ask", "Is it far?", "answer", "Ist es weit?"));
        // The screen opens while the service can't be reached.
        int port = java.net.URI.create(More.server.baseUrl()).getPort();
        More.server.stop();
        CollectionActivity hub;
        try {
            hub = More.open(CollectionActivity.class, null);
            ShownToasts.await(hub.getString(R.string.im_passive_hangup_net_error));
        } finally {
            // Restarting in finally leaves the server up for later tests even if the open or the
            // toast wait fails.
            More.server.start(port);
        }

        More.pullUp(hub.findViewById(R.id.chat_srv), (RecyclerView) hub.findViewById(R.id.chat_rlv));
        More.await("the snippet", () -> More.count(hub, R.id.chat_rlv) == 1);
    }

    /**
     * The question is a picture stored on the server under a unique key and referenced by its
     * files URL. Opening the detail fetches it into AppConfig.PHOTO_PATH under the same key, and
     * tapping the picture opens PictureWatchActivity with that local path.
     */
    @Test
    public void favouritePictureQuestionIsFetchedAndOpensInTheViewer() throws Exception {
        String key = "sign" + System.nanoTime() + ".jpg";
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 7, 7, 7};
        synchronized (More.server.state()) {
            More.server.state().files.put(key, picture);
        }
        StandIns.post("v6/favoriteChart/favoriteChart", More.params("userId", user.userId, "flowId", "",
                "askType", "IMAGE", "answerType", "TEXT", "ask", More.server.baseUrl() + "files/" + key, "answer", "Emergency exit"));
        CollectionActivity hub = More.open(CollectionActivity.class, null);
        More.await("the snippet", () -> More.count(hub, R.id.chat_rlv) == 1);
        More.click(More.row((RecyclerView) hub.findViewById(R.id.chat_rlv), 0).findViewById(R.id.item_info_layout));
        ChatDetailActivity detail = More.started(ChatDetailActivity.class, shadowOf(hub).getNextStartedActivity());

        assertEquals("Emergency exit", More.text(detail, R.id.a_tv_text));
        File local = new File(AppConfig.PHOTO_PATH + key);
        // The local length equals the planted array's length only once the download has written
        // all of it.
        More.await("the picture fetched", () -> local.length() == picture.length);
        More.click(detail.findViewById(R.id.info_iv_pic));
        Intent toViewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureWatchActivity.class.getName(), toViewer.getComponent().getClassName());
        // The viewer reads its pictures from the bundle's im_picture_data parcelable list; the
        // first entry must name the fetched file.
        PicturePathBean shown = toViewer.getBundleExtra("bundle").<PicturePathBean>getParcelableArrayList("im_picture_data").get(0);
        assertEquals(local.getPath(), shown.getLocalPath());
    }

    /**
     * A favourited translator is listed by name on the translator tab. A long click followed by
     * the dialog's top button then empties the user's favourite translators on the server.
     */
    @Test
    public void favouriteTranslatorsListAndRemove() throws Exception {
        // A pair no call of the other tests asks for.
        ServiceState.Account tr = More.server.state().addTranslator("tr-fav-" + System.nanoTime(), "Ana", "98-99");
        tr.status = ServiceState.ONLINE;
        StandIns.post("v6/favoriteTr/favoriteTranslator", More.params("userId", user.userId, "translatorId", tr.userId));
        CollectionActivity hub = More.open(CollectionActivity.class, null);
        More.click(hub.findViewById(R.id.rb_translator));
        More.await("the translator", () -> More.count(hub, R.id.translator_rlv) == 1);
        RecyclerView list = hub.findViewById(R.id.translator_rlv);
        assertEquals("Ana", ((TextView) More.row(list, 0).findViewById(R.id.item_info_tv_name)).getText().toString());

        More.row(list, 0).findViewById(R.id.item_info_layout).performLongClick();
        More.click(More.dialogWith(R.id.common_select_bt_top).findViewById(R.id.common_select_bt_top));
        ImEndpoints im = ImEndpoints.of(More.server);
        More.await("the translator unfavourited", () -> {
            synchronized (im) {
                return im.favouriteTranslators.get(user.userId).isEmpty();
            }
        });
    }
}
