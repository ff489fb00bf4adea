/*
 * Binds the views of the HistoryServiceFormInfoActivity layout to that activity's fields and wires
 * two clickable views to its single onClick, then undoes it all on unbind. bind hands the work to
 * an InnerUnbinder, whose constructor runs every lookup through the Finder against the given
 * source. Each lookup is required, so a missing id makes binding fail. The two clickable views are
 * also kept on the unbinder so that unbind can detach their listeners. unbind may run only once: a
 * second call throws.
 */
package com.brarilin.te.police.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.police.R;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;

public class HistoryServiceFormInfoActivity$$ViewBinder<T extends HistoryServiceFormInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HistoryServiceFormInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the loading-error layout.
     */
    private View view2131493078;

    /**
     * Kept so unbind can remove the click listener from the left title icon.
     */
    private View view2131493080;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCommonTitleTvTitleZh = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_zh, "field 'mCommonTitleTvTitleZh'", TextView.class);
      target.mCommonTitleTvTitleEn = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_en, "field 'mCommonTitleTvTitleEn'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      // The view is fetched untyped first because it both fills a field and gets a click listener;
      // castView then gives the field its RelativeLayout type.
      view = finder.findRequiredView(source, R.id.common_rl_loading_error, "field 'mCommonRlLoadingError' and method 'onClick'");
      target.mCommonRlLoadingError = (RelativeLayout) finder.castView(view, R.id.common_rl_loading_error, "field 'mCommonRlLoadingError'");
      view2131493078 = view;
      // Clicks go through Butter Knife's debouncing listener to the activity's onClick, which
      // tells the two views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mCommonRlEmpty = finder.findRequiredViewAsType(source, R.id.common_rl_empty, "field 'mCommonRlEmpty'", RelativeLayout.class);
      target.mCommonRlv = finder.findRequiredViewAsType(source, R.id.common_rlv, "field 'mCommonRlv'", RecyclerListView.class);
      target.mCommonSr = finder.findRequiredViewAsType(source, R.id.common_sr, "field 'mCommonSr'", SwipeRefreshView.class);
      target.mCommonTvEmpty = finder.findRequiredViewAsType(source, R.id.common_tv_empty, "field 'mCommonTvEmpty'", TextView.class);
      // The left title icon only gets a click handler and is not stored in a field of the
      // activity.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "method 'onClick'");
      view2131493080 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means this unbinder has already been used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleTvTitleZh = null;
      target.mCommonTitleTvTitleEn = null;
      target.mCommonTitleIvRight = null;
      target.mCommonRlLoadingError = null;
      target.mCommonRlEmpty = null;
      target.mCommonRlv = null;
      target.mCommonSr = null;
      target.mCommonTvEmpty = null;

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into a target whose fields are now null.
      view2131493078.setOnClickListener(null);
      view2131493078 = null;
      view2131493080.setOnClickListener(null);
      view2131493080 = null;

      this.target = null;
    }
  }
}
