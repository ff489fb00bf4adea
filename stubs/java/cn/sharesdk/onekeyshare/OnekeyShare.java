/*
 * Stand-in for ShareSDK's one-key-share dialog (cn.sharesdk.onekeyshare.OnekeyShare): a plain list
 * dialog of the platforms not hidden. Picking one (or a platform fixed with setPlatform) fills the
 * share parameters, lets the customize callback adjust them, and shares through that Platform,
 * whose result goes to the callback. Opened from a context that is no Activity, the dialog is an
 * application overlay window (the SDK opens its own screen there).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnekeyShare {

    /**
     * The theme, silent and dialog-mode settings are stored but never read here, so the dialog
     * looks and acts the same for every setting; in ShareSDK they choose the dialog's look and
     * whether and how an edit page comes before the share.
     */
    private OnekeyShareTheme mTheme = OnekeyShareTheme.CLASSIC;
    private boolean mSilent;
    private boolean mDialogMode;
    private String mTitle;
    private String mTitleUrl;
    private String mImageUrl;
    private String mText;
    private String mUrl;
    private String mSiteUrl;
    private String mPlatform;
    private PlatformActionListener mCallback;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private final Set<String> mHidden = new HashSet<>();

    public void setTheme(OnekeyShareTheme theme) {
        mTheme = theme;
    }

    public void setSilent(boolean silent) {
        mSilent = silent;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setDialogMode() {
        mDialogMode = true;
    }

    public void addHiddenPlatform(String platform) {
        mHidden.add(platform);
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        if (mPlatform != null) {
            Platform platform = ShareSDK.getPlatform(mPlatform);
            if (platform != null) {
                share(platform);
            }
            return;
        }
        final List<Platform> shown = new ArrayList<>();
        for (Platform platform : ShareSDK.platforms()) {
            if (!mHidden.contains(platform.getName())) {
                shown.add(platform);
            }
        }
        String[] names = new String[shown.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shown.get(i).getName();
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(shown.get(which));
                    }
                })
                .create();
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(mTitle);
        params.setTitleUrl(mTitleUrl != null ? mTitleUrl : mSiteUrl);
        params.setText(mText);
        params.setUrl(mUrl);
        params.setImageUrl(mImageUrl);
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        if (mCallback != null) {
            platform.setPlatformActionListener(mCallback);
        }
        platform.share(params);
    }
}
