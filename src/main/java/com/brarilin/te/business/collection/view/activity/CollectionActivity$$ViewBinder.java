/*
 * Binds CollectionActivity's view fields and its close-button click handler from a view source,
 * and clears them again on unbind. bind hands the work to an InnerUnbinder, whose constructor
 * looks up each required view by id, stores it on the activity and attaches a debouncing listener
 * that forwards clicks to onViewClicked. unbind reverses this: it nulls those fields, detaches the
 * listener and drops the target, so the unbinder can be used only once.
 */
package com.brarilin.te.business.collection.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View collectIvCloseView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMainRg = finder.findRequiredViewAsType(source, R.id.main_rg, "field 'mMainRg'", RadioGroup.class);
      target.mRbArticle = finder.findRequiredViewAsType(source, R.id.rb_article, "field 'mRbArticle'", RadioButton.class);
      target.mRbChat = finder.findRequiredViewAsType(source, R.id.rb_chat, "field 'mRbChat'", RadioButton.class);
      target.mRbTranslator = finder.findRequiredViewAsType(source, R.id.rb_translator, "field 'mRbTranslator'", RadioButton.class);
      target.mMainFl = finder.findRequiredViewAsType(source, R.id.main_fl, "field 'mMainFl'", FrameLayout.class);
      // The description string names the handler method to report if the view with this id is
      // missing.
      collectIvCloseView = finder.findRequiredView(source, R.id.collect_iv_close, "method 'onViewClicked'");
      collectIvCloseView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMainRg = null;
      target.mRbArticle = null;
      target.mRbChat = null;
      target.mRbTranslator = null;
      target.mMainFl = null;

      collectIvCloseView.setOnClickListener(null);
      collectIvCloseView = null;

      this.target = null;
    }
  }
}
