/*
 * Binds SettingsActivity's two title fields and attaches click listeners to the back icon and the
 * account entry, and both listeners call onViewClicked. Those two views are kept only in this
 * unbinder, not in the activity, so unbind is the only place that removes their listeners. unbind
 * must run once, after bind.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back icon, which has no activity field, so this reference is unbind's only way to
     * reach it.
     */
    private View view2131230851;

    private View view2131231549;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      // This view is looked up only for its click, so a missing id fails here with a message
      // naming onViewClicked.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "method 'onViewClicked'");
      view2131230851 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_tv_account_manager, "method 'onViewClicked'");
      view2131231549 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared at the end of unbind, so a second call finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;

      // Detaches both listeners so the views stop holding the anonymous classes that capture
      // target.
      view2131230851.setOnClickListener(null);
      view2131230851 = null;
      view2131231549.setOnClickListener(null);
      view2131231549 = null;

      this.target = null;
    }
  }
}
