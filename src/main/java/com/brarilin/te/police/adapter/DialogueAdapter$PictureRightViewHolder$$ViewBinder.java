/*
 * bind hands the holder, the Finder and the item view to InnerUnbinder, whose constructor fills
 * all eight view fields by resource id, and the returned Unbinder later sets those same fields
 * back to null. The Butter Knife Finder does each lookup and cast, and the quoted field text is
 * what its error names when a view is absent or of another type. No click listeners are attached,
 * so unbinding only clears fields.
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

/**
 * Binds the holder's fields from its item view; each lookup is required.
 */
public class DialogueAdapter$PictureRightViewHolder$$ViewBinder<T extends DialogueAdapter.PictureRightViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside this constructor, so a layout missing one of these ids fails here,
    // before the holder is used.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogueAdapter.PictureRightViewHolder> implements Unbinder {
    /**
     * Kept so unbind can reach the holder; null means the bindings were already cleared.
     */
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.dialogueRightPb = finder.findRequiredViewAsType(source, R.id.dialogue_right_pb, "field 'dialogueRightPb'", ProgressBar.class);
      target.mdialogueRightTvProgress = finder.findRequiredViewAsType(source, R.id.mdialogue_right_tv_progress, "field 'mdialogueRightTvProgress'", TextView.class);
      target.dialogueRigthRlProgress = finder.findRequiredViewAsType(source, R.id.dialogue_rigth_rl_progress, "field 'dialogueRigthRlProgress'", RelativeLayout.class);
      target.dialogueRightPbPicture = finder.findRequiredViewAsType(source, R.id.dialogue_right_pb_picture, "field 'dialogueRightPbPicture'", ProgressBar.class);
      target.dialogueRightIvPictureError = finder.findRequiredViewAsType(source, R.id.dialogue_right_iv_picture_error, "field 'dialogueRightIvPictureError'", ImageView.class);
      target.dialogueRightIvPicture = finder.findRequiredViewAsType(source, R.id.dialogue_right_iv_picture, "field 'dialogueRightIvPicture'", ImageView.class);
      target.dialogueRightRl2Picture = finder.findRequiredViewAsType(source, R.id.dialogue_right_rl_2_picture, "field 'dialogueRightRl2Picture'", RelativeLayout.class);
      target.dialogueRightRlPicture = finder.findRequiredViewAsType(source, R.id.dialogue_right_rl_picture, "field 'dialogueRightRlPicture'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing quietly, because the first one nulls target at
      // its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dialogueRightPb = null;
      target.mdialogueRightTvProgress = null;
      target.dialogueRigthRlProgress = null;
      target.dialogueRightPbPicture = null;
      target.dialogueRightIvPictureError = null;
      target.dialogueRightIvPicture = null;
      target.dialogueRightRl2Picture = null;
      target.dialogueRightRlPicture = null;

      this.target = null;
    }
  }
}
