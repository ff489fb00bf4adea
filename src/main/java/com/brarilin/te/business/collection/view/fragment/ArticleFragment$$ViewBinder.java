/*
 * Connects an ArticleFragment to its inflated layout through ButterKnife. bind returns an
 * InnerUnbinder whose constructor looks up three required views in the source, stores them in the
 * fragment's fields and routes their clicks to onViewClicked. The fragment keeps that Unbinder and
 * calls unbind when its view goes away, which clears the fields and listeners again.
 */
package com.brarilin.te.business.collection.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and each clicked view, so unbind can still detach the listeners after it
     * has set the target's own fields to null.
     */
    protected static class InnerUnbinder<T extends ArticleFragment> implements Unbinder {
        protected T target;

        private View view2131230782;

        private View view2131230783;

        private View view2131230812;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails, using the quoted description, when the id is absent. A
            // layout missing any of the three ids therefore breaks binding rather than leaving a
            // null field.
            view = finder.findRequiredView(source, R.id.article_rlv, "field 'mArticleRlv' and method 'onViewClicked'");
            target.mArticleRlv = finder.<SlideRecyclerListView>castView(view, R.id.article_rlv, "field 'mArticleRlv'");
            view2131230782 = view;
            // The debouncing listener filters out rapid repeated clicks before calling doClick, so
            // fast taps do not run onViewClicked several times.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.article_srv, "field 'mArticleSrv' and method 'onViewClicked'");
            target.mArticleSrv = finder.<SwipeRefreshView>castView(view, R.id.article_srv, "field 'mArticleSrv'");
            view2131230783 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
            target.mBlankLayout = finder.<LinearLayout>castView(view, R.id.blankLayout, "field 'mBlankLayout'");
            view2131230812 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call throws instead of doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mArticleRlv = null;
            target.mArticleSrv = null;
            target.mBlankLayout = null;

            // The stored views are used here, not the fragment fields nulled above, to remove each
            // listener.
            view2131230782.setOnClickListener(null);
            view2131230782 = null;
            view2131230783.setOnClickListener(null);
            view2131230783 = null;
            view2131230812.setOnClickListener(null);
            view2131230812 = null;

            this.target = null;
        }
    }
}
