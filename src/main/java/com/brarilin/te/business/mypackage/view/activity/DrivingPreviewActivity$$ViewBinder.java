/*
 * Connects DrivingPreviewActivity's view fields to the views in its layout and releases them
 * later. bind hands the work to an InnerUnbinder, whose constructor looks up each id in source
 * through finder and stores the view in the matching field of target. unbind then sets the same
 * fields to null. The fields assigned here must match the activity's @BindView fields, because
 * each is written directly by name.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;

public class DrivingPreviewActivity$$ViewBinder<T extends DrivingPreviewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the target between binding and unbinding. A null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends DrivingPreviewActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent from source or the view is not of
            // the given class. The quoted field name is the text used in that failure's message,
            // so a layout that omits any of these views makes binding fail instead of leaving the
            // field null.
            target.mCommonTitleIvLeft = finder.findRequiredViewAsType(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'", ImageView.class);
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);
            target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);
            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
            target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);
            target.mCommonTitleRvRight = finder.findRequiredViewAsType(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'", RippleView.class);
            target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);
            target.mTvLabel = finder.findRequiredViewAsType(source,R.id.tv_label,"field 'mTvLabel'",TextView.class);
            target.mTvInfo = finder.findRequiredViewAsType(source,R.id.tv_info,"field 'mTvInfo'",TextView.class);
            target.mTvPreviewLan = finder.findRequiredViewAsType(source,R.id.tv_preview_lan,"field 'mTvPreviewLan'",TextView.class);
            target.mTvPreviewName = finder.findRequiredViewAsType(source,R.id.tv_preview_name,"field 'mTvPreviewName'",TextView.class);
            target.mTvPreviewPhone = finder.findRequiredViewAsType(source,R.id.tv_preview_phone,"field 'mTvPreviewPhone'",TextView.class);
            target.mTvMail = finder.findRequiredViewAsType(source,R.id.tv_mail,"field 'mTvMail'",TextView.class);
            target.mTvExName = finder.findRequiredViewAsType(source,R.id.tv_ex_name,"field 'mTvExName'",TextView.class);
            target.mTvExPhone = finder.findRequiredViewAsType(source,R.id.tv_ex_phone,"field 'mTvExPhone'",TextView.class);
            target.mTvExCode = finder.findRequiredViewAsType(source,R.id.tv_ex_code,"field 'mTvExCode'",TextView.class);
            target.mTvExDes = finder.findRequiredViewAsType(source,R.id.tv_ex_des,"field 'mTvExDes'",TextView.class);
            target.mAddrLayout = finder.findRequiredViewAsType(source,R.id.addr_layout,"field 'mAddrLayout'",LinearLayout.class);
            target.mUsedLayout = finder.findRequiredViewAsType(source,R.id.used_layout,"field 'mUsedLayout'",LinearLayout.class);
            target.mDoneLayout = finder.findRequiredViewAsType(source,R.id.done_layout,"field 'mDoneLayout'",LinearLayout.class);
            target.mMailLayout = finder.findRequiredViewAsType(source,R.id.mail_layout,"field 'mMailLayout'",LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of quietly doing nothing.
            if(target == null){
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing every field drops the activity's references to its views. After this, any
            // code that touches these fields on the activity gets null.
            target.mCommonTitleIvLeft = null;
            target.mCommonTitleRvLeft = null;
            target.mCommonTitleTvLeft = null;
            target.mCommonTitleTvTitle = null;
            target.mCommonTitleIvRight = null;
            target.mCommonTitleRvRight = null;
            target.mCommonTitleTvRight = null;
            target.mTvLabel = null;
            target.mTvInfo = null;
            target.mTvPreviewLan = null;
            target.mTvPreviewName = null;
            target.mTvPreviewPhone = null;
            target.mTvMail = null;
            target.mTvExName = null;
            target.mTvExPhone = null;
            target.mTvExCode = null;
            target.mTvExDes = null;
            target.mAddrLayout = null;
            target.mUsedLayout = null;
            target.mDoneLayout = null;
            target.mMailLayout = null;
            // Dropping target last makes this unbinder unusable, and this is what the null check
            // above detects on a later call.
            this.target = null;
        }
    }
}
