/*
 * Binds the views of ChatDetailActivity's layout into its fields, wires two click handlers, and
 * undoes all of it on request. bind passes the finder, target and source to InnerUnbinder. Its
 * constructor looks up each required view by resource id, casts it to the field's type and stores
 * it on the target. The two clickable views are also kept in fields of the unbinder so that unbind
 * can detach their listeners. unbind nulls every target field, removes both listeners and drops
 * the target, so it works once per binding.
 */
package com.brarilin.te.business.collection.view.activity;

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

// Generated code from Butter Knife. Do not modify!
public class ChatDetailActivity$$ViewBinder<T extends ChatDetailActivity> implements ViewBinder<T> {
  /**
   * Each call builds a new InnerUnbinder, so every bind does a full fresh lookup and returns its
   * own unbinder; the caller owns it and must call unbind to release the views.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target for the life of the binding; target becomes null after unbind, which is how a
   * second unbind is detected.
   */
  protected static class InnerUnbinder<T extends ChatDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the left title icon so that its click listener can be cleared in unbind.
     */
    private View view2131230851;

    /**
     * Keeps the right ripple view for the same reason as view2131230851.
     */
    private View view2131230854;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from source; the description string names
      // the field and the method, so that failure says what was needed.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      view2131230851 = view;
      // The debouncing listener forwards to onViewClicked; both clickable views share that one
      // method, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views without click handlers are looked up and cast in one call through
      // findRequiredViewAsType.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      view = finder.findRequiredView(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight' and method 'onViewClicked'");
      target.mCommonTitleRvRight = finder.castView(view, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'");
      view2131230854 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      target.mQTvText = finder.findRequiredViewAsType(source, R.id.q_tv_text, "field 'mQTvText'", TextView.class);
      target.mQTextLayout = finder.findRequiredViewAsType(source, R.id.q_text_layout, "field 'mQTextLayout'", LinearLayout.class);
      target.mATvText = finder.findRequiredViewAsType(source, R.id.a_tv_text, "field 'mATvText'", TextView.class);
      target.mATextLayout = finder.findRequiredViewAsType(source, R.id.a_text_layout, "field 'mATextLayout'", LinearLayout.class);
      target.mQIvAudio = finder.findRequiredViewAsType(source, R.id.q_iv_audio, "field 'mQIvAudio'", ImageView.class);
      target.mQTvSecond = finder.findRequiredViewAsType(source, R.id.q_tv_second, "field 'mQTvSecond'", TextView.class);
      target.mQAudioLayout = finder.findRequiredViewAsType(source, R.id.q_audio_layout, "field 'mQAudioLayout'", LinearLayout.class);
      target.mAIvAudio = finder.findRequiredViewAsType(source, R.id.a_iv_audio, "field 'mAIvAudio'", ImageView.class);
      target.mATvSecond = finder.findRequiredViewAsType(source, R.id.a_tv_second, "field 'mATvSecond'", TextView.class);
      target.mAAudioLayout = finder.findRequiredViewAsType(source, R.id.a_audio_layout, "field 'mAAudioLayout'", LinearLayout.class);
      target.mInfoIvPic = finder.findRequiredViewAsType(source, R.id.info_iv_pic, "field 'mInfoIvPic'", ImageView.class);
      target.mImageLayout = finder.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);
      target.mIvAudio = finder.findRequiredViewAsType(source, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second call: after the first unbind the target is null, so a repeat fails
      // fast instead of touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mQTvText = null;
      target.mQTextLayout = null;
      target.mATvText = null;
      target.mATextLayout = null;
      target.mQIvAudio = null;
      target.mQTvSecond = null;
      target.mQAudioLayout = null;
      target.mAIvAudio = null;
      target.mATvSecond = null;
      target.mAAudioLayout = null;
      target.mInfoIvPic = null;
      target.mImageLayout = null;
      target.mIvAudio = null;

      // Listeners are removed before the view references are dropped, since the anonymous
      // listeners capture the target and would keep it reachable from the views.
      view2131230851.setOnClickListener(null);
      view2131230851 = null;
      view2131230854.setOnClickListener(null);
      view2131230854 = null;

      // Clearing the target last marks this unbinder as spent for the check at the top of unbind.
      this.target = null;
    }
  }
}
