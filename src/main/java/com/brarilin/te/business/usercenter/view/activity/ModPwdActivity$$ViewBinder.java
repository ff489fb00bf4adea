/*
 * Binds the views of a ModPwdActivity to its fields, wires their clicks to the activity, and later
 * undoes both. bind hands everything to InnerUnbinder, whose constructor looks up each view by
 * resource id through the Finder, casts it into the matching activity field, and on ten of those
 * views installs a debouncing listener that calls target.onViewClicked. The unbinder keeps its own
 * reference to each view that has a listener so unbind can detach it. unbind nulls all seventeen
 * bound fields, removes the ten listeners, then clears target, so a second call fails.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

/**
 * Works for ModPwdActivity and its subclasses, since every field it writes is declared on
 * ModPwdActivity.
 */
public class ModPwdActivity$$ViewBinder<T extends ModPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen at once in the constructor, so by the time this returns every field is
    // set or an exception has been thrown; source is the view root the Finder searches.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The activity must call unbind to release these bindings.
   */
  protected static class InnerUnbinder<T extends ModPwdActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that bindings were already
     * cleared.
     */
    protected T target;

    /**
     * The ten ...ViewRef fields are kept only for views that got a click listener, so unbind can
     * remove that listener; views bound without a listener have no such field.
     */
    private View ivLeftViewRef;

    private View etSettingVerificationViewRef;

    private View tvVerificationTipViewRef;

    private View etSettingVerificationPicViewRef;

    private View ivVerificationTipViewRef;

    private View picCodeLayoutViewRef;

    private View etSettingPwdViewRef;

    private View etPwdConfirmViewRef;

    private View tvSettingSubmitViewRef;

    private View tvPhoneViewRef;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is not in source; the description string names the field
      // and method in that error.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      // castView throws, using the description, if the view found is not an ImageView.
      target.mCommonTitleIvLeft = (ImageView) finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      ivLeftViewRef = view;
      // The debouncing listener collapses rapid repeat clicks, so a double tap reaches the
      // activity as one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener here calls the same onViewClicked, so the activity has to tell clicks
          // apart by the view it receives, for example by its id.
          target.onViewClicked(p0);
        }
      });
      // findRequiredViewAsType does lookup and cast in one step; no listener is attached, so no
      // reference is kept.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      view = finder.findRequiredView(source, R.id.et_setting_verification, "field 'mEtSettingVerification' and method 'onViewClicked'");
      target.mEtSettingVerification = (EditText) finder.castView(view, R.id.et_setting_verification, "field 'mEtSettingVerification'");
      etSettingVerificationViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_verification_tip, "field 'mTvVerificationTip' and method 'onViewClicked'");
      target.mTvVerificationTip = (TextView) finder.castView(view, R.id.tv_verification_tip, "field 'mTvVerificationTip'");
      tvVerificationTipViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic' and method 'onViewClicked'");
      target.mEtSettingVerificationPic = (EditText) finder.castView(view, R.id.et_setting_verification_pic, "field 'mEtSettingVerificationPic'");
      etSettingVerificationPicViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_verification_tip, "field 'mIvVerificationTip' and method 'onViewClicked'");
      target.mIvVerificationTip = (ImageView) finder.castView(view, R.id.iv_verification_tip, "field 'mIvVerificationTip'");
      ivVerificationTipViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.pic_code_layout, "field 'mPicCodeLayout' and method 'onViewClicked'");
      target.mPicCodeLayout = (RelativeLayout) finder.castView(view, R.id.pic_code_layout, "field 'mPicCodeLayout'");
      picCodeLayoutViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_setting_pwd, "field 'mEtSettingPwd' and method 'onViewClicked'");
      target.mEtSettingPwd = (EditText) finder.castView(view, R.id.et_setting_pwd, "field 'mEtSettingPwd'");
      etSettingPwdViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mEtPwdConfirm' and method 'onViewClicked'");
      target.mEtPwdConfirm = (EditText) finder.castView(view, R.id.et_pwd_confirm, "field 'mEtPwdConfirm'");
      etPwdConfirmViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The phone input is bound without a listener, so it has no ...ViewRef field and unbind only
      // nulls it.
      target.mEtSettingPhone = finder.findRequiredViewAsType(source, R.id.et_setting_phone, "field 'mEtSettingPhone'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
      target.mTvSettingSubmit = (TextView) finder.castView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
      tvSettingSubmitViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
      target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
      tvPhoneViewRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Must run at most once per binding, and only after the constructor completed, because it
     * dereferences every stored view without a null check.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A repeated call lands here, because the last step of a successful unbind sets target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields leaves the activity holding none of the bound views after unbind.
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mEtSettingVerification = null;
      target.mTvVerificationTip = null;
      target.mEtSettingVerificationPic = null;
      target.mIvVerificationTip = null;
      target.mPicCodeLayout = null;
      target.mEtSettingPwd = null;
      target.mEtPwdConfirm = null;
      target.mEtSettingPhone = null;
      target.mTvSettingSubmit = null;
      target.mTvPhone = null;

      // Each listener is removed before its reference is dropped; otherwise the view would keep
      // the anonymous listener, which captures target.
      ivLeftViewRef.setOnClickListener(null);
      ivLeftViewRef = null;
      etSettingVerificationViewRef.setOnClickListener(null);
      etSettingVerificationViewRef = null;
      tvVerificationTipViewRef.setOnClickListener(null);
      tvVerificationTipViewRef = null;
      etSettingVerificationPicViewRef.setOnClickListener(null);
      etSettingVerificationPicViewRef = null;
      ivVerificationTipViewRef.setOnClickListener(null);
      ivVerificationTipViewRef = null;
      picCodeLayoutViewRef.setOnClickListener(null);
      picCodeLayoutViewRef = null;
      etSettingPwdViewRef.setOnClickListener(null);
      etSettingPwdViewRef = null;
      etPwdConfirmViewRef.setOnClickListener(null);
      etPwdConfirmViewRef = null;
      tvSettingSubmitViewRef.setOnClickListener(null);
      tvSettingSubmitViewRef = null;
      tvPhoneViewRef.setOnClickListener(null);
      tvPhoneViewRef = null;

      // Done last, so that an exception in an earlier step leaves target set and the state not
      // marked as cleared.
      this.target = null;
    }
  }
}
