/*
 * Binds the discovery fragment's error layout and recycler view into its fields from a view
 * source, and returns an unbinder that sets those same two fields back to null.
 */
package com.brarilin.te.business.discovery.view.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;

// Generated code from Butter Knife. Do not modify!
public class DiscoveryFragment$$ViewBinder<T extends com.brarilin.te.business.discovery.view.fragment.DiscoveryFragment>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.te.business.discovery.view.fragment.DiscoveryFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if either id is missing or is another view type, so any
      // layout change must keep both ids and their types.
      target.mDiscoveryLoadingError = finder.findRequiredViewAsType(source, R.id.discovery_loading_error, "field 'mDiscoveryLoadingError'", LinearLayout.class);
      target.mDiscoveryXrclv = finder.findRequiredViewAsType(source, R.id.discovery_xrclv, "field 'mDiscoveryXrclv'", XRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a second unbind call throws here instead of nulling
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDiscoveryLoadingError = null;
      target.mDiscoveryXrclv = null;

      this.target = null;
    }
  }
}
