/*
 * Binds the volunteer screen's three required views into its fields and sends clicks on the two
 * back views to its onViewClicked method. bind only creates an InnerUnbinder, whose constructor
 * does every lookup and attaches every listener. The unbinder keeps the target and both clickable
 * views so that unbind can null the fields, detach the listeners and drop its own references.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.brarilin.te.business.interpreter.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;

public class VolunteerActivity$$ViewBinder<T extends VolunteerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VolunteerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the vounteer_back view;
     * view2131231730 does the same for vounteer_choose_back.
     */
    private View view2131231729;

    private View view2131231730;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from the layout, and this message names the
      // field and method in that error.
      view = finder.findRequiredView(source, R.id.vounteer_back, "field 'chooseBack' and method 'onViewClicked'");
      target.chooseBack = finder.castView(view, R.id.vounteer_back, "field 'chooseBack'");
      view2131231729 = view;
      // The debouncing listener drops rapid repeat taps before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.vounteer_choose_back, "field 'ripChooseBack' and method 'onViewClicked'");
      target.ripChooseBack = finder.castView(view, R.id.vounteer_choose_back, "field 'ripChooseBack'");
      view2131231730 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.chooseBack = null;
      target.ripChooseBack = null;
      target.reList = null;

      view2131231729.setOnClickListener(null);
      view2131231729 = null;
      view2131231730.setOnClickListener(null);
      view2131231730 = null;

      this.target = null;
    }
  }
}
