/*
 * Binds the three views of a TranslatorFragment layout to the fragment's fields and sends their
 * clicks to its onViewClicked, following Butter Knife's ViewBinder contract. bind creates an
 * InnerUnbinder, whose constructor does every lookup, cast and listener setup and keeps its own
 * reference to each view. unbind reverses this by clearing the fragment fields and the click
 * listeners, and it works only once per binding.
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

public class TranslatorFragment$$ViewBinder<T extends TranslatorFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The constructor does all the binding, so the returned object is both the result of
        // binding and the handle that undoes it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TranslatorFragment> implements Unbinder {
        protected T target;

        private View translatorRlvView;

        private View translatorSrvView;

        private View blankLayoutView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails with the quoted description when the id is absent from
            // source, so all three ids must exist in the inflated layout.
            view = finder.findRequiredView(source, R.id.translator_rlv, "field 'mTranslatorRlv' and method 'onViewClicked'");
            target.mTranslatorRlv = (SlideRecyclerListView) finder.castView(view, R.id.translator_rlv, "field 'mTranslatorRlv'");
            translatorRlvView = view;
            // Each view gets its own DebouncingOnClickListener, and all three forward to the same
            // onViewClicked, which tells them apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.translator_srv, "field 'mTranslatorSrv' and method 'onViewClicked'");
            target.mTranslatorSrv = (SwipeRefreshView) finder.castView(view, R.id.translator_srv, "field 'mTranslatorSrv'");
            translatorSrvView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.blankLayout, "field 'mBlankLayout' and method 'onViewClicked'");
            target.mBlankLayout = (LinearLayout) finder.castView(view, R.id.blankLayout, "field 'mBlankLayout'");
            blankLayoutView = view;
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
            // A second unbind finds target already null and throws, so each bind must be followed
            // by exactly one unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTranslatorRlv = null;
            target.mTranslatorSrv = null;
            target.mBlankLayout = null;

            // Listeners are removed through the views stored here, because the target fields were
            // just set to null above.
            translatorRlvView.setOnClickListener(null);
            translatorRlvView = null;
            translatorSrvView.setOnClickListener(null);
            translatorSrvView = null;
            blankLayoutView.setOnClickListener(null);
            blankLayoutView = null;

            this.target = null;
        }
    }
}
