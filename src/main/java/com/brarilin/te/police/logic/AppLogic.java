package com.brarilin.te.police.logic;

import android.text.TextUtils;

import com.brarilin.te.police.bean.User;

/**
 * Rules about the logged-in user of this edition.
 */
public class AppLogic {
    /** A user counts as logged in once the server gave them an id. */
    public static boolean isLogined(User user) {
        // A null user, or a null or empty id, counts as logged out.
        return user != null && !TextUtils.isEmpty(user.getUserId());
    }
}
