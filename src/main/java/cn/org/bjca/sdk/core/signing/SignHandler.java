/*
 * Routes presenter messages to a SignDataActivity held through a weak reference, so a pending
 * message neither keeps the activity alive nor reaches it once it is collected or released.
 * release() drops queued messages and clears the reference.
 */
package cn.org.bjca.sdk.core.signing;

import android.os.Handler;
import android.os.Message;

import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.inner.model.CertRepository;
import cn.org.bjca.sdk.core.data.GlobalState;

import java.lang.ref.WeakReference;

public class SignHandler
    extends Handler
{
  private WeakReference<SignDataActivity> activityRef;

  public SignHandler(SignDataActivity activity)
  {
    activityRef = new WeakReference(activity);
  }

  public void release()
  {
    removeCallbacksAndMessages(null);
    activityRef.clear();
  }

  /**
   * MSG_SUBMITTED hands the message to batchSignSuccess. MSG_SIGN_READY carries the phone number
   * in obj; it moves the activity to step 1, shows its loading dialog if present and submits
   * through the repository.
   */
  public void handleMessage(Message message)
  {
    SignDataActivity signDataActivity = this.activityRef.get();
    if (signDataActivity == null) {
      return;
    }
    switch (message.what)
    {
      case SignPresenter.MSG_SUBMITTED:
        this.activityRef.get().batchSignSuccess(message);
        break;
      case SignPresenter.MSG_SIGN_READY:
        String phoneNumber = String.valueOf(message.obj);
        SignDataActivity activity = activityRef.get();
        activity.mStep = 1;
        CertRepository model = GlobalState.getModel(activity);
        if (signDataActivity.mLoadingDialog != null) {
          signDataActivity.mLoadingDialog.show();
        }
        model.submit(activity, phoneNumber);
      default:
        break;
    }
  }

}
