/*
 * Connects the fragment's annotated view fields to views found in its layout by resource id, and
 * sends clicks on the close image and the prior button to the fragment's onViewClicked. All
 * binding happens in the unbinder's constructor. unbind then nulls each field, detaches both click
 * listeners and clears target, so a binding can be undone exactly once.
 */
package com.brarilin.te.business.im.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class CallWaitFragment$$ViewBinder<T extends CallWaitFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call does a fresh lookup in source. The returned object is the only handle that can
        // undo this binding.
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CallWaitFragment> implements Unbinder {
        /**
         * Nulled by unbind, which is how a second unbind is detected.
         */
        protected T target;
        /**
         * Held so that unbind can remove the click listener from the prior button; view2131231018
         * does the same for the close image.
         */
        private View view2131231017;
        private View view2131231018;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Throws if source has no view with this id. The quoted text names the field and
            // method in that error message.
            view = finder.findRequiredView(source, R.id.im_call_wait_iv_close, "field 'mImCallWaitIvClose' and method 'onViewClicked'");
            target.mImCallWaitIvClose = finder.castView(view, R.id.im_call_wait_iv_close, "field 'mImCallWaitIvClose'");
            view2131231018 = view;
            // The debouncing listener ignores clicks that arrive while one is still being handled,
            // so a quick double tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            // Also checks that the found view is a TextView, and fails with the quoted field name
            // if it is not.
            target.mImCallWaitTvTipsContent = finder.findRequiredViewAsType(source, R.id.im_call_wait_tv_tips_content, "field 'mImCallWaitTvTipsContent'", TextView.class);
            target.mImCallWaitTvTime = finder.findRequiredViewAsType(source, R.id.im_call_wait_tv_time, "field 'mImCallWaitTvTime'", TextView.class);
            view = finder.findRequiredView(source, R.id.im_call_wait_bt_prior_content, "field 'mImCallWaitBtPriorContent' and method 'onViewClicked'");
            target.mImCallWaitBtPriorContent = finder.castView(view, R.id.im_call_wait_bt_prior_content, "field 'mImCallWaitBtPriorContent'");
            view2131231017 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            target.mImCallWaitTsJiTang = finder.findRequiredViewAsType(source, R.id.im_call_wait_ts_ji_tang, "field 'mImCallWaitTsJiTang'", TextSwitcher.class);
            target.mImCallWaitLlPrior = finder.findRequiredViewAsType(source, R.id.im_call_wait_ll_prior, "field 'mImCallWaitLlPrior'", LinearLayout.class);
            target.mImCallWaitRl = finder.findRequiredViewAsType(source, R.id.im_call_wait_rl, "field 'mImCallWaitRl'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind fails here rather than reaching the already nulled listener views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mImCallWaitIvClose = null;
            target.mImCallWaitTvTipsContent = null;
            target.mImCallWaitTvTime = null;
            target.mImCallWaitBtPriorContent = null;
            target.mImCallWaitTsJiTang = null;
            target.mImCallWaitLlPrior = null;
            target.mImCallWaitRl = null;

            // Detaching the listeners drops the anonymous classes' hold on target, so the views no
            // longer keep the fragment reachable.
            view2131231018.setOnClickListener(null);
            view2131231018 = null;
            view2131231017.setOnClickListener(null);
            view2131231017 = null;

            this.target = null;
        }
    }
}
