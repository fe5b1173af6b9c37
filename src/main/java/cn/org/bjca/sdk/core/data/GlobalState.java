/*
 * Process-wide static state shared by SDK code: a lazily created CertRepository, a session token,
 * the HTTP headers CertMainActivity sends with its first page load, and a HeadBean.
 */
package cn.org.bjca.sdk.core.data;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.beans.HeadBean;
import cn.org.bjca.sdk.core.inner.model.CertRepository;

import java.util.HashMap;

public class GlobalState {
    private static CertRepository model;
    private static String sessionToken;
    private static HashMap<String, String> httpHeaders = new HashMap<>();

    private static HeadBean headBean = new HeadBean();

    public static HeadBean setHeadBean(HeadBean headBean){

        GlobalState.headBean = headBean;
        return GlobalState.headBean;
    }

    /**
     * Synchronized so that concurrent first calls create only one repository. Contexts passed on
     * later calls are ignored.
     */
    public synchronized static CertRepository getModel(Context context) {
        if (model == null) {
            model = new CertRepository(context);
        }
        return model;
    }

    public static String getSessionToken(){

        return sessionToken;
    }

    public static void setSessionToken(String result){

        sessionToken = result;

    }

    public static void setHttpHeaders(HashMap<String, String> headerMap){
        // The previous map is cleared before the new one is swapped in, so a caller still holding
        // the old map sees it empty. Passing null makes getHttpHeaders return null.
        if (httpHeaders != headerMap) {
            httpHeaders.clear();
        }
        httpHeaders = headerMap;
    }

    public static HashMap<String, String> getHttpHeaders(){

        return httpHeaders;
    }

    public static HeadBean getHeadBean(){


        return headBean;
    }
}
