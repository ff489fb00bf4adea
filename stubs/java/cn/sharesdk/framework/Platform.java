/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): only the members the app calls. No
 * platform client or sign-in service can be reached here. A share is kept in memory (ShareSDK
 * .sharedParams) and reported complete; a sign-in (showUser) reports an error unless a test has
 * given the platform an account with ShareSDK.setAccountForTest. Results arrive on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isAuthValid() {
        return mDb.mUserId != null && mDb.mUserId.length() > 0;
    }

    public boolean isValid() {
        return isAuthValid();
    }

    public void removeAccount() {
        removeAccount(false);
    }

    /**
     * removeCookie is ignored here and only the stored account fields are cleared, whereas
     * ShareSDK, given true, also clears the platform's web sign-in cookies.
     */
    public void removeAccount(boolean removeCookie) {
        mDb.mUserId = null;
        mDb.mUserName = null;
        mDb.mUserIcon = null;
    }

    /**
     * The body is empty, so the setting has no effect here; in ShareSDK, passing true makes
     * sign-in use the web page instead of the platform's installed client.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * The account argument is ignored: the test account set for this platform name comes back
     * whatever is asked for, whereas ShareSDK fetches the named user (its own when null).
     */
    public void showUser(String account) {
        final String[] signedIn = ShareSDK.accountFor(mName);
        if (signedIn == null) {
            error(ACTION_USER_INFOR, new IllegalStateException(mName + " sign-in is not available on this device"));
            return;
        }
        mDb.mUserId = signedIn[0];
        mDb.mUserName = signedIn[1];
        mDb.mUserIcon = signedIn[2];
        HashMap<String, Object> result = new HashMap<>();
        result.put("id", signedIn[0]);
        result.put("nickname", signedIn[1]);
        result.put("icon", signedIn[2]);
        complete(ACTION_USER_INFOR, result);
    }

    public void share(ShareParams params) {
        ShareSDK.recordShare(mName, params);
        complete(ACTION_SHARE, params.toMap());
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, result);
            }
        });
    }

    private void error(final int action, final Throwable throwable) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Platform.this, action, throwable);
            }
        });
    }

    public static class ShareParams {

        private final HashMap<String, Object> mValues = new HashMap<>();

        public void setShareType(int shareType) {
            mValues.put("shareType", shareType);
        }

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            mValues.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            mValues.put("imageUrl", imageUrl);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(mValues);
        }
    }
}
