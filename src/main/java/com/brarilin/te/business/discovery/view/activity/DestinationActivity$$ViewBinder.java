/*
 * Assigns the five title-bar and list views of a DestinationActivity to its fields with
 * ButterKnife, and later clears them. bind hands the work to InnerUnbinder. Its constructor looks
 * up each view by id in source, by type, and stores it on the target. unbind sets the same five
 * fields to null and then drops its own reference to the target.
 */
package com.brarilin.te.business.discovery.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;

public class DestinationActivity$$ViewBinder<T extends DestinationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DestinationActivity> implements Unbinder {
    protected T target;

    /**
     * The target is kept so that unbind can later null the same fields that this constructor
     * fills.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // source is the object the views are looked up in. The quoted text names the field for the
      // lookup's error message.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mDestinationXcrlv = finder.findRequiredViewAsType(source, R.id.destination_xcrlv, "field 'mDestinationXcrlv'", XRecyclerView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so a binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mDestinationXcrlv = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;

      // Clearing this reference is what makes the null check above fail on any later call.
      this.target = null;
    }
  }
}
