/*
 * Wires the three views of a MultLanguageActivity: bind looks each one up by resource id in the
 * given source through the Finder, casts it to its field type and stores it on the target, and the
 * returned unbinder later clears those same fields.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class MultLanguageActivity$$ViewBinder<T extends MultLanguageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MultLanguageActivity> implements Unbinder {
    protected T target;

    /**
     * All lookups run here at once; each required lookup gets a field description to use in its
     * error when a view is missing or of the wrong type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mMultLanRcv = finder.findRequiredViewAsType(source, R.id.mult_lan_rcv, "field 'mMultLanRcv'", CommonRecyclerListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mMultLanRcv = null;

      this.target = null;
    }
  }
}
