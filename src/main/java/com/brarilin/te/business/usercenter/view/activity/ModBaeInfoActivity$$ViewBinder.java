/*
 * Connects ModBaeInfoActivity's annotated view fields to views found by ID. Clicks on the back
 * arrow, the nickname field, the delete icon and the submit button go to the activity's
 * onViewClicked. bind builds an InnerUnbinder, whose constructor does every lookup in turn and
 * keeps the four clickable views in fields. unbind clears the activity's view fields, detaches
 * those listeners and nulls target, so it can run only once.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class ModBaeInfoActivity$$ViewBinder<T extends ModBaeInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a separate unbinder with its own saved views, and all lookups happen in
    // its constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ModBaeInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, so null here means the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the back arrow's listener; the other three View fields do the
     * same for the nickname field, the delete icon and the submit button.
     */
    private View view2131230851;

    private View view2131230937;

    private View view2131231257;

    private View view2131231689;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws if source has no view with this ID, and the message names the field and the method
      // bound to it.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      view2131230851 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      // The nickname field is both a bound field and a click target, so it is found with
      // findRequiredView and then cast to the field's EditText type.
      view = finder.findRequiredView(source, R.id.et_setting_nickname, "field 'mEtSettingNickname' and method 'onViewClicked'");
      target.mEtSettingNickname = finder.castView(view, R.id.et_setting_nickname, "field 'mEtSettingNickname'");
      view2131230937 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
      target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
      view2131231257 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_setting_submit, "field 'mTvSettingSubmit' and method 'onViewClicked'");
      target.mTvSettingSubmit = finder.castView(view, R.id.tv_setting_submit, "field 'mTvSettingSubmit'");
      view2131231689 = view;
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
      // Only the first call gets past this check, because target is set to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mEtSettingNickname = null;
      target.mIvDelete = null;
      target.mTvSettingSubmit = null;

      // Listeners are detached through the saved views because the activity's fields were already
      // nulled above, and this also drops the listeners' hold on the target.
      view2131230851.setOnClickListener(null);
      view2131230851 = null;
      view2131230937.setOnClickListener(null);
      view2131230937 = null;
      view2131231257.setOnClickListener(null);
      view2131231257 = null;
      view2131231689.setOnClickListener(null);
      view2131231689 = null;

      this.target = null;
    }
  }
}
