/*
 * A lazily created, process-wide singleton with no state; getInstance builds the instance under a
 * class lock the first time it is needed.
 */
package com.brarilin.te.business.usercenter.data.provider;

public class UserStaticsDataProvider {

    private static UserStaticsDataProvider instance;

    public static UserStaticsDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (UserStaticsDataProvider.class) {
            if (instance == null) {
                instance = new UserStaticsDataProvider();
            }
        }
        return instance;
    }

}
