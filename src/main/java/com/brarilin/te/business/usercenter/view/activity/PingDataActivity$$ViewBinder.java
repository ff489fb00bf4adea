/*
 * Wires PingDataActivity's four view fields to the inflated layout and routes clicks on the title
 * text and the start button to its onClick. bind creates an InnerUnbinder, and its constructor
 * does every lookup and listener hookup at once. unbind later reverses this work, so it must come
 * after bind and run only once.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class PingDataActivity$$ViewBinder<T extends PingDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PingDataActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the title text view so unbind can detach its listener, because the target's field is
     * set to null before that step.
     */
    private View view2131230857;

    private View view2131231456;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      // findRequiredView throws if the id is missing from the layout, with a message naming the
      // field and the method. A layout change that drops this view fails at bind time instead of
      // leaving a null field.
      view = finder.findRequiredView(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle' and method 'onClick'");
      target.mCommonTitleTvTitle = (TextView) finder.castView(view, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'");
      view2131230857 = view;
      // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mPingRclv = finder.findRequiredViewAsType(source, R.id.ping_rclv, "field 'mPingRclv'", CommonRecyclerListView.class);
      view = finder.findRequiredView(source, R.id.ping_bt_start_ping, "field 'mPingBtStartPing' and method 'onClick'");
      target.mPingBtStartPing = (Button) finder.castView(view, R.id.ping_bt_start_ping, "field 'mPingBtStartPing'");
      view2131231456 = view;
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
      // this.target is cleared at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mPingRclv = null;
      target.mPingBtStartPing = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous classes that capture target.
      view2131230857.setOnClickListener(null);
      view2131230857 = null;
      view2131231456.setOnClickListener(null);
      view2131231456 = null;

      this.target = null;
    }
  }
}
