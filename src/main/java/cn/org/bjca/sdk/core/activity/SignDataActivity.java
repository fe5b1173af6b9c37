/*
 * Runs a batch signing flow as an activity with no layout file. The request bean arrives in the
 * intent, the presenter starts signing, and the signing library reports back through
 * signDataCallBack. A successful callback builds a SignedBatchBean that the presenter submits.
 * batchSignSuccess then packs the server reply, stamp data and failed ids into a JSON extra under
 * "signBack" for the caller. mStep records how far the flow got, so onSaveInstanceState and
 * checkInstanceState can resume by restarting signing, resubmitting the signed batch, or keeping
 * the finished result while the remember-PIN screen is open.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.activity.view.MaterialDialog;
import cn.org.bjca.sdk.core.activity.view.SignetView;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.data.HandSignUtils;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.beans.SignBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBatchBean;
import cn.org.bjca.sdk.core.inner.values.AppValues;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.TipMessages;
import cn.org.bjca.sdk.core.signing.SignHandler;
import cn.org.bjca.sdk.core.signing.SignPresenter;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.util.ArrayList;
import java.util.List;

/**
 * APP方式签名
 */
public class SignDataActivity extends BaseActivity implements SignetView {

    public static String mAppIdTemp;
    /**
     * Values of mStep: nothing done yet, signing started, and result ready while the remember-PIN
     * screen is shown.
     */
    public final int STEP_NOTHING = 0;
    public final int STEP_SIGN = 1;
    public final int STEP_PIN_EXEMPT = 2;
    public MaterialDialog mMaterialDialog = null;
    public ProgressDialog mLoadingDialog;
    public int mStep = STEP_NOTHING;
    private FrameLayout mFrameLayout;
    private String pin = "";
    /**
     * 加载文案,统一使用textview
     */
    private TextView mTvLoading;

    /**
     * 签名的结果对象
     */
    private ResultBean mBatchResult;

    /**
     * 用于控制签名的几个步骤
     */
    private SignPresenter<SignetView> mPresenter;

    /**
     * 签名的bean
     */
    private RequestBean mBatchSignBean;

    /**
     * 需要提交到服务器的对象
     */
    private SignedBatchBean mSubmitBeanInSign;

    /**
     * 用于线程交互控制
     */
    private SignHandler mHandler;

    /**
     * 客户端请求id
     */
    private String mClientId;

    /**
     * 业务识别码集合
     */
    private List<String> mSignDataIdList;

    /**
     * 签名失败的业务识别码集合
     */
    private List<String> mFailList;

    /**
     * 检测当前状态
     */
    private void checkInstanceState(Bundle savedInstanceState) {
        // Restores the saved step, ids and request bean, then resumes. With no step, signing
        // starts over. In the signing step, a saved signed batch is resubmitted. In the PIN-exempt
        // step only the result is restored, because onActivityResult delivers it. onCreate creates
        // mPresenter and mHandler before calling this, since both are used here.
        mStep = savedInstanceState.getInt("step", STEP_NOTHING);

        mClientId = savedInstanceState.getString("clientId");
        mSignDataIdList = savedInstanceState.getStringArrayList("uniqueIds");

        // A missing bean leaves mBatchSignBean null.
        mBatchSignBean = savedInstanceState.getSerializable("mSignRequestBean") != null ? (RequestBean) savedInstanceState.getSerializable("mSignRequestBean") : null;


        switch (mStep) {
            case STEP_NOTHING:
                mPresenter.startSign(mBatchSignBean, mHandler);
                break;
            case STEP_SIGN:
                mSubmitBeanInSign = (SignedBatchBean) savedInstanceState.getSerializable("mSignedBatchBean");
                if (mSubmitBeanInSign != null) {
                    mPresenter.submitBatch(SignDataActivity.this, mSubmitBeanInSign, mHandler);
                } else {// 签名尚未完成时重新签名
                    mPresenter.startSign(mBatchSignBean, mHandler);
                }
                break;
            case STEP_PIN_EXEMPT:
                mBatchResult = (ResultBean) savedInstanceState.getSerializable("mSignResultBean");
                break;
        }
        try {
            mClientId = savedInstanceState.getString("clientId");
            mSignDataIdList = savedInstanceState.getStringArrayList("uniqueIds");
        } catch (Exception e) {
            Logs.e(e);
            onFinish("007x001", e.getMessage(), null);
        }
    }

    private FrameLayout initRootView() {
        // Builds the whole screen in code: a logo centred in a full-size FrameLayout, with 100 px
        // of horizontal padding. A loading TextView with a white background sits over the logo and
        // starts as GONE.
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvLoading = new TextView(this);
        mTvLoading.setText(TipMessages.loadingText);
        mTvLoading.setBackgroundColor(Color.WHITE);
        ImageView ivLogo = new ImageView(this);
        ivLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivLogo.setPadding(100, 0, 100, 0);
        ivLogo.setImageResource(ResUtil.getMipmapId(this, "mo_ywqmodule_sign_loge"));
        mTvLoading.setVisibility(View.GONE);
        mTvLoading.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flParams.gravity = Gravity.CENTER;
        mFrameLayout.addView(ivLogo, flParams);
        mFrameLayout.addView(mTvLoading, flParams);
        return mFrameLayout;
    }

    /**
     * 保存信息
     *
     * @return true表示已跳转到记住密码页面;false表示无需跳转
     */
    private boolean savePin() {
        // Opens RememberActivity only when AppValues asks to show the remember option. Request
        // code 3001 is the one onActivityResult matches to deliver the stored result.
        if (AppValues.getInstance().isShowRemember()) {
            Intent intent = new Intent(SignDataActivity.this, RememberActivity.class);
            startActivityForResult(intent, 3001);
            return true;
        }
        return false;
    }

    public void batchSignSuccess(Message msg) {
        // Called with the submit reply as a NetBean in msg.obj. The work runs only while the
        // loading dialog still exists; finish clears it, so a reply arriving after finishing is
        // ignored.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            Intent result = new Intent();
            NetBean netBean = (NetBean) msg.obj;
            ResultBean bizBean = new ResultBean(ErrorCode.getErrorCode(netBean.getStatus()), netBean.getMessage());
            // mSubmitBeanInSign must already be set, by signDataCallBack or by restored state, or
            // this call throws a NullPointerException.
            bizBean.setClientId(mSubmitBeanInSign.getClientId());
            bizBean.setUniqueIds(mSignDataIdList);
            bizBean.setFailUniqueIds(mFailList);

            String stamp = HandSignUtils.getStamp(SignDataActivity.this);
            String stampPic = HandSignUtils.getStampPic(SignDataActivity.this);
            bizBean.setStamp(stamp);
            bizBean.setStampPic(stampPic);

            // Kept so onActivityResult and onSaveInstanceState can still reach the result while
            // RememberActivity is open.
            mBatchResult = bizBean;

            result.putExtra("signBack", bizBean.toJson());
            setResult(RESULT_OK, result);

            // When the remember screen opens, the activity stays alive and moves to
            // STEP_PIN_EXEMPT, so a restart restores mBatchResult instead of signing again.
            boolean savePin = savePin();
            if (savePin) {
                mStep = STEP_PIN_EXEMPT;
            } else {//非记住密码时在这里销毁
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Clearing the dialog makes batchSignSuccess do nothing for any later reply. Dropping the
        // presenter makes signDataCallBack skip submitting.
        mLoadingDialog = null;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3001 is the remember screen. The stored result, if any, is returned as RESULT_OK
        // whatever that screen answered.
        if (requestCode == 3001) {
            Intent result = new Intent();
            if (mBatchResult != null) {
                result.putExtra("signBack", mBatchResult.toJson());
            }
            setResult(RESULT_OK, result);
            finish();
        }
        // This check also runs after the 3001 branch, so a result code of 0 (RESULT_CANCELED) from
        // the remember screen turns the final result into RESULT_CANCELED.
        if (resultCode == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initRootView());

        // The dialog, presenter and handler are created before state is restored, because
        // checkInstanceState calls the presenter with the handler.
        mLoadingDialog = DialogUtils.getLoading(SignDataActivity.this, TipMessages.loadingText);
        mPresenter = new SignPresenter<>(this);
        mPresenter.attachView(this);
        mHandler = new SignHandler(this);
        WSecurityEnginePackage.init(getApplicationContext());

        Intent intent = getIntent();
        if (savedInstanceState != null) {//初始化数据
            checkInstanceState(savedInstanceState);
        } else {
            try {
                // First launch reads the "clientId" and "batchRequstBean" extras. A missing bean
                // throws at getSignDataIdList, and the activity then ends through onFinish with
                // code 007x001.
                mClientId = intent.getStringExtra("clientId");
                mBatchSignBean = (RequestBean) intent.getSerializableExtra("batchRequstBean");
                mSignDataIdList = mBatchSignBean.getSignDataIdList();
                mPresenter.startSign(mBatchSignBean, mHandler);
                // mStep moves to STEP_SIGN only after startSign returns without throwing.
                mStep = STEP_SIGN;
            } catch (Exception e) {
                Logs.e(e);
                onFinish("007x001", e.getMessage(), null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is already null if finish ran first, so it is detached only when still
        // present.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mHandler.release();
    }

    @Override
    public void onFinish(String responseCode, String responseMsg, SignBean signingBean) {
        // Ends the flow with a single result: the code and message become ResultBean JSON under
        // "signBack". When a SignBean is given, its unique id becomes the only listed id. Code
        // "3000", which signDataCallBack uses for failures, yields RESULT_CANCELED; any other code
        // yields RESULT_OK.
        Intent result = new Intent();
        boolean success = false;
        ResultBean bizBean = new ResultBean(responseCode, responseMsg);

        if (signingBean != null) {
            List<String> ids = new ArrayList<>();
            ids.add(signingBean.getUniqueId());
            bizBean.setUniqueIds(ids);
            bizBean.setFailUniqueIds(mFailList);
        }
        if (responseCode.equals("3000")) {
            success = false;
        } else {
            success = true;
        }
        result.putExtra("signBack", bizBean.toJson());
        setResult(success ? RESULT_OK : RESULT_CANCELED, result);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("clientId", mClientId);
        // The id list is copied into an ArrayList because Bundle needs that type. It must not be
        // null here, or the copy throws.
        outState.putStringArrayList("uniqueIds", new ArrayList<>(mSignDataIdList));
        outState.putSerializable("mSignRequestBean", mBatchSignBean);
        outState.putInt("step", mStep);
        outState.putSerializable("mSignedBatchBean", mSubmitBeanInSign);
        // The result bean is saved only in STEP_PIN_EXEMPT, the only step in which
        // checkInstanceState reads it.
        if (mStep == STEP_PIN_EXEMPT) {
            outState.putSerializable("mSignResultBean", mBatchResult);
        }
    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {
        // The default code "3000" covers the null case, so a missing entity ends as cancelled with
        // the network error text.
        String responseCode = "3000";
        String responseMessage;
        if (resultEntity == null) {
            responseMessage = TipMessages.networkErrorText;
        } else if (TextUtils.equals(resultEntity.getStatus(), "0000")) {
            List<SignDataReturnInfo> signDataList = resultEntity.getSignDatas();
            // When fewer signatures come back than ids were requested, the failed ids are the
            // requested ids minus each returned business id. For example, ids A, B, C with results
            // for A and C leave mFailList = [B]. When the counts match, mFailList is left
            // unchanged.
            if (mSignDataIdList.size() > signDataList.size()) {
                mFailList = new ArrayList();
                mFailList.addAll(mSignDataIdList);
                for (int i = 0; i < signDataList.size(); i++) {
                    String signDataId = signDataList.get(i).getBusinessId();
                    mFailList.remove(signDataId);
                }
            }

            String userPin = resultEntity.getUserPin();
            String groupId = resultEntity.getSignId();

            // A returned PIN is stored in AppValues. An empty one leaves the stored PIN as it was.
            if (!TextUtils.isEmpty(userPin)) {
                AppValues.getInstance().setPin(userPin);
            }
            List<SignDataReturnInfo> signData = resultEntity.getSignDatas();

            // Submission happens only while the presenter is attached, and the returned batch is
            // kept for batchSignSuccess and for saved state. The method returns without calling
            // onFinish, because the submit reply ends the flow.
            if (mPresenter != null) {
                SignedBatchBean submitBeanInSign = mPresenter.buildBatchBean(signData);
                submitBeanInSign.setClientId(mClientId);
                submitBeanInSign.setBusinessGroupId(groupId);
                mSubmitBeanInSign = mPresenter.submitBatch(SignDataActivity.this, submitBeanInSign, mHandler);
            }
            return;
        } else {
            // E0006 keeps code 3000 with the library's message. Other errors map to 2001 when the
            // message contains 网络连接 and to 007x001 otherwise, and onFinish reports both of those
            // codes as RESULT_OK.
            if (resultEntity.getStatus().equals("E0006")) {
                responseMessage = resultEntity.getMsg();
            } else {
                if (resultEntity.getMsg().contains("网络连接")) {
                    responseCode = "2001";
                } else {
                    responseCode = "007x001";
                }
                responseMessage = resultEntity.getMsg();
            }
        }
        onFinish(responseCode, responseMessage, null);
    }
}
