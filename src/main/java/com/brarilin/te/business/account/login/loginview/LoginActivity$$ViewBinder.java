/*
 * Binds LoginActivity's annotated view fields to views found in a layout source and routes clicks
 * on the close icon, forget-password text and login button to the activity's single onClick. bind
 * only creates an InnerUnbinder, whose constructor does every lookup, cast and listener
 * registration. The unbinder keeps the target and the three clickable views so that unbind can
 * null the activity's fields and detach the listeners. unbind works once; a second call throws.
 */
package com.brarilin.te.business.account.login.loginview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.ClearEditText;
import com.brarilin.te.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity plus the three views that got click listeners; a non-null target
   * means the bindings are still live.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the next two keep the views that received click listeners, because unbind
     * must clear those listeners after the activity fields are nulled.
     */
    private View view2131231312;

    private View view2131231325;

    private View view2131231326;

    /**
     * Each required lookup fails with an exception naming the field if the view is absent from the
     * source, so the layout must contain all eight ids before binding.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.login_iv_close, "field 'mLoginIvClose' and method 'onClick'");
      target.mLoginIvClose = finder.castView(view, R.id.login_iv_close, "field 'mLoginIvClose'");
      view2131231312 = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // findRequiredViewAsType looks up and casts in one step; the three clickable views are
      // looked up first and cast separately because the raw view is also kept for its listener.
      target.mLoginTvAccountTypeTips = finder.findRequiredViewAsType(source, R.id.login_tv_account_type_tips, "field 'mLoginTvAccountTypeTips'", TextView.class);
      target.mLoginCetAccount = finder.findRequiredViewAsType(source, R.id.login_cet_account, "field 'mLoginCetAccount'", ClearEditText.class);
      target.mLoginTvAccountTypePsTips = finder.findRequiredViewAsType(source, R.id.login_tv_account_type_ps_tips, "field 'mLoginTvAccountTypePsTips'", TextView.class);
      target.mLoginCetPassword = finder.findRequiredViewAsType(source, R.id.login_cet_password, "field 'mLoginCetPassword'", ClearEditText.class);
      view = finder.findRequiredView(source, R.id.login_tv_forget_ps, "field 'mLoginTvForgetPs' and method 'onClick'");
      target.mLoginTvForgetPs = finder.castView(view, R.id.login_tv_forget_ps, "field 'mLoginTvForgetPs'");
      view2131231325 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_tv_login, "field 'mLoginTvLogin' and method 'onClick'");
      target.mLoginTvLogin = finder.castView(view, R.id.login_tv_login, "field 'mLoginTvLogin'");
      view2131231326 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mLoginTvLoginTypeError = finder.findRequiredViewAsType(source, R.id.login_tv_login_type_error, "field 'mLoginTvLoginTypeError'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that was already cleared, so calling unbind twice throws
      // instead of failing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mLoginIvClose = null;
      target.mLoginTvAccountTypeTips = null;
      target.mLoginCetAccount = null;
      target.mLoginTvAccountTypePsTips = null;
      target.mLoginCetPassword = null;
      target.mLoginTvForgetPs = null;
      target.mLoginTvLogin = null;
      target.mLoginTvLoginTypeError = null;

      // Removing the listeners drops the anonymous classes that capture the target, so the views
      // no longer reach the activity.
      view2131231312.setOnClickListener(null);
      view2131231312 = null;
      view2131231325.setOnClickListener(null);
      view2131231325 = null;
      view2131231326.setOnClickListener(null);
      view2131231326 = null;

      this.target = null;
    }
  }
}
