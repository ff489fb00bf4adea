/*
 * Connects a UserCenterFragment to its inflated layout. bind passes the fragment, a Finder and the
 * view source to InnerUnbinder, whose constructor finds each required view, stores it in the
 * fragment's fields and sends its clicks to the fragment's onViewClicked. Seventeen views become
 * both a fragment field and a click target, five red-point widgets become fields only, and five
 * row layouts become click targets only. The unbinder keeps its own reference to every clicked
 * view, so unbind can detach those listeners after it has cleared the fragment's fields. bind must
 * run before the fields are read, and unbind may run only once per bind.
 */
package com.brarilin.te.business.usercenter.view.fragment;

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
import com.brarilin.te.R;
import com.brarilin.te.common.widget.RedPointTextView;

/**
 * Holds no state of its own: each bind call builds a fresh InnerUnbinder, so one binder instance
 * can serve any number of fragments.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside this constructor before anything is returned, so a missing or
    // wrongly typed view fails the whole bind with an exception that quotes the description string
    // of that lookup.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Lives from bind until unbind and owns the only references to the clicked views; being static,
   * it keeps no link to the outer binder.
   */
  protected static class InnerUnbinder<T extends UserCenterFragment> implements Unbinder {
    /**
     * Set in the constructor and set to null as the last step of unbind; null here is how unbind
     * detects a second call.
     */
    protected T target;

    /**
     * Each viewNNN field keeps one view whose click listener was set, so unbind can remove that
     * listener without going through the fragment's fields, which unbind has already cleared by
     * then.
     */
    private View view2131231194;

    private View view2131231695;

    private View view2131231673;

    private View view2131231272;

    private View view2131231712;

    private View view2131231193;

    private View view2131231671;

    private View view2131231670;

    private View view2131231672;

    private View view2131231669;

    private View view2131231245;

    private View view2131231711;

    private View view2131231247;

    private View view2131230948;

    private View view2131231592;

    private View view2131231666;

    private View view2131230991;

    private View view2131231713;

    private View view2131231716;

    private View view2131231717;

    private View view2131231714;

    private View view2131231715;

    /**
     * target is final because every anonymous listener captures it and calls onViewClicked on it
     * directly rather than through this.target, so clearing this.target does not silence them;
     * unbind has to remove the listeners one by one.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every lookup, and each block follows the same order: find the
      // view, cast it into the fragment field, record it in its private field, then attach the
      // listener.
      View view;
      view = finder.findRequiredView(source, R.id.img_user_head, "field 'mImgUserHead' and method 'onViewClicked'");
      // castView checks the found view against the field's declared type, so if the layout ever
      // used a plain ImageView for img_user_head, binding would fail here instead of at first use.
      target.mImgUserHead = finder.castView(view, R.id.img_user_head, "field 'mImgUserHead'");
      view2131231194 = view;
      // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
      // double tap reaches onViewClicked only once; the clicked view is passed on so the fragment
      // can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'mTvUserNickname' and method 'onViewClicked'");
      target.mTvUserNickname = finder.castView(view, R.id.tv_user_nickname, "field 'mTvUserNickname'");
      view2131231695 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_tips, "field 'mTvMoneyTips' and method 'onViewClicked'");
      target.mTvMoneyTips = finder.castView(view, R.id.tv_money_tips, "field 'mTvMoneyTips'");
      view2131231673 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_setting_icon, "field 'mIvSettingIcon' and method 'onViewClicked'");
      target.mIvSettingIcon = finder.castView(view, R.id.iv_setting_icon, "field 'mIvSettingIcon'");
      view2131231272 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.user_money_logout_layout, "field 'mUserMoneyLogoutLayout' and method 'onViewClicked'");
      target.mUserMoneyLogoutLayout = finder.castView(view, R.id.user_money_logout_layout, "field 'mUserMoneyLogoutLayout'");
      view2131231712 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.img_money_icon, "field 'mImgMoneyIcon' and method 'onViewClicked'");
      target.mImgMoneyIcon = finder.castView(view, R.id.img_money_icon, "field 'mImgMoneyIcon'");
      view2131231193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_extra_title, "field 'mTvMoneyExtraTitle' and method 'onViewClicked'");
      target.mTvMoneyExtraTitle = finder.castView(view, R.id.tv_money_extra_title, "field 'mTvMoneyExtraTitle'");
      view2131231671 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_des, "field 'mTvMoneyDes' and method 'onViewClicked'");
      target.mTvMoneyDes = finder.castView(view, R.id.tv_money_des, "field 'mTvMoneyDes'");
      view2131231670 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_num, "field 'mTvMoneyNum' and method 'onViewClicked'");
      target.mTvMoneyNum = finder.castView(view, R.id.tv_money_num, "field 'mTvMoneyNum'");
      view2131231672 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onViewClicked'");
      target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
      view2131231669 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.itv_money_2time, "field 'mItvMoney2time' and method 'onViewClicked'");
      target.mItvMoney2time = finder.castView(view, R.id.itv_money_2time, "field 'mItvMoney2time'");
      view2131231245 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.user_money_login_layout, "field 'mUserMoneyLoginLayout' and method 'onViewClicked'");
      target.mUserMoneyLoginLayout = finder.castView(view, R.id.user_money_login_layout, "field 'mUserMoneyLoginLayout'");
      view2131231711 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_ad_banner, "field 'mIvAdBanner' and method 'onViewClicked'");
      target.mIvAdBanner = finder.castView(view, R.id.iv_ad_banner, "field 'mIvAdBanner'");
      view2131231247 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.feedback_layout, "field 'mFeedbackLayout' and method 'onViewClicked'");
      target.mFeedbackLayout = finder.castView(view, R.id.feedback_layout, "field 'mFeedbackLayout'");
      view2131230948 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onViewClicked'");
      target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
      view2131231592 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
      target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
      view2131231666 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout' and method 'onViewClicked'");
      target.mHeadLayout = finder.castView(view, R.id.head_layout, "field 'mHeadLayout'");
      view2131230991 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These five red-point widgets only fill fields and get no listener, so unbind nulls them
      // but has nothing to detach; findRequiredViewAsType does the lookup and type check in one
      // call, while the shopping point below stays a plain View.
      target.mUsercenterRptvCollection = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_collection, "field 'mUsercenterRptvCollection'", RedPointTextView.class);
      target.mUsercenterRptvMyPackage = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_my_package, "field 'mUsercenterRptvMyPackage'", RedPointTextView.class);
      target.mUsercenterRptvTelephoneRecords = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_telephone_records, "field 'mUsercenterRptvTelephoneRecords'", RedPointTextView.class);
      target.mUsercenterRptvCoupon = finder.findRequiredViewAsType(source, R.id.usercenter_rptv_coupon, "field 'mUsercenterRptvCoupon'", RedPointTextView.class);
      target.mUsercenterVShoppingRedPoint = finder.findRequiredView(source, R.id.usercenter_v_shopping_red_point, "field 'mUsercenterVShoppingRedPoint'");
      // The five row layouts from here on are click targets only: the fragment has no field for
      // them, so the private field set below is the only reference, and the description names just
      // the method.
      view = finder.findRequiredView(source, R.id.usercenter_ll_collect, "method 'onViewClicked'");
      view2131231713 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.usercenter_ll_my_package, "method 'onViewClicked'");
      view2131231716 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.usercenter_ll_telephone_records, "method 'onViewClicked'");
      view2131231717 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.usercenter_ll_coupon, "method 'onViewClicked'");
      view2131231714 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.usercenter_ll_give_babi, "method 'onViewClicked'");
      view2131231715 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind reaches this point with target already null and throws, so each bind must
      // be paired with exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fragment's view fields are nulled first so the fragment stops holding the destroyed
      // view tree while it lives on.
      target.mImgUserHead = null;
      target.mTvUserNickname = null;
      target.mTvMoneyTips = null;
      target.mIvSettingIcon = null;
      target.mUserMoneyLogoutLayout = null;
      target.mImgMoneyIcon = null;
      target.mTvMoneyExtraTitle = null;
      target.mTvMoneyDes = null;
      target.mTvMoneyNum = null;
      target.mTvMoney = null;
      target.mItvMoney2time = null;
      target.mUserMoneyLoginLayout = null;
      target.mIvAdBanner = null;
      target.mFeedbackLayout = null;
      target.mShareLayout = null;
      target.mTvLogin = null;
      target.mHeadLayout = null;
      target.mUsercenterRptvCollection = null;
      target.mUsercenterRptvMyPackage = null;
      target.mUsercenterRptvTelephoneRecords = null;
      target.mUsercenterRptvCoupon = null;
      target.mUsercenterVShoppingRedPoint = null;

      // Each listener is removed before its view reference is dropped; otherwise the view would
      // keep an anonymous listener that still holds the fragment.
      view2131231194.setOnClickListener(null);
      view2131231194 = null;
      view2131231695.setOnClickListener(null);
      view2131231695 = null;
      view2131231673.setOnClickListener(null);
      view2131231673 = null;
      view2131231272.setOnClickListener(null);
      view2131231272 = null;
      view2131231712.setOnClickListener(null);
      view2131231712 = null;
      view2131231193.setOnClickListener(null);
      view2131231193 = null;
      view2131231671.setOnClickListener(null);
      view2131231671 = null;
      view2131231670.setOnClickListener(null);
      view2131231670 = null;
      view2131231672.setOnClickListener(null);
      view2131231672 = null;
      view2131231669.setOnClickListener(null);
      view2131231669 = null;
      view2131231245.setOnClickListener(null);
      view2131231245 = null;
      view2131231711.setOnClickListener(null);
      view2131231711 = null;
      view2131231247.setOnClickListener(null);
      view2131231247 = null;
      view2131230948.setOnClickListener(null);
      view2131230948 = null;
      view2131231592.setOnClickListener(null);
      view2131231592 = null;
      view2131231666.setOnClickListener(null);
      view2131231666 = null;
      view2131230991.setOnClickListener(null);
      view2131230991 = null;
      view2131231713.setOnClickListener(null);
      view2131231713 = null;
      view2131231716.setOnClickListener(null);
      view2131231716 = null;
      view2131231717.setOnClickListener(null);
      view2131231717 = null;
      view2131231714.setOnClickListener(null);
      view2131231714 = null;
      view2131231715.setOnClickListener(null);
      view2131231715 = null;

      // Clearing target last marks this unbinder as spent, which is exactly the state the null
      // check at the top looks for.
      this.target = null;
    }
  }
}
