/*
 * Wires the views of BindPhoneActivity's layout into its fields and sends clicks on the back icon
 * and the next button to its onClick. bind hands all work to an InnerUnbinder, whose constructor
 * does every lookup at once. unbind later nulls those fields, detaches both click listeners and
 * clears the target, so it can run only once per binding.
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

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener it set on the back icon.
     */
    private View view2131230808;

    private View view2131230805;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from the layout; the text names the field and
      // method for that error message.
      view = finder.findRequiredView(source, R.id.bind_phone_iv_back, "field 'mBindPhoneIvBack' and method 'onClick'");
      target.mBindPhoneIvBack = (ImageView) finder.castView(view, R.id.bind_phone_iv_back, "field 'mBindPhoneIvBack'");
      view2131230808 = view;
      // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
      // handled, so a quick double tap does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mBindPhoneTvGiftTips = finder.findRequiredViewAsType(source, R.id.bind_phone_tv_gift_tips, "field 'mBindPhoneTvGiftTips'", TextView.class);
      target.mBindPhoneCetPhoneNum = finder.findRequiredViewAsType(source, R.id.bind_phone_cet_phone_num, "field 'mBindPhoneCetPhoneNum'", ClearEditText.class);
      view = finder.findRequiredView(source, R.id.bind_phone_bt_next, "field 'mBindPhoneBtNext' and method 'onClick'");
      target.mBindPhoneBtNext = (Button) finder.castView(view, R.id.bind_phone_bt_next, "field 'mBindPhoneBtNext'");
      view2131230805 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBindPhoneIvBack = null;
      target.mBindPhoneTvGiftTips = null;
      target.mBindPhoneCetPhoneNum = null;
      target.mBindPhoneBtNext = null;

      view2131230808.setOnClickListener(null);
      view2131230808 = null;
      view2131230805.setOnClickListener(null);
      view2131230805 = null;

      this.target = null;
    }
  }
}
