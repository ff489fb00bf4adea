/*
 * Binds the views of AllTranslatorActivity's layout into the activity's fields, sends clicks on
 * three of them to its onClick, and undoes all of this on unbind. bind creates an InnerUnbinder,
 * and its constructor does every lookup against source through the Finder. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time, with the field name in the
 * message. The same InnerUnbinder must later get exactly one unbind call, which nulls the fields
 * and detaches the listeners.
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

public class AllTranslatorActivity$$ViewBinder<T extends AllTranslatorActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AllTranslatorActivity> implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener; the other two clickable views are held in
     * fields for the same reason.
     */
    private View commonTitleIvLeftView;

    private View allTranslatorRlSelectLanView;

    private View commonRlLoadingErrorView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onClick'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      commonTitleIvLeftView = view;
      // DebouncingOnClickListener drops a click that arrives right after another debounced click,
      // so a double tap does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without click handlers are found and cast in one call; the class argument must match
      // the view's type in the layout.
      target.mCommonTitleTvTitleZh = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_zh, "field 'mCommonTitleTvTitleZh'", TextView.class);
      target.mCommonTitleTvTitleEn = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_en, "field 'mCommonTitleTvTitleEn'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonRl = finder.findRequiredViewAsType(source, R.id.common_rl, "field 'mCommonRl'", RelativeLayout.class);
      target.mAllTranslatorTvLan = finder.findRequiredViewAsType(source, R.id.all_translator_tv_lan, "field 'mAllTranslatorTvLan'", TextView.class);
      target.mAllTranslatorRlDirect = finder.findRequiredViewAsType(source, R.id.all_translator_rl_direct, "field 'mAllTranslatorRlDirect'", ImageView.class);
      view = finder.findRequiredView(source, R.id.all_translator_rl_select_lan, "field 'mAllTranslatorRlSelectLan' and method 'onClick'");
      target.mAllTranslatorRlSelectLan = finder.castView(view, R.id.all_translator_rl_select_lan, "field 'mAllTranslatorRlSelectLan'");
      allTranslatorRlSelectLanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.common_rl_loading_error, "field 'mCommonRlLoadingError' and method 'onClick'");
      target.mCommonRlLoadingError = finder.castView(view, R.id.common_rl_loading_error, "field 'mCommonRlLoadingError'");
      commonRlLoadingErrorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mCommonRlv = finder.findRequiredViewAsType(source, R.id.common_rlv, "field 'mCommonRlv'", RecyclerListView.class);
      target.mCommonSr = finder.findRequiredViewAsType(source, R.id.common_sr, "field 'mCommonSr'", SwipeRefreshView.class);
      target.mCommonIvEmpty = finder.findRequiredViewAsType(source, R.id.common_iv_empty, "field 'mCommonIvEmpty'", ImageView.class);
      target.mCommonRlEmpty = finder.findRequiredViewAsType(source, R.id.common_rl_empty, "field 'mCommonRlEmpty'", RelativeLayout.class);
      target.mCommonTvEmpty = finder.findRequiredViewAsType(source, R.id.common_tv_empty, "field 'mCommonTvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is the only state checked, so a second unbind throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleTvTitleZh = null;
      target.mCommonTitleTvTitleEn = null;
      target.mCommonTitleIvRight = null;
      target.mCommonRl = null;
      target.mAllTranslatorTvLan = null;
      target.mAllTranslatorRlDirect = null;
      target.mAllTranslatorRlSelectLan = null;
      target.mCommonRlLoadingError = null;
      target.mCommonRlv = null;
      target.mCommonSr = null;
      target.mCommonIvEmpty = null;
      target.mCommonRlEmpty = null;
      target.mCommonTvEmpty = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous listeners that capture the activity.
      commonTitleIvLeftView.setOnClickListener(null);
      commonTitleIvLeftView = null;
      allTranslatorRlSelectLanView.setOnClickListener(null);
      allTranslatorRlSelectLanView = null;
      commonRlLoadingErrorView.setOnClickListener(null);
      commonRlLoadingErrorView = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
