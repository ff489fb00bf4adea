/*
 * Opens ServiceEvaluateActivity on the rating page and checks what the activity reports when it
 * closes. open builds the page address with TeUtil.formatUrl and passes the flow id in the bundle.
 * The first test first checks the loaded address, then calls the "adf" interface methods that the
 * page would call and expects RESULT_OK on back. The second test presses back without those calls
 * and expects no RESULT_OK.
 */
package com.brarilin.te.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brarilin.te.business.im.view.ServiceEvaluateActivity;
import com.brarilin.te.util.TeUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rating a service. The rating form is the server's own page (not in this tree, and no
 * page script runs under Robolectric); the test plays the page's part through the "adf" bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluateTest extends ImJobs {

    private ServiceEvaluateActivity open(String flowId) {
        HashMap<String, String> query = new HashMap<>();
        query.put("serviceOrderId", flowId);
        query.put("redTips", "fromList");
        Bundle bundle = new Bundle();
        // The query names the rated order and sets "redTips" to "fromList"; the final true
        // argument is passed to TeUtil.formatUrl as given, and the test below expects the result
        // to carry the user id and the server base address.
        bundle.putString("web_url", TeUtil.formatUrl(app, "static/iTakeeasyH5/packageMall.html#/serviceEvaluation", query, true));
        bundle.putString("flow_id", flowId);
        bundle.putString("evalute_from", "records");
        return Robolectric.buildActivity(ServiceEvaluateActivity.class,
                new Intent(app, ServiceEvaluateActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    @Test
    public void aSubmittedRatingIsReportedBack() throws Exception {
        loggedIn();
        ServiceEvaluateActivity rate = open("flow-rated");
        // Removing "#/" keeps the query from being parsed as part of the fragment, so
        // getQueryParameter can read serviceOrderId and userId from a query placed after it.
        Uri page = Uri.parse(shadowOf(rate.mBasewebWv).getLastLoadedUrl().replace("#/", ""));
        assertEquals("flow-rated", page.getQueryParameter("serviceOrderId"));
        assertEquals(user, page.getQueryParameter("userId"));
        assertTrue(page.toString().startsWith(server.baseUrl()));

        // The interface registered under "adf" is the activity itself, so the cast works and the
        // calls below reach the same object that later finishes.
        ServiceEvaluateActivity bridge = (ServiceEvaluateActivity) shadowOf(rate.mBasewebWv).getJavascriptInterface("adf");
        // Submit and then success, the order the page would report them in; after both, the back
        // press ends with RESULT_OK.
        bridge.userSubmitSE("flow-rated");
        bridge.serviceESuccess();
        rate.onBackPressed();
        assertTrue(rate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
    }

    @Test
    public void leavingWithoutRatingReportsNothing() {
        loggedIn();
        ServiceEvaluateActivity rate = open("flow-unrated");
        rate.onBackPressed();
        assertTrue(rate.isFinishing());
        // Without the bridge calls, back still finishes the activity, but the result code must not
        // be RESULT_OK.
        assertFalse(shadowOf(rate).getResultCode() == Activity.RESULT_OK);
    }
}
