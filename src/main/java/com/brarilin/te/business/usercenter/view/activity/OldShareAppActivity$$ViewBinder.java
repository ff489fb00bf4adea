/*
 * Connects the share screen's seven image views to its fields and its click handler. bind passes
 * the work to InnerUnbinder. Its constructor looks up each view by id in the source, casts it into
 * the matching target field, keeps its own reference to it, and attaches a listener that forwards
 * clicks to target.onViewClicked. unbind reverses this by nulling the target's fields, removing
 * each listener and dropping the target, so it can succeed only once per binder.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class OldShareAppActivity$$ViewBinder<T extends OldShareAppActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen inside the constructor, so the returned Unbinder
    // already holds every bound view.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OldShareAppActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; once it is null, any later unbind call fails.
     */
    protected T target;

    /**
     * Holds the view separately from the target's field, so unbind can still reach it to remove
     * its listener after that field is cleared; there is one such field per bound view.
     */
    private View view2131231281;

    private View view2131231268;

    private View view2131231269;

    private View view2131231280;

    private View view2131231259;

    private View view2131231278;

    private View view2131231253;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails instead of returning null when the id is missing from the layout,
      // and the description string names the field and method for that error.
      view = finder.findRequiredView(source, R.id.iv_weixin_share, "field 'mIvWeixinShare' and method 'onViewClicked'");
      target.mIvWeixinShare = finder.castView(view, R.id.iv_weixin_share, "field 'mIvWeixinShare'");
      view2131231281 = view;
      // The debouncing listener ignores clicks that come in quick succession, so a rapid double
      // tap does not start two shares; all seven listeners call the same method, which picks its
      // action by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_pyquan_share, "field 'mIvPyquanShare' and method 'onViewClicked'");
      target.mIvPyquanShare = finder.castView(view, R.id.iv_pyquan_share, "field 'mIvPyquanShare'");
      view2131231268 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_qq_share, "field 'mIvQqShare' and method 'onViewClicked'");
      target.mIvQqShare = finder.castView(view, R.id.iv_qq_share, "field 'mIvQqShare'");
      view2131231269 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_weibo_share, "field 'mIvWeiboShare' and method 'onViewClicked'");
      target.mIvWeiboShare = finder.castView(view, R.id.iv_weibo_share, "field 'mIvWeiboShare'");
      view2131231280 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_facebook_share, "field 'mIvFacebookShare' and method 'onViewClicked'");
      target.mIvFacebookShare = finder.castView(view, R.id.iv_facebook_share, "field 'mIvFacebookShare'");
      view2131231259 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_twitter_share, "field 'mIvTwitterShare' and method 'onViewClicked'");
      target.mIvTwitterShare = finder.castView(view, R.id.iv_twitter_share, "field 'mIvTwitterShare'");
      view2131231278 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The close button shares the same handler, and the target's switch on the id makes it
      // finish rather than share.
      view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
      target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
      view2131231253 = view;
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
      // After the first unbind the stored target is null, so a second call throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields drops the activity's references to its views.
      target.mIvWeixinShare = null;
      target.mIvPyquanShare = null;
      target.mIvQqShare = null;
      target.mIvWeiboShare = null;
      target.mIvFacebookShare = null;
      target.mIvTwitterShare = null;
      target.mIvClose = null;

      // Listeners are removed through the stored views, because the target's fields were cleared
      // just above; each stored reference is nulled right after its listener is removed.
      view2131231281.setOnClickListener(null);
      view2131231281 = null;
      view2131231268.setOnClickListener(null);
      view2131231268 = null;
      view2131231269.setOnClickListener(null);
      view2131231269 = null;
      view2131231280.setOnClickListener(null);
      view2131231280 = null;
      view2131231259.setOnClickListener(null);
      view2131231259 = null;
      view2131231278.setOnClickListener(null);
      view2131231278 = null;
      view2131231253.setOnClickListener(null);
      view2131231253 = null;

      // This is cleared last, so the guard above only trips once every view and listener has been
      // released.
      this.target = null;
    }
  }
}
