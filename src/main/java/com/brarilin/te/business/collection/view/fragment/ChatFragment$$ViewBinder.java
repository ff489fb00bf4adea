/*
 * Binds ChatFragment's three views from a layout source and sends clicks on each of them to the
 * fragment's onViewClicked. bind only creates an InnerUnbinder, whose constructor does every
 * lookup, cast and listener setup. The unbinder keeps the target and each clicked view so that
 * unbind can later clear the fragment's fields and remove the listeners. unbind may run once per
 * binding: a second call finds the target already null and throws.
 */
package com.brarilin.te.business.collection.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatFragment> implements Unbinder {
    /**
     * Holds the view found for chat_rlv, so unbind can still reach it after the fragment's field
     * has been nulled.
     */
    private View view2131230834;

    private View view2131230835;

    private View view2131230812;

    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is absent from source; the description string names the
      // field and method for that error message.
      view = finder.findRequiredView(source, R.id.chat_rlv, "field 'mChatRlv' and method 'onViewClicked'");
      target.mChatRlv = finder.castView(view, R.id.chat_rlv, "field 'mChatRlv'");
      view2131230834 = view;
      // The debouncing listener ignores a click that arrives while an earlier click is still being
      // handled, so rapid taps call onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.chat_srv, "field 'mChatSrv' and method 'onViewClicked'");
      target.mChatSrv = finder.castView(view, R.id.chat_srv, "field 'mChatSrv'");
      view2131230835 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
      target.mBlankLayout = finder.castView(view, R.id.blankLayout, "field 'mBlankLayout'");
      view2131230812 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChatRlv = null;
      target.mChatSrv = null;
      target.mBlankLayout = null;

      // Listeners are removed through the kept views, not through the target's fields, because
      // those fields were just set to null.
      view2131230834.setOnClickListener(null);
      view2131230834 = null;
      view2131230835.setOnClickListener(null);
      view2131230835 = null;
      view2131230812.setOnClickListener(null);
      view2131230812 = null;

      this.target = null;
    }
  }
}
