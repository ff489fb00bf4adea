/*
 * Looks up the share screen's title bar, reward figures and reward description views in a source
 * and stores them into the activity's fields, and routes clicks on the share button to the
 * activity's onClick. bind hands all the work to an InnerUnbinder, whose constructor does every
 * lookup and keeps the target and the button view. unbind reverses this: it nulls each bound
 * field, detaches the click listener and drops the target, so a second call throws.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class ShareActivity$$ViewBinder<T extends com.brarilin.te.business.usercenter.view.activity.ShareActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned unbinder is the only handle that can undo these bindings.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.brarilin.te.business.usercenter.view.activity.ShareActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so that unbind can remove the click listener attached to the share button.
         */
        private View view2131231561;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is absent or the view has another type. The
            // quoted text names the field in that error.
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
            target.mShareAppTvShareFriend = finder.findRequiredViewAsType(source, R.id.share_app_tv_share_friend, "field 'mShareAppTvShareFriend'", TextView.class);
            target.mShareAppTvFriendRegiter = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_regiter, "field 'mShareAppTvFriendRegiter'", TextView.class);
            target.mShareAppTvFriendCalled = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_called, "field 'mShareAppTvFriendCalled'", TextView.class);
            target.mShareAppTvShareGetBabiTips = finder.findRequiredViewAsType(source, R.id.share_app_tv_share_get_babi_tips, "field 'mShareAppTvShareGetBabiTips'", TextView.class);
            target.mShareAppTvShareFriendContent = finder.findRequiredViewAsType(source, R.id.share_app_tv_share_friend_content, "field 'mShareAppTvShareFriendContent'", TextView.class);
            target.mShareAppTvFriendRegistContent = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_regist_content, "field 'mShareAppTvFriendRegistContent'", TextView.class);
            target.mShareAppTvFriendCalledContent = finder.findRequiredViewAsType(source, R.id.share_app_tv_friend_called_content, "field 'mShareAppTvFriendCalledContent'", TextView.class);
            // Fetched as a plain View because only its click listener is used. The "method
            // 'onClick'" text names the handler in the missing-view error.
            View view = finder.findRequiredView(source, R.id.share_app_bt_share, "method 'onClick'");
            view2131231561 = view;
            // The debouncing listener drops clicks that come in quick succession, so a double tap
            // starts the share flow once.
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
            // A null target means unbind already ran, so repeated unbinds fail fast instead of
            // touching cleared state.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.mShareAppTvShareFriend = null;
            target.mShareAppTvFriendRegiter = null;
            target.mShareAppTvFriendCalled = null;
            target.mShareAppTvShareGetBabiTips = null;
            target.mShareAppTvShareFriendContent = null;
            target.mShareAppTvFriendRegistContent = null;
            target.mShareAppTvFriendCalledContent = null;

            // The listener is detached before the reference is dropped, so the button no longer
            // holds the anonymous listener that captures the activity.
            view2131231561.setOnClickListener(null);
            view2131231561 = null;

            this.target = null;
        }
    }
}
