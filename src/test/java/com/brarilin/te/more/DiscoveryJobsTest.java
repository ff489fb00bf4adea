package com.brarilin.te.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.brarilin.te.R;
import com.brarilin.te.business.discovery.view.activity.ActionActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.constant.UrlConstant;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.MoreEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    @Before
    public void setUp() throws Exception {
        More.start();
        More.login();
    }

    @After
    public void tearDown() {
        More.closeAll();
    }

    @Test
    public void articleReaderSharesThePageAndCountsTheShare() throws Exception {
        MoreEndpoints.Article article = More.state.addArticle("Tea in Uji", "");
        article.shareTimes = 4;
        ArticleWebViewActivity reader = More.open(ArticleWebViewActivity.class, More.bundle("web_url", UrlConstant.HOST + article.url,
                "article_title", article.title, "article_url", UrlConstant.HOST + article.url, "article_text", article.title,
                "article_image", UrlConstant.HOST + article.image));
        String loaded = shadowOf(reader.mBasewebWv).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(UrlConstant.HOST + article.url) && loaded.contains("artRedDot=true"));

        // The page hands over its share data, with the count so far.
        reader.setShareMsg("{\"shareTitle\":\"Tea\",\"shareUrl\":\"" + UrlConstant.HOST + article.url + "\",\"articleId\":\""
                + article.id + "\",\"shareNum\":\"4\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        More.click(reader.findViewById(R.id.common_web_title_rv_right));
        More.shareToFirstPlatform();
        More.await("the share counted", () -> article.shareTimes == 5);
        assertEquals("5", More.text(reader, R.id.common_web_title_tv_right));
    }

    @Test
    public void activityPageSharesItsPage() throws Exception {
        MoreEndpoints.Article ad = More.state.addArticle("Spring offer", "");
        ActionActivity page = More.open(ActionActivity.class, More.bundle("web_url", UrlConstant.HOST + ad.url,
                "article_url", UrlConstant.HOST + ad.url, "article_image", UrlConstant.HOST + ad.image));
        page.setShareMsg("{\"shareTitle\":\"Spring\",\"shareUrl\":\"" + UrlConstant.HOST + ad.url + "\",\"articleId\":\"" + ad.id + "\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        More.click(page.findViewById(R.id.common_web_title_rv_right));
        More.shareToFirstPlatform();
        More.await("the share counted", () -> ad.shareTimes == 1);
    }
}
