/*
 * Logs each JVerify result through LrLogger: the operator when the code is 2000, and the content
 * message for any other code.
 */
package com.allezo.test720.allezo.helper;

import cn.jiguang.verifysdk.api.VerifyListener;

import com.allezo.test720.allezo.log.LrLogger;

 class JVerifyResultListener implements VerifyListener {

    @Override
    public void onResult(int code, String content, String operator) {

        if (code == 2000) {
            LrLogger.getInstance().log("JVerifyHelper", "[" + code + "]token received, operator=" + operator);
        } else {
            LrLogger.getInstance().log("JVerifyHelper", "[" + code + "]message=" + content);
        }

    }
}
