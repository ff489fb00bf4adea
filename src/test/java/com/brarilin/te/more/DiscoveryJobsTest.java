/*
 * Robolectric tests of the discovery screens, each run against server data set up in More.state:
 * the feed with its banner and destinations, one destination's articles, and sharing and
 * collecting from the article reader and the activity page. Each test starts with More.start and a
 * login and ends with More.closeAll, so no screen carries over into the next test. Rows are read
 * through titles, which scrolls every adapter position into view with show and joins the title
 * texts with '|'; texts does the same for any view tree. Server fields the app changes are read
 * under the More.state lock inside await.
 */
package com.brarilin.te.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.R;
import com.brarilin.te.business.discovery.data.model.LocationBean;
import com.brarilin.te.business.discovery.view.activity.DestinationActivity;
import com.brarilin.te.business.main.MainActivity;
import com.brarilin.te.business.discovery.view.activity.ActionActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.constant.UrlConstant;
import com.te.iol8.telibrary.core.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.server.MoreEndpoints;
import stub.server.ServiceState;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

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
    public void discoveryFeedShowsBannerDestinationsAndArticles() throws Exception {
        MoreEndpoints.Location osaka = More.state.addLocation("Osaka", "Street food");
        MoreEndpoints.Article slide = More.state.addArticle("Cherry blossoms", osaka.id);
        // Marking this article as a slide is what puts it in the banner checked at the end.
        slide.slide = true;
        More.state.addArticle("Takoyaki stands", osaka.id);
        MainActivity main = More.open(MainActivity.class, null);
        More.click(main.findViewById(R.id.main_rb_find));
        RecyclerView feed = main.findViewById(R.id.discovery_xrclv);
        // The feed fills asynchronously, so the test waits for the article added last; the
        // trailing '|' makes it match one whole title.
        More.await("the feed", () -> titles(feed).contains("Takoyaki stands|"));
        assertTrue(titles(feed).contains("Cherry blossoms|"));
        // titles leaves the list scrolled to its last row, so the header must be laid out again
        // before its views can be found.
        show(feed, 0); // back at the top: the header with the banner and the destinations
        RecyclerView destinations = main.findViewById(R.id.id_recyclerview_horizontal);
        // Every location on the server gets one item in the horizontal list, so the two counts
        // must be equal.
        assertEquals(More.state.locations.size(), destinations.getAdapter().getItemCount());
        assertTrue(texts(main.findViewById(R.id.banner)).contains("Cherry blossoms"));
    }

    private static String texts(android.view.View view) {
        // A text view adds its text and a '|' separator; a view that is neither text nor group
        // adds nothing.
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void destinationPageListsTheArticlesOfThatDestination() throws Exception {
        MoreEndpoints.Location kyoto = More.state.addLocation("Kyoto", "Temples and tea");
        More.state.addArticle("Tea in Uji", kyoto.id);
        More.state.addArticle("Gion at night", kyoto.id);
        // An article with no location id must stay off the Kyoto page, as the last assertion
        // checks.
        More.state.addArticle("Elsewhere", "");
        Bundle bundle = More.bundle("dest", kyoto.id, "name", kyoto.name, "des", kyoto.description, "desImage", "");
        // The screen is also handed an empty destination list under this key.
        bundle.putParcelableArrayList("destination_list", new ArrayList<LocationBean>());
        DestinationActivity screen = More.open(DestinationActivity.class, bundle);
        RecyclerView list = screen.findViewById(R.id.destination_xcrlv);
        More.await("the articles", () -> titles(list).contains("Gion at night|"));
        assertTrue(titles(list), titles(list).contains("Tea in Uji|"));
        // Checked without the separator, so even a partial title would fail the test.
        assertTrue(!titles(list).contains("Elsewhere"));
    }

    private static void show(RecyclerView list, int position) {
        // Scrolling only asks for a position; the measure and layout below run the layout pass at
        // once, so the holder for that position exists when it is looked up.
        list.scrollToPosition(position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The titles of the rows, each scrolled into view (the header fills the screen). */
    private static String titles(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            show(list, p);
            // A position not laid out yields null, and a row without the title view, such as the
            // header, yields no title; both are skipped. Two article rows after the header give a
            // string like "Tea in Uji|Gion at night|".
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            android.view.View title = row == null ? null : row.itemView.findViewById(R.id.item_info_tv_title);
            if (title != null) shown.append(((android.widget.TextView) title).getText()).append('|');
        }
        return shown.toString();
    }

    @Test
    public void articleReaderSharesThePageCountsTheShareAndCollects() throws Exception {
        MoreEndpoints.Article article = More.state.addArticle("Tea in Uji", "");
        // The server count starts at 4, matching the shareNum the page hands over below, so one
        // share should take it to 5.
        article.shareTimes = 4;
        ArticleWebViewActivity reader = More.open(ArticleWebViewActivity.class, More.bundle("web_url", UrlConstant.HOST + article.url,
                "article_title", article.title, "article_url", UrlConstant.HOST + article.url, "article_text", article.title,
                "article_image", UrlConstant.HOST + article.image));
        String loaded = shadowOf(reader.mBasewebWv).getLastLoadedUrl();
        // The reader loads the article's URL with artRedDot=true added to it.
        assertTrue(loaded, loaded.startsWith(UrlConstant.HOST + article.url) && loaded.contains("artRedDot=true"));

        // The page hands over its share data, with the count so far.
        reader.setShareMsg("{\"shareTitle\":\"Tea\",\"shareUrl\":\"" + UrlConstant.HOST + article.url + "\",\"articleId\":\""
                + article.id + "\",\"shareNum\":\"4\"}");
        // Running the main looper lets the work setShareMsg posted finish before the share button
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        More.click(reader.findViewById(R.id.common_web_title_rv_right));
        More.shareToFirstPlatform();
        More.await("the share counted", () -> {
            // The server updates the article on another thread, so the count is read under the
            // same lock.
            synchronized (More.state) {
                return article.shareTimes == 5;
            }
        });
        assertEquals("5", More.text(reader, R.id.common_web_title_tv_right));

        // The page's collect button favourites the article on the server, then tells the app.
        StandIns.post("cms/api/discovery/favoriteArticle", More.params("userId", user.userId, "articleId", article.id, "collectStatus", "true"));
        reader.hasFollow("{}");
        assertTrue(PreferenceHelper.readBoolean(reader, "sp_app_config", "has_collect", false));
        assertTrue(More.state.favouriteArticles.get(user.userId).containsKey(article.id));
    }

    @Test
    public void articleWithoutPageShareDataIsSharedFromWhatItWasOpenedWith() throws Exception {
        MoreEndpoints.Article article = More.state.addArticle("Night market", "");
        ArticleWebViewActivity reader = More.open(ArticleWebViewActivity.class, More.bundle("web_url", UrlConstant.HOST + article.url,
                "article_title", article.title, "article_url", UrlConstant.HOST + article.url, "article_text", article.title,
                "article_image", UrlConstant.HOST + article.image));
        // The number of shares so far, so that get(shares) below is the one this click makes.
        int shares = cn.sharesdk.framework.ShareSDK.sharedParams().size();
        More.click(reader.findViewById(R.id.common_web_title_rv_right));
        More.shareToFirstPlatform();
        Object[] share = cn.sharesdk.framework.ShareSDK.sharedParams().get(shares);
        assertTrue(share[1].toString().contains(article.url));
        // With no page share data no count is shown, and the server's count stays at zero.
        assertEquals("", More.text(reader, R.id.common_web_title_tv_right));
        assertEquals(0, article.shareTimes);
    }

    @Test
    public void activityPageSharesItsPage() throws Exception {
        MoreEndpoints.Article ad = More.state.addArticle("Spring offer", "");
        ActionActivity page = More.open(ActionActivity.class, More.bundle("web_url", UrlConstant.HOST + ad.url,
                "article_url", UrlConstant.HOST + ad.url, "article_image", UrlConstant.HOST + ad.image));
        // Here the share data has no shareNum, and the server count goes from 0 to 1.
        page.setShareMsg("{\"shareTitle\":\"Spring\",\"shareUrl\":\"" + UrlConstant.HOST + ad.url + "\",\"articleId\":\"" + ad.id + "\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        More.click(page.findViewById(R.id.common_web_title_rv_right));
        More.shareToFirstPlatform();
        More.await("the share counted", () -> {
            synchronized (More.state) {
                return ad.shareTimes == 1;
            }
        });
    }
}
