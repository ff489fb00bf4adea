/*
 * Connects ShakeActivity's annotated fields and its click handler to views in the layout, and
 * later undoes that link. bind creates an InnerUnbinder whose constructor does all the lookups,
 * and unbind on that same object clears the same fields and the click listener; unbind may be
 * called only once.
 */
package com.brarilin.te.business.shake.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ant.liao.GifView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class ShakeActivity$$ViewBinder<T extends ShakeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShakeActivity> implements Unbinder {
    protected T target;

    private View shakeTvActionRuleView;

    /**
     * Each required lookup passes a description naming the field or method, which appears in the
     * error raised when the view is absent. The rule text view is kept in a field so that unbind
     * can remove its listener.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mShakeIvShou = finder.findRequiredViewAsType(source, R.id.shake_iv_shou, "field 'mShakeIvShou'", GifView.class);
      view = finder.findRequiredView(source, R.id.shake_tv_action_rule, "method 'onClick'");
      shakeTvActionRuleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, rather than touching the views a
      // second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mShakeIvShou = null;

      shakeTvActionRuleView.setOnClickListener(null);
      shakeTvActionRuleView = null;

      this.target = null;
    }
  }
}
