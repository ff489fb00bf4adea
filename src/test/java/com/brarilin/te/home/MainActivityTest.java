/*
 * Builds MainActivity with no extras and checks that its call tab, a MainFragment in main_fl,
 * lists an article and an online translator that come from the server, and that the me and
 * translator tabs hide and show that fragment. setUp loads the start data through Home.startData
 * before any screen is built. tearDown clears the shared article list and sets the added
 * translator offline, so later tests on the same server state find neither. listShows and shows
 * look for an exact text, either by making each list row by hand or by laying out the whole
 * window.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.main.MainActivity;
import com.brarilin.te.business.main.view.MainFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HomeEndpoints;
import stub.server.ServiceState;
import stub.server.StubServer;

/** The old tabbed home screen, started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private HomeEndpoints home;
    /**
     * The translator this class adds; null until the test creates it, so tearDown only touches it
     * when it exists.
     */
    private ServiceState.Account star;

    @Before
    public void setUp() throws Exception {
        server = Home.server();
        home = Home.state();
        Home.startData();
    }

    @After
    public void tearDown() {
        home.mainArticles.clear();
        // The translator account stays on the shared server, so it is set offline rather than
        // removed.
        if (star != null) star.status = ServiceState.OFFLINE;
    }

    @Test
    public void theCallTabShowsTheServersArticlesAndOnlineTranslatorsAndTheTabsSwitch() {
        // One article with every field the list row reads; all values but imageList are strings.
        Map<String, Object> article = new HashMap<>();
        article.put("topType", "1");
        article.put("title", "Ordering food abroad");
        article.put("articleURL", server.baseUrl() + "h5/food.html");
        article.put("imageList", Collections.singletonList(server.baseUrl() + "files/food.png"));
        article.put("description", "Menus and manners");
        article.put("tagName", "Travel");
        article.put("tagColor", "#f5a623");
        article.put("hasVideo", "0");
        article.put("viewNumber", "12");
        article.put("shareNumber", "3");
        home.mainArticles.add(article);
        // The nanoTime suffix gives each run a new translator id on the shared server.
        star = server.state().addTranslator("star" + System.nanoTime(), "Star Translator", "1-2");
        star.status = ServiceState.ONLINE;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_fg_crcylv);
        // Both conditions must hold in the same poll, since the articles and the translator may
        // arrive at different times.
        await("the articles and the translator", () -> listShows(list, "Ordering food abroad") && shows(main, "Star Translator"));
        Fragment call = main.getSupportFragmentManager().findFragmentById(R.id.main_fl);
        assertTrue(call instanceof MainFragment);

        // Tapping the me tab hides the call fragment without removing it, so the same instance is
        // checked again after switching back.
        main.findViewById(R.id.main_rb_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isHidden());
        main.findViewById(R.id.main_rb_translator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(call.isHidden());
    }

    /** Whether a row of the list shows the text, made as the list makes its rows. */
    private static boolean listShows(RecyclerView list, String text) {
        // Pending main-thread work runs first, so the adapter holds the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row;
            try {
                // Rows are created and bound by hand because the list is never laid out; when a
                // view type's holder cannot be created again, the adapter throws
                // IllegalStateException and that position is skipped.
                row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            } catch (IllegalStateException headerShownAlready) {
                continue;
            }
            adapter.bindViewHolder(row, i);
            if (find(row.itemView, text)) return true;
        }
        return false;
    }

    /** Whether the screen shows a text, after a layout pass as a frame would make. */
    private static boolean shows(MainActivity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // Measures the window exactly at 1080 by 1920 and lays it out, so that views which were
        // inflated but never drawn get sizes; find ignores visibility.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text; a partial
        // match does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
