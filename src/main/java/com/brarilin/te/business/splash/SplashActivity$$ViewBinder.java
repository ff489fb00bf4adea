/*
 * Wires SplashActivity's views by id. The ad image, skip text and ad container are stored in the
 * activity's fields. The ad image, the skip text and the splash_v_red view each forward debounced
 * clicks to the activity's onClick. bind returns an InnerUnbinder that keeps the target and the
 * clickable views, so that unbind can later clear the fields and detach every listener.
 */
package com.brarilin.te.business.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

/**
 * SplashActivity 的视图绑定
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
        protected T target;

        /**
         * These references are kept for unbind; splash_v_red has no field in the activity, so this
         * is the only handle that reaches its listener.
         */
        private View splashIvAdView;
        private View splashTvSkipView;
        private View splashVRedView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description names the field and method and is used in the error raised when the
            // layout lacks this id.
            view = finder.findRequiredView(source, R.id.splash_iv_ad, "field 'mSplashIvAd' and method 'onClick'");
            target.mSplashIvAd = finder.castView(view, R.id.splash_iv_ad, "field 'mSplashIvAd'");
            splashIvAdView = view;
            // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not
            // call onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.splash_tv_skip, "field 'mSplashTvSkip' and method 'onClick'");
            target.mSplashTvSkip = finder.castView(view, R.id.splash_tv_skip, "field 'mSplashTvSkip'");
            splashTvSkipView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // The container only needs a typed lookup because it takes no clicks.
            target.mSplashRlAd = finder.findRequiredViewAsType(source, R.id.splash_rl_ad, "field 'mSplashRlAd'", RelativeLayout.class);
            // splash_v_red is bound for clicks only.
            view = finder.findRequiredView(source, R.id.splash_v_red, "method 'onClick'");
            splashVRedView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call fails fast here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mSplashIvAd = null;
            target.mSplashTvSkip = null;
            target.mSplashRlAd = null;
            splashIvAdView.setOnClickListener(null);
            splashIvAdView = null;
            splashTvSkipView.setOnClickListener(null);
            splashTvSkipView = null;
            splashVRedView.setOnClickListener(null);
            splashVRedView = null;

            this.target = null;
        }
    }
}
