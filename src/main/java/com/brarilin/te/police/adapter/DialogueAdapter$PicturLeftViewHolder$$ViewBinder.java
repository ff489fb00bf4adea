/*
 * Attaches the views of a PicturLeftViewHolder to its fields and later detaches them. bind hands
 * the work to an InnerUnbinder. Its constructor looks up six required views by ID in the source
 * and casts each to its widget type. unbind sets those fields back to null and forgets the target,
 * so it can run only once per bind.
 */
package com.brarilin.te.police.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.police.R;

public class DialogueAdapter$PicturLeftViewHolder$$ViewBinder<T extends DialogueAdapter.PicturLeftViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later clear these fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogueAdapter.PicturLeftViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: an absent ID or a view of another class fails here, and the
      // quoted field name appears in that error.
      target.dialogueLeftIvPicture = finder.findRequiredViewAsType(source, R.id.dialogue_left_iv_picture, "field 'dialogueLeftIvPicture'", ImageView.class);
      target.dialogueLeftPb = finder.findRequiredViewAsType(source, R.id.dialogue_left_pb, "field 'dialogueLeftPb'", ProgressBar.class);
      target.mdialogueLeftTvProgress = finder.findRequiredViewAsType(source, R.id.mdialogue_left_tv_progress, "field 'mdialogueLeftTvProgress'", TextView.class);
      target.dialogueLeftRlProgress = finder.findRequiredViewAsType(source, R.id.dialogue_left_rl_progress, "field 'dialogueLeftRlProgress'", RelativeLayout.class);
      target.dialogueLeftRl2Picture = finder.findRequiredViewAsType(source, R.id.dialogue_left_rl_2_picture, "field 'dialogueLeftRl2Picture'", RelativeLayout.class);
      target.dialogueLeftRlPicture = finder.findRequiredViewAsType(source, R.id.dialogue_left_rl_picture, "field 'dialogueLeftRlPicture'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dialogueLeftIvPicture = null;
      target.dialogueLeftPb = null;
      target.mdialogueLeftTvProgress = null;
      target.dialogueLeftRlProgress = null;
      target.dialogueLeftRl2Picture = null;
      target.dialogueLeftRlPicture = null;

      // Dropping the reference both marks the bindings as cleared and lets the holder be
      // collected.
      this.target = null;
    }
  }
}
