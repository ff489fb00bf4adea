/*
 * Binds ChatRecordNewActivity's view fields to views found by id in the given source, and routes
 * clicks on the back arrow and the loading-error layout to the activity's onClick through
 * debounced listeners. bind only creates an InnerUnbinder, whose constructor does every lookup and
 * attaches both listeners. The returned Unbinder's unbind reverses this: it nulls the target's
 * fields, detaches the two listeners and drops the target, so it may run only once.
 */
package com.brarilin.te.police.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.police.R;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;

/**
 * Each bind call returns a fresh InnerUnbinder tied to that target and source.
 */
public class ChatRecordNewActivity$$ViewBinder<T extends ChatRecordNewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatRecordNewActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the raw clickable view so unbind can remove its listener after the target's field has
     * already been nulled.
     */
    private View commonTitleIvLeftView;

    private View commonRlLoadingErrorView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when no view with this id exists in the source, and uses the
      // description string in its error message.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'commonTitleIvLeft' and method 'onClick'");
      target.commonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'commonTitleIvLeft'");
      commonTitleIvLeftView = view;
      // The debouncing listener drops a click that arrives while an earlier one is still being
      // handled, so onClick does not run twice for a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // findRequiredViewAsType both finds and casts the view, failing if it is missing or is not
      // of the given class.
      target.commonTitleTvTitleZh = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_zh, "field 'commonTitleTvTitleZh'", TextView.class);
      target.commonTitleTvTitleEn = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_en, "field 'commonTitleTvTitleEn'", TextView.class);
      target.commonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'commonTitleIvRight'", ImageView.class);
      target.chatRecordRlv = finder.findRequiredViewAsType(source, R.id.chat_record_rlv, "field 'chatRecordRlv'", RecyclerListView.class);
      target.chatRecordSr = finder.findRequiredViewAsType(source, R.id.chat_record_sr, "field 'chatRecordSr'", SwipeRefreshView.class);
      target.chatRecordRlEmpty = finder.findRequiredViewAsType(source, R.id.chat_record_rl_empty, "field 'chatRecordRlEmpty'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.common_rl_loading_error, "field 'commonRlLoadingError' and method 'onClick'");
      target.commonRlLoadingError = finder.castView(view, R.id.common_rl_loading_error, "field 'commonRlLoadingError'");
      commonRlLoadingErrorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call throws here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleIvLeft = null;
      target.commonTitleTvTitleZh = null;
      target.commonTitleTvTitleEn = null;
      target.commonTitleIvRight = null;
      target.chatRecordRlv = null;
      target.chatRecordSr = null;
      target.chatRecordRlEmpty = null;
      target.commonRlLoadingError = null;

      // Removing the listeners stops the views from keeping the target alive through the anonymous
      // listeners.
      commonTitleIvLeftView.setOnClickListener(null);
      commonTitleIvLeftView = null;
      commonRlLoadingErrorView.setOnClickListener(null);
      commonRlLoadingErrorView = null;

      this.target = null;
    }
  }
}
