/*
 * Binds the guide activity's ViewPager field to the guide_vp view and returns an unbinder that
 * clears the field again. The unbinder holds the target only until unbind runs.
 */
package com.brarilin.te.business.guide;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.te.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mGuideVp = finder.findRequiredViewAsType(source, R.id.guide_vp, "field 'mGuideVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws.
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mGuideVp = null;

      this.target = null;
    }
  }
}
