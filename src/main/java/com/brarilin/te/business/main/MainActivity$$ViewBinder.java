/*
 * Looks up MainActivity's bottom-bar radio buttons, red-point dots and new-user guide views by
 * resource id, stores them in the activity's fields and sends taps on the guide click area to the
 * activity's onClick. bind hands the work to an InnerUnbinder, whose constructor does every lookup
 * and keeps the target until unbind clears the same fields again.
 */
package com.brarilin.te.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class MainActivity$$ViewBinder<T extends com.brarilin.te.business.main.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the one view that got a listener, so unbind can null every bound field
   * and detach that listener.
   */
  protected static class InnerUnbinder<T extends com.brarilin.te.business.main.MainActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's own field so the listener can still be removed in unbind after
     * that field has been nulled.
     */
    private View mainFgVNewUserGuideClickView;

    /**
     * Each findRequired call fails when source has no view with that id, and its message names the
     * field it was for. The click view gets a debouncing listener that forwards to target.onClick.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMainRg = finder.findRequiredViewAsType(source, R.id.main_rg, "field 'mMainRg'", RadioGroup.class);
      target.mMainRbFind = finder.findRequiredViewAsType(source, R.id.main_rb_find, "field 'mMainRbFind'", RadioButton.class);
      target.mainFgIvNewUserGuide = finder.findRequiredViewAsType(source, R.id.main_fg_iv_new_user_guide, "field 'mainFgIvNewUserGuide'", ImageView.class);
      View view = finder.findRequiredView(source, R.id.main_fg_v_new_user_guide_click, "field 'mainFgVNewUserGuideClick' and method 'onClick'");
      target.mainFgVNewUserGuideClick = view;
      mainFgVNewUserGuideClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.mainFgRlNewUserGuide = finder.findRequiredViewAsType(source, R.id.main_fg_rl_new_user_guide, "field 'mainFgRlNewUserGuide'", RelativeLayout.class);
      target.mMianVDiscoveryRedPoint = finder.findRequiredView(source, R.id.mian_v_discovery_red_point, "field 'mMianVDiscoveryRedPoint'");
      target.mMianVTranslateRedPoint = finder.findRequiredView(source, R.id.mian_v_translate_red_point, "field 'mMianVTranslateRedPoint'");
      target.mMianVMyselfRedPoint = finder.findRequiredView(source, R.id.mian_v_myself_red_point, "field 'mMianVMyselfRedPoint'");
      target.mMainRbTranslator = finder.findRequiredViewAsType(source, R.id.main_rb_translator, "field 'mMainRbTranslator'", RadioButton.class);
      target.mMainRbMe = finder.findRequiredViewAsType(source, R.id.main_rb_me, "field 'mMainRbMe'", RadioButton.class);
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and throws, so each unbinder may be unbound only
      // once.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMainRg = null;
      target.mMainRbFind = null;
      target.mainFgIvNewUserGuide = null;
      target.mainFgVNewUserGuideClick = null;
      target.mainFgRlNewUserGuide = null;
      target.mMianVDiscoveryRedPoint = null;
      target.mMianVTranslateRedPoint = null;
      target.mMianVMyselfRedPoint = null;
      target.mMainRbTranslator = null;
      target.mMainRbMe = null;

      // Removing the listener drops the anonymous listener's hold on the target.
      mainFgVNewUserGuideClickView.setOnClickListener(null);
      mainFgVNewUserGuideClickView = null;

      this.target = null;
    }
  }
}
