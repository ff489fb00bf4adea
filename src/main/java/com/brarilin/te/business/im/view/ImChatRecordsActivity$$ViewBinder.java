/*
 * Connects ImChatRecordsActivity's view fields to its layout and later undoes that link. bind
 * hands all the work to an InnerUnbinder. Its constructor looks up each required view by resource
 * id in source, casts it and stores it on the target, then hooks clicks on the leave-message view
 * to target.onViewClicked. unbind reverses this: it nulls every field, detaches that click
 * listener and drops the target, so it can succeed only once.
 */
package com.brarilin.te.business.im.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;

public class ImChatRecordsActivity$$ViewBinder<T extends ImChatRecordsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // bind does no lookup itself; all lookups and the click hook happen in the InnerUnbinder
    // constructor before it is returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ImChatRecordsActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the leave-message view so unbind can remove the click listener set on it.
     */
    private View view2131231119;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each description string names the field in the error the finder raises when a required
      // view is absent or of the wrong type, so the layout must hold every one of these ids.
      target.mImRecordsTitleRvLeft = finder.findRequiredViewAsType(source, R.id.im_records_title_rv_left, "field 'mImRecordsTitleRvLeft'", RippleView.class);
      target.mImRecordsTitleTvNickname = finder.findRequiredViewAsType(source, R.id.im_records_title_tv_nickname, "field 'mImRecordsTitleTvNickname'", TextView.class);
      target.mImRecordsTitleTvOnlineStatus = finder.findRequiredViewAsType(source, R.id.im_records_title_tv_online_status, "field 'mImRecordsTitleTvOnlineStatus'", TextView.class);
      target.mImRecordsTitleIvRight = finder.findRequiredViewAsType(source, R.id.im_records_title_iv_right, "field 'mImRecordsTitleIvRight'", ImageView.class);
      target.mImRecordsTitleRvRight = finder.findRequiredViewAsType(source, R.id.im_records_title_rv_right, "field 'mImRecordsTitleRvRight'", RippleView.class);
      target.mImRecordsIvNoRecord = finder.findRequiredViewAsType(source, R.id.im_records_iv_no_record, "field 'mImRecordsIvNoRecord'", ImageView.class);
      target.mChatRecordDetaiRl = finder.findRequiredViewAsType(source, R.id.chat_record_detai_rl, "field 'mChatRecordDetaiRl'", RelativeLayout.class);
      target.mImRecordsCrcv = finder.findRequiredViewAsType(source, R.id.im_records_crcv, "field 'mImRecordsCrcv'", CommonRecyclerListView.class);
      target.mImRecordsSrv = finder.findRequiredViewAsType(source, R.id.im_records_srv, "field 'mImRecordsSrv'", SwipeRefreshView.class);
      // One lookup serves both the field and the click hook, and the description mentions both
      // uses.
      View view = finder.findRequiredView(source, R.id.im_records_tv_leave_message, "field 'mImRecordsTvLeaveMessage' and method 'onViewClicked'");
      target.mImRecordsTvLeaveMessage = finder.castView(view, R.id.im_records_tv_leave_message, "field 'mImRecordsTvLeaveMessage'");
      view2131231119 = view;
      // The debouncing listener drops clicks that arrive in quick succession before passing the
      // view on to onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImRecordsTitleRvLeft = null;
      target.mImRecordsTitleTvNickname = null;
      target.mImRecordsTitleTvOnlineStatus = null;
      target.mImRecordsTitleIvRight = null;
      target.mImRecordsTitleRvRight = null;
      target.mImRecordsIvNoRecord = null;
      target.mChatRecordDetaiRl = null;
      target.mImRecordsCrcv = null;
      target.mImRecordsSrv = null;
      target.mImRecordsTvLeaveMessage = null;

      // The listener is removed before the view reference is dropped, so later clicks no longer
      // reach the old target.
      view2131231119.setOnClickListener(null);
      view2131231119 = null;

      this.target = null;
    }
  }
}
