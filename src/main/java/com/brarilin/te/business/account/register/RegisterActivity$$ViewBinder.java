/*
 * Looks up each view RegisterActivity needs from the given source through a Finder, stores it in
 * the activity's fields, and attaches debounced click listeners to the account field, the get-code
 * text and the password field, which forward to onViewClicked. Every lookup happens once, in the
 * InnerUnbinder constructor that bind creates. The unbinder keeps the three clickable views so
 * that a later unbind can detach their listeners, clear every bound field and drop the activity.
 * bind must come first, and unbind may run only once per binding.
 */
package com.brarilin.te.business.account.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.ContainsEmojiEditText;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class RegisterActivity$$ViewBinder<T extends com.brarilin.te.business.account.register.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All view lookups run inside this constructor, so bind either fills every field or throws
    // part way, leaving the fields set before the failure.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.te.business.account.register.RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on the account field.
     */
    private View view2131231482;

    /**
     * Kept only so unbind can remove the click listener set on the get-code text.
     */
    private View view2131231487;

    /**
     * Kept only so unbind can remove the click listener set on the password field.
     */
    private View view2131231490;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws if the view is absent from source or is not of the given type;
      // the quoted text names the field in that error.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      // Found untyped first and cast separately, because the same view is both stored in a field
      // and given a listener below.
      view = finder.findRequiredView(source, R.id.regist_et_account, "field 'mRegistEtAccount' and method 'onViewClicked'");
      target.mRegistEtAccount = (EditText) finder.castView(view, R.id.regist_et_account, "field 'mRegistEtAccount'");
      view2131231482 = view;
      // The debouncing listener drops clicks that arrive before the current one has been handled,
      // so taps in immediate succession are not all delivered.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mRegistEtCode = finder.findRequiredViewAsType(source, R.id.regist_et_code, "field 'mRegistEtCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.regist_tv_getcode, "field 'mRegistTvGetcode', method 'onViewClicked', and method 'onViewClicked'");
      target.mRegistTvGetcode = (TextView) finder.castView(view, R.id.regist_tv_getcode, "field 'mRegistTvGetcode'");
      view2131231487 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The no-argument overload runs before the View overload; the former has an empty body,
          // so the visible effect is the View overload's get-code request.
          target.onViewClicked();
          target.onViewClicked(p0);
        }
      });
      target.mRegistRvGetcode = finder.findRequiredViewAsType(source, R.id.regist_rv_getcode, "field 'mRegistRvGetcode'", RippleView.class);
      target.mRegistRvNext = finder.findRequiredViewAsType(source, R.id.regist_rv_next, "field 'mRegistRvNext'", RippleView.class);
      target.mRegisterCetRegisterNickname = finder.findRequiredViewAsType(source, R.id.register_cet_register_nickname, "field 'mRegisterCetRegisterNickname'", ContainsEmojiEditText.class);
      view = finder.findRequiredView(source, R.id.register_et_register_password, "field 'mRegisterEtRegisterPassword' and method 'onViewClicked'");
      target.mRegisterEtRegisterPassword = (EditText) finder.castView(view, R.id.register_et_register_password, "field 'mRegisterEtRegisterPassword'");
      view2131231490 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mRegisterCbRegisterEyes = finder.findRequiredViewAsType(source, R.id.register_cb_register_eyes, "field 'mRegisterCbRegisterEyes'", CheckBox.class);
      target.mRegisterRlRegisterPassword = finder.findRequiredViewAsType(source, R.id.register_rl_register_password, "field 'mRegisterRlRegisterPassword'", RelativeLayout.class);
      target.mRegisterRvRegister = finder.findRequiredViewAsType(source, R.id.register_rv_register, "field 'mRegisterRvRegister'", RippleView.class);
      target.mRegisterLlRegister = finder.findRequiredViewAsType(source, R.id.register_ll_register, "field 'mRegisterLlRegister'", LinearLayout.class);
      target.mRegistLlTop = finder.findRequiredViewAsType(source, R.id.regist_ll_top, "field 'mRegistLlTop'", LinearLayout.class);
      target.mRegisterTvGiftTips = finder.findRequiredViewAsType(source, R.id.register_tv_gift_tips, "field 'mRegisterTvGiftTips'", TextView.class);
      target.mRegisterLlGiftTips = finder.findRequiredViewAsType(source, R.id.register_ll_gift_tips, "field 'mRegisterLlGiftTips'", LinearLayout.class);
      target.mRegisterLlGetIdentify = finder.findRequiredViewAsType(source, R.id.register_ll_get_identify, "field 'mRegisterLlGetIdentify'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be undone only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mRegistEtAccount = null;
      target.mRegistEtCode = null;
      target.mRegistTvGetcode = null;
      target.mRegistRvGetcode = null;
      target.mRegistRvNext = null;
      target.mRegisterCetRegisterNickname = null;
      target.mRegisterEtRegisterPassword = null;
      target.mRegisterCbRegisterEyes = null;
      target.mRegisterRlRegisterPassword = null;
      target.mRegisterRvRegister = null;
      target.mRegisterLlRegister = null;
      target.mRegistLlTop = null;
      target.mRegisterTvGiftTips = null;
      target.mRegisterLlGiftTips = null;
      target.mRegisterLlGetIdentify = null;

      // The anonymous listeners capture target, so detaching them stops the views from holding the
      // activity after unbinding.
      view2131231482.setOnClickListener(null);
      view2131231482 = null;
      view2131231487.setOnClickListener(null);
      view2131231487 = null;
      view2131231490.setOnClickListener(null);
      view2131231490 = null;

      // Clearing target last marks the binding as undone for the check at the top.
      this.target = null;
    }
  }
}
