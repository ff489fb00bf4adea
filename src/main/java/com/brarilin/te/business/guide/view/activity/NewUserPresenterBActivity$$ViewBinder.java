/*
 * Binds NewUserPresenterBActivity, which has no bound view fields. The InnerUnbinder finds the
 * close view and the call button and sends their clicks to onClick through debouncing listeners.
 * It keeps both views so unbind can remove the listeners.
 */
package com.brarilin.te.business.guide.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class NewUserPresenterBActivity$$ViewBinder<T extends com.brarilin.te.business.guide.view.activity.NewUserPresenterBActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.te.business.guide.view.activity.NewUserPresenterBActivity> implements Unbinder {
    protected T target;

    private View view2131230824;

    private View view2131230821;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails if the layout lacks this id; the description names only the method because no field
      // is bound.
      view = finder.findRequiredView(source, R.id.call_guide_tv_close_b, "method 'onClick'");
      view2131230824 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.call_guide_bt_call_b, "method 'onClick'");
      view2131230821 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbind may run only once; a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Removing the listeners drops the references to target held by the anonymous classes.
      view2131230824.setOnClickListener(null);
      view2131230824 = null;
      view2131230821.setOnClickListener(null);
      view2131230821 = null;

      this.target = null;
    }
  }
}
