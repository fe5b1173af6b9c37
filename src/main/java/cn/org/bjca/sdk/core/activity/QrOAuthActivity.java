/*
 * Confirms a QR-code authorization by signing the QR data and posting the signature to the OAuth
 * token endpoint, while a full-screen logo is shown. onCreate parses the "qrText" extra, keeps the
 * QR uuid and passes the QR data, with this activity, to the model's signQrData. signDataCallBack
 * receives a signer ResultEntity; on status "0000" it posts the first signature, together with the
 * uuid, user certificate, openId and device id, as an OAuthRequestBean. The result paths shown
 * here end in close, which returns a ResultBean JSON to the caller. mUuId is saved in the instance
 * state so the callback still has it after recreation.
 */
package cn.org.bjca.sdk.core.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.qrcode.sdk.QREntity;
import cn.org.bjca.qrcode.sdk.QRUtils;
import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.activity.view.MaterialDialog;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.OAuthRequestBean;
import cn.org.bjca.sdk.core.inner.model.CertRepository;
import cn.org.bjca.sdk.core.inner.model.NetworkClient;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.TipMessages;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class QrOAuthActivity extends BaseActivity {
    public MaterialDialog mMaterialDialog = null;
    private String pin = "";
    private FrameLayout mFrameLayout;
    private TextView mTvLoading;
    /**
     * Uuid taken from the parsed QR code and sent as the request uuid; restored in onCreate when
     * the activity is recreated.
     */
    private String mUuId;

    // Returns the OAuth result to the caller and closes the activity
    private void close(String code, String msg) {
        // The code is "0" on success, "2002", "3000" or "007x001" for local failures, an ErrorCode
        // value for server failures, or the HTTP result status as text when the request fails.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        data.putExtra("oauthBack", new ResultBean(code, msg).toJson());
        finish();
    }

    /**
     * Builds the layout in code: a logo and a hidden loading text, both full size and centred in a
     * FrameLayout; the text is added second, so when visible its white background covers the logo.
     */
    private FrameLayout initRootView() {
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        mTvLoading = new TextView(this);
        mTvLoading.setText(TipMessages.LOADING);
        mTvLoading.setBackgroundColor(Color.WHITE);
        mTvLoading.setVisibility(View.GONE);
        mTvLoading.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setPadding(100, 0, 100, 0);
        imageView.setImageResource(ResUtil.getMipmapId(this, "mo_ywqmodule_sign_loge"));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mFrameLayout.addView(imageView, layoutParams);
        mFrameLayout.addView(mTvLoading, layoutParams);
        return mFrameLayout;
    }

    @Override
    public void finish() {
        mTvLoading = null;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled child result ends the flow, with code "3000"; any other result code
        // leaves this activity open.
        if (resultCode == RESULT_CANCELED) {
            close("3000", "\u64cd\u4f5c\u53d6\u6d88");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initRootView());
        Intent intent = getIntent();
        // Parsing and signing start only on first creation; on recreation just the uuid is
        // restored, so signing is not started a second time.
        if (savedInstanceState == null) {
            QREntity qrEntity = null;
            try {
                // Any exception from analyzeQR is logged and leaves qrEntity null, which the next
                // check reports as a parse failure.
                qrEntity = QRUtils.analyzeQR(intent.getStringExtra("qrText"));
            } catch (Exception e) {
                Logs.e("QrOAuthActivity", e);
            }
            // Both a null entity and one with empty data are rejected with code "2002".
            if ((qrEntity == null) || TextUtils.isEmpty(qrEntity.getData())) {
                close("2002", "\u4e8c\u7ef4\u7801\u89e3\u6790\u5931\u8d25");
                return;
            }
            mUuId = qrEntity.getUuid();
            GlobalState.getModel(QrOAuthActivity.this).signQrData(QrOAuthActivity.this, qrEntity.getData());
        } else {
            mUuId = savedInstanceState.getString("mUuId");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mUuId", mUuId);
    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {
        // A null result ends the flow with "3000" before any status is read.
        if (resultEntity == null) {
            close("3000", TipMessages.SIGN_RESULT_NULL);
            return;
        }
        String code, msg;
        // On any status other than "0000" the signer's own message is returned; "E0006" maps to
        // "3000" and every other status to "007x001", so for example "E0001" yields "007x001".
        if (!resultEntity.getStatus().equals("0000")) {
            code = "3000";
            msg = resultEntity.getMsg();
            if (!(resultEntity.getStatus().equals("E0006"))) {
                code = "007x001";
            }
            close(code, msg);
            return;
        }

        resultEntity.getSignId();
        resultEntity.getSignData();
        List<SignDataReturnInfo> signDatas=resultEntity.getSignDatas();
        // Only a null list is rejected here; otherwise the first element's signature is the one
        // sent.
        if (signDatas==null){
            close("3000", TipMessages.SIGN_DATA_NULL);

            return;
        }
        CertRepository certRepository = GlobalState.getModel(this);
        String sign = signDatas.get(0).getSignature();
        OAuthRequestBean bean = new OAuthRequestBean();
        bean.setUuid(mUuId);
        final String cert = certRepository.getUserCert();
        final String account = certRepository.getOpenId();
        final String deviceId = DeviceUtil.getDeviceId(this);
        bean.setUserCert(cert);
        bean.setSignData(sign);
        bean.setOpenId(account);
        bean.setDeviceId(deviceId);

        String path=DoctorUrl.getInstance(this).getOAuthToken();

        NetworkClient.getInstance().post(path, bean, new HttpResultListener() {
            @Override
            public void onFailure(HttpResultEntity resultEntity) {
                // A failed request returns the result entity's status converted to text, with a
                // fixed request-failed message.
                close(String.valueOf(resultEntity.getStatus()), TipMessages.REQUEST_FAILED);
            }

            @Override
            public void onSuccess(HttpResultEntity resultEntity) {
                String result = resultEntity.getContent();
                NetBean netBean = null;
                try {
                    // Malformed JSON is logged and leaves netBean null, which selects the
                    // parse-error branch below.
                    netBean = new Gson().fromJson(result, NetBean.class);
                } catch (JsonSyntaxException e) {
                    Logs.e("submitQrOAuthSign()", e);
                }
                // Three outcomes: a bean that passes check() returns "0" with the server message,
                // an unparsed response returns ErrorCode.PARSE_ERROR, and any other bean has its
                // status mapped through ErrorCode.getErrorCode.
                if ((netBean != null) && (netBean.check())) {
                    close("0", netBean.getMessage());
                } else if (netBean == null) {
                    close(ErrorCode.PARSE_ERROR, TipMessages.RESPONSE_PARSE_FAILED);
                } else {
                    close(ErrorCode.getErrorCode(netBean.getStatus()), netBean.getMessage());
                }
            }
        });
    }
}
