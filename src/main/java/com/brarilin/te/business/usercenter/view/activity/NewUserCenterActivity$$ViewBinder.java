/*
 * Binds eight views of the NewUserCenterActivity layout to the activity through ButterKnife. The
 * InnerUnbinder constructor handles each view id the same way: it looks the view up in the source,
 * stores it in the matching activity field (every view except the back button has one), keeps its
 * own reference to it, and sends its clicks to the activity's one onViewClicked handler. unbind
 * undoes both steps and then clears the target. Because of that, one binder instance can be
 * unbound only once.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

/**
 * Runs all lookup work in the InnerUnbinder constructor, so the object it returns is both the live
 * binding and the handle that later releases it.
 */
public class NewUserCenterActivity$$ViewBinder<T extends NewUserCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps one View reference for each click listener, so unbind can detach every listener, even
   * for views the activity holds no field for.
   */
  protected static class InnerUnbinder<T extends NewUserCenterActivity> implements Unbinder {
    /**
     * Stays non-null until unbind. After that, null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each of these view fields holds a clicked view until unbind, where its listener is removed
     * and the field is set to null.
     */
    private View view2131231194;

    private View view2131231542;

    private View view2131231544;

    private View view2131231673;

    private View view2131231695;

    private View view2131231713;

    private View view2131231717;

    /**
     * Held only here, because the back button is bound for clicks and has no field on the
     * activity.
     */
    private View view2131231409;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing from the source, and the description string
      // names the field and method involved. So a layout without this view fails when binding, not
      // later through a null field.
      view = finder.findRequiredView(source, R.id.img_user_head, "field 'mImgUserHead' and method 'onViewClicked'");
      // castView checks the view against the field's declared type and uses the description in the
      // error if the cast fails.
      target.mImgUserHead = finder.castView(view, R.id.img_user_head, "field 'mImgUserHead'");
      view2131231194 = view;
      // ButterKnife's debouncing listener drops a click that arrives before the previous one has
      // been handled. A fast double tap therefore runs onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All eight views share this one handler, and the activity tells them apart by the id of
          // p0.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.usercenter_ll_collect, "field 'usercenterLlCollect' and method 'onViewClicked'");
      target.usercenterLlCollect = finder.castView(view, R.id.usercenter_ll_collect, "field 'usercenterLlCollect'");
      view2131231713 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'mTvUserNickname' and method 'onViewClicked'");
      target.mTvUserNickname = finder.castView(view, R.id.tv_user_nickname, "field 'mTvUserNickname'");
      view2131231695 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_money_tips, "field 'mTvMoneyTips' and method 'onViewClicked'");
      target.mTvMoneyTips = finder.castView(view, R.id.tv_money_tips, "field 'mTvMoneyTips'");
      view2131231673 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.usercenter_ll_telephone_records, "field 'usercenterLlTelephoneRecords' and method 'onViewClicked'");
      target.usercenterLlTelephoneRecords = finder.castView(view, R.id.usercenter_ll_telephone_records, "field 'usercenterLlTelephoneRecords'");
      view2131231717 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
      target.setting = finder.castView(view, R.id.setting, "field 'setting'");
      view2131231542 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_logout_layout, "field 'settingLogoutLayout' and method 'onViewClicked'");
      target.settingLogoutLayout = finder.castView(view, R.id.setting_logout_layout, "field 'settingLogoutLayout'");
      view2131231544 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Only the click is bound for new_back. No field is assigned, so unbind has no activity
      // field to clear for it.
      view = finder.findRequiredView(source, R.id.new_back, "method 'onViewClicked'");
      view2131231409 = view;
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
      // A second call to unbind hits this check, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the activity's fields first, so the activity holds no bound views once unbind
      // returns.
      target.mImgUserHead = null;
      target.usercenterLlCollect = null;
      target.mTvUserNickname = null;
      target.mTvMoneyTips = null;
      target.usercenterLlTelephoneRecords = null;
      target.setting = null;
      target.settingLogoutLayout = null;

      // Detaching each listener drops the listener's reference to the target before the view
      // reference itself is released.
      view2131231194.setOnClickListener(null);
      view2131231194 = null;
      view2131231713.setOnClickListener(null);
      view2131231713 = null;
      view2131231695.setOnClickListener(null);
      view2131231695 = null;
      view2131231673.setOnClickListener(null);
      view2131231673 = null;
      view2131231717.setOnClickListener(null);
      view2131231717 = null;
      view2131231542.setOnClickListener(null);
      view2131231542 = null;
      view2131231544.setOnClickListener(null);
      view2131231544 = null;
      view2131231409.setOnClickListener(null);
      view2131231409 = null;

      // Marks the binding as cleared, which is the state the guard at the top of unbind tests for.
      this.target = null;
    }
  }
}
