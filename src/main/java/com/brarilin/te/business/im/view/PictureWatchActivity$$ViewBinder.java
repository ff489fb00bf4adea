/*
 * Binds PictureWatchActivity's pager and index text to their views by id, and clears them on
 * unbind. bind returns an InnerUnbinder whose constructor does the lookups through the Finder.
 * unbind nulls both fields and then its own target, so a second unbind throws.
 */
package com.brarilin.te.business.im.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class PictureWatchActivity$$ViewBinder<T extends com.brarilin.te.business.im.view.PictureWatchActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brarilin.te.business.im.view.PictureWatchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is used in the error the Finder raises when the id is missing or the
      // view has another type.
      target.mPictureWatchVp = finder.findRequiredViewAsType(source, R.id.picture_watch_vp, "field 'mPictureWatchVp'", ViewPager.class);
      target.mPictureWatchTvPictureIndex = finder.findRequiredViewAsType(source, R.id.picture_watch_tv_picture_index, "field 'mPictureWatchTvPictureIndex'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPictureWatchVp = null;
      target.mPictureWatchTvPictureIndex = null;

      this.target = null;
    }
  }
}
