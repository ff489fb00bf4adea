/*
 * Connects FeedbackActivity's annotated view fields to views looked up by ID, and sends clicks on
 * four of them to the activity's onViewClicked. bind creates an InnerUnbinder, and its constructor
 * does every lookup at once. The four clickable views are also kept in their own fields so unbind
 * can detach their listeners later. unbind may run only once, and afterwards the activity's view
 * fields are null.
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

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a separate unbinder that holds its own view references, and all lookups
    // happen in its constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    /**
     * unbind sets this to null at the end, and that null is what makes a second unbind throw.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the back arrow's click listener; the three fields below do
     * the same for the ad image, the submit button and the phone field.
     */
    private View view2131230851;

    private View view2131231246;

    private View view2131231691;

    private View view2131230934;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if source has no view with this ID, and the quoted text names the
      // field and method in the message, so a layout missing this view fails at bind time instead
      // of on first use.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      view2131230851 = view;
      // The debouncing wrapper passes the click to onViewClicked, and the activity then tells the
      // four views apart by their IDs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views without a click handler are found and type-checked in one call, which fails if the
      // view is not a RippleView.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onViewClicked'");
      target.mIvAd = finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
      view2131231246 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mEtContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
      view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onViewClicked'");
      target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
      view2131230934 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
      target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
      view2131231691 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mTvLength = finder.findRequiredViewAsType(source, R.id.tv_input_length, "field 'mTvLength'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only the first call gets past this check, because target is nulled at the end of this
      // method.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mIvAd = null;
      target.mEtContent = null;
      target.mEtPhone = null;
      target.mTvSubmit = null;
      target.mTvLength = null;

      // Listeners are removed through the saved views as well, because clearing the activity's
      // fields alone would leave the anonymous listeners, which hold the target, attached to the
      // views.
      view2131230851.setOnClickListener(null);
      view2131230851 = null;
      view2131231246.setOnClickListener(null);
      view2131231246 = null;
      view2131230934.setOnClickListener(null);
      view2131230934 = null;
      view2131231691.setOnClickListener(null);
      view2131231691 = null;

      this.target = null;
    }
  }
}
