/*
 * Drives the certificate, PIN and stamp flows and reports each outcome to the attached CertView as
 * a JsResultBean. Each start method records its business code and first tries to answer from a
 * certificate cached in TempBeanStore for the same business, app and user. Otherwise it saves a
 * TempBean in AppValues and asks the repository to begin the flow. onPinSaved later reads that
 * TempBean, reports the certificate and stores the bean with its msspId in TempBeanStore, which is
 * what the next start call checks. setView must run before the start methods, since it supplies
 * the repository they call.
 */
package cn.org.bjca.sdk.core.signing;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.activity.view.CertView;
import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.JsResultBean;
import cn.org.bjca.sdk.core.inner.beans.TempBean;
import cn.org.bjca.sdk.core.inner.model.CertRepository;
import cn.org.bjca.sdk.core.inner.model.TempBeanStore;
import cn.org.bjca.sdk.core.inner.values.AppValues;
import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.signet.sdk.ResultEntity;

/**
 * 证书、印章业务控制器，将结果回调给View
 */
public class SignController<T extends CertView>
{
  private Context context;
  /**
   * Code of the last started flow (101, 102 or 112); onPinSaved reports this value, so it reflects
   * the most recent start call on this controller.
   */
  private int businessId;
  private T view;

  private CertRepository repository;

  public SignController(Context context)
  {
    this.context = context;
  }

  /**
   * Maps business codes to the operate type sent back: 101 gives 0, 102 gives 1, and any other
   * code, such as 112 for stamps, also gives 0.
   */
  private int toOperateType(int businessType)
  {
    switch (businessType)
    {
      case 101:
        return 0;
      case 102:
        return 1;
      default:
        return 0;
    }
  }

  /**
   * Stores the caller's identity and the business code in AppValues, where onPinSaved reads them
   * when the flow completes.
   */
  private void saveTempBean(BusinessBean bean, int businessType) {
    TempBean tempBean = new TempBean();
    tempBean.setUserId(bean.getUserId());
    tempBean.setAppId(bean.getAppId());
    tempBean.setPhoneNum(bean.getPhoneNum());
    tempBean.setBusinessId(businessType);
    AppValues.getInstance().setTempBean(tempBean);
  }

  /**
   * Returns true when a certificate for the cached msspId and appId is found and reported to the
   * view. Otherwise it clears the cached bean so later start calls do not retry it, and returns
   * false so the caller runs the full flow. Needs repository and view to be set.
   */
  private boolean handleCachedCert(TempBean tempBean) {
    String cert = GlobalState.getModel(context).getCert(context, tempBean.getMsspId(),
        tempBean.getAppId());
    if (!TextUtils.isEmpty(cert)) {
      JsResultBean jsResultBean = new JsResultBean();
      int businessId = tempBean.getBusinessId();
      jsResultBean.setBusinessId(businessId);
      jsResultBean.setStatus("0");
      jsResultBean.setMessage("证书操作成功");
      jsResultBean.setUserId(tempBean.getUserId());
      jsResultBean.setHead(GlobalState.getHeadBean());
      String msspId = tempBean.getMsspId();
      String openId = repository.getOpenId(context, cert);
      jsResultBean.setOpenId(openId);
      jsResultBean.setCert(cert);
      jsResultBean.setOperateType(toOperateType(businessId));
      view.callBackJsCarryParams(jsResultBean);
      return true;
    } else { // 缓存的证书失效
      TempBeanStore.getInstance().clear();
    }
    return false;
  }

  public T getView()
  {
    return view;
  }

  // 公用方法，设置View
  public void setView(T view)
  {
    // The repository is fetched here as well as lazily in getRepository, because the start and
    // callback methods use the field directly.
    this.repository = GlobalState.getModel(context);
    this.view = view;
  }

  public CertRepository getRepository()
  {
    if(repository == null) {
      this.repository = GlobalState.getModel(context);
    }
    return this.repository;
  }

  public void startPinSign(BusinessBean bean)
  {
    this.businessId = 101;
    // check
    TempBean tempBean = TempBeanStore.getInstance().getTempBean();
    // A cached bean is reused only when it belongs to the same business code and the same app and
    // user; otherwise the flow starts fresh.
    if (tempBean != null && tempBean.equalsBusiness(businessId)
        && TextUtils.equals(bean.getAppId(), tempBean.getAppId())
        && TextUtils.equals(bean.getUserId(), tempBean.getUserId())) {
      if (handleCachedCert(tempBean)) {
        return;
      }
    }
    saveTempBean(bean, businessId);
    repository.startPin(context, bean);
  }

  public void startCertSign(BusinessBean bean)
  {
    this.businessId = 102;
    // check
    TempBean tempBean = TempBeanStore.getInstance().getTempBean();
    if (tempBean != null && tempBean.equalsBusiness(businessId)
        && TextUtils.equals(bean.getAppId(), tempBean.getAppId())
        && TextUtils.equals(bean.getUserId(), tempBean.getUserId())) {
      if (handleCachedCert(tempBean)) {
        return;
      }
    }
    saveTempBean(bean, businessId);
    repository.startCert(context, bean);
  }

  public void startStampSign(BusinessBean bean) {
    this.businessId = 112;
    // check
    TempBean tempBean = TempBeanStore.getInstance().getTempBean();
    if (tempBean != null && tempBean.equalsBusiness(businessId)
        && TextUtils.equals(bean.getAppId(), tempBean.getAppId())
        && TextUtils.equals(bean.getUserId(), tempBean.getUserId())) {
      if (handleCachedCert(tempBean)) {
        return;
      }
    }
    saveTempBean(bean, businessId);
    repository.startStamp(context, bean);
  }

  // PIN证书/CERT证书申请回调
  public void onPinSaved(ResultEntity entity)
  {
    // Returns silently after release() has nulled the repository, so late callbacks do not reach a
    // detached view.
    if (repository == null) {
      return;
    }
    // 设置事件和状态
    PrefsStore.removePreference("savePin");
    // Both flags are set whether a PIN or a certificate flow completed.
    AppValues.getInstance().setPinSaved(true);
    AppValues.getInstance().setCertSaved(true);
    // 获取临时信息
    TempBean tempBean = AppValues.getInstance().getTempBean();
    CertRepository certRepository = GlobalState.getModel(context);
    // 业务处理
    if (tempBean.getBusinessId() == 102) {
      certRepository.refresh(context);
    }
    // 设置返回结果
    JsResultBean jsResultBean = new JsResultBean();
    jsResultBean.setBusinessId(businessId);
    jsResultBean.setStatus("0");
    jsResultBean.setMessage("证书操作成功");
    jsResultBean.setUserId(tempBean.getUserId());
    jsResultBean.setHead(GlobalState.getHeadBean());
    String msspId = entity.getMsspID();
    String appId = tempBean.getAppId();
    String cert = repository.getCert(context, msspId, appId);
    String openId = repository.getOpenId(context, cert);
    jsResultBean.setOpenId(openId);
    jsResultBean.setCert(cert);
    jsResultBean.setOperateType(toOperateType(businessId));
    // 暂存临时信息
    tempBean.setOpenId(openId);
    tempBean.setMsspId(msspId);
    // Saving the bean with its msspId here lets a later start call with the same business, app and
    // user be answered by handleCachedCert.
    TempBeanStore.getInstance().save(tempBean);
    // 回调
    view.callBackJsCarryParams(jsResultBean);
  }

  // 重置仓库状态
  public void resetRepository() {
    GlobalState.getModel(context).reset();
  }

  public void release()
  {
    this.repository = null;
    this.view = null;
  }

  /**
   * Finishes a flow by moving the identity cached by onPinSaved from TempBeanStore into
   * preferences and reporting code 113 with the openId but no certificate. The bean is read before
   * the store is cleared.
   */
  public void notifyCertSaved(BusinessBean bean) {
    if (repository == null) {
      return;
    }
    // 获取临时信息
    TempBean tempBean = TempBeanStore.getInstance().getTempBean();
    // 清空临时证书
    TempBeanStore.getInstance().clear();
    // 设置cache
    PrefsStore.putPreference("msspId",tempBean.getMsspId());
    PrefsStore.putPreference("appId", tempBean.getAppId());
    PrefsStore.putPreference("userId", tempBean.getUserId());
    PrefsStore.putPreference("phoneNum", tempBean.getPhoneNum());
    PrefsStore.putPreference("startDate", bean.getStartDate());
    PrefsStore.putPreference("endDate", bean.getEndDate());
    // Stamp fields are written only when present, so an empty value leaves any earlier stored
    // stamp in place.
    if (!TextUtils.isEmpty(bean.getStampType())) {
      PrefsStore.putPreference("stampType", bean.getStampType());
    }
    if (!TextUtils.isEmpty(bean.getStamp())) {
      PrefsStore.putPreference("stamp", bean.getStamp());
    }
    if (!TextUtils.isEmpty(bean.getStampPic())) {
      PrefsStore.putPreference("stampPic", bean.getStampPic());
    }
    // 设置返回结果
    String msspId = tempBean.getMsspId();
    String appId = tempBean.getAppId();
    String cert = repository.getCert(context, msspId, appId);
    String openId = repository.getOpenId(context, cert);
    JsResultBean jsResultBean = new JsResultBean();
    jsResultBean.setStatus("0");
    jsResultBean.setMessage("操作成功");
    jsResultBean.setBusinessId(113);
    jsResultBean.setOpenId(openId);
    jsResultBean.setUserId(tempBean.getUserId());
    if (view != null) {
      view.callBackJsCarryParams(jsResultBean);
    }
  }

  /**
   * 保存印章信息
   */
  public void saveStampInfo(BusinessBean bean)
  {
    // Status starts as "-1" and becomes "0" only after the stamp data has been stored; both
    // outcomes report business code 103.
    JsResultBean jsResultBean = new JsResultBean();
    jsResultBean.setBusinessId(103);
    jsResultBean.setStatus("-1");
    if (bean == null) {
      jsResultBean.setMessage("手写签名为空！");
      if(view != null)
      {
        view.callBackJsCarryParams(jsResultBean);
      }
      return;
    }
    String stampPic = bean.getStampPic();
    String stamp = bean.getStamp();
    PrefsStore.putPreference("stampPic", stampPic);
    PrefsStore.putPreference("stamp", stamp);
    jsResultBean.setStatus("0");
    jsResultBean.setMessage("操作成功");
    if(view != null)
    {
      view.callBackJsCarryParams(jsResultBean);
    }
  }
}
