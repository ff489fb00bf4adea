/*
 * bind passes the holder and item view to InnerUnbinder, whose constructor fills the two fields
 * through the Butter Knife Finder and throws, naming the quoted field, if either view is missing
 * or of another type; unbind nulls them again.
 */
package com.brarilin.te.police.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.police.R;

/**
 * Binds the holder's fields from its item view; each lookup is required.
 */
public class DialogueAdapter$TextLeftViewHolder$$ViewBinder<T extends DialogueAdapter.TextLeftViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogueAdapter.TextLeftViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.dialogueLeftTvText = finder.findRequiredViewAsType(source, R.id.dialogue_left_tv_text, "field 'dialogueLeftTvText'", TextView.class);
      target.dialogueLeftRlText = finder.findRequiredViewAsType(source, R.id.dialogue_left_rl_text, "field 'dialogueLeftRlText'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding works once: target is nulled after the first call, so a repeat throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dialogueLeftTvText = null;
      target.dialogueLeftRlText = null;

      // Dropping the holder reference marks this unbinder spent.
      this.target = null;
    }
  }
}
