/*
 * Binds NewUserPresenterAActivity. bind builds an InnerUnbinder that stores the coin text view and
 * the wrapping container in the activity's fields. It also sends clicks on the close view and the
 * give-coin button to onClick. Those two clickable views are kept only as private fields here, not
 * on the activity, so that unbind can detach their listeners.
 */
package com.brarilin.te.business.guide.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.AutoWrapGroupView;
import com.brarilin.te.R;

public class NewUserPresenterAActivity$$ViewBinder<T extends com.brarilin.te.business.guide.view.activity.NewUserPresenterAActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.te.business.guide.view.activity.NewUserPresenterAActivity> implements Unbinder {
    protected T target;

    private View view2131230823;

    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCallGuideTvGiveCoinsA = finder.findRequiredViewAsType(source, R.id.call_guide_tv_give_coins_a, "field 'mCallGuideTvGiveCoinsA'", TextView.class);
      target.mCallGuideAwgvGuideContentA = finder.findRequiredViewAsType(source, R.id.call_guide_awgv_guide_content_a, "field 'mCallGuideAwgvGuideContentA'", AutoWrapGroupView.class);
      // The description mentions only the method because this view has no matching field on the
      // activity. The lookup still fails if the id is missing from the layout.
      view = finder.findRequiredView(source, R.id.call_guide_tv_close_a, "method 'onClick'");
      view2131230823 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.call_guide_bt_give_coin_a, "method 'onClick'");
      view2131230822 = view;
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
      // Guards against a second unbind, which would otherwise dereference the view fields after
      // they were set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mCallGuideTvGiveCoinsA = null;
      target.mCallGuideAwgvGuideContentA = null;

      // Detaching the listeners releases the captured target; then the stored view references are
      // cleared.
      view2131230823.setOnClickListener(null);
      view2131230823 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
