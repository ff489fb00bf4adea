/*
 * Drives IMActivity and ArticleWebViewActivity under Robolectric to check what a user can do with
 * chat messages: send typed text for machine translation, copy a message, view it whole, collect
 * it, copy text that holds a marked word, get a notification while the app is in the background,
 * and see a banner while another page is open. Each test puts the state it needs into the shared
 * fields inherited from ImJobs, usually under a synchronized block on the same object the later
 * checks read under. It then acts through the views and waits with await until the expected text
 * or state appears.
 */
package com.brarilin.te.im;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.im.view.WatchTextContentDialog;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;

import java.util.HashMap;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Machine translation, acting on a message, word of a message in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class ChatActionsTest extends ImJobs {

    /**
     * Starts a machine-translated chat from a bundle alone, with no live chat, so the translation
     * path is the only one that can produce the reply.
     */
    @Test
    public void machineTranslationOfATypedText() {
        // Word-for-word entries under "fr", so the typed "good morning" is expected back as "bon
        // matin" in the message list.
        Map<String, String> french = new HashMap<>();
        french.put("good", "bon");
        french.put("morning", "matin");
        synchronized (im) {
            im.glossary.put("fr", french);
        }
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", "2");
        bundle.putString("tar_lan_id", "4");
        // An empty translator id, paired with OrderType.Machine below, leaves no human translator
        // for the order.
        bundle.putString("translator_id", "");
        bundle.putSerializable("order_type", OrderType.Machine);
        bundle.putSerializable("call_type", CallType.All_Translator_Match_P10F);
        IMActivity chat = Robolectric.buildActivity(IMActivity.class, new Intent(app, IMActivity.class).putExtra("bundle", bundle)).setup().get();
        ((EditText) chat.findViewById(R.id.im_et_bottom_seng_text)).setText("good morning");
        click(chat, R.id.im_bt_bottom_send);
        // The chat list is polled rather than read once because the translated reply arrives
        // asynchronously after the send click.
        await("translation shown", () -> shows(chat.findViewById(R.id.im_crv_im_content), "bon matin"));
    }

    /**
     * Pushes one incoming text into the live flow, waits until the chat list shows it, and returns
     * the TextView holding it, so callers can press on that exact bubble.
     */
    private TextView received(IMActivity chat, String text) throws Exception {
        tr.send(user, flow.flowId, "Text", text, null);
        await("message shown", () -> shows(chat.findViewById(R.id.im_crv_im_content), text));
        return textView(chat.findViewById(R.id.im_crv_im_content), text);
    }

    @Test
    public void aMessageIsCopiedViewedWholeAndCollected() throws Exception {
        // A text-order chat gives the received message a left-side bubble, which is why the
        // gestures below target R.id.im_left_dll_text.
        IMActivity chat = liveChat(OrderType.Text);
        TextView message = received(chat, "meet at gate twelve");

        // A long press on the bubble opens the popup window, and the copy item is clicked inside
        // that window, not in the activity.
        longPress(around(message, R.id.im_left_dll_text));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.im_pop_tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("meet at gate twelve", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A double tap opens WatchTextContentDialog with the whole text, and the dialog is
        // dismissed before the next long press can open a new popup.
        doubleTap(around(message, R.id.im_left_dll_text));
        WatchTextContentDialog whole = shown(WatchTextContentDialog.class);
        assertEquals("meet at gate twelve", ((TextView) whole.findViewById(R.id.dialog_text_watch_tv_text_content)).getText().toString());
        whole.dismiss();

        longPress(around(message, R.id.im_left_dll_text));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.im_pop_tv_collect).performClick();
        // Collecting is checked on the favourites map, read under the same lock it is written
        // under, and the check waits until the user's list exists and is non-empty.
        await("collected on the server", () -> {
            synchronized (im) {
                return im.favouriteMessages.containsKey(user) && !im.favouriteMessages.get(user).isEmpty();
            }
        });
        Map<String, String> kept;
        synchronized (im) {
            // The first favourite must carry this flow's id and the message text as "answer", so
            // the saved entry is tied to the right conversation.
            kept = im.favouriteMessages.get(user).get(0);
        }
        assertEquals(flow.flowId, kept.get("flowId"));
        assertEquals("meet at gate twelve", kept.get("answer"));
    }

    @Test
    public void aMessageWithAMarkedWordIsCopiedAsReceived() throws Exception {
        synchronized (server.state()) {
            // Registers "kumquat" with the value "2" before the chat opens, so the incoming
            // message already contains a listed word when it is shown.
            server.state().sensitiveWords.put("kumquat", "2"); // marked, not masked
        }
        IMActivity chat = liveChat(OrderType.Text);
        tr.send(user, flow.flowId, "Text", "one kumquat please", null);
        // Waits on "please" instead of the whole sentence, because the shown text around the
        // listed word need not match the raw message.
        await("message shown", () -> shows(chat.findViewById(R.id.im_crv_im_content), "please"));
        longPress(around(textView(chat.findViewById(R.id.im_crv_im_content), "please"), R.id.im_left_dll_text));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.im_pop_tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the message exactly as received, "one kumquat please", whatever
        // the bubble displays; String.valueOf keeps a null clip text from throwing here.
        assertEquals("one kumquat please", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void messagesInTheBackgroundAreNotified() throws Exception {
        IMActivity chat = liveChat(OrderType.Text);
        // The home-key broadcast, then onPause and onStop, put the open chat into the state it
        // reaches when the user leaves with the Home button, so new messages should go to the
        // notification bar.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(chat);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        tr.send(user, flow.flowId, "Text", "your taxi is here", null);
        // Exactly one notification is expected for the first text, with the message itself as its
        // ticker.
        await("text notified", () -> shadowOf(nm).getAllNotifications().size() == 1
                && "your taxi is here".equals(String.valueOf(shadowOf(nm).getAllNotifications().get(0).tickerText)));

        // A voice message carries its address and size as JSON after the "CustomJsonStr:" prefix;
        // its file is never played here, only the notification ticker is checked.
        tr.send(user, flow.flowId, "Voice", "CustomJsonStr:{\"voiceUrl\":\"" + server.baseUrl() + "files/none.mp3\",\"voiceSize\":\"3\"}", null);
        // For voice, the ticker is the fixed string im_accept_voice_message instead of message
        // content, and the check reads the first notification again.
        await("voice notified", () -> chat.getString(R.string.im_accept_voice_message)
                .equals(String.valueOf(shadowOf(nm).getAllNotifications().get(0).tickerText)));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The saved intent inside the PendingIntent shows which screen a tap would open, which
        // must be IMActivity.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(IMActivity.class.getName(), tap.getComponent().getClassName());

        // The tap as Android delivers it: a new screen for the standard launch mode, else the
        // running chat gets the intent and comes to the front.
        if (app.getPackageManager().getActivityInfo(tap.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            // Under the standard launch mode a tap builds a separate IMActivity; the original chat
            // still receives the intent below and goes through restart, start and resume, as when
            // it returns to the front.
            Robolectric.buildActivity(IMActivity.class, tap).setup();
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(chat, tap);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(chat);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(chat);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(chat);
        // The chat must end up resumed and still show the text that arrived while it was stopped.
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(chat));
        assertTrue(shows(chat.findViewById(R.id.im_crv_im_content), "your taxi is here"));
    }

    @Test
    public void aMessageShowsAsABannerOnTheArticlePage() throws Exception {
        // The live chat is opened first and left behind the article page, so the incoming message
        // reaches a chat that is not in front.
        liveChat(OrderType.Text);
        Bundle bundle = new Bundle();
        // The article page is served from the test server, so the page load does not depend on the
        // network.
        bundle.putString("web_url", server.baseUrl() + "static/article.html");
        bundle.putString("article_title", "Trains");
        ArticleWebViewActivity article = Robolectric.buildActivity(ArticleWebViewActivity.class,
                new Intent(app, ArticleWebViewActivity.class).putExtra(CommonWebViewActivity.BUNDLE, bundle)).setup().get();
        tr.send(user, flow.flowId, "Text", "the train leaves at nine", null);
        // The banner view may not exist until a message arrives, so the null check comes before
        // the text comparison.
        await("banner", () -> article.findViewById(R.id.notifycation_im_tv_new_message) != null
                && ((TextView) article.findViewById(R.id.notifycation_im_tv_new_message)).getText().toString().equals("the train leaves at nine"));
    }
}
