/*
 * Looks up every view field of a DrivingEditActivity from a Finder and source, casts each one to
 * its field type, and stores it on the target. Ten of those views also get a click listener, and
 * each listener forwards to target.onViewClicked. The InnerUnbinder keeps the target and those ten
 * clickable views. That lets unbind later null every field and detach every listener. The binding
 * must be built before unbind runs, and unbind may succeed only once.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

/**
 * Butter Knife binder for DrivingEditActivity; all of the lookup work happens in the InnerUnbinder
 * constructor, so a single bind call both populates the activity and yields the object that undoes
 * it.
 */
public class DrivingEditActivity$$ViewBinder<T extends DrivingEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle to these bindings; discarding it leaves the
    // listeners attached until the views themselves go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what bind created so it can be reversed: the target whose fields were filled and each
   * view that received a click listener.
   */
  protected static class InnerUnbinder<T extends DrivingEditActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, and checked at the start of unbind, so it doubles as the
     * flag telling whether the bindings are still live.
     */
    protected T target;

    /**
     * This field and the nine like it keep a clickable view only so unbind can remove its
     * listener; their names are used exactly as they stand and are never read for anything else.
     */
    private View view2131230851;

    private View view2131231640;

    private View view2131230932;

    private View view2131230910;

    private View view2131231676;

    private View view2131230933;

    private View view2131230934;

    private View view2131231668;

    private View view2131231647;

    private View view2131231642;

    /**
     * Each lookup uses the "required" variants, so a layout missing any of these ids stops binding
     * at that point instead of leaving a null field. The description string names the field, and
     * the method where there is one, for the resulting error message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views that have a click handler follow a four-step pattern: find the plain View, cast it
      // to the field type, keep it for unbind, then attach the listener. Views without a handler
      // use the single findRequiredViewAsType call instead.
      view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
      target.mCommonTitleIvLeft = finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
      view2131230851 = view;
      // The debouncing listener suppresses a further click that arrives before the previous one
      // has been released, so a quick double tap reaches onViewClicked once. doClick receives the
      // clicked view, so the activity can tell by its id which control fired.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // findRequiredViewAsType merges lookup and cast for views that need no listener, so no
      // reference to them is kept in this class.
      target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
      target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
      target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
      target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
      target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
      target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
      // The three text fields are click-bound as well. Their clicks still reach onViewClicked,
      // which must cope with ids it has no case for.
      view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onViewClicked'");
      target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
      view2131230932 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_name_pinyin, "field 'mEtNamePinyin' and method 'onViewClicked'");
      target.mEtNamePinyin = finder.castView(view, R.id.et_name_pinyin, "field 'mEtNamePinyin'");
      view2131230933 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onViewClicked'");
      target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
      view2131230934 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_add_pic, "field 'mTvAddPic' and method 'onViewClicked'");
      target.mTvAddPic = finder.castView(view, R.id.tv_add_pic, "field 'mTvAddPic'");
      view2131231640 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.driving_img_layout, "field 'mDrivingImgLayout' and method 'onViewClicked'");
      target.mDrivingImgLayout = finder.castView(view, R.id.driving_img_layout, "field 'mDrivingImgLayout'");
      view2131230910 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
      target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
      view2131231676 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Both check boxes are bound only as fields here; their click behaviour is installed by the
      // activity itself.
      target.mCkMail = finder.findRequiredViewAsType(source, R.id.ck_mail, "field 'mCkMail'", CheckBox.class);
      target.mCkAdr = finder.findRequiredViewAsType(source, R.id.ck_adr, "field 'mCkAdr'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.tv_choose_next, "field 'mTvChooseNext' and method 'onViewClicked'");
      target.mTvChooseNext = finder.castView(view, R.id.tv_choose_next, "field 'mTvChooseNext'");
      view2131231647 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mEtMailAddr = finder.findRequiredViewAsType(source, R.id.et_mail_addr, "field 'mEtMailAddr'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_mail_submit, "field 'mTvMailSubmit' and method 'onViewClicked'");
      target.mTvMailSubmit = finder.castView(view, R.id.tv_mail_submit, "field 'mTvMailSubmit'");
      view2131231668 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mEtAddrName = finder.findRequiredViewAsType(source, R.id.et_addr_name, "field 'mEtAddrName'", EditText.class);
      target.mEtAddrPhone = finder.findRequiredViewAsType(source, R.id.et_addr_phone, "field 'mEtAddrPhone'", EditText.class);
      target.mEtAddrCode = finder.findRequiredViewAsType(source, R.id.et_addr_code, "field 'mEtAddrCode'", EditText.class);
      target.mEtAddrDes = finder.findRequiredViewAsType(source, R.id.et_addr_des, "field 'mEtAddrDes'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_addr_submit, "field 'mTvAddrSubmit' and method 'onViewClicked'");
      target.mTvAddrSubmit = finder.castView(view, R.id.tv_addr_submit, "field 'mTvAddrSubmit'");
      view2131231642 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mTvPreviewLan = finder.findRequiredViewAsType(source, R.id.tv_preview_lan, "field 'mTvPreviewLan'", TextView.class);
      target.mTvPreviewName = finder.findRequiredViewAsType(source, R.id.tv_preview_name, "field 'mTvPreviewName'", TextView.class);
      target.mTvPreviewPhone = finder.findRequiredViewAsType(source, R.id.tv_preview_phone, "field 'mTvPreviewPhone'", TextView.class);
      target.mTvPreviewDes = finder.findRequiredViewAsType(source, R.id.tv_preview_des, "field 'mTvPreviewDes'", TextView.class);
      target.mLicenceLayout = finder.findRequiredViewAsType(source, R.id.licence_layout, "field 'mLicenceLayout'", LinearLayout.class);
      target.mChooseLayout = finder.findRequiredViewAsType(source, R.id.choose_layout, "field 'mChooseLayout'", LinearLayout.class);
      target.mMailLayout = finder.findRequiredViewAsType(source, R.id.mail_layout, "field 'mMailLayout'", LinearLayout.class);
      target.mAddrLayout = finder.findRequiredViewAsType(source, R.id.addr_layout, "field 'mAddrLayout'", LinearLayout.class);
      target.mPreviewLayout = finder.findRequiredViewAsType(source, R.id.preview_layout, "field 'mPreviewLayout'", LinearLayout.class);
      target.mRlvHorizontal = finder.findRequiredViewAsType(source, R.id.rlv_horizontal, "field 'mRlvHorizontal'", RecyclerView.class);
      target.mTvBase = finder.findRequiredViewAsType(source, R.id.tv_base, "field 'mTvBase'", TextView.class);
      target.mTvPic = finder.findRequiredViewAsType(source, R.id.tv_pic, "field 'mTvPic'", TextView.class);
      target.mPicCodeLayout = finder.findRequiredViewAsType(source, R.id.pic_code_layout, "field 'mPicCodeLayout'", RelativeLayout.class);
      target.mTextView = finder.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
      target.mTvNameLabel = finder.findRequiredViewAsType(source, R.id.tv_name_label, "field 'mTvNameLabel'", TextView.class);
      target.mTvPhoneLabel = finder.findRequiredViewAsType(source, R.id.tv_phone_label, "field 'mTvPhoneLabel'", TextView.class);
      target.mTvCodeLabel = finder.findRequiredViewAsType(source, R.id.tv_code_label, "field 'mTvCodeLabel'", TextView.class);
      target.mTvAddrLabel = finder.findRequiredViewAsType(source, R.id.tv_addr_label, "field 'mTvAddrLabel'", TextView.class);
    }

    /**
     * Releases everything the constructor set up: first the activity's view fields, then the
     * stored views' listeners, then the target itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field drops the activity's references to views of a layout that is going
      // away, so stale views are not reached through the activity afterwards.
      target.mCommonTitleIvLeft = null;
      target.mCommonTitleRvLeft = null;
      target.mCommonTitleTvLeft = null;
      target.mCommonTitleTvTitle = null;
      target.mCommonTitleIvRight = null;
      target.mCommonTitleRvRight = null;
      target.mCommonTitleTvRight = null;
      target.mEtName = null;
      target.mEtNamePinyin = null;
      target.mEtPhone = null;
      target.mTvAddPic = null;
      target.mDrivingImgLayout = null;
      target.mTvNext = null;
      target.mCkMail = null;
      target.mCkAdr = null;
      target.mTvChooseNext = null;
      target.mEtMailAddr = null;
      target.mTvMailSubmit = null;
      target.mEtAddrName = null;
      target.mEtAddrPhone = null;
      target.mEtAddrCode = null;
      target.mEtAddrDes = null;
      target.mTvAddrSubmit = null;
      target.mTvPreviewLan = null;
      target.mTvPreviewName = null;
      target.mTvPreviewPhone = null;
      target.mTvPreviewDes = null;
      target.mLicenceLayout = null;
      target.mChooseLayout = null;
      target.mMailLayout = null;
      target.mAddrLayout = null;
      target.mPreviewLayout = null;
      target.mRlvHorizontal = null;
      target.mTvBase = null;
      target.mTvPic = null;
      target.mPicCodeLayout = null;
      target.mTextView = null;
      target.mTvNameLabel = null;
      target.mTvPhoneLabel = null;
      target.mTvCodeLabel = null;
      target.mTvAddrLabel = null;

      // Each listener is an anonymous class holding the target, so clearing it breaks the
      // view-to-activity reference as well as stopping further clicks. Each stored view is then
      // nulled so this object holds no views.
      view2131230851.setOnClickListener(null);
      view2131230851 = null;
      view2131230932.setOnClickListener(null);
      view2131230932 = null;
      view2131230933.setOnClickListener(null);
      view2131230933 = null;
      view2131230934.setOnClickListener(null);
      view2131230934 = null;
      view2131231640.setOnClickListener(null);
      view2131231640 = null;
      view2131230910.setOnClickListener(null);
      view2131230910 = null;
      view2131231676.setOnClickListener(null);
      view2131231676 = null;
      view2131231647.setOnClickListener(null);
      view2131231647 = null;
      view2131231668.setOnClickListener(null);
      view2131231668 = null;
      view2131231642.setOnClickListener(null);
      view2131231642 = null;

      // Done last, after the stored views have been used, so the already-cleared check at the top
      // fires on any later call.
      this.target = null;
    }
  }
}
