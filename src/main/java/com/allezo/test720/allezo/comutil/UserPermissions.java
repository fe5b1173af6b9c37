/*
 * Reads the boolean stored under "IS_ARGEE", defaulting to false when absent, logs it and returns
 * it.
 */
package com.allezo.test720.allezo.comutil;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.log.LrLogger;

public class UserPermissions {

    //判断是否同意权限
    public static Boolean isAgreed() {
        boolean isAgree = (Boolean) SPUtils.get(APP.context, "IS_ARGEE", false);
        LrLogger.getInstance().log("UserPermissions", "log" + isAgree);
        return isAgree;
    }
}
