/*
 * Connects each view field of UserCenterActivity to its view in the layout, and routes clicks on
 * the clickable ones to the activity's single onViewClicked method. bind creates an InnerUnbinder,
 * and that constructor does every lookup and listener setup at once. So the returned object is
 * both the result of binding and the handle that undoes it. The unbinder keeps the target and
 * every view that got a listener. unbind clears the activity's fields, removes those listeners and
 * drops the target, and it may run only once per binding.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.common.widget.RedPointTextView;

/**
 * Typed on any subclass of UserCenterActivity. It can assign the activity's fields directly
 * because they are package-private and this class sits in the same package.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ViewBinder<T> {
  /**
   * If a required view is missing or has the wrong type, the exception from the constructor
   * propagates out of bind and no Unbinder is returned. Fields assigned before the failing lookup
   * stay set on the target.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds only what unbind needs: the bound target and the views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends UserCenterActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared as the last step of unbind. Null here is the signal that
     * the bindings are already cleared.
     */
    protected T target;

    /**
     * These *ClickView fields keep only views that received a click listener, so unbind can detach
     * those listeners. Views bound only as fields, such as the title bar and red-point text views,
     * are not kept, because nothing on them needs undoing.
     */
    private View imgUserHeadClickView;

    private View tvUserNicknameClickView;

    private View tvMoneyTipsClickView;

    private View headLayoutClickView;

    private View tvLoginClickView;

    private View userMoneyLogoutLayoutClickView;

    private View imgMoneyIconClickView;

    private View tvMoneyExtraTitleClickView;

    private View tvMoneyDesClickView;

    private View tvMoneyNumClickView;

    private View tvMoneyClickView;

    private View itvMoney2timeClickView;

    private View userMoneyLoginLayoutClickView;

    private View usercenterLlCollectClickView;

    private View usercenterLlMyPackageClickView;

    private View usercenterLlTelephoneRecordsClickView;

    private View usercenterLlCouponClickView;

    private View ivAdBannerClickView;

    private View usercenterLlGiveBabiClickView;

    private View feedbackLayoutClickView;

    private View shareLayoutClickView;

    /**
     * Each clickable view follows the same four steps: look it up as required, cast it to the
     * field's declared type, remember it, and attach a debouncing listener. The description string
     * names the field and method, and it appears in the error thrown when the view is missing or
     * the cast fails.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView returns a plain View. The separate castView call converts it to the
      // field's type (CircleImageView here) and reports a mismatch with the given message.
      view = finder.findRequiredView(source, R.id.img_user_head, "field 'mImgUserHead' and method 'onViewClicked'");
      target.mImgUserHead = finder.castView(view, R.id.img_user_head, "field 'mImgUserHead'");
      // Remembered so that unbind can remove this view's listener later.
      imgUserHeadClickView = view;
      // The debouncing listener drops a click that arrives before the main thread re-enables
      // clicks after an earlier one. That state is shared by all such listeners, so a fast double
      // tap on two rows starts only one action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every clickable view calls the same method with itself as the argument; the activity
          // branches on v.getId().
          target.onViewClicked(v);
        }
      });
      // A view without a click handler is bound in one findRequiredViewAsType call, which does
      // both the lookup and the cast. The unbinder does not remember it.
      target.mUserHeadLayout = finder.findRequiredViewAsType(source, R.id.user_head_layout, "field 'mUserHeadLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'mTvUserNickname' and method 'onViewClicked'");
      target.mTvUserNickname = finder.castView(view, R.id.tv_user_nickname, "field 'mTvUserNickname'");
      tvUserNicknameClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_tips, "field 'mTvMoneyTips' and method 'onViewClicked'");
      target.mTvMoneyTips = finder.castView(view, R.id.tv_money_tips, "field 'mTvMoneyTips'");
      tvMoneyTipsClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout' and method 'onViewClicked'");
      target.mHeadLayout = finder.castView(view, R.id.head_layout, "field 'mHeadLayout'");
      headLayoutClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
      target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
      tvLoginClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.user_money_logout_layout, "field 'mUserMoneyLogoutLayout' and method 'onViewClicked'");
      target.mUserMoneyLogoutLayout = finder.castView(view, R.id.user_money_logout_layout, "field 'mUserMoneyLogoutLayout'");
      userMoneyLogoutLayoutClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.img_money_icon, "field 'mImgMoneyIcon' and method 'onViewClicked'");
      target.mImgMoneyIcon = finder.castView(view, R.id.img_money_icon, "field 'mImgMoneyIcon'");
      imgMoneyIconClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_extra_title, "field 'mTvMoneyExtraTitle' and method 'onViewClicked'");
      target.mTvMoneyExtraTitle = finder.castView(view, R.id.tv_money_extra_title, "field 'mTvMoneyExtraTitle'");
      tvMoneyExtraTitleClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_des, "field 'mTvMoneyDes' and method 'onViewClicked'");
      target.mTvMoneyDes = finder.castView(view, R.id.tv_money_des, "field 'mTvMoneyDes'");
      tvMoneyDesClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_num, "field 'mTvMoneyNum' and method 'onViewClicked'");
      target.mTvMoneyNum = finder.castView(view, R.id.tv_money_num, "field 'mTvMoneyNum'");
      tvMoneyNumClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onViewClicked'");
      target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
      tvMoneyClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itv_money_2time, "field 'mItvMoney2time' and method 'onViewClicked'");
      target.mItvMoney2time = finder.castView(view, R.id.itv_money_2time, "field 'mItvMoney2time'");
      itvMoney2timeClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.user_money_login_layout, "field 'mUserMoneyLoginLayout' and method 'onViewClicked'");
      target.mUserMoneyLoginLayout = finder.castView(view, R.id.user_money_login_layout, "field 'mUserMoneyLoginLayout'");
      userMoneyLoginLayoutClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Only the enclosing row bound next gets a listener. This text view is bound so the activity
      // can read its tip visibility and change its text.
      target.mUsercenterRptvCollection = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_collection, "field 'mUsercenterRptvCollection'", RedPointTextView.class);
      view = finder.findRequiredView(source, R.id.usercenter_ll_collect, "field 'mUsercenterLlCollect' and method 'onViewClicked'");
      target.mUsercenterLlCollect = finder.castView(view, R.id.usercenter_ll_collect, "field 'mUsercenterLlCollect'");
      usercenterLlCollectClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mUsercenterRptvMyPackage = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_my_package, "field 'mUsercenterRptvMyPackage'", RedPointTextView.class);
      view = finder.findRequiredView(source, R.id.usercenter_ll_my_package, "field 'mUsercenterLlMyPackage' and method 'onViewClicked'");
      target.mUsercenterLlMyPackage = finder.castView(view, R.id.usercenter_ll_my_package, "field 'mUsercenterLlMyPackage'");
      usercenterLlMyPackageClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mUsercenterRptvTelephoneRecords = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_telephone_records, "field 'mUsercenterRptvTelephoneRecords'", RedPointTextView.class);
      view = finder.findRequiredView(source, R.id.usercenter_ll_telephone_records, "field 'mUsercenterLlTelephoneRecords' and method 'onViewClicked'");
      target.mUsercenterLlTelephoneRecords = finder.castView(view, R.id.usercenter_ll_telephone_records, "field 'mUsercenterLlTelephoneRecords'");
      usercenterLlTelephoneRecordsClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mUsercenterRptvCoupon = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_coupon, "field 'mUsercenterRptvCoupon'", RedPointTextView.class);
      view = finder.findRequiredView(source, R.id.usercenter_ll_coupon, "field 'mUsercenterLlCoupon' and method 'onViewClicked'");
      target.mUsercenterLlCoupon = finder.castView(view, R.id.usercenter_ll_coupon, "field 'mUsercenterLlCoupon'");
      usercenterLlCouponClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_ad_banner, "field 'mIvAdBanner' and method 'onViewClicked'");
      target.mIvAdBanner = finder.castView(view, R.id.iv_ad_banner, "field 'mIvAdBanner'");
      ivAdBannerClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Bound as a plain View because the field is declared as View. The activity checks its
      // visibility before clearing the shopping red point.
      target.mUsercenterVShoppingRedPoint = finder.findRequiredView(source, R.id.usercenter_v_shopping_red_point, "field 'mUsercenterVShoppingRedPoint'");
      view = finder.findRequiredView(source, R.id.usercenter_ll_give_babi, "field 'mUsercenterLlGiveBabi' and method 'onViewClicked'");
      target.mUsercenterLlGiveBabi = finder.castView(view, R.id.usercenter_ll_give_babi, "field 'mUsercenterLlGiveBabi'");
      usercenterLlGiveBabiClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.feedback_layout, "field 'mFeedbackLayout' and method 'onViewClicked'");
      target.mFeedbackLayout = finder.castView(view, R.id.feedback_layout, "field 'mFeedbackLayout'");
      feedbackLayoutClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onViewClicked'");
      target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
      shareLayoutClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The four title-bar views get no listener here. The activity attaches ripple-complete
      // listeners to the two RippleViews itself, in initView.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
    }

    /**
     * Undoes the constructor. It must be called at most once per binding: a second call finds
     * target null and throws IllegalStateException.
     */
    @Override public void unbind() {
      // A local copy, so the activity's fields can be nulled through it while this.target stays
      // set until the final step.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these fields drops the activity's references to its views. Any later use of one of
      // these fields in the activity fails with a NullPointerException.
      target.mImgUserHead = null;
      target.mUserHeadLayout = null;
      target.mTvUserNickname = null;
      target.mTvMoneyTips = null;
      target.mHeadLayout = null;
      target.mTvLogin = null;
      target.mUserMoneyLogoutLayout = null;
      target.mImgMoneyIcon = null;
      target.mTvMoneyExtraTitle = null;
      target.mTvMoneyDes = null;
      target.mTvMoneyNum = null;
      target.mTvMoney = null;
      target.mItvMoney2time = null;
      target.mUserMoneyLoginLayout = null;
      target.mUsercenterRptvCollection = null;
      target.mUsercenterLlCollect = null;
      target.mUsercenterRptvMyPackage = null;
      target.mUsercenterLlMyPackage = null;
      target.mUsercenterRptvTelephoneRecords = null;
      target.mUsercenterLlTelephoneRecords = null;
      target.mUsercenterRptvCoupon = null;
      target.mUsercenterLlCoupon = null;
      target.mIvAdBanner = null;
      target.mUsercenterVShoppingRedPoint = null;
      target.mUsercenterLlGiveBabi = null;
      target.mFeedbackLayout = null;
      target.mShareLayout = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;

      // Each listener is removed before its reference is dropped. The anonymous listeners capture
      // target, so a listener left on a view would keep the activity reachable through that view.
      imgUserHeadClickView.setOnClickListener(null);
      imgUserHeadClickView = null;
      tvUserNicknameClickView.setOnClickListener(null);
      tvUserNicknameClickView = null;
      tvMoneyTipsClickView.setOnClickListener(null);
      tvMoneyTipsClickView = null;
      headLayoutClickView.setOnClickListener(null);
      headLayoutClickView = null;
      tvLoginClickView.setOnClickListener(null);
      tvLoginClickView = null;
      userMoneyLogoutLayoutClickView.setOnClickListener(null);
      userMoneyLogoutLayoutClickView = null;
      imgMoneyIconClickView.setOnClickListener(null);
      imgMoneyIconClickView = null;
      tvMoneyExtraTitleClickView.setOnClickListener(null);
      tvMoneyExtraTitleClickView = null;
      tvMoneyDesClickView.setOnClickListener(null);
      tvMoneyDesClickView = null;
      tvMoneyNumClickView.setOnClickListener(null);
      tvMoneyNumClickView = null;
      tvMoneyClickView.setOnClickListener(null);
      tvMoneyClickView = null;
      itvMoney2timeClickView.setOnClickListener(null);
      itvMoney2timeClickView = null;
      userMoneyLoginLayoutClickView.setOnClickListener(null);
      userMoneyLoginLayoutClickView = null;
      usercenterLlCollectClickView.setOnClickListener(null);
      usercenterLlCollectClickView = null;
      usercenterLlMyPackageClickView.setOnClickListener(null);
      usercenterLlMyPackageClickView = null;
      usercenterLlTelephoneRecordsClickView.setOnClickListener(null);
      usercenterLlTelephoneRecordsClickView = null;
      usercenterLlCouponClickView.setOnClickListener(null);
      usercenterLlCouponClickView = null;
      ivAdBannerClickView.setOnClickListener(null);
      ivAdBannerClickView = null;
      usercenterLlGiveBabiClickView.setOnClickListener(null);
      usercenterLlGiveBabiClickView = null;
      feedbackLayoutClickView.setOnClickListener(null);
      feedbackLayoutClickView = null;
      shareLayoutClickView.setOnClickListener(null);
      shareLayoutClickView = null;

      // Cleared last; this is the value the null check at the top of unbind tests.
      this.target = null;
    }
  }
}
