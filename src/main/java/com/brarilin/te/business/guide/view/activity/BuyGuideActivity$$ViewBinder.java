/*
 * Binds six views of the buy guide layout into the activity's fields. Only buy and close get
 * debounced click listeners, both calling onViewClicked; the content, checkbox, coin and money
 * views are bound as fields alone. Unbind nulls every field, removes the two listeners and drops
 * the target, so a second unbind throws.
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

public class BuyGuideActivity$$ViewBinder<T extends BuyGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BuyGuideActivity> implements Unbinder {
    protected T target;

    private View view2131231250;

    private View view2131231253;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType looks up and casts in one call, used here because no listener has
      // to be kept for this view.
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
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
      // Unlike the bind guide, the checkbox gets no click listener; its state change is handled in
      // the activity.
      target.mCkIsShow = finder.findRequiredViewAsType(source, R.id.ck_is_show, "field 'mCkIsShow'", CheckBox.class);
      target.mBuyGuideTvCoin = finder.findRequiredViewAsType(source, R.id.buy_guide_tv_coin, "field 'mBuyGuideTvCoin'", TextView.class);
      target.mBuyGuideTvMoney = finder.findRequiredViewAsType(source, R.id.buy_guide_tv_money, "field 'mBuyGuideTvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mTvContent = null;
      target.mIvBuy = null;
      target.mIvClose = null;
      target.mCkIsShow = null;
      target.mBuyGuideTvCoin = null;
      target.mBuyGuideTvMoney = null;

      // Only the two views that received listeners are held, so only those are detached.
      view2131231250.setOnClickListener(null);
      view2131231250 = null;
      view2131231253.setOnClickListener(null);
      view2131231253 = null;

      this.target = null;
    }
  }
}
