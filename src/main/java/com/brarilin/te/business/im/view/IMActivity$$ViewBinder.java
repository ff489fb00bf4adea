/*
 * Binds 32 view fields of an IMActivity to views looked up by resource id, and routes clicks on 15
 * of those views to the activity's one onViewClicked(View) handler. bind does no lookups itself;
 * it creates an InnerUnbinder whose constructor finds every view, assigns the fields and attaches
 * the listeners at once. The unbinder keeps the target and each clickable view so that unbind can
 * later clear the fields, remove the listeners and drop its own references. The expected order is
 * one bind followed by at most one unbind, because a second unbind throws IllegalStateException.
 */
package com.brarilin.te.business.im.view;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.emoji.EmojiconsView;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.te.R;
import com.brarilin.te.common.widget.RecordView;

// Generated code from Butter Knife. Do not modify!
public class IMActivity$$ViewBinder<T extends IMActivity> implements ViewBinder<T> {
  /**
   * The source object is passed straight to the Finder, which decides how lookups in it are done.
   * Since all binding happens in the InnerUnbinder constructor, the returned Unbinder already has
   * every field set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what unbind needs: the target whose fields must be nulled, and a separate reference to
   * each view that received a click listener.
   */
  protected static class InnerUnbinder<T extends IMActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes, so it doubles as the flag for whether
     * bindings are still live.
     */
    protected T target;

    /**
     * The 15 View fields below each keep one clickable view. unbind nulls the target's fields
     * before it removes the listeners, so it needs these separate references to reach the views.
     */
    private View view2131231183;

    private View view2131231046;

    private View view2131231181;

    private View view2131231048;

    private View view2131231182;

    private View view2131231036;

    private View view2131231035;

    private View view2131231014;

    private View view2131231164;

    private View view2131231165;

    private View view2131231163;

    private View view2131231034;

    private View view2131231045;

    private View view2131231133;

    private View view2131231037;

    /**
     * Runs every lookup in a fixed sequence, and each field is assigned as soon as its view is
     * found. The text passed with each lookup names the field, plus the click method where there
     * is one, so a failed required lookup reports which binding it was.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views with no click handler use findRequiredViewAsType, which looks up the view and casts
      // it to the given class in one call.
      target.mImFl = finder.findRequiredViewAsType(source, R.id.im_fl, "field 'mImFl'", FrameLayout.class);
      // Clickable views are bound in two steps, a lookup and then castView. The plain View from
      // the first step is kept for the listener and for the unbinder field, and the cast result
      // goes into the typed field on the target.
      view = finder.findRequiredView(source, R.id.im_tv_top_proir_content_cancle, "field 'mImTvTopProirContentCancle' and method 'onViewClicked'");
      target.mImTvTopProirContentCancle = (TextView) finder.castView(view, R.id.im_tv_top_proir_content_cancle, "field 'mImTvTopProirContentCancle'");
      view2131231183 = view;
      // A DebouncingOnClickListener ignores a second click that arrives before it has re-enabled
      // itself on the main thread, so a quick double tap reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // Every clickable view gets the same handler. The only thing that tells these clicks
          // apart is the View passed in, so the handler has to branch on that view.
          target.onViewClicked(v);
        }
      });
      // Same lookup, cast, store and listen steps as above, this time for the top stop-telephone
      // image.
      view = finder.findRequiredView(source, R.id.im_iv_top_stop_telephone, "field 'mImIvTopStopTelephone' and method 'onViewClicked'");
      target.mImIvTopStopTelephone = (ImageView) finder.castView(view, R.id.im_iv_top_stop_telephone, "field 'mImIvTopStopTelephone'");
      view2131231046 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.im_tv_top_nick_name, "field 'mImTvTopNickName' and method 'onViewClicked'");
      target.mImTvTopNickName = (TextView) finder.castView(view, R.id.im_tv_top_nick_name, "field 'mImTvTopNickName'");
      view2131231181 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Both Chronometers are bound only as fields. Starting, stopping and setting their base are
      // left to the activity.
      target.mImChmeTopTelephoneTime = finder.findRequiredViewAsType(source, R.id.im_chme_top_telephone_time, "field 'mImChmeTopTelephoneTime'", Chronometer.class);
      target.mImIvTopTelephoneQuality = finder.findRequiredViewAsType(source, R.id.im_iv_top_telephone_quality, "field 'mImIvTopTelephoneQuality'", ImageView.class);
      view = finder.findRequiredView(source, R.id.im_iv_top_voice_call, "field 'mImIvTopVoiceCall' and method 'onViewClicked'");
      target.mImIvTopVoiceCall = (ImageView) finder.castView(view, R.id.im_iv_top_voice_call, "field 'mImIvTopVoiceCall'");
      view2131231048 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.im_tv_top_prior_complete, "field 'mImTvTopPriorComplete' and method 'onViewClicked'");
      target.mImTvTopPriorComplete = (TextView) finder.castView(view, R.id.im_tv_top_prior_complete, "field 'mImTvTopPriorComplete'");
      view2131231182 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The message list is looked up as the framework's CommonRecyclerListView class. If the
      // layout holds a different view type under this id, the cast fails and binding stops here.
      target.mImCrvImContent = finder.findRequiredViewAsType(source, R.id.im_crv_im_content, "field 'mImCrvImContent'", CommonRecyclerListView.class);
      view = finder.findRequiredView(source, R.id.im_iv_bottom_voice_or_text_change, "field 'mImIvBottomVoiceOrTextChange' and method 'onViewClicked'");
      target.mImIvBottomVoiceOrTextChange = (ImageView) finder.castView(view, R.id.im_iv_bottom_voice_or_text_change, "field 'mImIvBottomVoiceOrTextChange'");
      view2131231036 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The recording view and the text input have no click binding. Any touch or text handling
      // for them is set up elsewhere.
      target.mImRecordvBottomSendVoice = finder.findRequiredViewAsType(source, R.id.im_recordv_bottom_send_voice, "field 'mImRecordvBottomSendVoice'", RecordView.class);
      target.mImEtBottomSengText = finder.findRequiredViewAsType(source, R.id.im_et_bottom_seng_text, "field 'mImEtBottomSengText'", EditText.class);
      view = finder.findRequiredView(source, R.id.im_iv_bottom_select_mul, "field 'mImIvBottomSelectMul' and method 'onViewClicked'");
      target.mImIvBottomSelectMul = (ImageView) finder.castView(view, R.id.im_iv_bottom_select_mul, "field 'mImIvBottomSelectMul'");
      view2131231035 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Unlike the other clickable views, the send control is cast to Button. The same shared
      // handler receives its clicks.
      view = finder.findRequiredView(source, R.id.im_bt_bottom_send, "field 'mImBtBottomSend' and method 'onViewClicked'");
      target.mImBtBottomSend = (Button) finder.castView(view, R.id.im_bt_bottom_send, "field 'mImBtBottomSend'");
      view2131231014 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.im_tv_bottom_camare, "field 'mImTvBottomCamare' and method 'onViewClicked'");
      target.mImTvBottomCamare = (TextView) finder.castView(view, R.id.im_tv_bottom_camare, "field 'mImTvBottomCamare'");
      view2131231164 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.im_tv_bottom_photo_album, "field 'mImTvBottomPhotoAlbum' and method 'onViewClicked'");
      target.mImTvBottomPhotoAlbum = (TextView) finder.castView(view, R.id.im_tv_bottom_photo_album, "field 'mImTvBottomPhotoAlbum'");
      view2131231165 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.im_tv_bottom_call_phone, "field 'mImTvBottomCallPhone' and method 'onViewClicked'");
      target.mImTvBottomCallPhone = (TextView) finder.castView(view, R.id.im_tv_bottom_call_phone, "field 'mImTvBottomCallPhone'");
      view2131231163 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Layout containers are bound without listeners so that the activity can show, hide or
      // resize them.
      target.mImRlTop = finder.findRequiredViewAsType(source, R.id.im_rl_top, "field 'mImRlTop'", RelativeLayout.class);
      target.mImLlBottomSelectMore = finder.findRequiredViewAsType(source, R.id.im_ll_bottom_select_more, "field 'mImLlBottomSelectMore'", LinearLayout.class);
      target.mImRl = finder.findRequiredViewAsType(source, R.id.im_rl, "field 'mImRl'", RelativeLayout.class);
      target.mImIvRecordingDb = finder.findRequiredViewAsType(source, R.id.im_iv_recording_db, "field 'mImIvRecordingDb'", ImageView.class);
      target.mImTvRecordingCancleTips = finder.findRequiredViewAsType(source, R.id.im_tv_recording_cancle_tips, "field 'mImTvRecordingCancleTips'", TextView.class);
      target.mImRlRecordingTips = finder.findRequiredViewAsType(source, R.id.im_rl_recording_tips, "field 'mImRlRecordingTips'", RelativeLayout.class);
      target.mImChCallTelephone = finder.findRequiredViewAsType(source, R.id.im_ch_call_telephone, "field 'mImChCallTelephone'", Chronometer.class);
      // A whole RelativeLayout is made clickable here. Taps anywhere inside it that child views do
      // not consume are passed to onViewClicked.
      view = finder.findRequiredView(source, R.id.im_rl_call_telephone, "field 'mImRlCallTelephone' and method 'onViewClicked'");
      target.mImRlCallTelephone = (RelativeLayout) finder.castView(view, R.id.im_rl_call_telephone, "field 'mImRlCallTelephone'");
      view2131231133 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mImIvImBg = finder.findRequiredViewAsType(source, R.id.im_iv_im_bg, "field 'mImIvImBg'", ImageView.class);
      view = finder.findRequiredView(source, R.id.im_iv_call_telephone_guide, "field 'mImIvCallTelephoneGuide' and method 'onViewClicked'");
      target.mImIvCallTelephoneGuide = (ImageView) finder.castView(view, R.id.im_iv_call_telephone_guide, "field 'mImIvCallTelephoneGuide'");
      view2131231037 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mImLlTopTelephoneTime = finder.findRequiredViewAsType(source, R.id.im_ll_top_telephone_time, "field 'mImLlTopTelephoneTime'", LinearLayout.class);
      // The emoji toggle is clickable. The EmojiconsView bound just after it has no listener here.
      view = finder.findRequiredView(source, R.id.im_iv_bottom_emoji, "field 'mImIvBottomEmoji' and method 'onViewClicked'");
      target.mImIvBottomEmoji = (ImageView) finder.castView(view, R.id.im_iv_bottom_emoji, "field 'mImIvBottomEmoji'");
      view2131231034 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.mImEvBottomEmoji = finder.findRequiredViewAsType(source, R.id.im_ev_bottom_emoji, "field 'mImEvBottomEmoji'", EmojiconsView.class);
      target.mImRlBottomSelectMore = finder.findRequiredViewAsType(source, R.id.im_rl_bottom_select_more, "field 'mImRlBottomSelectMore'", RelativeLayout.class);
      // The last binding. All fields and listeners are set once the constructor returns without
      // failing.
      view = finder.findRequiredView(source, R.id.im_iv_top_collect_translator, "field 'mImIvTopCollectTranslator' and method 'onViewClicked'");
      target.mImIvTopCollectTranslator = (ImageView) finder.castView(view, R.id.im_iv_top_collect_translator, "field 'mImIvTopCollectTranslator'");
      view2131231045 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * Undoes the constructor's work in three phases: clear the target's fields, detach and drop
     * the clickable views, then forget the target.
     */
    @Override public void unbind() {
      T target = this.target;
      // this.target is null only after an earlier unbind, so the guard makes a second call fail
      // instead of silently doing nothing. The field is copied to a local first so the checked
      // value is the one used below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field means the activity no longer holds on to the view tree. Activity
      // code that runs after unbind will see null in these fields.
      target.mImFl = null;
      target.mImTvTopProirContentCancle = null;
      target.mImIvTopStopTelephone = null;
      target.mImTvTopNickName = null;
      target.mImChmeTopTelephoneTime = null;
      target.mImIvTopTelephoneQuality = null;
      target.mImIvTopVoiceCall = null;
      target.mImTvTopPriorComplete = null;
      target.mImCrvImContent = null;
      target.mImIvBottomVoiceOrTextChange = null;
      target.mImRecordvBottomSendVoice = null;
      target.mImEtBottomSengText = null;
      target.mImIvBottomSelectMul = null;
      target.mImBtBottomSend = null;
      target.mImTvBottomCamare = null;
      target.mImTvBottomPhotoAlbum = null;
      target.mImTvBottomCallPhone = null;
      target.mImRlTop = null;
      target.mImLlBottomSelectMore = null;
      target.mImRl = null;
      target.mImIvRecordingDb = null;
      target.mImTvRecordingCancleTips = null;
      target.mImRlRecordingTips = null;
      target.mImChCallTelephone = null;
      target.mImRlCallTelephone = null;
      target.mImIvImBg = null;
      target.mImIvCallTelephoneGuide = null;
      target.mImLlTopTelephoneTime = null;
      target.mImIvBottomEmoji = null;
      target.mImEvBottomEmoji = null;
      target.mImRlBottomSelectMore = null;
      target.mImIvTopCollectTranslator = null;

      // Each anonymous listener captures the target, so clearing it from the view cuts the path
      // from the view back to the activity. The stored reference is then nulled so the unbinder
      // drops the view as well.
      view2131231183.setOnClickListener(null);
      view2131231183 = null;
      view2131231046.setOnClickListener(null);
      view2131231046 = null;
      view2131231181.setOnClickListener(null);
      view2131231181 = null;
      view2131231048.setOnClickListener(null);
      view2131231048 = null;
      view2131231182.setOnClickListener(null);
      view2131231182 = null;
      view2131231036.setOnClickListener(null);
      view2131231036 = null;
      view2131231035.setOnClickListener(null);
      view2131231035 = null;
      view2131231014.setOnClickListener(null);
      view2131231014 = null;
      view2131231164.setOnClickListener(null);
      view2131231164 = null;
      view2131231165.setOnClickListener(null);
      view2131231165 = null;
      view2131231163.setOnClickListener(null);
      view2131231163 = null;
      view2131231133.setOnClickListener(null);
      view2131231133 = null;
      view2131231037.setOnClickListener(null);
      view2131231037 = null;
      view2131231034.setOnClickListener(null);
      view2131231034 = null;
      view2131231045.setOnClickListener(null);
      view2131231045 = null;

      // Set last, after all clearing has finished. This is the state that the guard at the top of
      // the method checks.
      this.target = null;
    }
  }
}
