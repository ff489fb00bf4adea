/*
 * Connects BindPhoneActivity's annotated view fields to the views of its layout, routes clicks on
 * seven of them to the activity's onViewClicked, and undoes all of it on request. bind hands the
 * work to a new InnerUnbinder, whose constructor does every lookup through the Finder against
 * source. The clickable views are also kept in private fields so that unbind can detach their
 * listeners after the target's own fields are cleared. The target reference is the shared state:
 * unbind clears everything and then nulls it, so a second unbind throws.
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

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

/**
 * Holds no state of its own; each call to bind builds a fresh InnerUnbinder that owns exactly one
 * binding.
 */
public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so the returned Unbinder already has the target's
    // fields filled and its listeners attached.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Tracks one binding: the target whose fields were set, and the clickable views whose listeners
   * must be removed again.
   */
  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each of these view fields keeps one clickable view found in the constructor, because unbind
     * clears the target's fields first and then needs these copies to reach the views.
     */
    private View view2131231696;

    private View view2131230940;

    private View view2131230941;

    private View view2131231689;

    private View view2131230938;

    private View view2131231279;

    private View view2131230851;

    /**
     * Lookups run one after another, and ButterKnife throws on the first id that is missing, which
     * leaves every later field unset.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the error message raised when the id is absent; it names
      // both the field and the click handler tied to this view.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      // castView casts to the field's declared type, ImageView here, and fails with the given
      // description if the view has another type.
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      // Stored before the listener is attached so that unbind can still reach this view after
      // mCommonTitleIvLeft has been nulled.
      view2131230851 = view;
      // The debouncing listener drops clicks that arrive in quick succession and forwards the
      // others to the single onViewClicked handler, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views without a click handler are found and cast in one step and need no stored copy,
      // because unbind only has to null the field.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      // The phone input gets a click listener as well, but onViewClicked has no case for its id,
      // so its clicks reach the default branch.
      view = finder.findRequiredView(source, R.id.et_setting_phone, "field 'mEtSettingPhone' and method 'onViewClicked'");
      target.mEtSettingPhone = finder.castView(view, R.id.et_setting_phone, "field 'mEtSettingPhone'");
      view2131230938 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mSettingPhoneLayout = finder.findRequiredViewAsType(source, R.id.setting_phone_layout, "field 'mSettingPhoneLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.et_setting_verification, "field 'mEtSettingVerification' and method 'onViewClicked'");
      target.mEtSettingVerification = finder.castView(view, R.id.et_setting_verification, "field 'mEtSettingVerification'");
      view2131230940 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_verification_tip, "field 'mTvVerificationTip' and method 'onViewClicked'");
      target.mTvVerificationTip = finder.castView(view, R.id.tv_verification_tip, "field 'mTvVerificationTip'");
      view2131231696 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic' and method 'onViewClicked'");
      target.mEtSettingVerificationPic = finder.castView(view, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic'");
      view2131230941 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_verification_tip, "field 'mIvVerificationTip' and method 'onViewClicked'");
      target.mIvVerificationTip = finder.castView(view, R.id.iv_verification_tip, "field 'mIvVerificationTip'");
      view2131231279 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
      target.mTvSettingSubmit = finder.castView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
      view2131231689 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The picture-code row is only read for its visibility and shown by the activity, so it gets
      // no listener.
      target.mPicCodeLayout = finder.findRequiredViewAsType(source, R.id.pic_code_layout, "field 'mPicCodeLayout'", RelativeLayout.class);
    }

    /**
     * The guard runs first, then the target fields, the listeners and the target reference are
     * cleared, so a second call finds null and throws.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // All fifteen fields set in the constructor are nulled, which drops the activity's
      // references to the views.
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mEtSettingPhone = null;
      target.mSettingPhoneLayout = null;
      target.mEtSettingVerification = null;
      target.mTvVerificationTip = null;
      target.mEtSettingVerificationPic = null;
      target.mIvVerificationTip = null;
      target.mTvSettingSubmit = null;
      target.mPicCodeLayout = null;

      // Removing the listeners releases the anonymous classes, each of which captured the target
      // to call onViewClicked.
      view2131231696.setOnClickListener(null);
      view2131231696 = null;
      view2131230940.setOnClickListener(null);
      view2131230940 = null;
      view2131230941.setOnClickListener(null);
      view2131230941 = null;
      view2131231689.setOnClickListener(null);
      view2131231689 = null;
      view2131230938.setOnClickListener(null);
      view2131230938 = null;
      view2131231279.setOnClickListener(null);
      view2131231279 = null;
      view2131230851.setOnClickListener(null);
      view2131230851 = null;

      this.target = null;
    }
  }
}
