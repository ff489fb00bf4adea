/*
 * Connects the travel fragment's layout to its view fields and forwards clicks, undoing both on
 * request. bind creates an InnerUnbinder that finds each view by id, stores the cast view in the
 * fragment's field and, for the list, the refresh container and tv_go, installs a listener that
 * calls onViewClicked. Those three views are also kept here so that unbind can remove their
 * listeners once the fragment's fields have been nulled.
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

public class TravelFragment$$ViewBinder<T extends TravelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * target is null after unbind, which marks this instance as spent.
   */
  protected static class InnerUnbinder<T extends TravelFragment> implements Unbinder {
    protected T target;

    private View travelRlvView;

    private View travelSrvView;

    private View tvGoView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If the layout lacks this id, findRequiredView throws an exception that includes this
      // description text.
      view = finder.findRequiredView(source, R.id.travel_rlv, "field 'mSlideRecyclerListView' and method 'onViewClicked'");
      target.mSlideRecyclerListView = (SlideRecyclerListView) finder.castView(view, R.id.travel_rlv, "field 'mSlideRecyclerListView'");
      travelRlvView = view;
      // The debouncing listener lets a rapid repeat tap through only after the previous tap has
      // been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.travel_srv, "field 'mSwipeRefreshView' and method 'onViewClicked'");
      target.mSwipeRefreshView = (SwipeRefreshView) finder.castView(view, R.id.travel_srv, "field 'mSwipeRefreshView'");
      travelSrvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Only found and cast, with no listener and no saved reference, since this view takes no
      // clicks.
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
      // Calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSlideRecyclerListView = null;
      target.mSwipeRefreshView = null;
      target.mBlankLayout = null;
      target.mTvGo = null;

      // Clearing the listeners drops their captured target, so the views no longer keep the
      // fragment alive.
      travelRlvView.setOnClickListener(null);
      travelRlvView = null;
      travelSrvView.setOnClickListener(null);
      travelSrvView = null;
      tvGoView.setOnClickListener(null);
      tvGoView = null;

      this.target = null;
    }
  }
}
