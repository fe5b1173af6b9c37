/*
 * Sends SaaS case requests: loading a case's detail, submitting analysis text, referring, locking
 * and abandoning a case. Each method builds a small JSON string by hand and encrypts it with
 * CXAESUtils. The string holds a seconds timestamp, the user's LrSaasToken, the exam ID and the
 * session token. The cipher text is posted through NetworkSaas.getSaasApi(). For the four action
 * methods, onSuccess calls view.onBindSuccess and onResponse2 hides the loading state and toasts
 * the server message. token and user are inherited from BasePresenter.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SAASBean;
import com.allezo.test720.allezo.view.ISaaSDetailView;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public class ISaaSSDetatilPersenter extends BasePresenter<ISaaSDetailView> {



    public ISaaSSDetatilPersenter(ISaaSDetailView view) {
        super(view);
    }

    /**
     * Fetches one case by exam ID. An empty ID returns at once, and unlike the action methods no
     * loading state is shown.
     */
    public void loadDetail(String examId) {
        if("".equals(examId)){
            return;
        }
        // TimeStamp is whole seconds from integer division, so 12345 ms gives 12. A null
        // LrSaasToken is sent as a single space. The token and ID values are placed between quotes
        // as they are, without JSON escaping.
        String paramIns = "{" +
                "\"TimeStamp\":" + "\"" + System.currentTimeMillis() / 1000 + "\"," +
                "\"LrSaasToken\":" + "\"" + (user.getLrSaasToken() == null?" ":user.getLrSaasToken()) + "\"," +
                "\"ExamID\":" + "\"" + examId + "\"," +
                "\"token\":" + "\"" + token + "\"}";

        String s = null;
        // If encryption throws, the stack trace is printed, s stays null, and caseDetail receives
        // that null.
        try {
            s = CXAESUtils.encrypt("AES_KEY_16_BYTES", paramIns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().caseDetail(s), new SubscriberCallBack<SAASBean>() {




            @Override
            protected void onSuccess(SAASBean entry) {

                Logger.d("??"+entry);
                // Only the info part of the SAASBean reaches the view.
                view.showInfo(entry.getInfo());
            }

            @Override
            protected void onResponse2(final ResultResponse entry) {
            }


        });
    }

    /**
     * Submits free-text analysis for a case, with the same payload as loadDetail plus a Content
     * field.
     */
    public void submitAnalysis(String examId, String content) {
        if("".equals(examId)){
            return;
        }
        view.showLoading("提交分析结果");
        String paramIns = "{" +
                "\"TimeStamp\":" + "\"" + System.currentTimeMillis() / 1000 + "\"," +
                "\"LrSaasToken\":" + "\"" + (user.getLrSaasToken() == null?" ":user.getLrSaasToken()) + "\"," +
                "\"ExamID\":" + "\"" + examId + "\"," +
                "\"Content\":" + JSONObject.quote(content) + "," +
                "\"token\":" + "\"" + token + "\"}";

        String s = null;
        try {
            s = CXAESUtils.encrypt("AES_KEY_16_BYTES", paramIns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().analysis(s), new SubscriberCallBack<ResultResponse>() {




            @Override
            protected void onSuccess(ResultResponse entry) {
                // onSuccess calls onBindSuccess without hideLoading; in this callback hideLoading
                // runs only in onResponse2.
                view.onBindSuccess();
            }

            @Override
            protected void onResponse2(final ResultResponse entry) {
                view.hideLoading();
                view.showToast(entry.msg);
            }


        });

    }

    /**
     * Refers the case through transferCase, with the same payload fields as loadDetail.
     */
    public void submitReferral(String examId) {
        if("".equals(examId)){
            return;
        }
        view.showLoading("提交转诊");
        String paramIns = "{" +
                "\"TimeStamp\":" + "\"" + System.currentTimeMillis() / 1000 + "\"," +
                "\"LrSaasToken\":" + "\"" + (user.getLrSaasToken() == null?" ":user.getLrSaasToken()) + "\"," +
                "\"ExamID\":" + "\"" + examId + "\"," +
                "\"token\":" + "\"" + token + "\"}";

        String s = null;
        try {
            s = CXAESUtils.encrypt("AES_KEY_16_BYTES", paramIns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().transferCase(s), new SubscriberCallBack<ResultResponse>() {




            @Override
            protected void onSuccess(ResultResponse entry) {
                view.onBindSuccess();
            }

            @Override
            protected void onResponse2(final ResultResponse entry) {
                view.hideLoading();
                view.showToast(entry.msg);
            }


        });
    }
    /**
     * Locks the case through lockExam; the payload and callbacks match submitReferral.
     */
    public void lockCase(String examId) {
        if("".equals(examId)){
            return;
        }
        view.showLoading("锁定病例");
        String paramIns = "{" +
                "\"TimeStamp\":" + "\"" + System.currentTimeMillis() / 1000 + "\"," +
                "\"LrSaasToken\":" + "\"" + (user.getLrSaasToken() == null?" ":user.getLrSaasToken()) + "\"," +
                "\"ExamID\":" + "\"" + examId + "\"," +
                "\"token\":" + "\"" + token + "\"}";

        String s = null;
        try {
            s = CXAESUtils.encrypt("AES_KEY_16_BYTES", paramIns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().lockExam(s), new SubscriberCallBack<ResultResponse>() {




            @Override
            protected void onSuccess(ResultResponse entry) {
                view.onBindSuccess();
            }

            @Override
            protected void onResponse2(final ResultResponse entry) {
                view.hideLoading();
                view.showToast(entry.msg);
            }


        });
    }
    /**
     * Abandons the case through quitDGS; the payload and callbacks match lockCase.
     */
    public void abandonCase(String examId) {
        if("".equals(examId)){
            return;
        }
        view.showLoading("放弃分析病例");
        String paramIns = "{" +
                "\"TimeStamp\":" + "\"" + System.currentTimeMillis() / 1000 + "\"," +
                "\"LrSaasToken\":" + "\"" + (user.getLrSaasToken() == null?" ":user.getLrSaasToken()) + "\"," +
                "\"ExamID\":" + "\"" + examId + "\"," +
                "\"token\":" + "\"" + token + "\"}";

        String s = null;
        try {
            s = CXAESUtils.encrypt("AES_KEY_16_BYTES", paramIns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().quitDGS(s), new SubscriberCallBack<ResultResponse>() {




            @Override
            protected void onSuccess(ResultResponse entry) {
                view.onBindSuccess();
            }

            @Override
            protected void onResponse2(final ResultResponse entry) {
                view.hideLoading();
                view.showToast(entry.msg);
            }


        });
    }
}
