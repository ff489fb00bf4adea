/*
 * Binds the chat record screen's layout views into the activity's fields and routes clicks on the
 * back icon and the loading-error pane to the activity's onClick. bind creates an InnerUnbinder
 * whose constructor looks up each view by id and assigns it. unbind reverses this by nulling every
 * field and detaching both click listeners. unbind works once per bind: a second call throws.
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

public class ChatRecordActivity$$ViewBinder<T extends ChatRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so a missing view fails here, before
    // the activity uses any field.
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Unbinder that clears the bound views and their click listeners. */
  protected static class InnerUnbinder<T extends ChatRecordActivity>
      implements Unbinder {
    protected T target;

    /**
     * Holds the clickable view apart from the target's field, because unbind nulls the target
     * fields first and still needs this reference to detach the listener.
     */
    private View commonTitleIvLeftView;

    private View commonRlLoadingErrorView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the method that depend on this id, so a
      // lookup error says what needs the view.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'commonTitleIvLeft' and method 'onClick'");
      target.commonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'commonTitleIvLeft'");
      commonTitleIvLeftView = view;
      // The debouncing listener collapses rapid repeated taps into one call, so a quick double tap
      // on the back icon does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click handler are looked up and cast to their declared type in a single
      // call.
      target.commonTitleTvTitleZh = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_zh, "field 'commonTitleTvTitleZh'", TextView.class);
      target.commonTitleTvTitleEn = finder.findRequiredViewAsType(source, R.id.common_title_tv_title_en, "field 'commonTitleTvTitleEn'", TextView.class);
      target.commonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'commonTitleIvRight'", ImageView.class);
      target.chatRecordRlv = finder.findRequiredViewAsType(source, R.id.chat_record_rlv, "field 'chatRecordRlv'", RecyclerListView.class);
      target.chatRecordSr = finder.findRequiredViewAsType(source, R.id.chat_record_sr, "field 'chatRecordSr'", SwipeRefreshView.class);
      target.chatRecordRlEmpty = finder.findRequiredViewAsType(source, R.id.chat_record_rl_empty, "field 'chatRecordRlEmpty'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.common_rl_loading_error, "field 'commonRlLoadingError' and method 'onClick'");
      target.commonRlLoadingError = finder.castView(view, R.id.common_rl_loading_error, "field 'commonRlLoadingError'");
      commonRlLoadingErrorView = view;
      // The error pane shares the activity's single onClick, which tells the two views apart by
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // already-cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleIvLeft = null;
      target.commonTitleTvTitleZh = null;
      target.commonTitleTvTitleEn = null;
      target.commonTitleIvRight = null;
      target.chatRecordRlv = null;
      target.chatRecordSr = null;
      target.chatRecordRlEmpty = null;
      target.commonRlLoadingError = null;

      // Detaching the listeners matters because the anonymous listeners capture target, and would
      // otherwise keep the activity reachable from these views.
      commonTitleIvLeftView.setOnClickListener(null);
      commonTitleIvLeftView = null;

      commonRlLoadingErrorView.setOnClickListener(null);
      commonRlLoadingErrorView = null;

      this.target = null;
    }
  }
}
