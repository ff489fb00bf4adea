/*
 * Binds the chat-record-detail screen's views into the activity's fields and wires the call icon
 * to the activity's onClick. bind creates an InnerUnbinder, and its constructor does every lookup
 * in order against the given Finder and source. unbind reverses this: it nulls each field,
 * detaches the click listener and can run only once.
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
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SwipeRefreshView;

public class ChatRecordDetailActivity$$ViewBinder<T extends com.brarilin.te.police.activity.ChatRecordDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call makes a new unbinder. A missing required view throws during construction,
    // before the activity can touch any field.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.te.police.activity.ChatRecordDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can still detach the click listener after the target's field has been
     * cleared.
     */
    private View chatRecordDetailTitleBarCallIvView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.chatRecordDetailTitleBarBackIv = finder.findRequiredViewAsType(source, R.id.chat_record_detail_title_bar_back_iv, "field 'chatRecordDetailTitleBarBackIv'", ImageView.class);
      target.chatRecordDetailTitleBarBackRl = finder.findRequiredViewAsType(source, R.id.chat_record_detail_title_bar_back_rl, "field 'chatRecordDetailTitleBarBackRl'", RippleView.class);
      target.chatRecordDetailTitleBarNameTv = finder.findRequiredViewAsType(source, R.id.chat_record_detail_title_bar_name_tv, "field 'chatRecordDetailTitleBarNameTv'", TextView.class);
      target.chatRecordDetailTitleBarStateTv = finder.findRequiredViewAsType(source, R.id.chat_record_detail_title_bar_state_tv, "field 'chatRecordDetailTitleBarStateTv'", TextView.class);
      // One lookup serves both the field and the click listener. The description names both
      // bindings, so an error for a missing view mentions each of them.
      View view = finder.findRequiredView(source, R.id.chat_record_detail_title_bar_call_iv, "field 'chatRecordDetailTitleBarCallIv' and method 'onClick'");
      target.chatRecordDetailTitleBarCallIv = finder.castView(view, R.id.chat_record_detail_title_bar_call_iv, "field 'chatRecordDetailTitleBarCallIv'");
      chatRecordDetailTitleBarCallIvView = view;
      // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to
      // target.onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.chatRecordDetaiRecyclerView = finder.findRequiredViewAsType(source, R.id.chat_record_detai_recyclerView, "field 'chatRecordDetaiRecyclerView'", RecyclerListView.class);
      target.chatRecordDetaiSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.chat_record_detai_SwipeRefreshLayout, "field 'chatRecordDetaiSwipeRefreshLayout'", SwipeRefreshView.class);
      target.chatRecordImageview = finder.findRequiredViewAsType(source, R.id.chat_record_imageview, "field 'chatRecordImageview'", ImageView.class);
      target.chatRecordDetaiRl = finder.findRequiredViewAsType(source, R.id.chat_record_detai_rl, "field 'chatRecordDetaiRl'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.chatRecordDetailTitleBarBackIv = null;
      target.chatRecordDetailTitleBarBackRl = null;
      target.chatRecordDetailTitleBarNameTv = null;
      target.chatRecordDetailTitleBarStateTv = null;
      target.chatRecordDetailTitleBarCallIv = null;
      target.chatRecordDetaiRecyclerView = null;
      target.chatRecordDetaiSwipeRefreshLayout = null;
      target.chatRecordImageview = null;
      target.chatRecordDetaiRl = null;

      // Clearing the listener drops the anonymous listener's reference to target.
      chatRecordDetailTitleBarCallIvView.setOnClickListener(null);
      chatRecordDetailTitleBarCallIvView = null;

      this.target = null;
    }
  }
}
