/*
 * Connects a MainFragment's annotated view fields to the views inside a given source, and later
 * clears them. bind creates an InnerUnbinder whose constructor does every lookup at once. unbind
 * reverses this by nulling the same ten fields and then dropping the target, so a second unbind
 * fails.
 */
package com.brarilin.te.business.main.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;

public class MainFragment$$ViewBinder<T extends com.brarilin.te.business.main.view.MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned object is the only handle for undoing these bindings; the fragment keeps it and
    // calls unbind when its view is destroyed.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplest possible {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends com.brarilin.te.business.main.view.MainFragment> implements Unbinder {
    protected T target;

    /**
     * Each required lookup throws if the id is absent from source, and the typed variants also
     * check the view's class; the quoted field name goes into that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mMainFgIvTopShake = finder.findRequiredViewAsType(source, R.id.main_fg_iv_top_shake, "field 'mMainFgIvTopShake'", ImageView.class);
      target.mMainFgTvTopLocal = finder.findRequiredViewAsType(source, R.id.main_fg_tv_top_local, "field 'mMainFgTvTopLocal'", TextView.class);
      target.mMainFgLlTopLogo = finder.findRequiredViewAsType(source, R.id.main_fg_ll_top_logo, "field 'mMainFgLlTopLogo'", LinearLayout.class);
      target.mMainFgIvHistory = finder.findRequiredViewAsType(source, R.id.main_fg_iv_history, "field 'mMainFgIvHistory'", ImageView.class);
      target.mMainFgCrcylv = finder.findRequiredViewAsType(source, R.id.main_fg_crcylv, "field 'mMainFgCrcylv'", XRecyclerView.class);
      target.mMainFgRl = finder.findRequiredViewAsType(source, R.id.main_fg_rl, "field 'mMainFgRl'", RelativeLayout.class);
      target.mMainFgIvTopLogo = finder.findRequiredViewAsType(source, R.id.main_fg_iv_top_logo, "field 'mMainFgIvTopLogo'", ImageView.class);
      target.mMainFgIvGoSuggestion = finder.findRequiredViewAsType(source, R.id.main_fg_iv_go_suggestion, "field 'mMainFgIvGoSuggestion'", ImageView.class);
      // These two red-point fields are plain View, so no typed cast is done.
      target.mMainFgVShakeRedPoint = finder.findRequiredView(source, R.id.main_fg_v_shake_red_point, "field 'mMainFgVShakeRedPoint'");
      target.mMainFgVRecordsRedPoint = finder.findRequiredView(source, R.id.main_fg_v_records_red_point, "field 'mMainFgVRecordsRedPoint'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the "still bound" marker, which is why it is nulled only after every
      // field is cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMainFgIvTopShake = null;
      target.mMainFgTvTopLocal = null;
      target.mMainFgLlTopLogo = null;
      target.mMainFgIvHistory = null;
      target.mMainFgCrcylv = null;
      target.mMainFgRl = null;
      target.mMainFgIvTopLogo = null;
      target.mMainFgIvGoSuggestion = null;
      target.mMainFgVShakeRedPoint = null;
      target.mMainFgVRecordsRedPoint = null;

      this.target = null;
    }
  }
}
