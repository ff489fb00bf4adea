/*
 * Binds the package screen's header, three tab views and fragment container onto PackageActivity's
 * fields, and clears them again. bind returns an InnerUnbinder whose constructor runs every lookup
 * against source immediately. Its unbind resets the same fifteen fields to null before dropping
 * the activity reference. The pair follows the same pattern as the insurance preview binder, with
 * a different field set.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.common.widget.RedPointTextView;

public class PackageActivity$$ViewBinder<T extends PackageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder returned here is the only object that can later null these fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PackageActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // main_fl is the container the activity places its tab fragments into. Each required lookup
      // fails with the quoted field description if the id is absent or the view has another class.
      target.mMainFl = finder.findRequiredViewAsType(source, R.id.main_fl, "field 'mMainFl'", FrameLayout.class);
      target.mCommonTitleIvLeft = finder.findRequiredViewAsType(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'", ImageView.class);
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      // Each tab has a RedPointTextView label and a RippleView that receives the click. The
      // activity colors the labels and listens on the ripple views.
      target.mPackageRptvTravel = finder.findRequiredViewAsType(source, R.id.package_rptv_travel, "field 'mPackageRptvTravel'", RedPointTextView.class);
      target.mPackageRvTravel = finder.findRequiredViewAsType(source, R.id.package_rv_travel, "field 'mPackageRvTravel'", RippleView.class);
      target.mPackageRptvDriving = finder.findRequiredViewAsType(source, R.id.package_rptv_driving, "field 'mPackageRptvDriving'", RedPointTextView.class);
      target.mPackageRvDriving = finder.findRequiredViewAsType(source, R.id.package_rv_driving, "field 'mPackageRvDriving'", RippleView.class);
      target.mPackageRptvInsurance = finder.findRequiredViewAsType(source, R.id.package_rptv_insurance, "field 'mPackageRptvInsurance'", RedPointTextView.class);
      target.mPackageRvInsurance = finder.findRequiredViewAsType(source, R.id.package_rv_insurance, "field 'mPackageRvInsurance'", RippleView.class);
      target.mPackageLlTitleTab = finder.findRequiredViewAsType(source, R.id.package_ll_title_tab, "field 'mPackageLlTitleTab'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind on the same object, which would otherwise null the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMainFl = null;
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mPackageRptvTravel = null;
      target.mPackageRvTravel = null;
      target.mPackageRptvDriving = null;
      target.mPackageRvDriving = null;
      target.mPackageRptvInsurance = null;
      target.mPackageRvInsurance = null;
      target.mPackageLlTitleTab = null;

      // Reset last, after the fields are nulled, so a repeat call trips the check above.
      this.target = null;
    }
  }
}
