/*
 * bind creates InnerUnbinder, whose constructor looks up every view field of the fragment by
 * resource id through the Butter Knife Finder, throwing with the quoted field text if a view is
 * absent or of another type. Twenty of the views also get a DebouncingOnClickListener that
 * forwards the clicked view to the fragment's single onClick(View), so that method must branch on
 * the view or its id. The unbinder keeps those twenty views in its own fields so unbind can remove
 * their listeners after nulling all thirty-seven fragment fields; unbind works only once.
 */
package com.brarilin.te.police.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.police.R;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.police.widget.RecyclerListView;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * Binds the call screen's views by id, and sends the clicks of the views its onClick handles to onClick.
 */
public class DialogueFragment$$ViewBinder<T extends DialogueFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup and listener is set up inside the InnerUnbinder constructor, so bind fails at
    // once on a layout lacking any of these ids.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogueFragment> implements Unbinder {
    /**
     * The fragment being bound; the click listeners capture the constructor's target parameter,
     * not this field, so nulling this field alone would not release the fragment from the views.
     */
    protected T target;
    /**
     * These twenty fields keep each clickable view because unbind nulls the fragment's fields
     * first, after which the views could not be reached to remove their listeners.
     */
    private View view_dialogue_iv_stop_call;
    private View view_dialogue_iv_open_stopcall;
    private View view_dialogue_iv_open;
    private View view_dialogue_rl_accept_new_message;
    private View view_dialogue_ll_open;
    private View view_dialogue_tv_open_nickname;
    private View view_dialogue_ch_open_usetime;
    private View view_dialogue_iv_open_down;
    private View view_dialogue_iv_down;
    private View view_dialogue_iv_silence;
    private View view_dialogue_iv_open_mic;
    private View view_dialogue_iv_open_hr;
    private View view_dialogue_iv_hr;
    private View view_dialogue_iv_open_pic;
    private View view_dialogue_et_edittext;
    private View view_dialogue_bt_send;
    private View view_dialogue_ll_choice;
    private View view_dialogue_ll_picture;
    private View view_dialogue_ll_camera;
    private View view_dialogue_rl_table;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: findRequiredView fetches it untyped so it can be cast into
      // the field and also given a listener; only its last value survives, which is why each view
      // is copied into its own field as well.
      View view;
      target.dialogueTvUserName = finder.findRequiredViewAsType(source, R.id.dialogue_tv_user_name, "field 'dialogueTvUserName'", TextView.class);
      // The description names both the field and onClick, so the error for a missing view points
      // at both bindings.
      view = finder.findRequiredView(source, R.id.dialogue_iv_down, "field 'dialogueIvDown' and method 'onClick'");
      // castView casts to the field's declared type; a mismatch throws naming only the field.
      target.dialogueIvDown = finder.castView(view, R.id.dialogue_iv_down, "field 'dialogueIvDown'");
      view_dialogue_iv_down = view;
      // DebouncingOnClickListener ignores a click that arrives before the main thread runs the
      // re-enable posted by an earlier debounced click, and that gate is shared by all such
      // listeners, so two of these views tapped in the same instant yield one onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view, the only thing onClick receives to tell the twenty sources
          // apart.
          target.onClick(p0);
        }
      });
      target.dialogueTvFreeTest = finder.findRequiredViewAsType(source, R.id.dialogue_tv_free_test, "field 'dialogueTvFreeTest'", TextView.class);
      target.dialogueIvSignal = finder.findRequiredViewAsType(source, R.id.dialogue_iv_signal, "field 'dialogueIvSignal'", ImageView.class);
      // dialogueChUsetime is a Chronometer bound without a listener, unlike dialogueChOpenUsetime
      // further down, which is clickable.
      target.dialogueChUsetime = finder.findRequiredViewAsType(source, R.id.dialogue_ch_usetime, "field 'dialogueChUsetime'", Chronometer.class);
      // dialogue_iv_stop_call and dialogue_iv_open_stopcall are two distinct views bound to the
      // same handler, so onClick sees them only as different ids.
      view = finder.findRequiredView(source, R.id.dialogue_iv_stop_call, "field 'dialogueIvStopCall' and method 'onClick'");
      target.dialogueIvStopCall = finder.castView(view, R.id.dialogue_iv_stop_call, "field 'dialogueIvStopCall'");
      view_dialogue_iv_stop_call = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Each listener is its own anonymous object, so clearing one view's listener in unbind
      // leaves the others untouched.
      view = finder.findRequiredView(source, R.id.dialogue_iv_silence, "field 'dialogueIvSilence' and method 'onClick'");
      target.dialogueIvSilence = finder.castView(view, R.id.dialogue_iv_silence, "field 'dialogueIvSilence'");
      view_dialogue_iv_silence = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_iv_hr, "field 'dialogueIvHr' and method 'onClick'");
      target.dialogueIvHr = finder.castView(view, R.id.dialogue_iv_hr, "field 'dialogueIvHr'");
      view_dialogue_iv_hr = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.dialogueRl = finder.findRequiredViewAsType(source, R.id.dialogue_rl, "field 'dialogueRl'", RelativeLayout.class);
      target.dialogueLl = finder.findRequiredViewAsType(source, R.id.dialogue_ll, "field 'dialogueLl'", LinearLayout.class);
      // The edit field gets a click listener like the buttons, so onClick must also expect the
      // edit field's id.
      view = finder.findRequiredView(source, R.id.dialogue_et_edittext, "field 'dialogueEtEdittext' and method 'onClick'");
      target.dialogueEtEdittext = finder.castView(view, R.id.dialogue_et_edittext, "field 'dialogueEtEdittext'");
      view_dialogue_et_edittext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_bt_send, "field 'dialogueBtSend' and method 'onClick'");
      target.dialogueBtSend = finder.castView(view, R.id.dialogue_bt_send, "field 'dialogueBtSend'");
      view_dialogue_bt_send = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.dialogueLlEdit = finder.findRequiredViewAsType(source, R.id.dialogue_ll_edit, "field 'dialogueLlEdit'", LinearLayout.class);
      // Views named with open, such as dialogue_iv_open, are bound alongside their plain
      // counterparts; both sets stay bound at the same time, whichever the fragment shows.
      view = finder.findRequiredView(source, R.id.dialogue_iv_open, "field 'dialogueIvOpen' and method 'onClick'");
      target.dialogueIvOpen = finder.castView(view, R.id.dialogue_iv_open, "field 'dialogueIvOpen'");
      view_dialogue_iv_open = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Plain lookups like this one bind a field with no listener, so nothing for it is stored in
      // the unbinder.
      target.dialogueIvOpenSignal = finder.findRequiredViewAsType(source, R.id.dialogue_iv_open_signal, "field 'dialogueIvOpenSignal'", ImageView.class);
      view = finder.findRequiredView(source, R.id.dialogue_tv_open_nickname, "field 'dialogueTvOpenNickname' and method 'onClick'");
      target.dialogueTvOpenNickname = finder.castView(view, R.id.dialogue_tv_open_nickname, "field 'dialogueTvOpenNickname'");
      view_dialogue_tv_open_nickname = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Even the Chronometer dialogue_ch_open_usetime is clickable, as is the nickname text above
      // it, so taps on these read-outs also reach onClick.
      view = finder.findRequiredView(source, R.id.dialogue_ch_open_usetime, "field 'dialogueChOpenUsetime' and method 'onClick'");
      target.dialogueChOpenUsetime = finder.castView(view, R.id.dialogue_ch_open_usetime, "field 'dialogueChOpenUsetime'");
      view_dialogue_ch_open_usetime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_iv_open_stopcall, "field 'dialogueIvOpenStopcall' and method 'onClick'");
      target.dialogueIvOpenStopcall = finder.castView(view, R.id.dialogue_iv_open_stopcall, "field 'dialogueIvOpenStopcall'");
      view_dialogue_iv_open_stopcall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_iv_open_down, "field 'dialogueIvOpenDown' and method 'onClick'");
      target.dialogueIvOpenDown = finder.castView(view, R.id.dialogue_iv_open_down, "field 'dialogueIvOpenDown'");
      view_dialogue_iv_open_down = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_ll_open, "field 'dialogueLlOpen' and method 'onClick'");
      target.dialogueLlOpen = finder.castView(view, R.id.dialogue_ll_open, "field 'dialogueLlOpen'");
      view_dialogue_ll_open = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.dialoguePlPhone = finder.findRequiredViewAsType(source, R.id.dialogue_pl_phone, "field 'dialoguePlPhone'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.dialogue_rl_table, "field 'dialogueRlTable' and method 'onClick'");
      target.dialogueRlTable = finder.castView(view, R.id.dialogue_rl_table, "field 'dialogueRlTable'");
      view_dialogue_rl_table = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This layout is given a click listener; its taps reach onClick with the layout itself as p0
      // whenever a clickable child does not take the tap first.
      view = finder.findRequiredView(source, R.id.dialogue_rl_accept_new_message, "field 'dialogueRlAcceptNewMessage' and method 'onClick'");
      target.dialogueRlAcceptNewMessage = finder.castView(view, R.id.dialogue_rl_accept_new_message, "field 'dialogueRlAcceptNewMessage'");
      view_dialogue_rl_accept_new_message = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_iv_open_mic, "field 'dialogueIvOpenMic' and method 'onClick'");
      target.dialogueIvOpenMic = finder.castView(view, R.id.dialogue_iv_open_mic, "field 'dialogueIvOpenMic'");
      view_dialogue_iv_open_mic = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_iv_open_hr, "field 'dialogueIvOpenHr' and method 'onClick'");
      target.dialogueIvOpenHr = finder.castView(view, R.id.dialogue_iv_open_hr, "field 'dialogueIvOpenHr'");
      view_dialogue_iv_open_hr = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_iv_open_pic, "field 'dialogueIvOpenPic' and method 'onClick'");
      target.dialogueIvOpenPic = finder.castView(view, R.id.dialogue_iv_open_pic, "field 'dialogueIvOpenPic'");
      view_dialogue_iv_open_pic = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // RoundImageView comes from the kjframe library, SwipeRefreshView from the framework module
      // and RecyclerListView from this app's widget package; findRequiredViewAsType checks the
      // found view against these classes, so the layout must use them or a subclass.
      target.dialogueIvUserPic = finder.findRequiredViewAsType(source, R.id.dialogue_iv_user_pic, "field 'dialogueIvUserPic'", RoundImageView.class);
      target.dialogueSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.dialogue_SwipeRefreshLayout, "field 'dialogueSwipeRefreshLayout'", SwipeRefreshView.class);
      target.dialogueRlv = finder.findRequiredViewAsType(source, R.id.dialogue_rlv, "field 'dialogueRlv'", RecyclerListView.class);
      view = finder.findRequiredView(source, R.id.dialogue_ll_camera, "field 'dialogueLlCamera' and method 'onClick'");
      target.dialogueLlCamera = finder.castView(view, R.id.dialogue_ll_camera, "field 'dialogueLlCamera'");
      view_dialogue_ll_camera = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.dialogue_ll_picture, "field 'dialogueLlPicture' and method 'onClick'");
      target.dialogueLlPicture = finder.castView(view, R.id.dialogue_ll_picture, "field 'dialogueLlPicture'");
      view_dialogue_ll_picture = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // dialogue_ll_camera, dialogue_ll_picture and dialogue_ll_choice are layouts used as
      // buttons, and like every debounced view here each passes through the same shared gate.
      view = finder.findRequiredView(source, R.id.dialogue_ll_choice, "field 'dialogueLlChoice' and method 'onClick'");
      target.dialogueLlChoice = finder.castView(view, R.id.dialogue_ll_choice, "field 'dialogueLlChoice'");
      view_dialogue_ll_choice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The last five lookups bind text and layout views only; none of them is clickable.
      target.dialogueTvTableSubmitTime = finder.findRequiredViewAsType(source, R.id.dialogue_tv_table_submit_time, "field 'dialogueTvTableSubmitTime'", TextView.class);
      target.dialogueTvSrcLan = finder.findRequiredViewAsType(source, R.id.dialogue_tv_src_lan, "field 'dialogueTvSrcLan'", TextView.class);
      target.dialogueTvTarLan = finder.findRequiredViewAsType(source, R.id.dialogue_tv_tar_lan, "field 'dialogueTvTarLan'", TextView.class);
      target.dialogueLlLan = finder.findRequiredViewAsType(source, R.id.dialogue_ll_lan, "field 'dialogueLlLan'", LinearLayout.class);
      target.dialogueLlUsetime = finder.findRequiredViewAsType(source, R.id.dialogue_ll_usetime, "field 'dialogueLlUsetime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, since target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // All thirty-seven fragment fields are nulled so the fragment holds no views once unbound;
      // code reading them afterwards gets null.
      target.dialogueTvUserName = null;
      target.dialogueIvDown = null;
      target.dialogueTvFreeTest = null;
      target.dialogueIvSignal = null;
      target.dialogueChUsetime = null;
      target.dialogueIvStopCall = null;
      target.dialogueIvSilence = null;
      target.dialogueIvHr = null;
      target.dialogueRl = null;
      target.dialogueLl = null;
      target.dialogueEtEdittext = null;
      target.dialogueBtSend = null;
      target.dialogueLlEdit = null;
      target.dialogueIvOpen = null;
      target.dialogueIvOpenSignal = null;
      target.dialogueTvOpenNickname = null;
      target.dialogueChOpenUsetime = null;
      target.dialogueIvOpenStopcall = null;
      target.dialogueIvOpenDown = null;
      target.dialogueLlOpen = null;
      target.dialoguePlPhone = null;
      target.dialogueRlTable = null;
      target.dialogueRlAcceptNewMessage = null;
      target.dialogueIvOpenMic = null;
      target.dialogueIvOpenHr = null;
      target.dialogueIvOpenPic = null;
      target.dialogueIvUserPic = null;
      target.dialogueSwipeRefreshLayout = null;
      target.dialogueRlv = null;
      target.dialogueLlCamera = null;
      target.dialogueLlPicture = null;
      target.dialogueLlChoice = null;
      target.dialogueTvTableSubmitTime = null;
      target.dialogueTvSrcLan = null;
      target.dialogueTvTarLan = null;
      target.dialogueLlLan = null;
      target.dialogueLlUsetime = null;
      // Listeners are removed in an order unlike the binding order, which does not matter because
      // each view is independent; removing them drops the anonymous listeners and with them their
      // captured reference to the fragment.
      view_dialogue_iv_stop_call.setOnClickListener(null);
      view_dialogue_iv_stop_call = null;
      view_dialogue_iv_open_stopcall.setOnClickListener(null);
      view_dialogue_iv_open_stopcall = null;
      view_dialogue_iv_open.setOnClickListener(null);
      view_dialogue_iv_open = null;
      view_dialogue_rl_accept_new_message.setOnClickListener(null);
      view_dialogue_rl_accept_new_message = null;
      view_dialogue_ll_open.setOnClickListener(null);
      view_dialogue_ll_open = null;
      view_dialogue_tv_open_nickname.setOnClickListener(null);
      view_dialogue_tv_open_nickname = null;
      view_dialogue_ch_open_usetime.setOnClickListener(null);
      view_dialogue_ch_open_usetime = null;
      view_dialogue_iv_open_down.setOnClickListener(null);
      view_dialogue_iv_open_down = null;
      view_dialogue_iv_down.setOnClickListener(null);
      view_dialogue_iv_down = null;
      view_dialogue_iv_silence.setOnClickListener(null);
      view_dialogue_iv_silence = null;
      view_dialogue_iv_open_mic.setOnClickListener(null);
      view_dialogue_iv_open_mic = null;
      view_dialogue_iv_open_hr.setOnClickListener(null);
      view_dialogue_iv_open_hr = null;
      view_dialogue_iv_hr.setOnClickListener(null);
      view_dialogue_iv_hr = null;
      view_dialogue_iv_open_pic.setOnClickListener(null);
      view_dialogue_iv_open_pic = null;
      view_dialogue_et_edittext.setOnClickListener(null);
      view_dialogue_et_edittext = null;
      view_dialogue_bt_send.setOnClickListener(null);
      view_dialogue_bt_send = null;
      view_dialogue_ll_choice.setOnClickListener(null);
      view_dialogue_ll_choice = null;
      view_dialogue_ll_picture.setOnClickListener(null);
      view_dialogue_ll_picture = null;
      view_dialogue_ll_camera.setOnClickListener(null);
      view_dialogue_ll_camera = null;
      view_dialogue_rl_table.setOnClickListener(null);
      view_dialogue_rl_table = null;

      // Clearing target last marks the unbinder spent for the check at the top of unbind.
      this.target = null;
    }
  }
}
