/*
 * Acts as the SDK's single entry point. Each public method first initialises the preference store
 * and app-wide values. It then checks runtime permissions, certificate and stamp through a chain
 * of status codes, and either answers directly or starts one of the SDK screens for result. The
 * check helpers return 1005 when every precondition passes; any other code is handed back to the
 * caller unchanged, and bad arguments yield 1003. Screens get their inputs as Intent extras, and
 * results reach the caller's onActivityResult under request codes 2010, 2011 or 2012, while the
 * user-info query reports asynchronously as JSON to an OperateListener.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.qrcode.sdk.QRUtils;
import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.data.HandSignUtils;
import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.QrOAuthActivity;
import cn.org.bjca.sdk.core.activity.QrSignActivity;
import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.entity.UserBean;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.model.CertRepository;
import cn.org.bjca.sdk.core.inner.model.PinState;
import cn.org.bjca.sdk.core.inner.values.AppValues;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.TipMessages;
import cn.org.bjca.sdk.core.permission.PermissionActivity;
import cn.org.bjca.sdk.core.permission.PermissionChecker;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.JsonUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;
import cn.org.bjca.sdk.core.values.ConstantParams;
import cn.org.bjca.sdk.core.values.ConstantValue;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.sdk.core.values.EnvCheck;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SdkInterface without instance fields, so every call works only through static stores
 * such as PrefsStore, AppValues and GlobalState.
 */
public final class SDKManager implements SdkInterface {

    //批量签名传入的数据最大个数
    private static final int SIGN_BATCH_MAX_NUM = 100;

    /**
     * 将网络结果转换为用户信息并回调
     */
    private void callbackUserBean(NetBean bean, OperateListener listener) {
        // Builds the JSON answer for getUserInfo. The status is always copied, but deviceFit is
        // computed only when the status equals "0", by comparing the device ID in the global
        // header with the one the server returned. For any other status deviceFit keeps the
        // UserBean default. A null listener means the JSON is built and dropped.
        UserBean userBean = new UserBean();
        userBean.setStatus(bean.getStatus());
        if (TextUtils.equals(bean.getStatus(), "0")) {
            userBean.setDeviceFit(TextUtils.equals(GlobalState.getHeadBean().getDeviceId(), bean.getData().getDeviceId()));
        }
        userBean.setValues(bean);
        String json = userBean.toJson();
        if (listener != null) {
            listener.callback(json);
        }
    }

    /**
     * 检测是否有正式证书
     */
    private int checkCanSign(Activity activity) {
        // checkPermissions returns true when permissions are lacking, so this branch opens the
        // permission screen with request code 101 and reports 1004 without looking at the
        // certificate. Example: permissions granted and no certificate stored gives 1001; both
        // present gives 1005.
        if (checkPermissions(activity)) {
            PermissionActivity.start(activity, 101, PermissionChecker.PERMISSIONS);
            return 1004;
        }
        if (!existsCert(activity)) {
            return 1001;
        }
        return 1005;
    }

    /**
     * 电子章+证书
     */
    private int checkCanSignP7(Activity activity) {
        // The stamp is checked only after checkCanSign returns 1005, so a missing permission or
        // certificate is reported ahead of a missing stamp. 1002 therefore means the certificate
        // is present but the stamp is not.
        int result = checkCanSign(activity);
        if (result != 1005) {
            return result;
        }
        if (!HandSignUtils.existsStamp(activity)) {
            return 1002;
        } else {
            return 1005;
        }
    }

    private boolean checkPermissions(Activity activity) {
        // True is read by every caller as "permissions still missing", which triggers the
        // permission screen.
        PermissionChecker checker = new PermissionChecker(activity);
        return checker.lacksPermissions(PermissionChecker.PERMISSIONS);
    }

    private void init(Context context) {
        // Public methods call one of these initialisers before any preference or model lookup.
        // This variant runs the general AppValues init, while the one below stores the client ID
        // instead.
        PrefsStore.init(context);
        AppValues.getInstance().init(context);
    }

    private void init(Context context, String clientId) {
        PrefsStore.init(context);
        AppValues.getInstance().setClientId(context, clientId);
    }

    /**
     * 签名单条数据，进入签名页面
     *
     * @param activity 从哪个activity启动跳转出去的
     * @param clientId 客户端ID
     * @param recipeId 处方ID
     */
    private int signData(Activity activity, String clientId, String recipeId) {
        // Wraps the single recipe ID in a one-element list, so single and batch signing share
        // SignDataActivity and request code 2010.
        init(activity, clientId);
        int result = checkCanSignP7(activity);
        if (result != 1005) {
            return result;
        }
        // Arguments are validated only after the permission, certificate and stamp checks, so
        // those codes take precedence over 1003. A started screen gives 0.
        if (activity != null && !TextUtils.isEmpty(recipeId) && !TextUtils.isEmpty(clientId)) {
            RequestBean bean = new RequestBean();
            bean.setClientId(clientId);
            bean.setDeviceId(DeviceUtil.getDeviceId(activity));
            bean.setOpenId(GlobalState.getModel(activity).getOpenId());
            List<String> signDataIdList = new ArrayList<>();
            signDataIdList.add(recipeId);
            bean.setSignDataIdList(signDataIdList);
            Intent intent = new Intent();
            intent.setClass(activity, SignDataActivity.class);
            intent.putExtra("clientId", clientId);
            intent.putExtra("batchRequstBean", bean);
            activity.startActivityForResult(intent, 2010);
            return 0;
        } else {
            return 1003;
        }
    }

    @Override
    public String clearCert(Context context) {
        CertRepository model = GlobalState.getModel(context);
        // Returns null when no certificate exists. Otherwise the openId is read before deleting,
        // so the caller still learns which identity was cleared. An exception while clearing is
        // logged, and the openId is returned anyway.
        init(context);
        if (!model.hasCert()) {
            return null;
        }
        String openId = GlobalState.getModel(context).getOpenId();
        try {
            model.clearCert(context);
        } catch (Exception e) {
            Logs.e("clearCert()", e);
        }
        return openId;
    }

    @Override
    public boolean clearPin(Context context) {
        // Removing the "savePin" preference is how the stored PIN is dropped. It is skipped, and
        // false returned, when the model has no openId.
        init(context);
        String openId = GlobalState.getModel(context).getOpenId();
        if (TextUtils.isEmpty(openId)) {
            return false;
        }
        PrefsStore.removePreference("savePin");
        return true;
    }

    /**
     * 证书是否存在
     */
    @Override
    public boolean existsCert(Context context) {
        init(context);
        // The context is cast to Activity, so callers must pass an Activity. When permissions are
        // missing, the permission screen starts and false is reported without checking storage.
        Activity activity = (Activity) context;
        if (checkPermissions(activity)) {
            PermissionActivity.start(activity, 101, PermissionChecker.PERMISSIONS);
            return false;
        }
        CertRepository model = GlobalState.getModel(context);
        if (model == null) {
            return false;
        }
        return model.hasCert();
    }

    /**
     * 签名印章是否存在
     */
    @Override
    public boolean existsStamp(Context context) {
        // Unlike existsCert, no permission check is made before looking for the stamp.
        init(context);
        return HandSignUtils.existsStamp(context);
    }

    /**
     * 获取批量签名页面跳转目的的Intent
     *
     * @param fromAct   从哪个activity启动跳转出去的
     * @param clientId  客户端ID
     * @param recipeIds 处方ID集合
     */
    public Intent gainIntentForSignData(Activity fromAct, String clientId, List<String> recipeIds) {
        // Performs the same checks as signBatch but returns the Intent instead of starting it,
        // with the outcome in the "state" extra. That extra is 1005 when the Intent is ready, the
        // failing check code, 1006 for more than 100 IDs, or 1003 for bad arguments. Only an
        // Intent whose state is 1005 has SignDataActivity set as its target.
        init(fromAct, clientId);
        Intent intent = new Intent();
        int result = checkCanSignP7(fromAct);
        // Written before any check so every returned Intent carries a code; later branches
        // overwrite it.
        intent.putExtra("state", result);
        if (result != 1005) {
            return intent;
        }
        if (fromAct != null && recipeIds != null && recipeIds.size() > 0 && !TextUtils.isEmpty(clientId)) {
            if (recipeIds.size() > SIGN_BATCH_MAX_NUM) {
                intent.putExtra("state", 1006);
                return intent;
            }
            RequestBean bean = new RequestBean();
            bean.setClientId(clientId);
            bean.setDeviceId(DeviceUtil.getDeviceId(fromAct));
            bean.setOpenId(GlobalState.getModel(fromAct).getOpenId());
            bean.setSignDataIdList(recipeIds);
            intent.setClass(fromAct, SignDataActivity.class);
            intent.putExtra("clientId", clientId);
            intent.putExtra("batchRequstBean", bean);
        } else {
            intent.putExtra("state", 1003);
            return intent;
        }

        return intent;
    }

    /**
     * 获取证书相关信息
     */
    @Override
    public UserBean getCertUser(Context context) {
        // Returns null both while permissions are being requested and when no certificate is
        // stored. The permission test is repeated inside existsCert, where it passes by then.
        init(context);
        Activity activity = (Activity) context;
        if (checkPermissions(activity)) {
            PermissionActivity.start(activity, 101, PermissionChecker.PERMISSIONS);
            return null;
        }
        if (!existsCert(context)) {
            return null;
        }
        CertRepository model = GlobalState.getModel(context);
        return model.getCertUser(context);
    }

    /**
     * 根据参数获取唯一openId
     */
    @Override
    public String getOpenId(Context context) {
        init(context);
        // existsCert also runs the permission check, so missing permissions give null after
        // launching the permission screen.
        if (existsCert(context)) {
            return GlobalState.getModel(context).getOpenId();
        }
        return null;
    }

    /**
     * 进入证书管理获取用户信息
     */
    @Override
    public void getUserInfo(Context context, String clientId, final OperateListener operateListener) {
        // Without a certificate, the listener is called synchronously with status "004x007".
        // Otherwise a request carrying the stored userId, the model's openId and the clientId goes
        // through the model, and the listener is called later from the HTTP callback.
        init(context, clientId);
        final CertRepository model = GlobalState.getModel(context);
        if (model.hasCert()) {
            String urlUserInfo = DoctorUrl.getInstance(context).getUserInfo();
            String userId = PrefsStore.getPreference("userId");

            HashMap config = new HashMap<>();
            config.put("userId", userId);
            config.put("openId", model.getOpenId());
            config.put("clientId", clientId);
            model.request(urlUserInfo, config, new HttpResultListener() {

                @Override
                public void onSuccess(HttpResultEntity entity) {
                    // A parse exception or null result becomes a PARSE_ERROR bean, so the listener
                    // is always called on a successful response.
                    NetBean bean = null;
                    try {
                        String responseContent = entity.getContent();
                        bean = JsonUtils.toBean(responseContent, NetBean.class);
                    } catch (Exception e) {
                        Logs.e("getUserInfo", e);
                    }
                    if (bean == null) {
                        bean = new NetBean();
                        bean.setStatus(ErrorCode.PARSE_ERROR);
                        bean.setMessage(TipMessages.PARSE_ERROR);
                    }
                    callbackUserBean(bean, operateListener);
                }

                @Override
                public void onFailure(HttpResultEntity entity) {
                    NetBean bean;
                    // Any fields parsed from the failure body are kept, but status and message are
                    // always overwritten with "2001" and the network-error tip.
                    String responseContent = entity.getContent();
                    bean = JsonUtils.toBean(responseContent, NetBean.class);
                    if (bean == null) {
                        bean = new NetBean();
                    }
                    bean.setStatus("2001");
                    bean.setMessage(ConstantValue.ERROR_NET_TIP);
                    callbackUserBean(bean, operateListener);
                }
            });
        } else {
            NetBean bean = new NetBean();
            bean.setStatus("004x007");
            bean.setMessage(TipMessages.NO_CERT);
            callbackUserBean(bean, operateListener);
        }
    }

    /**
     * 获取SDK版本号
     */
    @Override
    public String getVersion() {
        return "2.2.1";
    }

    /**
     * 是否免PIN操作
     */
    @Override
    public boolean isPinExempt(Context context) {
        init(context);
        return PinState.getInstance().isPinExempt();
    }

    @Override
    public int qrDispose(Activity fromAct, String clientId, String qrText) {
        // Dispatches by the template ID read from the QR text: "c" goes to recipe signing and "b"
        // to login authorisation. Unreadable text, an empty ID or any other ID leaves
        // QR_ANALYZE_ERROR as the result. The chosen target parses the text again itself.
        int result = ConstantParams.QR_ANALYZE_ERROR;
        String source = null;
        try {
            source = QRUtils.getTemplateId(qrText);
        } catch (Exception e) {
            Logs.e("二维码解析失败", e);
        }
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        switch (source) {
            case "c"://电子处方
                result = qrSignRecipe(fromAct, clientId, qrText);
                break;
            case "b"://扫码登录授权
                result = qrOauth(fromAct, clientId, qrText);
                break;
        }
        return result;
    }

    @Override
    public int qrOauth(Activity fromAct, String clientId, String qrText) {
        // Sets the client ID on AppValues directly, without the PrefsStore.init that the other
        // entry points run.
        AppValues.getInstance().setClientId(fromAct, clientId);
        int result = ConstantParams.QR_ANALYZE_ERROR;
        String source = null;
        try {
            source = QRUtils.getTemplateId(qrText);
        } catch (Exception e) {
            Logs.e("二维码解析失败", e);
        }
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        // Parsing comes before this argument check, so unparseable text yields QR_ANALYZE_ERROR
        // rather than 1003.
        if (fromAct == null || TextUtils.isEmpty(qrText) || TextUtils.isEmpty(clientId)) {
            return 1003;
        }
        // Authorisation needs only permissions and a certificate, through checkCanSign, not a
        // stamp.
        int resultCheck = checkCanSign(fromAct);
        if (resultCheck != 1005) {
            return resultCheck;
        }
        Intent signIntent = new Intent(fromAct, QrOAuthActivity.class);
        signIntent.putExtra("qrText", qrText);
        fromAct.startActivityForResult(signIntent, 2011);
        return 0;
    }

    /**
     * 二维码处理
     */
    @Override
    public int qrSignRecipe(Activity fromAct, String clientId, String qrText) {
        // Signing requires both certificate and stamp through checkCanSignP7. The raw QR text, not
        // the parsed template ID, is passed as "qrData" to QrSignActivity under request code 2012.
        init(fromAct, clientId);
        int result = ConstantParams.QR_ANALYZE_ERROR;
        String source = null;
        try {
            source = QRUtils.getTemplateId(qrText);
        } catch (Exception e) {
            Logs.e("二维码解析失败", e);
        }
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        int resultCheck = checkCanSignP7(fromAct);
        if (resultCheck != 1005) {
            return resultCheck;
        }
        if (fromAct != null && !TextUtils.isEmpty(qrText) && !TextUtils.isEmpty(clientId)) {
            Intent intent = new Intent();
            intent.setClass(fromAct, QrSignActivity.class);
            intent.putExtra("clientId", clientId);
            intent.putExtra("qrData", qrText);
            fromAct.startActivityForResult(intent, 2012);
        } else {
            return 1003;
        }
        return 0;
    }

    /**
     * 配置访问环境
     */
    @Override
    public String setServerUrl(EnvType envType) {
        // Stores the environment in AppValues and returns the base URL that EnvCheck maps to it.
        AppValues.getInstance().setEnvType(envType);
        return EnvCheck.getUrlByEnvType(envType);
    }

    /**
     * 签名处方数据
     *
     * @param batchDatas  需要签名的数据
     * @param fromAct     启动当前页面的页面
     * @param clientId    客户端ID
     */
    @Override
    public int signBatch(Activity fromAct, String clientId, List<String> batchDatas) {
        init(fromAct, clientId);
        // Example: 100 IDs start SignDataActivity with request code 2010 and return 0; 101 IDs
        // return 1006; an empty or null list returns 1003.
        int result = checkCanSignP7(fromAct);
        if (result != 1005) {
            return result;
        }
        if (fromAct != null && batchDatas != null && batchDatas.size() > 0 && !TextUtils.isEmpty(clientId)) {
            if (batchDatas.size() > SIGN_BATCH_MAX_NUM) {
                return 1006;
            }
            RequestBean bean = new RequestBean();
            bean.setClientId(clientId);
            bean.setDeviceId(DeviceUtil.getDeviceId(fromAct));
            bean.setOpenId(GlobalState.getModel(fromAct).getOpenId());
            bean.setSignDataIdList(batchDatas);
            Intent intent = new Intent();
            intent.setClass(fromAct, SignDataActivity.class);
            intent.putExtra("clientId", clientId);
            intent.putExtra("batchRequstBean", bean);
            fromAct.startActivityForResult(intent, 2010);
        } else {
            return 1003;
        }
        return 0;
    }

    /**
     * 签名单条处方数据，进入签名页面
     *
     * @param fromAct  从哪个activity启动跳转出去的
     * @param clientId 客户端ID
     * @param recipeId 处方ID
     */
    @Override
    public int signRecipe(Activity fromAct, String clientId, String recipeId) {
        // Delegates unchanged to signData, so the same codes apply.
        return signData(fromAct, clientId, recipeId);
    }

    /**
     * 进入证书管理跳转到top页面
     */
    @Override
    public void startDoctor(Context context, String clientId) {
        // Page 0 is passed on, and the three-argument startUrl adds a null phone number, so both
        // end in the four-argument form.
        startUrl(context, clientId, 0);
    }

    /**
     * 进入证书管理，按照参数跳转
     */
    @Override
    public void startUrl(Context context, String clientId, int indexPage) {
        startUrl(context, clientId, indexPage, null);
    }

    /**
     * 进入证书管理，按照参数跳转
     */
    @Override
    public void startUrl(Context context, String clientId, int indexPage, String phoneNum) {
        init(context, clientId);
        // An empty client ID shows a toast and returns without opening any screen.
        if (TextUtils.isEmpty(clientId)) {
            DialogUtils.showToast(context, TipMessages.CLIENT_ID_EMPTY);
            return;
        }
        // Any page outside the range PageNum.INDEX to PageNum.CERT_UPDATE is reset to
        // PageNum.INDEX.
        if (indexPage > PageNum.CERT_UPDATE || indexPage < PageNum.INDEX) {
            indexPage = PageNum.INDEX;
        }
        // These two pages require a stored certificate; without one a toast is shown instead.
        if (indexPage == PageNum.CERT_UPDATE || indexPage == PageNum.SET_STAMP) {
            if (!GlobalState.getModel(context).hasCert()) {
                DialogUtils.showToast(context, TipMessages.NO_CERT);
                return;
            }
        }
        // The client ID is stored as the session token before CertMainActivity starts. The screen
        // receives the page as "indexpage" and the phone number, possibly null, as "phoneNum".
        GlobalState.setSessionToken(clientId);
        Intent intent = new Intent(context, CertMainActivity.class);
        intent.putExtra("indexpage", indexPage);
        intent.putExtra("phoneNum", phoneNum);
        context.startActivity(intent);
    }
}
