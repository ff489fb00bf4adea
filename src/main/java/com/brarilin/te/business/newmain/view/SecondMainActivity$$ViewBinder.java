/*
 * Connects a SecondMainActivity to its inflated layout. The constructor looks up each required
 * view in the source, casts it and stores it in one of the activity's ten bound fields. It gives
 * eight of the views a DebouncingOnClickListener that forwards to onViewClicked. Every view that
 * gets a listener is also kept in a private field of the unbinder, because unbind needs it to
 * detach that listener after the activity fields are nulled. bind must run before the activity
 * reads any bound field, and unbind may run once per binding.
 */
package com.brarilin.te.business.newmain.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;

// Generated code from Butter Knife. Do not modify!
public class SecondMainActivity$$ViewBinder<T extends SecondMainActivity> implements ViewBinder<T> {
  /**
   * Each call builds a new InnerUnbinder, so all view lookups and listener wiring happen in its
   * constructor; the returned object is the only handle for undoing them.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between binding and unbinding; a non-null target is
   * what marks the binding as still live.
   */
  protected static class InnerUnbinder<T extends SecondMainActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these eight fields keeps one clicked view so unbind can clear its listener; the
     * rip_showmenu, look_more and historical_volunteer views have no activity field, so these are
     * the only references to them.
     */
    private View view2131231500;

    private View view2131230873;

    private View view2131230994;

    private View view2131230775;

    private View view2131231328;

    private View view2131230930;

    private View view2131230987;

    private View view2131230995;

    /**
     * The findRequired calls throw when an id is absent from the source, using the quoted
     * description in the message, so a layout lacking any of these ids fails here rather than
     * later with a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.showmenu = finder.findRequiredViewAsType(source, R.id.showmenu, "field 'showmenu'", ImageView.class);
      // A view that is both a field and a click target is looked up once, then cast into the field
      // and reused for the listener, so both refer to the same object.
      view = finder.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClicked'");
      target.content = finder.castView(view, R.id.content, "field 'content'");
      view2131230873 = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; every
      // view here forwards to the same onViewClicked, which tells them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.leftDrawer = finder.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
      target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
      target.selectLanGv = finder.findRequiredViewAsType(source, R.id.select_lan_gv, "field 'selectLanGv'", GridView.class);
      view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
      target.head = finder.castView(view, R.id.head, "field 'head'");
      view2131230987 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      view = finder.findRequiredView(source, R.id.historical_form, "field 'historicalForm' and method 'onViewClicked'");
      target.historicalForm = finder.castView(view, R.id.historical_form, "field 'historicalForm'");
      view2131230994 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.all_interpreters, "field 'allInterpreters' and method 'onViewClicked'");
      target.allInterpreters = finder.castView(view, R.id.all_interpreters, "field 'allInterpreters'");
      view2131230775 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_look, "field 'etLook' and method 'onViewClicked'");
      target.etLook = finder.castView(view, R.id.et_look, "field 'etLook'");
      view2131230930 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Only a listener is attached here; no activity field receives this view.
      view = finder.findRequiredView(source, R.id.rip_showmenu, "method 'onViewClicked'");
      view2131231500 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.look_more, "method 'onViewClicked'");
      view2131231328 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.historical_volunteer, "method 'onViewClicked'");
      view2131230995 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws IllegalStateException instead of
      // failing on the nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.showmenu = null;
      target.content = null;
      target.leftDrawer = null;
      target.drawerLayout = null;
      target.selectLanGv = null;
      target.head = null;
      target.name = null;
      target.historicalForm = null;
      target.allInterpreters = null;
      target.etLook = null;

      // Clearing the listener detaches the anonymous class that holds the activity as target;
      // nulling the field then releases the view.
      view2131230873.setOnClickListener(null);
      view2131230873 = null;
      view2131230987.setOnClickListener(null);
      view2131230987 = null;
      view2131230994.setOnClickListener(null);
      view2131230994 = null;
      view2131230775.setOnClickListener(null);
      view2131230775 = null;
      view2131230930.setOnClickListener(null);
      view2131230930 = null;
      view2131231500.setOnClickListener(null);
      view2131231500 = null;
      view2131231328.setOnClickListener(null);
      view2131231328 = null;
      view2131230995.setOnClickListener(null);
      view2131230995 = null;

      // Cleared last, so the guard at the top of unbind trips on any later call.
      this.target = null;
    }
  }
}
