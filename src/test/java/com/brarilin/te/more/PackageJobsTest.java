/*
 * Robolectric tests that drive the package screens against server-side state seeded through
 * More.state for the user logged in by setUp. The tests cover the travel, driving-licence and
 * insurance lists, filling the licence form with four picked photos and checking both the stored
 * files and the submitted fields, and the licence adapter's tap positions after a removal. They
 * also cover the empty list leading to the mall, and a push tap that creates an order and starts a
 * payment. Results arrive asynchronously, so the tests poll with More.await until the expected
 * state appears instead of asserting at once. setUp writes the language preference before
 * More.start, and tearDown closes everything through More.closeAll.
 */
package com.brarilin.te.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.R;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.business.mypackage.presentation.adapter.DrivingAdapter;
import com.brarilin.te.business.mypackage.view.activity.DrivingEditActivity;
import com.brarilin.te.business.mypackage.domain.DrivingUsecase;
import com.brarilin.te.business.mypackage.view.activity.DrivingPreviewActivity;
import com.brarilin.te.business.mypackage.view.activity.InsurancePreviewActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.TeUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.galleryfinal.PickerActivity;
import cn.jpush.android.api.JPushInterface;
import stub.server.HomeEndpoints;
import stub.server.MoreEndpoints;
import stub.server.ServiceState;

@RunWith(RobolectricTestRunner.class)
public class PackageJobsTest {
    /**
     * Account logged in by setUp; its userId ties every seeded package and the order lookup in the
     * push test to this user.
     */
    private ServiceState.Account user;

    @Before
    public void setUp() throws Exception {
        // A Chinese-language user sees all three package tabs.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "sp_app_config", "app_language", "zh_CN");
        // The language preference is written before More.start, so it is already stored when
        // startup runs.
        More.start();
        user = More.login();
    }

    /**
     * Casts the found view to EditText, so an id that names another kind of view throws
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @After
    public void tearDown() {
        More.closeAll();
    }

    /** The storage's answers (the four addresses) reach the form's use case. */
    private static void uploadsAnswered() throws Exception {
        // mPhotoInfos is private, so it is read by reflection from the DrivingUsecase singleton;
        // the poll succeeds once that list holds exactly four entries, one per photo the form test
        // picks.
        java.lang.reflect.Field urls = DrivingUsecase.class.getDeclaredField("mPhotoInfos");
        urls.setAccessible(true);
        More.await("the storage's answers", () -> {
            try {
                return ((java.util.List<?>) urls.get(DrivingUsecase.getInstance())).size() == 4;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked IllegalAccessException, so it is rethrown as
                // an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
    }

    /** The files the storage holds, counted under the lock its upload handler holds. */
    private static int files() {
        // Returns a plain count, so callers compare against a baseline taken earlier; the storage
        // may already hold files before a test starts.
        synchronized (More.server.state()) {
            return More.server.state().files.size();
        }
    }

    @Test
    public void drivingLicenceFormWithFourPhotosIsSubmitted() throws Exception {
        // A Travel package is seeded next to the Drivers one, so each tab must show only its own
        // type: one row in the travel list and one in the driving list.
        More.state.addPackage(user.userId, "Travel", "Europe data card", "UNUSED");
        MoreEndpoints.Package licence = More.state.addPackage(user.userId, "Drivers", "Licence translation", "UNUSED");
        PackageActivity packages = More.open(PackageActivity.class, null);
        More.await("the travel package", () -> More.count(packages, R.id.travel_rlv) == 1);
        assertEquals("Europe data card", ((TextView) More.row((RecyclerView) packages.findViewById(R.id.travel_rlv), 0)
                .findViewById(R.id.item_info_tv_title)).getText().toString());

        // Switching to the driving tab loads that list, so its row count is awaited before a row
        // is tapped.
        More.click(packages.findViewById(R.id.package_rv_driving));
        More.await("the licence package", () -> More.count(packages, R.id.driving_rlv) == 1);
        More.click(More.row((RecyclerView) packages.findViewById(R.id.driving_rlv), 0).findViewById(R.id.item_info_layout));
        // getNextStartedActivity consumes the recorded intent; More.started builds the form
        // activity from it.
        Intent toForm = shadowOf(packages).getNextStartedActivity();
        DrivingEditActivity form = More.started(DrivingEditActivity.class, toForm);

        type(form, R.id.et_name, "Wang Fang");
        type(form, R.id.et_name_pinyin, "WANG FANG");
        type(form, R.id.et_phone, "13912345678");
        Application app = RuntimeEnvironment.getApplication();
        // The storage and camera permissions are granted before the add-photo tap, so the app's
        // permission check finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        More.click(form.findViewById(R.id.tv_add_pic));
        // The bottom button of the selection dialog leads to the PickerActivity that is read next
        // from the application's started intents.
        More.click(More.dialogWith(R.id.common_select_bt_bottom).findViewById(R.id.common_select_bt_bottom));
        PickerActivity picker = More.started(PickerActivity.class, shadowOf(app).getNextStartedActivity());
        // The picker itself starts an activity for result; its request intent is reused in
        // receiveResult so the reply matches that request.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        ClipData picked = null;
        // Four small files are written to the cache directory, each with its own third byte i so
        // their contents differ. The first URI creates the ClipData with an empty label and the
        // others are appended, giving one multi-select result of four URIs.
        for (int i = 0; i < 4; i++) {
            File photo = new File(app.getCacheDir(), "licence" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(photo);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i, 9});
            out.close();
            if (picked == null) picked = ClipData.newRawUri("", Uri.fromFile(photo));
            else picked.addItem(new ClipData.Item(Uri.fromFile(photo)));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // The picked set is delivered as RESULT_OK, then the main looper is idled so the result
        // handling finishes before the add-photo button is checked as hidden.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.findViewById(R.id.tv_add_pic).getVisibility());

        // Baseline count: the first Next must add exactly four files (stored + 4), and the second
        // pass must reach stored + 8.
        int stored = files();
        More.click(form.findViewById(R.id.tv_next));
        More.await("four photos uploaded", () -> files() == stored + 4);
        uploadsAnswered();
        // Back to the licence step and on again: the photos go up once more, each under its own key.
        form.onBackPressed();
        assertEquals(View.VISIBLE, form.findViewById(R.id.licence_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.choose_layout).getVisibility());
        // Snapshot of the storage keys before the second upload, used below to prove that every
        // submitted image key is new.
        java.util.Set<String> before = new java.util.HashSet<>(More.server.state().files.keySet());
        More.click(form.findViewById(R.id.tv_next));
        More.await("four photos uploaded again", () -> files() == stored + 8);
        uploadsAnswered();
        // Continues past the choose step into the mail path; the fields checked below expect
        // receiveMode EMAIL and the typed address.
        More.click(form.findViewById(R.id.tv_choose_next));
        type(form, R.id.et_mail_addr, "fang@example.org");
        More.click(form.findViewById(R.id.tv_mail_submit));
        More.await("the form submitted", () -> {
            // Reads status under the More.state lock, the same object the server-side writes are
            // checked against.
            synchronized (More.state) {
                return "USED".equals(licence.status);
            }
        });
        assertEquals("fang@example.org", licence.fields.get("email"));
        assertEquals("EMAIL", licence.fields.get("receiveMode"));
        assertEquals("Wang Fang", licence.fields.get("driverName"));
        java.util.Set<String> submitted = new java.util.HashSet<>();
        for (int i = 1; i <= 4; i++) {
            // Greedy .* strips everything through the last "/files/", leaving the storage key; for
            // example, ".../files/ab12" becomes "ab12".
            String key = licence.fields.get("drivingLicenseImage" + i).replaceFirst(".*/files/", "");
            assertFalse(before.contains(key));
            submitted.add(key);
        }
        // Four distinct keys: no two image slots point at the same stored file.
        assertEquals(4, submitted.size());
        More.await("the form closed", form::isFinishing);
    }

    @Test
    public void aLicenceFormSentBeforeItsPhotosAreUpReportsAnError() {
        // uploadImg receives an empty list before feedbackResult runs. The assertion directly
        // after the call means onError must be reached before feedbackResult returns.
        DrivingUsecase.getInstance().uploadImg(new java.util.ArrayList<>());
        // A one-element array lets the anonymous observer record the error from inside its method.
        Throwable[] failed = {null};
        DrivingUsecase.getInstance().feedbackResult("p-1", "Wang Fang", "WANG FANG", "13912345678", "EMAIL", "", "", "", "", "fang@example.org",
                new FlexObserver<BaseHttpResultBean>() {
                    @Override public boolean doInBackground(BaseHttpResultBean b) { return false; }
                    @Override public void onNext(BaseHttpResultBean b) { }
                    @Override public void onError(Throwable e) { failed[0] = e; }
                    @Override public void onComplete() { }
                });
        assertTrue(failed[0] != null);
    }

    @Test
    public void aTapOnALicenceRowAfterARowAboveWasRemovedReportsItsNewPosition() throws Exception {
        // Two Drivers packages, so after removing the first row the second one moves from position
        // 1 to 0.
        More.state.addPackage(user.userId, "Drivers", "Licence A", "UNUSED");
        More.state.addPackage(user.userId, "Drivers", "Licence B", "UNUSED");
        PackageActivity packages = More.open(PackageActivity.class, null);
        More.click(packages.findViewById(R.id.package_rv_driving));
        More.await("the licence packages", () -> More.count(packages, R.id.driving_rlv) == 2);
        RecyclerView list = packages.findViewById(R.id.driving_rlv);
        DrivingAdapter adapter = (DrivingAdapter) list.getAdapter();
        int[] tapped = {-1};
        adapter.setItemClickListener(position -> tapped[0] = position);
        // Row 1 is requested before the removal, so the row tapped afterwards is the one first
        // shown at position 1; the listener must report its new position 0, not 1.
        More.row(list, 1);
        adapter.removeItem(0);
        More.click(More.row(list, 0).findViewById(R.id.item_info_layout));
        assertEquals(0, tapped[0]);
    }

    @Test
    public void packageDetailsAndTheInsuranceTabShowWhatTheServerHolds() throws Exception {
        // Seeded as USED with driverName and email in its fields; the preview is opened with the
        // package id and that status and must show the stored driver name.
        MoreEndpoints.Package licence = More.state.addPackage(user.userId, "Drivers", "Licence translation", "USED");
        licence.fields.put("driverName", "Li Wei");
        licence.fields.put("email", "wei@example.org");
        DrivingPreviewActivity driving = More.open(DrivingPreviewActivity.class, More.bundle("id", licence.packageId, "status", "USED"));
        More.await("the driver", () -> "Li Wei".equals(More.text(driving, R.id.tv_preview_name)));

        // A WAIT insurance package with one insurer; tapping its row starts
        // InsurancePreviewActivity, whose type field must show the package title.
        MoreEndpoints.Package cover = More.state.addPackage(user.userId, "Insurance", "Travel cover 7 days", "WAIT");
        cover.insurers.add("Li Wei");
        PackageActivity packages = More.open(PackageActivity.class, null);
        More.click(packages.findViewById(R.id.package_rv_insurance));
        More.await("the insurance package", () -> More.count(packages, R.id.insurance_rlv) == 1);
        More.click(More.row((RecyclerView) packages.findViewById(R.id.insurance_rlv), 0).findViewById(R.id.item_info_layout));
        InsurancePreviewActivity insurance = More.started(InsurancePreviewActivity.class, shadowOf(packages).getNextStartedActivity());
        More.await("the policy", () -> "Travel cover 7 days".equals(More.text(insurance, R.id.tv_type)));
    }

    @Test
    public void aPackageBoughtInTheMallAfterAnEmptyListShowsOnReturn() throws Exception {
        // No package is seeded, so the travel tab shows the blank layout, and its tv_go button
        // starts PackageWebViewActivity.
        PackageActivity packages = More.open(PackageActivity.class, null);
        More.await("the empty travel list", () -> packages.findViewById(R.id.blankLayout).getVisibility() == View.VISIBLE);
        More.click(packages.findViewById(R.id.tv_go));
        assertEquals(PackageWebViewActivity.class.getName(), shadowOf(packages).getNextStartedActivity().getComponent().getClassName());
        // The package is added while the mall is open, so only a reload on return can make it
        // appear.
        More.state.addPackage(user.userId, "Travel", "Europe data card", "UNUSED");
        // Back from the mall: the list reloads.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(packages);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(packages);
        More.await("the travel package", () -> More.count(packages, R.id.travel_rlv) == 1);
        assertEquals(View.GONE, packages.findViewById(R.id.blankLayout).getVisibility());
    }

    @Test
    public void pushTapOrdersAndOpensPaymentThatStaysUnpaid() throws Exception {
        // The mall URL, built by TeUtil.formatUrl, is used both as payUrl inside the push payload
        // and as the web_url of the mall screen opened later.
        String payPage = TeUtil.formatUrl(RuntimeEnvironment.getApplication(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
        // The user taps a push offering a product: the host's broadcast to the app's receiver.
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers; the extra is a JSON object with
        // type gotoPay, a goodsId and the payUrl.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"gotoPay\",\"goodsId\":\"sim-eu-7\",\"payUrl\":\"" + payPage + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it on the next line.
        More.await("the order page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), toPay.getComponent().getClassName());
        // The order the server created for this user; get() throws if none exists, which fails the
        // test.
        HomeEndpoints.Order order = HomeEndpoints.of(More.server).orders.values().stream().filter(o -> o.userId.equals(user.userId)).findFirst().get();
        assertEquals("sim-eu-7", order.productId);
        assertTrue(toPay.getBundleExtra("bundle").getString("web_url").contains("orderId=" + order.orderId));

        PackageWebViewActivity mall = More.open(PackageWebViewActivity.class, More.bundle("web_url", payPage));
        // The right title button opens the activity mall, and its web_url must start with HOST
        // plus HTTPURL_ACTIVI_MALL.
        More.click(mall.findViewById(R.id.common_web_title_tv_right));
        Intent toCodes = shadowOf(mall).getNextStartedActivity();
        assertTrue(toCodes.getBundleExtra("bundle").getString("web_url").startsWith(UrlConstant.HOST + UrlConstant.HTTPURL_ACTIVI_MALL));
        // startPay is called directly with the JSON the page would pass, naming aliPay and the
        // order created by the push.
        mall.startPay("{\"type\":\"aliPay\",\"couponId\":\"\",\"orderId\":\"" + order.orderId + "\"}");
        HomeEndpoints home = HomeEndpoints.of(More.server);
        More.await("the payment started", () -> {
            // payType is read under the HomeEndpoints lock, since the server side sets it.
            synchronized (home) {
                return "aliPay".equals(order.payType);
            }
        });
        // Idling, sleeping 300 ms and idling again gives any follow-up callbacks time to run
        // before checking that the order stays unpaid.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(order.paid);
    }
}
