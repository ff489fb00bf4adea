/*
 * Binds the insurance fragment's layout to its view fields and its click handler, then undoes that
 * binding later. bind returns an InnerUnbinder whose constructor finds each view by id, casts it
 * into the fragment's field and, for three of them, installs a listener that forwards the tapped
 * view to onViewClicked. The unbinder keeps its own references to those three views so that unbind
 * can detach their listeners after clearing the fragment's fields.
 */
package com.brarilin.te.business.mypackage.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;

public class InsuranceFragment$$ViewBinder<T extends InsuranceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; a null target marks the
   * bindings as already released.
   */
  protected static class InnerUnbinder<T extends InsuranceFragment> implements Unbinder {
    protected T target;

    private View insuranceRlvView;

    private View insuranceSrvView;

    private View tvGoView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws, quoting this description, if the id is absent from the layout, so
      // every view bound here must exist in it.
      view = finder.findRequiredView(source, R.id.insurance_rlv, "field 'mSlideRecyclerListView' and method 'onViewClicked'");
      target.mSlideRecyclerListView = (SlideRecyclerListView) finder.castView(view, R.id.insurance_rlv, "field 'mSlideRecyclerListView'");
      insuranceRlvView = view;
      // DebouncingOnClickListener ignores a tap that arrives before the previous one has finished
      // dispatching, so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.insurance_srv, "field 'mSwipeRefreshView' and method 'onViewClicked'");
      target.mSwipeRefreshView = (SwipeRefreshView) finder.castView(view, R.id.insurance_srv, "field 'mSwipeRefreshView'");
      insuranceSrvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // This view takes no clicks, so it is found and cast in one call and no reference is kept.
      target.mBlankLayout = finder.findRequiredViewAsType(source, R.id.blankLayout, "field 'mBlankLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
      target.mTvGo = (TextView) finder.castView(view, R.id.tv_go, "field 'mTvGo'");
      tvGoView = view;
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
      // A second unbind on the same instance fails here instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSlideRecyclerListView = null;
      target.mSwipeRefreshView = null;
      target.mBlankLayout = null;
      target.mTvGo = null;

      // Removing the listeners drops the anonymous classes that capture target, so these views
      // stop keeping the fragment reachable.
      insuranceRlvView.setOnClickListener(null);
      insuranceRlvView = null;
      insuranceSrvView.setOnClickListener(null);
      insuranceSrvView = null;
      tvGoView.setOnClickListener(null);
      tvGoView = null;

      this.target = null;
    }
  }
}
