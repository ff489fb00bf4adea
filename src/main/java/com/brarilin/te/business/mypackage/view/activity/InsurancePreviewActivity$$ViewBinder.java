/*
 * Binds the fifteen views of the insurance preview screen onto the activity's fields and later
 * clears them. bind creates an InnerUnbinder whose constructor does every lookup at once against
 * the given source, so the fields are set as soon as bind returns. unbind sets the same fields
 * back to null and drops its reference to the activity, so it can succeed only once per binding.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class InsurancePreviewActivity$$ViewBinder<T extends InsurancePreviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a separate unbinder, and the returned object is the only handle that can
    // later clear these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InsurancePreviewActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup must succeed. ButterKnife's findRequiredViewAsType fails with the quoted field
      // description if the id is missing from source or the view is not of the given class.
      target.mCommonTitleIvLeft = finder.findRequiredViewAsType(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'", ImageView.class);
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
      target.mTvPeriod = finder.findRequiredViewAsType(source, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
      target.mInsuranceOngoingLayout = finder.findRequiredViewAsType(source, R.id.insurance_ongoing_layout, "field 'mInsuranceOngoingLayout'", LinearLayout.class);
      target.mInsuranceSuccessLayout = finder.findRequiredViewAsType(source, R.id.insurance_success_layout, "field 'mInsuranceSuccessLayout'", LinearLayout.class);
      target.mTvTb = finder.findRequiredViewAsType(source, R.id.tv_tb, "field 'mTvTb'", TextView.class);
      target.mTvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
      target.mTvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
      // The bb_layout container goes into mLinearLayout, which the activity fills with one row per
      // insurer.
      target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.bb_layout, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same object throws here instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mTvType = null;
      target.mTvPeriod = null;
      target.mInsuranceOngoingLayout = null;
      target.mInsuranceSuccessLayout = null;
      target.mTvTb = null;
      target.mTvInfo = null;
      target.mTvCode = null;
      target.mLinearLayout = null;

      // Cleared last so target stays usable for the nulling above, and any later unbind fails at
      // the check.
      this.target = null;
    }
  }
}
