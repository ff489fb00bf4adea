/*
 * Binds NewMainActivity's views: bind() creates an InnerUnbinder, and its constructor looks up
 * each view by resource id in the source, stores it in the matching activity field and, for eight
 * clickable views, installs a debouncing listener that forwards to target.onClick. The unbinder
 * keeps its own references to those eight clickable views so unbind() can detach their listeners.
 * unbind() then nulls the activity fields and finally its own target. It can run only once; a
 * second call throws IllegalStateException.
 */
package com.brarilin.te.business.newmain.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener setup happen inside the constructor, so a required id missing from
    // the layout fails during bind rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewMainActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind(); a null target is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind() can remove this view's click listener; the activity's own field for
     * the same view is nulled separately.
     */
    private View viewUsercenter;

    private View viewHistory;

    private View viewSelectLan;

    private View viewTextCall;

    private View viewPictureCall;

    private View viewVoiceCall;

    private View viewMachineCall;

    /**
     * The guide-click view has no field on the activity, so this reference is the only handle
     * unbind() has to detach its listener.
     */
    private View viewNewUserGuideClick;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is used by the finder in its error when the id is absent, and names
      // both the field and the click method bound here.
      view = finder.findRequiredView(source, R.id.new_main_iv_usercenter, "field 'mNewMainIvUsercenter' and method 'onClick'");
      target.mNewMainIvUsercenter = finder.castView(view, R.id.new_main_iv_usercenter, "field 'mNewMainIvUsercenter'");
      viewUsercenter = view;
      // The debouncing listener drops clicks that arrive shortly after one was handled, so a
      // double tap does not start two actions; every listener here forwards to the one onClick
      // switch on the activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.new_main_iv_history, "field 'mNewMainIvHistory' and method 'onClick'");
      target.mNewMainIvHistory = finder.castView(view, R.id.new_main_iv_history, "field 'mNewMainIvHistory'");
      viewHistory = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These four views get only a typed field and no click listener, so the unbinder keeps no
      // reference of its own to them.
      target.mMainFgBateAIvSrcLanIcon = finder.findRequiredViewAsType(source, R.id.main_fg_bate_a_iv_src_lan_icon, "field 'mMainFgBateAIvSrcLanIcon'", ImageView.class);
      target.mMainFgBateATvSrcLan = finder.findRequiredViewAsType(source, R.id.main_fg_bate_a_tv_src_lan, "field 'mMainFgBateATvSrcLan'", TextView.class);
      target.mMainFgBateATvTarLan = finder.findRequiredViewAsType(source, R.id.main_fg_bate_a_tv_tar_lan, "field 'mMainFgBateATvTarLan'", TextView.class);
      target.mMainFgBateAIvTarLanIcon = finder.findRequiredViewAsType(source, R.id.main_fg_bate_a_iv_tar_lan_icon, "field 'mMainFgBateAIvTarLanIcon'", ImageView.class);
      view = finder.findRequiredView(source, R.id.main_fg_bate_a_rl_select_lan, "field 'mMainFgBateARlSelectLan' and method 'onClick'");
      target.mMainFgBateARlSelectLan = finder.castView(view, R.id.main_fg_bate_a_rl_select_lan, "field 'mMainFgBateARlSelectLan'");
      viewSelectLan = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.new_main_ll_text_call, "field 'mNewMainLlTextCall' and method 'onClick'");
      target.mNewMainLlTextCall = finder.castView(view, R.id.new_main_ll_text_call, "field 'mNewMainLlTextCall'");
      viewTextCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.new_main_ll_picture_call, "field 'mNewMainLlPictureCall' and method 'onClick'");
      target.mNewMainLlPictureCall = finder.castView(view, R.id.new_main_ll_picture_call, "field 'mNewMainLlPictureCall'");
      viewPictureCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.new_main_ll_voice_call, "field 'mNewMainLlVoiceCall' and method 'onClick'");
      target.mNewMainLlVoiceCall = finder.castView(view, R.id.new_main_ll_voice_call, "field 'mNewMainLlVoiceCall'");
      viewVoiceCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.new_main_ll_machine_call, "field 'mNewMainLlMachineCall' and method 'onClick'");
      target.mNewMainLlMachineCall = finder.castView(view, R.id.new_main_ll_machine_call, "field 'mNewMainLlMachineCall'");
      viewMachineCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mNewMainFgIvNewUserGuide = finder.findRequiredViewAsType(source, R.id.new_main_fg_iv_new_user_guide, "field 'mNewMainFgIvNewUserGuide'", ImageView.class);
      target.mNewMainFgRlNewUserGuide = finder.findRequiredViewAsType(source, R.id.new_main_fg_rl_new_user_guide, "field 'mNewMainFgRlNewUserGuide'", RelativeLayout.class);
      target.mNewMainRl = finder.findRequiredViewAsType(source, R.id.new_main_rl, "field 'mNewMainRl'", RelativeLayout.class);
      // Bound only for its click; no activity field receives this view.
      view = finder.findRequiredView(source, R.id.new_main_fg_v_new_user_guide_click, "method 'onClick'");
      viewNewUserGuideClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled as the last step, a second unbind throws here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNewMainIvUsercenter = null;
      target.mNewMainIvHistory = null;
      target.mMainFgBateAIvSrcLanIcon = null;
      target.mMainFgBateATvSrcLan = null;
      target.mMainFgBateATvTarLan = null;
      target.mMainFgBateAIvTarLanIcon = null;
      target.mMainFgBateARlSelectLan = null;
      target.mNewMainLlTextCall = null;
      target.mNewMainLlPictureCall = null;
      target.mNewMainLlVoiceCall = null;
      target.mNewMainLlMachineCall = null;
      target.mNewMainFgIvNewUserGuide = null;
      target.mNewMainFgRlNewUserGuide = null;
      target.mNewMainRl = null;

      // Listeners are detached before the references are dropped, so the views no longer hold
      // callbacks into the activity.
      viewUsercenter.setOnClickListener(null);
      viewUsercenter = null;
      viewHistory.setOnClickListener(null);
      viewHistory = null;
      viewSelectLan.setOnClickListener(null);
      viewSelectLan = null;
      viewTextCall.setOnClickListener(null);
      viewTextCall = null;
      viewPictureCall.setOnClickListener(null);
      viewPictureCall = null;
      viewVoiceCall.setOnClickListener(null);
      viewVoiceCall = null;
      viewMachineCall.setOnClickListener(null);
      viewMachineCall = null;
      viewNewUserGuideClick.setOnClickListener(null);
      viewNewUserGuideClick = null;

      // Done last so the guard at the top of unbind() fires on any later call.
      this.target = null;
    }
  }
}
