/*
 * Handles the server side of signing around the signing engine. startSign posts a RequestBean and
 * either reports failure to the attached view or sends MSG_SIGN_READY to the caller's Handler.
 * After the engine signs, buildBatchBean turns its results into a SignedBatchBean, and submitBatch
 * posts it, answering with MSG_SUBMITTED on success or failure. Network callbacks arrive on the
 * main thread. detachView stops failure reports to the view, but handler messages are still sent.
 */
package cn.org.bjca.sdk.core.signing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.org.bjca.qrcode.sdk.QREntity;
import cn.org.bjca.qrcode.sdk.QRUtils;
import cn.org.bjca.sdk.core.activity.view.SignetView;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBatchBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBean;
import cn.org.bjca.sdk.core.inner.model.NetworkClient;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.TipMessages;
import cn.org.bjca.sdk.core.utils.JsonUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;
import cn.org.bjca.sdk.core.values.ConstantValue;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名的几个步骤：向服务器申请签名任务（完成后发1005，obj为任务ID，由页面调起签名引擎），
 * 整理签名结果，提交服务器（完成后发1007，obj为NetBean，data中"signedData"为提交的内容）
 */
public class SignPresenter<V extends SignetView> {

    public static final int MSG_SIGN_READY = 1005;
    public static final int MSG_SUBMITTED = 1007;

    private final Context context;
    /**
     * Null when detached. finish checks it, so a failure that arrives after the page closes is
     * dropped.
     */
    private V view;

    public SignPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * @return 二维码内容；无法解析时为null
     */
    public QREntity parseQr(String qrText) {
        // Runtime failures from QRUtils.analyzeQR are logged and turned into null, so callers test
        // for null instead of catching.
        try {
            return QRUtils.analyzeQR(qrText);
        } catch (RuntimeException e) {
            Logs.e("parseQr", e);
            return null;
        }
    }

    /**
     * 向服务器申请签名任务（signDataIdList中的业务数据）
     */
    public void startSign(RequestBean bean, final Handler handler) {
        String url = DoctorUrl.getInstance(context).getSignData();
        // The listener runs on the main thread through NetworkClient.deliver, so the view can be
        // called directly.
        NetworkClient.getInstance().post(url, bean, new HttpResultListener() {
            @Override
            public void onSuccess(HttpResultEntity entity) {
                NetBean netBean = JsonUtils.toBean(entity.getContent(), NetBean.class);
                // Checks run in order: unparsable reply, server failure status, then missing
                // business group ID. Only when all three pass is the ID sent on.
                if (netBean == null) {
                    finish(ErrorCode.PARSE_ERROR, TipMessages.RESPONSE_PARSE_FAILED);
                } else if (!netBean.check()) {
                    // ErrorCode.getErrorCode passes the server status on trimmed, or gives
                    // PARSE_ERROR when it is blank. For example, " 3001 " becomes "3001".
                    finish(ErrorCode.getErrorCode(netBean.getStatus()), netBean.getMessage());
                } else if (netBean.getData() == null || TextUtils.isEmpty(netBean.getData().getBusinessGroupId())) {
                    finish(ErrorCode.PARSE_ERROR, TipMessages.SIGN_DATA_NULL);
                } else {
                    // The message's obj is the group ID as a String, so the receiving Handler must
                    // cast it that way.
                    handler.obtainMessage(MSG_SIGN_READY, netBean.getData().getBusinessGroupId()).sendToTarget();
                }
            }

            @Override
            public void onFailure(HttpResultEntity entity) {
                // Any transport failure or non-2xx reply becomes code "2001" with the network tip,
                // whatever the HTTP code was.
                finish("2001", ConstantValue.ERROR_NET_TIP);
            }
        });
    }

    private void finish(String code, String msg) {
        if (view != null) {
            // Failures carry no SignBean, so the third argument is null here.
            view.onFinish(code, msg, null);
        }
    }

    /**
     * 签名引擎返回的签名值整理为待提交的数据
     */
    public SignedBatchBean buildBatchBean(List<SignDataReturnInfo> signDatas) {
        ArrayList<SignedBean> signedList = new ArrayList<>();
        // A null list yields an empty batch rather than null, so submitBatch always gets a bean to
        // send.
        if (signDatas != null) {
            for (SignDataReturnInfo info : signDatas) {
                SignedBean signedBean = new SignedBean();
                // Results map one-to-one in the engine's order: businessId becomes uniqueId and
                // signature becomes signP1Data.
                signedBean.setUniqueId(info.getBusinessId());
                signedBean.setSignP1Data(info.getSignature());
                signedList.add(signedBean);
            }
        }
        SignedBatchBean batchBean = new SignedBatchBean();
        batchBean.setSignedDataList(signedList);
        return batchBean;
    }

    /**
     * 提交签名结果，返回提交的内容
     */
    public SignedBatchBean submitBatch(Context context, final SignedBatchBean bean, final Handler handler) {
        String url = DoctorUrl.getInstance(context).getSubmitSign();
        NetworkClient.getInstance().post(url, bean, new HttpResultListener() {
            @Override
            public void onSuccess(HttpResultEntity entity) {
                NetBean netBean = JsonUtils.toBean(entity.getContent(), NetBean.class);
                // An unparsable reply still reaches the handler, as a NetBean with PARSE_ERROR and
                // a parse-failure message, so the receiver gets one kind of answer.
                if (netBean == null) {
                    netBean = new NetBean();
                    netBean.setStatus(ErrorCode.PARSE_ERROR);
                    netBean.setMessage(TipMessages.RESPONSE_PARSE_FAILED);
                }
                // A reply is delivered through the handler even when its status is a failure, so
                // the receiver must call check on the NetBean.
                submitted(netBean);
            }

            @Override
            public void onFailure(HttpResultEntity entity) {
                // Transport failures get status "2001", the same code startSign uses for network
                // errors.
                NetBean netBean = new NetBean();
                netBean.setStatus("2001");
                netBean.setMessage(ConstantValue.ERROR_NET_TIP);
                submitted(netBean);
            }

            private void submitted(NetBean netBean) {
                Message message = handler.obtainMessage(MSG_SUBMITTED, netBean);
                // The submitted batch travels in the message's Bundle under "signedData", so the
                // receiver can match the reply to the uniqueIds it sent.
                message.getData().putSerializable("signedData", bean);
                message.sendToTarget();
            }
        });
        // Returns the same bean at once, before the request completes. The server's answer arrives
        // later as MSG_SUBMITTED.
        return bean;
    }
}
