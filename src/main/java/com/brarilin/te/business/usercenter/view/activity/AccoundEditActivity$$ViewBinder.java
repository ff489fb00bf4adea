/*
 * Connects an AccoundEditActivity to its layout. bind creates an InnerUnbinder, whose constructor
 * looks up each view by resource id through the Finder and stores it in the activity's fields. It
 * also attaches a debouncing click listener to five of those views, each forwarding to the
 * activity's onViewClicked. The five clickable views are kept in the unbinder's own fields so
 * unbind can detach their listeners later. unbind may run only once after binding: it nulls every
 * view field on the activity, clears the listeners and drops the target, so a second call throws.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

/**
 * Holds no state of its own. Every call returns a new InnerUnbinder that repeats the full set of
 * lookups and listener attachments.
 */
public class AccoundEditActivity$$ViewBinder<T extends com.brarilin.te.business.usercenter.view.activity.AccoundEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity and the clickable views until unbind. A null target marks an unbinder
   * that has already been released.
   */
  protected static class InnerUnbinder<T extends com.brarilin.te.business.usercenter.view.activity.AccoundEditActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from the back-arrow view. The four fields below
     * do the same for the head, nickname, phone and password rows.
     */
    private View view2131230851;

    private View view2131231543;

    private View view2131231546;

    private View view2131231547;

    private View view2131231548;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is not in the source, and the description string names
      // the field and method in that error. The view is then cast to the field's type, so a layout
      // whose view has another type fails here rather than at first use.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      view2131230851 = view;
      // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just
      // handled, so a quick double tap runs onViewClicked once. The activity tells the five views
      // apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views without click handlers are found and cast in one call and are not retained here,
      // because unbind needs the view itself only to remove a listener.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      target.mIvSettingHead = finder.findRequiredViewAsType(source, R.id.iv_setting_head, "field 'mIvSettingHead'", CircleImageView.class);
      view = finder.findRequiredView(source, R.id.setting_head_layout, "field 'mSettingHeadLayout' and method 'onViewClicked'");
      target.mSettingHeadLayout = finder.castView(view, R.id.setting_head_layout, "field 'mSettingHeadLayout'");
      view2131231543 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mTvSettingNickname = finder.findRequiredViewAsType(source, R.id.tv_setting_nickname, "field 'mTvSettingNickname'", TextView.class);
      view = finder.findRequiredView(source, R.id.setting_nickname_layout, "field 'mSettingNicknameLayout' and method 'onViewClicked'");
      target.mSettingNicknameLayout = finder.castView(view, R.id.setting_nickname_layout, "field 'mSettingNicknameLayout'");
      view2131231546 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mTvSettingPhone = finder.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'mTvSettingPhone'", TextView.class);
      view = finder.findRequiredView(source, R.id.setting_phone_layout, "field 'mSettingPhoneLayout' and method 'onViewClicked'");
      target.mSettingPhoneLayout = finder.castView(view, R.id.setting_phone_layout, "field 'mSettingPhoneLayout'");
      view2131231547 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mTvSettingPwd = finder.findRequiredViewAsType(source, R.id.tv_setting_pwd, "field 'mTvSettingPwd'", TextView.class);
      view = finder.findRequiredView(source, R.id.setting_pwd_layout, "field 'mSettingPwdLayout' and method 'onViewClicked'");
      target.mSettingPwdLayout = finder.castView(view, R.id.setting_pwd_layout, "field 'mSettingPwdLayout'");
      view2131231548 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mIvSettingPhone = finder.findRequiredViewAsType(source, R.id.iv_setting_phone, "field 'mIvSettingPhone'", ImageView.class);
      target.mTvPhoneLabel = finder.findRequiredViewAsType(source, R.id.tv_phone_label, "field 'mTvPhoneLabel'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails fast here instead of dereferencing view fields that were already
      // nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mIvSettingHead = null;
      target.mSettingHeadLayout = null;
      target.mTvSettingNickname = null;
      target.mSettingNicknameLayout = null;
      target.mTvSettingPhone = null;
      target.mSettingPhoneLayout = null;
      target.mTvSettingPwd = null;
      target.mSettingPwdLayout = null;
      target.mIvSettingPhone = null;
      target.mTvPhoneLabel = null;

      // The anonymous listeners capture the target, so removing them stops the views from keeping
      // the activity reachable.
      view2131230851.setOnClickListener(null);
      view2131230851 = null;
      view2131231543.setOnClickListener(null);
      view2131231543 = null;
      view2131231546.setOnClickListener(null);
      view2131231546 = null;
      view2131231547.setOnClickListener(null);
      view2131231547 = null;
      view2131231548.setOnClickListener(null);
      view2131231548 = null;

      // Clearing target last makes any later unbind hit the check above.
      this.target = null;
    }
  }
}
