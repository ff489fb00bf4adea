/*
 * Binds the views of a ShareBabiActivity to its fields and wires their clicks, then undoes both.
 * bind hands all the work to an InnerUnbinder whose constructor looks up each required view in
 * source through the Finder and assigns it to the matching target field. For the four clickable
 * views it also installs a listener that forwards to target.onClick and keeps the view in its own
 * field. unbind later clears every field and listener, so the views stop referencing the activity
 * and the activity stops referencing its views.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class ShareBabiActivity$$ViewBinder<T extends ShareBabiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor; the returned Unbinder is the caller's only handle
    // for releasing the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareBabiActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the select-contact view so unbind can detach its click listener; the next three fields
     * do the same for the give, buy and login buttons.
     */
    private View view2131231578;

    private View view2131231571;

    private View view2131231570;

    private View view2131231572;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is absent from the layout or the view has another
      // type; the quoted text names the field in that error.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mShareBabiTvBabiNum = finder.findRequiredViewAsType(source, R.id.share_babi_tv_babi_num, "field 'mShareBabiTvBabiNum'", TextView.class);
      target.mShareBabiEtFriendPhoneNum = finder.findRequiredViewAsType(source, R.id.share_babi_et_friend_phone_num, "field 'mShareBabiEtFriendPhoneNum'", EditText.class);
      // For a view that has both a field and a click handler, the raw view is fetched first, cast
      // for the field, then stored so its listener can be removed.
      view = finder.findRequiredView(source, R.id.share_babi_iv_select_friend_phone_num, "field 'mShareBabiIvSelectFriendPhoneNum' and method 'onClick'");
      target.mShareBabiIvSelectFriendPhoneNum = finder.castView(view, R.id.share_babi_iv_select_friend_phone_num, "field 'mShareBabiIvSelectFriendPhoneNum'");
      view2131231578 = view;
      // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
      // reach target.onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mShareBabiEtGiveBabiNum = finder.findRequiredViewAsType(source, R.id.share_babi_et_give_babi_num, "field 'mShareBabiEtGiveBabiNum'", EditText.class);
      view = finder.findRequiredView(source, R.id.share_babi_bt_give_friend, "field 'mShareBabiBtGiveFriend' and method 'onClick'");
      target.mShareBabiBtGiveFriend = finder.castView(view, R.id.share_babi_bt_give_friend, "field 'mShareBabiBtGiveFriend'");
      view2131231571 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mShareBabiLlShare = finder.findRequiredViewAsType(source, R.id.share_babi_ll_share, "field 'mShareBabiLlShare'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.share_babi_bt_buy_babi, "field 'mShareBabiBtBuyBabi' and method 'onClick'");
      target.mShareBabiBtBuyBabi = finder.castView(view, R.id.share_babi_bt_buy_babi, "field 'mShareBabiBtBuyBabi'");
      view2131231570 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mShareBabiLlBabiInsufficient = finder.findRequiredViewAsType(source, R.id.share_babi_ll_babi_insufficient, "field 'mShareBabiLlBabiInsufficient'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.share_babi_bt_login, "field 'mShareBabiBtLogin' and method 'onClick'");
      target.mShareBabiBtLogin = finder.castView(view, R.id.share_babi_bt_login, "field 'mShareBabiBtLogin'");
      view2131231572 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mShareBabiLlUnlogin = finder.findRequiredViewAsType(source, R.id.share_babi_ll_unlogin, "field 'mShareBabiLlUnlogin'", LinearLayout.class);
      target.mShareBabiTvUpMaxBabi = finder.findRequiredViewAsType(source, R.id.share_babi_tv_up_max_babi, "field 'mShareBabiTvUpMaxBabi'", TextView.class);
      target.mShareBabiEtFriendPhoneName = finder.findRequiredViewAsType(source, R.id.share_babi_et_friend_phone_name, "field 'mShareBabiEtFriendPhoneName'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first call ends by nulling target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mShareBabiTvBabiNum = null;
      target.mShareBabiEtFriendPhoneNum = null;
      target.mShareBabiIvSelectFriendPhoneNum = null;
      target.mShareBabiEtGiveBabiNum = null;
      target.mShareBabiBtGiveFriend = null;
      target.mShareBabiLlShare = null;
      target.mShareBabiBtBuyBabi = null;
      target.mShareBabiLlBabiInsufficient = null;
      target.mShareBabiBtLogin = null;
      target.mShareBabiLlUnlogin = null;
      target.mShareBabiTvUpMaxBabi = null;
      target.mShareBabiEtFriendPhoneName = null;

      // The anonymous listeners capture target, so they are removed before the view references are
      // dropped; otherwise the views would keep the activity reachable.
      view2131231578.setOnClickListener(null);
      view2131231578 = null;
      view2131231571.setOnClickListener(null);
      view2131231571 = null;
      view2131231570.setOnClickListener(null);
      view2131231570 = null;
      view2131231572.setOnClickListener(null);
      view2131231572 = null;

      // Clearing target last is what makes any later unbind call fail fast.
      this.target = null;
    }
  }
}
