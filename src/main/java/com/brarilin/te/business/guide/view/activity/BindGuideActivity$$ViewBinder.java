/*
 * Wires four views of the bind guide layout into the activity's fields and routes clicks on each
 * to onViewClicked through debouncing listeners. The unbinder keeps the clicked views itself so
 * that unbind can detach their listeners after nulling the activity fields; it then drops the
 * target, and a second unbind throws.
 */
package com.brarilin.te.business.guide.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class BindGuideActivity$$ViewBinder<T extends BindGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindGuideActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listener set on the matching view.
     */
    private View view2131231644;

    private View view2131231250;

    private View view2131231253;

    private View view2131230842;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing from the layout, and castView fails if the
      // view is not the declared widget class, so layout mismatches show up at bind time.
      view = finder.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
      target.mTvBind = (TextView) finder.castView(view, R.id.tv_bind, "field 'mTvBind'");
      view2131231644 = view;
      // The debouncing listener ignores further clicks until the main thread re-enables it, so a
      // rapid double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_buy, "field 'mIvBuy' and method 'onViewClicked'");
      target.mIvBuy = (TextView) finder.castView(view, R.id.iv_buy, "field 'mIvBuy'");
      view2131231250 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
      target.mIvClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'mIvClose'");
      view2131231253 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // This click listener is separate from the checked-state listener that initView adds later;
      // both fire on a tap.
      view = finder.findRequiredView(source, R.id.ck_is_show, "field 'mCkIsShow' and method 'onViewClicked'");
      target.mCkIsShow = (CheckBox) finder.castView(view, R.id.ck_is_show, "field 'mCkIsShow'");
      view2131230842 = view;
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
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mTvBind = null;
      target.mIvBuy = null;
      target.mIvClose = null;
      target.mCkIsShow = null;

      // Removing the listeners, whose anonymous classes capture target, stops the views from
      // keeping the activity reachable.
      view2131231644.setOnClickListener(null);
      view2131231644 = null;
      view2131231250.setOnClickListener(null);
      view2131231250 = null;
      view2131231253.setOnClickListener(null);
      view2131231253 = null;
      view2131230842.setOnClickListener(null);
      view2131230842 = null;

      this.target = null;
    }
  }
}
