/*
 * Public operations of the SDK. BJCASDK.getInstance returns SDKManager as this interface. Queries
 * return their answer directly, getUserInfo answers through OperateListener, and the int-returning
 * methods report whether a page was opened.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.sdk.core.entity.UserBean;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.List;

/**
 * SDK的公开调用。返回int的方法：0 表示已进入页面，其余为状态码（见SDKManager）
 */
public interface SdkInterface {

    String clearCert(Context context);

    boolean clearPin(Context context);

    boolean existsCert(Context context);

    boolean existsStamp(Context context);

    UserBean getCertUser(Context context);

    String getOpenId(Context context);

    void getUserInfo(Context context, String clientId, OperateListener operateListener);

    String getVersion();

    boolean isPinExempt(Context context);

    int qrDispose(Activity fromAct, String clientId, String qrText);

    int qrOauth(Activity fromAct, String clientId, String qrText);

    int qrSignRecipe(Activity fromAct, String clientId, String qrText);

    String setServerUrl(EnvType envType);

    int signBatch(Activity fromAct, String clientId, List<String> batchDatas);

    int signRecipe(Activity fromAct, String clientId, String recipeId);

    void startDoctor(Context context, String clientId);

    /**
     * indexPage takes one of the PageNum constants.
     */
    void startUrl(Context context, String clientId, int indexPage);

    /**
     * Overload of startUrl that also passes phoneNum.
     */
    void startUrl(Context context, String clientId, int indexPage, String phoneNum);
}
