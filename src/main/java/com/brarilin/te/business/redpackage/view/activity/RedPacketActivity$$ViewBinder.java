/*
 * Connects a RedPacketActivity to its layout. bind creates an InnerUnbinder, which looks up the
 * title text, the send text and the close image by id and stores them in the activity's fields. It
 * also routes clicks on the send and close views to onViewClicked. The two clickable views are
 * kept so that unbind can detach their listeners and clear every field, after which the binding
 * can't be used again.
 */
package com.brarilin.te.business.redpackage.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brarilin.te.R;

public class RedPacketActivity$$ViewBinder<T extends com.brarilin.te.business.redpackage.view.activity.RedPacketActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.te.business.redpackage.view.activity.RedPacketActivity> implements Unbinder {
    protected T target;

    private View view2131231528;

    private View view2131231253;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mRedPacketTitle = finder.findRequiredViewAsType(source, R.id.red_packet_title, "field 'mRedPacketTitle'", TextView.class);
      // findRequiredView fails if the id is absent from the layout, so a missing view is reported
      // at bind time rather than as a null field later.
      view = finder.findRequiredView(source, R.id.send_packet, "field 'mSendPacket' and method 'onViewClicked'");
      target.mSendPacket = (TextView) finder.castView(view, R.id.send_packet, "field 'mSendPacket'");
      view2131231528 = view;
      // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
      // shares or closes only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
      target.mIvClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'mIvClose'");
      view2131231253 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRedPacketTitle = null;
      target.mSendPacket = null;
      target.mIvClose = null;

      view2131231528.setOnClickListener(null);
      view2131231528 = null;
      view2131231253.setOnClickListener(null);
      view2131231253 = null;

      this.target = null;
    }
  }
}
