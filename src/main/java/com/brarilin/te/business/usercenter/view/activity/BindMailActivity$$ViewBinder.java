/*
 * Binds the email-binding screen's title bar, email field, code field, code-request tip and submit
 * button to the activity's fields. Five of these views get debounced click listeners that all call
 * the activity's single onViewClicked handler. All lookups and listener wiring happen in the
 * InnerUnbinder constructor, so the fields are usable as soon as bind returns. The unbinder keeps
 * the five clicked views so that unbind can later detach their listeners and null every field.
 * unbind may be called only once.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

// Generated code from Butter Knife. Do not modify!
public class BindMailActivity$$ViewBinder<T extends BindMailActivity> implements ViewBinder<T> {
  /**
   * The returned Unbinder has already done every lookup and attached every listener; the caller
   * must keep it in order to undo the binding.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the views that received listeners, which is the state unbind needs to
   * reverse the binding.
   */
  protected static class InnerUnbinder<T extends BindMailActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the four below reference the views carrying click listeners, so unbind can
     * clear them without going back through the target.
     */
    private View ivLeftClickView;

    private View mailClickView;

    private View verificationClickView;

    private View verificationTipClickView;

    private View submitClickView;

    /**
     * findRequiredView fails when the id is not in the inflated layout, and the quoted text names
     * the field and method in that error, so a layout missing any of these ids fails here rather
     * than later on a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field assignment and the listener; castView converts it to the
      // field's declared type.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      ivLeftClickView = view;
      // The debouncing listener drops a repeated click that arrives before the previous one has
      // been handled, and then forwards the click to the target with the clicked view, so the
      // handler can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These six title-bar views are only assigned, with a type check, and get no listener.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      view = finder.findRequiredView(source, R.id.et_setting_mail, "field 'mEtSettingMail' and method 'onViewClicked'");
      target.mEtSettingMail = finder.castView(view, R.id.et_setting_mail, "field 'mEtSettingMail'");
      mailClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_setting_verification, "field 'mEtSettingVerification' and method 'onViewClicked'");
      target.mEtSettingVerification = finder.castView(view, R.id.et_setting_verification, "field 'mEtSettingVerification'");
      verificationClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_verification_tip, "field 'mTvVerificationTip' and method 'onViewClicked'");
      target.mTvVerificationTip = finder.castView(view, R.id.tv_verification_tip, "field 'mTvVerificationTip'");
      verificationTipClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
      target.mTvSettingSubmit = finder.castView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
      submitClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Nulls the target's view fields and detaches the listeners. After this the anonymous
     * listeners no longer keep the views pointing at the activity.
     */
    @Override public void unbind() {
      T target = this.target;
      // A null target marks a completed unbind, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mEtSettingMail = null;
      target.mEtSettingVerification = null;
      target.mTvVerificationTip = null;
      target.mTvSettingSubmit = null;

      ivLeftClickView.setOnClickListener(null);
      ivLeftClickView = null;
      mailClickView.setOnClickListener(null);
      mailClickView = null;
      verificationClickView.setOnClickListener(null);
      verificationClickView = null;
      verificationTipClickView.setOnClickListener(null);
      verificationTipClickView = null;
      submitClickView.setOnClickListener(null);
      submitClickView = null;

      // Cleared last, so the guard above fires on any later call.
      this.target = null;
    }
  }
}
