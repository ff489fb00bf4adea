/*
 * Connects a CallGuideActivity to its layout. bind creates an InnerUnbinder whose constructor
 * looks up four required views by id and stores them in the activity's fields. It also routes
 * clicks on the connect and close views to onViewClicked. The returned Unbinder reverses all of
 * this and may be used only once.
 */
package com.brarilin.te.business.guide.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class CallGuideActivity$$ViewBinder<T extends com.brarilin.te.business.guide.view.activity.CallGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views so unbind can detach their listeners later.
   */
  protected static class InnerUnbinder<T extends com.brarilin.te.business.guide.view.activity.CallGuideActivity> implements Unbinder {
    protected T target;

    private View view2131231650;

    private View view2131231253;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
      // The description names both the field and the method, so a failed lookup reports every use
      // of this view. The view is found once, then cast, stored in the field and kept for unbind.
      view = finder.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
      target.mTvConnect = (RelativeLayout) finder.castView(view, R.id.tv_connect, "field 'mTvConnect'");
      view2131231650 = view;
      // The debouncing listener drops a repeat click that arrives before the previous one has been
      // handled, so one quick double tap reaches onViewClicked once.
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
      target.mCkIsShow = finder.findRequiredViewAsType(source, R.id.ck_is_show, "field 'mCkIsShow'", CheckBox.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of going on to dereference the view fields, which were
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTvContent = null;
      target.mTvConnect = null;
      target.mIvClose = null;
      target.mCkIsShow = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous classes that capture target.
      view2131231650.setOnClickListener(null);
      view2131231650 = null;
      view2131231253.setOnClickListener(null);
      view2131231253 = null;

      this.target = null;
    }
  }
}
