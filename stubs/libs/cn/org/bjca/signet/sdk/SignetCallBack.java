// Stand-in for the closed BJCA signet engine (cn.org.bjca.signet.sdk, vendor jar): the results the
// engine hands back to the activity that started an operation.
package cn.org.bjca.signet.sdk;

public interface SignetCallBack {
    void loginCallBack(ResultEntity resultEntity);

    void registerCallBack(ResultEntity resultEntity);

    void findBackUserCallBack(ResultEntity resultEntity);

    void signDataCallBack(ResultEntity resultEntity);

    void signDocuCallBack(ResultEntity resultEntity);

    void qrLoginCallBack(ResultEntity resultEntity);

    void qrSignDataCallBack(ResultEntity resultEntity);

    void qrRegisterCallBack(ResultEntity resultEntity);

    void setSignImageCallBack(SignImgEntity resultEntity);
}
