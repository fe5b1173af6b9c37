/*
 * Signs one data item referenced by a QR code and returns the result to the caller. onCreate
 * parses the "qrData" extra through the presenter, builds a RequestBean with the client id, device
 * id, openId and a single sign-data id, and calls startSign with MyHandler. MyHandler sends
 * MSG_SIGN_READY to the model's submit with the PIN and MSG_SUBMITTED to signSuccess.
 * signDataCallBack checks the signer's ResultEntity, stores the PIN in AppValues, and submits a
 * SignedBatchBean through submitBatch. Results go back as ResultBean JSON under "signBack"; after
 * a successful submit RememberActivity may be opened with request code 3001 before finishing.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.qrcode.sdk.QREntity;
import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.data.HandSignUtils;
import cn.org.bjca.sdk.core.activity.view.MaterialDialog;
import cn.org.bjca.sdk.core.activity.view.SignetView;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.beans.SignBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBatchBean;
import cn.org.bjca.sdk.core.inner.values.AppValues;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.TipMessages;
import cn.org.bjca.sdk.core.signing.SignPresenter;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QrSignActivity extends BaseActivity implements SignetView {
    public MaterialDialog mMaterialDialog = null;
    private ProgressDialog mLoadingDialog;
    /**
     * Created with the activity and holding it only weakly; cleared in onDestroy so queued
     * messages are dropped.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Last result returned to the caller, kept so it can be sent again after RememberActivity and
     * saved across recreation.
     */
    private ResultBean mSignResultBean;
    private SignedBatchBean mSignedBatchBean;
    private SignPresenter<SignetView> mPresenter;
    private String mClientId;
    private String mQrText;
    private FrameLayout mFrameLayout;
    private TextView mTvLoading;
    /**
     * Holds the single sign-data id from the QR code; the same list object is sent in the request
     * and reported in the success result.
     */
    private List<String> mUniqueIds;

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

    // Opens the remember-PIN dialog if enabled; returns true when it was started
    private boolean savePin() {
        if (AppValues.getInstance().isShowRemember()) {
            // Request code 3001 is the one onActivityResult checks to resend mSignResultBean and
            // finish.
            startActivityForResult(new Intent(QrSignActivity.this, RememberActivity.class), 3001);
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // With the dialog reference gone, signSuccess returns at once for any MSG_SUBMITTED that
        // arrives after finishing.
        mLoadingDialog = null;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.finish();
    }

    // Builds the sign result from the server response and returns it to the caller
    private void signSuccess(Message msg) {
        // A null dialog means finish has already run, so a late message is ignored.
        if (mLoadingDialog == null) {
            return;
        }
        mLoadingDialog.dismiss();
        Intent intent = new Intent();
        // The handler message carries the server NetBean in obj and the submitted SignedBatchBean
        // under "signedData" in its data bundle.
        final NetBean bean = (NetBean) msg.obj;
        Bundle bundle = msg.getData();
        Object signedData = bundle.get("signedData");
        SignedBatchBean mSignedBatchBean = null;
        if (signedData instanceof SignedBatchBean) {
            mSignedBatchBean = (SignedBatchBean) bundle.get("signedData");
        }

        // The server status is mapped through ErrorCode.getErrorCode and its message is returned
        // as is.
        ResultBean resultBean = new ResultBean(ErrorCode.getErrorCode(bean.getStatus()), bean.getMessage());
        resultBean.setClientId(mSignedBatchBean.getClientId());
        resultBean.setUniqueIds(mUniqueIds);

        // The stored hand-sign stamp key and picture are attached to the result.
        String stampKey=HandSignUtils.getStamp(this);
        String stampPic=HandSignUtils.getStampPic(this);
        resultBean.setStamp(stampKey);
        resultBean.setStampPic(stampPic);

        intent.putExtra("signBack", resultBean.toJson());
        setResult(RESULT_OK, intent);
        mSignResultBean = resultBean;

        // When the remember dialog was opened, finishing is deferred to onActivityResult for
        // request 3001.
        if (!savePin()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RememberActivity always finishes with RESULT_OK, so this branch resends the stored
        // result; without a stored result the intent carries no "signBack" extra.
        if (requestCode == 3001) {
            Intent intent = new Intent();
            if (mSignResultBean != null) {
                intent.putExtra("signBack", mSignResultBean.toJson());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
        // Result code 0 is RESULT_CANCELED; any cancelled child makes this activity finish with a
        // cancelled result.
        if (resultCode == 0) {
            setResult(0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initRootView());
        // The dialog is created here but first shown in signDataCallBack, once a signature has
        // been produced.
        mLoadingDialog = DialogUtils.getLoading(this, TipMessages.LOADING);
        mPresenter = new SignPresenter<>(this);
        mPresenter.attachView(this);
        Intent intent = getIntent();
        // The security engine is initialised with the application context before any signing
        // starts.
        WSecurityEnginePackage.init(getApplicationContext());
        // On recreation only the client id, QR text and stored result are restored; signing is not
        // started again.
        if (savedInstanceState == null) {
            try {
                mClientId = intent.getStringExtra("clientId");
                mQrText = intent.getStringExtra("qrData");
                QREntity qrEntity = mPresenter.parseQr(mQrText);
                // The QR content is used as the sign-data id; null or empty content ends the flow
                // with "2002".
                if ((qrEntity != null) && !TextUtils.isEmpty(qrEntity.getContent())) {
                    final String signDataId = qrEntity.getContent();
                    RequestBean bean = new RequestBean();
                    bean.setClientId(mClientId);
                    bean.setDeviceId(DeviceUtil.getDeviceId(this));
                    bean.setOpenId(GlobalState.getModel(QrSignActivity.this).getOpenId());
                    List<String> mSignDataIds = mUniqueIds = new ArrayList<>();
                    mSignDataIds.add(signDataId);
                    bean.setSignDataIdList(mSignDataIds);
                    if (mPresenter != null) {
                        mPresenter.startSign(bean, mHandler);
                    }
                } else {
                    onFinish("2002", "\u4e8c\u7ef4\u7801\u89e3\u6790\u5931\u8d25", null);
                }
            } catch (Exception e) {
                // Any exception during parsing or request setup ends the flow with "007x001" and
                // the exception message.
                Logs.e("QrSignActivity", e);
                onFinish("007x001", e.getMessage(), null);
            }
        } else {
            mClientId = savedInstanceState.getString("clientId");
            mQrText = savedInstanceState.getString("mQrText");
            // The serializable is cast only when present, so a missing entry leaves the result
            // null.
            mSignResultBean = (savedInstanceState.getSerializable("mSignResultBean") != null) ? (ResultBean) savedInstanceState.getSerializable("mSignResultBean") : null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Drops the weak reference and removes all pending messages, so nothing queued reaches
        // handleMessage after destruction.
        mHandler.clear();
        super.onDestroy();
    }

    @Override
    public void onFinish(String code, String msg, SignBean signBean) {
        Intent intent = new Intent();
        ResultBean resultBean = new ResultBean(code, msg);
        if (signBean != null) {
            List<String> mUniqueIds = new ArrayList<>();
            mUniqueIds.add(signBean.getUniqueId());
            resultBean.setUniqueIds(mUniqueIds);
        }
        mSignResultBean = resultBean;
        intent.putExtra("signBack", resultBean.toJson());
        setResult(RESULT_OK, intent);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("clientId", mClientId);
        outState.putString("mQrText", mQrText);
        outState.putSerializable("mSignResultBean", mSignResultBean);
    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {

        if (resultEntity == null) {
            onFinish("3000", TipMessages.SIGN_RESULT_NULL, null);
            return;
        }
        String code, msg;
        // On any status other than "0000" the signer's message is returned; "E0006" maps to "3000"
        // and every other status to "007x001", so for example "E0001" yields "007x001".
        if (!TextUtils.equals(resultEntity.getStatus(),"0000")) {
            code = "3000";
            msg = resultEntity.getMsg();
            if(!(resultEntity.getStatus().equals("E0006"))){
                code= "007x001";
            }
            onFinish(code, msg, null);
            return;
        }


        String userPin = resultEntity.getUserPin();

        String signId = resultEntity.getSignId();
        // The PIN is kept in AppValues so RememberActivity can store it if the user chooses to
        // remember it.
        AppValues.getInstance().setPin(userPin);
        List<SignDataReturnInfo> signDatas = resultEntity.getSignDatas();
        // The show call is posted with runOnUiThread so the dialog is shown on the UI thread
        // whichever thread delivers this callback.
        if ((mLoadingDialog != null) && !mLoadingDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.show();
                }
            });
        }
        // Every returned signature goes into the batch; the client id from the intent and the
        // signer's signId as business group id are added before submitting.
        SignedBatchBean signedBatchBean = mPresenter.buildBatchBean(signDatas);
        signedBatchBean.setClientId(mClientId);
        signedBatchBean.setBusinessGroupId(signId);
        if (mPresenter != null) {
            mPresenter.submitBatch(this, signedBatchBean, mHandler);
        }

    }

    /**
     * Routes presenter messages to the activity, reading it through the WeakReference and dropping
     * messages once it is gone or cleared.
     */
    private class MyHandler extends Handler {
        private WeakReference<QrSignActivity> mWeakRef;

        public MyHandler(QrSignActivity activity) {
            mWeakRef = new WeakReference<>(activity);
        }

        public void clear() {
            mWeakRef.clear();
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            QrSignActivity activity = mWeakRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SignPresenter.MSG_SIGN_READY: {
                    // The PIN arrives in msg.obj; String.valueOf turns a null obj into the text
                    // "null".
                    String pin = String.valueOf(msg.obj);
                    Context context = mWeakRef.get();
                    GlobalState.getModel(context).submit(activity, pin);
                    break;
                }
                case SignPresenter.MSG_SUBMITTED:
                    activity.signSuccess(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
