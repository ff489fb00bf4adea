/*
 * bind hands the holder and item view to InnerUnbinder, which looks up four views (a progress bar,
 * an image, a text and a layout) through the Butter Knife Finder and stores them on the holder,
 * and unbind sets the same four fields to null. A missing or mistyped view throws during bind,
 * with the quoted field text in the message.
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
public class DialogueAdapter$TextRightViewHolder$$ViewBinder<T extends DialogueAdapter.TextRightViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogueAdapter.TextRightViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each view is cast to its field's type; a layout giving another class under this id fails
      // here.
      target.dialogueRightPbText = finder.findRequiredViewAsType(source, R.id.dialogue_right_pb_text, "field 'dialogueRightPbText'", ProgressBar.class);
      target.dialogueRightIvTextError = finder.findRequiredViewAsType(source, R.id.dialogue_right_iv_text_error, "field 'dialogueRightIvTextError'", ImageView.class);
      target.dialogueRightTvText = finder.findRequiredViewAsType(source, R.id.dialogue_right_tv_text, "field 'dialogueRightTvText'", TextView.class);
      target.dialogueRightRlText = finder.findRequiredViewAsType(source, R.id.dialogue_right_rl_text, "field 'dialogueRightRlText'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Called twice, unbind throws, since the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dialogueRightPbText = null;
      target.dialogueRightIvTextError = null;
      target.dialogueRightTvText = null;
      target.dialogueRightRlText = null;

      this.target = null;
    }
  }
}
