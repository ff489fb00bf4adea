/*
 * A web page screen that adds a share button to the inherited title bar. onCreate reads an image
 * and article URL from the intent's bundle, sets the share icon from the "share_icon_bate" flag,
 * and makes the button's ripple completion call goToShare. goToShare parses the inherited
 * mShareData into a CommonShareBean. If that is missing or has no title, it shares the page title,
 * article URL and image. Otherwise it shares the bean's fields and, after a completed share,
 * reports the article id through ShareUsecase.
 */
package com.brarilin.te.business.discovery.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.domain.ShareUsecase;
import com.brarilin.te.common.bean.CommonShareBean;
import com.brarilin.te.util.ShareSDKUtils;

import java.util.HashMap;

public class ActionActivity extends CommonWebViewActivity {
  private String mImage;
  private String mArticleUrl;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The intent must carry this bundle; otherwise bundle is null and the getString calls below
    // throw.
    Bundle bundle = getIntent().getBundleExtra(BUNDLE);
    mImage = bundle.getString("article_image");
    mArticleUrl = bundle.getString("article_url");
    // Flag values 1 to 3 choose an icon, and any other value leaves the icon the parent set.
    switch (AdhocTracker.getFlag("share_icon_bate", 1)) {
      case 1:
        mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_1);
        break;
      case 2:
        mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_2);
        break;
      case 3:
        mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_3);
        break;
      default:
        break;
    }
    mCommonWebTitleRvRight.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
      @Override public void onComplete(RippleView rippleView) {
        goToShare();
      }
    });
  }

  private void goToShare() {

    // Gson returns null for a null mShareData, which sends control to the fallback branch.
    CommonShareBean data = new Gson().fromJson(mShareData, CommonShareBean.class);
    if (data == null || data.shareTitle == null) {
      // The trimmed title text serves as both the share title and the share text.
      String title = mCommonWebTitleTvTitle.getText().toString().trim();
      ShareSDKUtils.showShare(this, title, mArticleUrl, title, mImage, true, null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
        @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

          TLog.e("分享成功");
          ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
        }

        // Every share error shows the same install prompt, whatever the throwable says.
        @Override public void onError(Platform platform, int i, Throwable throwable) {
          Log.e("devuser", throwable.toString());
          ToastUtil.showMessage(R.string.please_install_app);

        }

        @Override public void onCancel(Platform platform, int i) {
          ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
        }
      }, "find_action", 0);
    } else {
      ShareSDKUtils.showShare(this, data.shareTitle, data.shareUrl, data.shareText, data.sharePic, true, null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
        @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
          TLog.e("分享成功");
          ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
          // Feedback is sent only after a completed share and only when the bean has a non-empty
          // article id; errors and cancels report nothing.
          if (!TextUtils.isEmpty(data.getArticleId())) {
            ShareUsecase.getInstance().feedbackResult(data.getArticleId());
          }

        }

        @Override public void onError(Platform platform, int i, Throwable throwable) {
          Log.e("devuser", throwable.toString());
          ToastUtil.showMessage(R.string.please_install_app);

        }

        @Override public void onCancel(Platform platform, int i) {
          ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
        }
      }, "find_action", 0);

    }

  }
}
