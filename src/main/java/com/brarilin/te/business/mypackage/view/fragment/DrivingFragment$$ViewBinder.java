/*
 * Wires DrivingFragment to its layout for ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks up each required view in source and casts it into the matching fragment field.
 * For the list, the refresh view and the blank layout, it also sets a debouncing click listener
 * that forwards to onViewClicked. The unbinder keeps its own references to those three views so
 * unbind can detach their listeners after nulling the fragment's fields. unbind may run only once
 * per bind; a second call throws IllegalStateException.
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

/**
 * Binds the annotated views and click listeners of {@link DrivingFragment}.
 *
 * @see ViewBinder
 * @see Unbinder
 */
public class DrivingFragment$$ViewBinder<T extends DrivingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Clears the bound fields and click listeners of the target on unbind.
   */
  protected static class InnerUnbinder<T extends DrivingFragment> implements Unbinder {

    /**
     * These three views are held apart from the fragment fields so their listeners can still be
     * removed in unbind.
     */
    private View rlvView;

    private View srvView;

    private View blankLayoutView;

    /** Reference to the target fragment, cleared on unbind */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing from source; the description string names the
      // field and method in that error.
      view = finder.findRequiredView(source, R.id.driving_rlv, "field 'mSlideRecyclerListView' and method 'onViewClicked'");
      target.mSlideRecyclerListView = finder.castView(view, R.id.driving_rlv, "field 'mSlideRecyclerListView'");
      rlvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
            View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.driving_srv, "field 'mSwipeRefreshView' and method 'onViewClicked'");
      target.mSwipeRefreshView = finder.castView(view, R.id.driving_srv, "field 'mSwipeRefreshView'");
      srvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
            View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
      target.mBlankLayout = finder.castView(view, R.id.blankLayout, "field 'mBlankLayout'");
      blankLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
            View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
      // tv_go is bound as a TextView field only and gets no click listener.
      target.mTvGo = finder.findRequiredViewAsType(source, R.id.tv_go, "field 'mTvGo'", TextView.class);
    }

    @Override
    public void unbind() {
      // Copied to a local and checked, so a repeated unbind fails at once instead of clearing
      // fields twice.
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mSlideRecyclerListView = null;
      target.mSwipeRefreshView = null;
      target.mBlankLayout = null;
      target.mTvGo = null;

      rlvView.setOnClickListener(null);
      rlvView = null;
      srvView.setOnClickListener(null);
      srvView = null;
      blankLayoutView.setOnClickListener(null);
      blankLayoutView = null;

      this.target = null;
    }
  }
}
