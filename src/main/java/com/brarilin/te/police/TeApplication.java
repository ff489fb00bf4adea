package com.brarilin.te.police;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.te.police.bean.User;

/**
 * Application of this edition: the program's base application, and the logged-in user.
 */
public class TeApplication extends BaseApplication {
    /**
     * Static and shared across the process; null until it is set.
     */
    public static User user;
}
