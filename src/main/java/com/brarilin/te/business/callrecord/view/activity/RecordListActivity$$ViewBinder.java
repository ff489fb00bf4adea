/*
 * Binds the views of a RecordListActivity layout onto the activity's fields and sends clicks on
 * nine of them to the activity's onViewClicked. bind creates an InnerUnbinder, and its constructor
 * does every lookup through the Finder against the given source. Any missing or mistyped required
 * view fails during that lookup. The unbinder keeps the target and the nine clickable views so
 * that unbind can clear the target's fourteen fields, detach every listener and drop its own
 * references. unbind can run only once per binding.
 */
package com.brarilin.te.business.callrecord.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;

/**
 * The type bound T extends RecordListActivity lets the same binder serve the activity and its
 * subclasses, as long as they expose the same fields.
 */
public class RecordListActivity$$ViewBinder<T extends RecordListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens eagerly inside the constructor, and the returned Unbinder is the only
    // handle that can undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the state of one binding. It keeps the target until unbind, plus each view that received
   * a listener.
   */
  protected static class InnerUnbinder<T extends RecordListActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind. A null target is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Each clickable view is also kept here, separate from the target's typed field. This lets
     * unbind remove the listeners even after it has nulled the target's fields.
     */
    private View commonTitleIvLeftView;

    private View commonTitleTvRightView;

    private View recordRlvView;

    private View recordSrvView;

    private View okTvView;

    private View deleteTvView;

    private View operationLayoutView;

    private View contentPanelView;

    private View blankLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from the source. The description string names
      // the field and the method, for use in that failure message.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = (ImageView) finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      commonTitleIvLeftView = view;
      // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset has
      // been posted back. A quick double tap therefore reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These five views have no click handler. findRequiredViewAsType finds and casts them in one
      // step, and no reference is kept in the unbinder.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      view = finder.findRequiredView(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight' and method 'onViewClicked'");
      target.mCommonTitleTvRight = (TextView) finder.castView(view, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'");
      commonTitleTvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The list, the refresh container and the layouts below follow the same find, cast, remember
      // and listen pattern as the title views.
      view = finder.findRequiredView(source, R.id.record_rlv, "field 'mRecordRlv' and method 'onViewClicked'");
      target.mRecordRlv = (SlideRecyclerListView) finder.castView(view, R.id.record_rlv, "field 'mRecordRlv'");
      recordRlvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.record_srv, "field 'mRecordSrv' and method 'onViewClicked'");
      target.mRecordSrv = (SwipeRefreshView) finder.castView(view, R.id.record_srv, "field 'mRecordSrv'");
      recordSrvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onViewClicked'");
      target.mOkTv = (TextView) finder.castView(view, R.id.ok_tv, "field 'mOkTv'");
      okTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
      target.mDeleteTv = (TextView) finder.castView(view, R.id.delete_tv, "field 'mDeleteTv'");
      deleteTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.operation_layout, "field 'mOperationLayout' and method 'onViewClicked'");
      target.mOperationLayout = (FrameLayout) finder.castView(view, R.id.operation_layout, "field 'mOperationLayout'");
      operationLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.contentPanel, "field 'mContentPanel' and method 'onViewClicked'");
      target.mContentPanel = (RelativeLayout) finder.castView(view, R.id.contentPanel, "field 'mContentPanel'");
      contentPanelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
      target.mBlankLayout = (LinearLayout) finder.castView(view, R.id.blankLayout, "field 'mBlankLayout'");
      blankLayoutView = view;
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
      // A second call, or a call after the target was cleared, fails here instead of touching
      // views with null references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The target's fields are cleared first so the activity no longer reaches views of the
      // layout it is leaving.
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mRecordRlv = null;
      target.mRecordSrv = null;
      target.mOkTv = null;
      target.mDeleteTv = null;
      target.mOperationLayout = null;
      target.mContentPanel = null;
      target.mBlankLayout = null;

      // Each listener is removed before its reference is dropped. Otherwise the view would still
      // hold a listener that captures the target.
      commonTitleIvLeftView.setOnClickListener(null);
      commonTitleIvLeftView = null;
      commonTitleTvRightView.setOnClickListener(null);
      commonTitleTvRightView = null;
      recordRlvView.setOnClickListener(null);
      recordRlvView = null;
      recordSrvView.setOnClickListener(null);
      recordSrvView = null;
      okTvView.setOnClickListener(null);
      okTvView = null;
      deleteTvView.setOnClickListener(null);
      deleteTvView = null;
      operationLayoutView.setOnClickListener(null);
      operationLayoutView = null;
      contentPanelView.setOnClickListener(null);
      contentPanelView = null;
      blankLayoutView.setOnClickListener(null);
      blankLayoutView = null;

      // Cleared last. This marks the binding as spent for the check at the top.
      this.target = null;
    }
  }
}
