/*
 * Connects AboutActivity's annotated view fields and its one click handler to the inflated layout,
 * and later detaches them. bind creates an InnerUnbinder, and its constructor does all the work.
 * It looks up each required view by id in source and casts it into the matching target field. For
 * six clickable views it also keeps its own reference and installs a listener that forwards to
 * target.onViewClicked. unbind reverses this by nulling the target's fields, removing those six
 * listeners and dropping the target, so it can succeed only once per binding.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run eagerly in the constructor, so a missing or wrongly typed view fails during
    // bind rather than at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    /**
     * Non-null while bindings are live; unbind treats null as the marker that they were already
     * cleared.
     */
    protected T target;

    /**
     * Each of these six fields holds one clickable view so unbind can remove its listener; one of
     * them holds the about_iv_erweima view, which no target field receives.
     */
    private View view2131230851;

    private View view2131230754;

    private View view2131231645;

    private View view2131231732;

    private View view2131231467;

    private View view2131231736;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The same local is reused for each clickable view: it is looked up, cast into its field,
      // saved in a view field, then given a listener.
      View view;
      // The description names both the field and the method, so a missing-view error says what
      // depended on the id.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      view2131230851 = view;
      // Every listener forwards to the same onViewClicked, which then branches on the clicked
      // view's id; the debouncing base class drops rapid repeat clicks before doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These title-bar views get no click handler here, so the typed lookup alone is enough.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_call_help, "field 'mTvCallHelp' and method 'onViewClicked'");
      target.mTvCallHelp = finder.castView(view, R.id.tv_call_help, "field 'mTvCallHelp'");
      view2131231645 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mAboutVersionLabel = finder.findRequiredViewAsType(source, R.id.about_version_label, "field 'mAboutVersionLabel'", TextView.class);
      view = finder.findRequiredView(source, R.id.wx_layout, "field 'mWxLayout' and method 'onViewClicked'");
      target.mWxLayout = finder.castView(view, R.id.wx_layout, "field 'mWxLayout'");
      view2131231736 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.qq_layout, "field 'mQqLayout' and method 'onViewClicked'");
      target.mQqLayout = finder.castView(view, R.id.qq_layout, "field 'mQqLayout'");
      view2131231467 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.wb_layout, "field 'mWbLayout' and method 'onViewClicked'");
      target.mWbLayout = finder.castView(view, R.id.wb_layout, "field 'mWbLayout'");
      view2131231732 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // This view is looked up only for its click handler; no target field is assigned.
      view = finder.findRequiredView(source, R.id.about_iv_erweima, "method 'onViewClicked'");
      view2131230754 = view;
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
      // A second unbind on the same binder reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mTvCallHelp = null;
      target.mAboutVersionLabel = null;
      target.mWxLayout = null;
      target.mQqLayout = null;
      target.mWbLayout = null;

      // Clearing the listeners matters because each anonymous listener captured target, so the
      // views would otherwise keep the activity reachable.
      view2131230851.setOnClickListener(null);
      view2131230851 = null;
      view2131231645.setOnClickListener(null);
      view2131231645 = null;
      view2131231736.setOnClickListener(null);
      view2131231736 = null;
      view2131231467.setOnClickListener(null);
      view2131231467 = null;
      view2131231732.setOnClickListener(null);
      view2131231732 = null;
      view2131230754.setOnClickListener(null);
      view2131230754 = null;

      // Nulled last, after the fields and listeners, so a later unbind call is rejected by the
      // check above.
      this.target = null;
    }
  }
}
