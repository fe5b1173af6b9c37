/*
 * Runs a camera barcode scanner and routes each decoded string down one of two paths. A string
 * containing "@@@" opens a login confirmation dialog; confirming unscrambles and Base64-decodes
 * it, reads its "str" field, encrypts that with a timestamp and the stored user's token, and posts
 * it through qrLogin. Any other string goes to BJCASDK, which first needs a certificate, then a
 * stamp, before it will process the code; a signing result comes back through onActivityResult.
 * Scanning pauses on every decode and resumes from dialog dismissal, the request callback or
 * onResume. Network calls share one CompositeSubscription that onDestroy releases.
 */
package com.allezo.test720.allezo.ui.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.SassApplyActivity;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.widget.AppleStyleDialog;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ZxingStartActivity extends BaseTitleActivity implements QRCodeView.Delegate {
    @BindView(R.id.zbarview)
    ZBarView mZBarView;
    @BindView(R.id.titlebar)
    TitleBar titlbar;

    /**
     * Set in onResume and used by openSaasApply to launch the next screen.
     */
    Activity currentActivity;
    private CompositeSubscription subscriptions2;
    boolean darkTipShown=false;
    protected Subscription subscription3;
    /**
     * One builder, replaced on each "@@@" scan; it stays null until the first such scan.
     */
    public AlertDialog.Builder loginDialog;

    /**
     * The custom back view is 30dp wide and centred, and it closes the screen through
     * onCloseClicked with result code 1.
     */
    private void initTitleBar() {
        titlbar.setTitle(R.string.scan_barcode);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PixelUtils.dp2px(30),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView backView = new ImageView(this);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        Glide.with(this).load(R.drawable.back_tomove).override(100, 100).fitCenter().into(backView);
        backView.setPadding(5, 5, 5, 5);
        backView.setLayoutParams(params);
        backView.setOnClickListener(this::onCloseClicked);
        titlbar.setLeftView(backView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2011:
                // The "oauthBack" value is read but not used, so this case changes nothing.
                if (data != null) data.getStringExtra("oauthBack");

                break;
            case 2012:
                // A null intent or a missing "signBack" extra ends at the break with no toast.
                String result = data == null ? null : data.getStringExtra("signBack");
                if (result == null) {
                    break;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    object.getString("status");
                    // A result that is not JSON, or that lacks "status" or "message", is only
                    // printed and shows no toast.
                    ToastUtils.show(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void initParams() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 25);
        }
        setContentView(R.layout.activity_zxing_start);
    }

    @Override
    public void initView() {
        mZBarView.setDelegate(this);
        initTitleBar();
    }

    @Override
    public void unsubscribeAll() {
        // Once unsubscribed, a CompositeSubscription unsubscribes anything later added to it, so
        // this belongs only at teardown.
        if (subscriptions2 != null&&subscriptions2.hasSubscriptions()) {
            subscriptions2.unsubscribe();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (subscriptions2 == null) {
            subscriptions2 = new CompositeSubscription();
        }
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, so
        // subscribers may touch views directly.
        subscriptions2.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // showTip pauses decoding first, so the same code is not reported again while it is being
        // handled.
        showTip(result);
        vibrate();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void vibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        final String darkTip="\n环境过暗，请打开闪光灯";
        // The tip text is appended to or trimmed in place, so the dark warning appears at most
        // once. If there is text after the warning, restoring cuts it off as well, because the
        // string is cut at the warning's start.
        String s = mZBarView.getScanBoxView().getTipText();
        if (isDark) {
            if (!s.contains(darkTip)) {
                s+=darkTip;
                mZBarView.getScanBoxView().setTipText(s);
            }
        }else {
            if (s.contains(darkTip)) {
                s =s.substring(0, s.indexOf(darkTip));
                mZBarView.getScanBoxView().setTipText(s);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    public void showTip(String rst){
        // Decoding stays off until a branch below, a dialog dismissal or a login response turns it
        // back on.
        mZBarView.stopSpot();
        if (rst.contains("@@@")) {
            loginDialog=new AlertDialog.Builder(this);
                // Every way the dialog closes, including the button handlers' dismiss calls,
                // restarts decoding through this listener.
                loginDialog.setOnDismissListener((DialogInterface dialog)-> restartScan(dialog));
            loginDialog.setMessage("电脑端登陆确认");
            loginDialog.setTitle("提示！");
            loginDialog.setPositiveButton("登录", (DialogInterface dialog, int which)-> confirmLogin(rst,dialog,which));
            loginDialog.setNegativeButton("取消登录", (DialogInterface dialog, int which)-> onCancelLogin(dialog,which));
            loginDialog.show();
        } else {
            if (!BJCASDK.getInstance().existsCert(this)){
                //医生无签名，请求签名 type = 1
                BJCASDK.getInstance().startUrl(this, "YOUR_BJCA_CLIENT_ID", 1);
            }else{
                if (!BJCASDK.getInstance().existsStamp(this)){
                    //医生无印章，请求制章 type = 3
                    BJCASDK.getInstance().startUrl(this, "YOUR_BJCA_CLIENT_ID", 3);
                    // This return skips startSpot, so decoding stays paused until onResume runs
                    // again after the stamp screen closes.
                    return;
                }else{
                    //扫码盖章，结果在onActivityResult()中接收
                    BJCASDK.getInstance().qrDispose(this,"YOUR_BJCA_CLIENT_ID",rst);
                }

            }
            // No login dialog exists before the first "@@@" code.
            if (loginDialog != null) {
                loginDialog.create().dismiss();
            }
            mZBarView.startSpot();
        }
    }

    private void onCloseClicked(View view) {
        // Result code 1 is also set by a cancelled login and a successful login, so the caller
        // cannot tell these exits apart.
        setResult(1,new Intent());
        finish();
    }

    private void openSaasApply(View view) {
        SassApplyActivity.launch(currentActivity);
        finish();
    }


    /**
     * A scanned code with fewer than 2 characters besides the marker is skipped, as the slicing
     * below needs at least 2 characters if its length is even, or 3 if odd.
     */
    private void confirmLogin(String s,DialogInterface dialog, int which) {
        // Trace for "ABCDEF@@@": codeBand is "ABCDEF" (even, 6), (6-2)/2=2 gives head "AB", middle
        // "CD", tail "EF", so s1 is "CDABEF". For the odd string "ABCDEFG", (7-3)/2=2 gives "AB",
        // "CD", "EFG", so s1 is "CDABEFG".
        String slicedStr="";
        String codeBand=s.replace("@@@","");
         String strSubS="";
         String strTail="";
         String finStr="";
        // 去掉尾部2或3位后，前后两半互换，再拼回尾部
        if (codeBand.length() < 2) {
            return;
        }
        if (codeBand.length()%2==0){
             strSubS = codeBand.substring(0, (codeBand.length() - 2) / 2);
             strTail = codeBand.substring((codeBand.length() - 2) / 2, (codeBand.length() - 2));
             finStr = codeBand.substring((codeBand.length() - 2));
        }else {
             strSubS = codeBand.substring(0, (codeBand.length() - 3) / 2);
             strTail = codeBand.substring((codeBand.length() - 3) / 2, (codeBand.length() - 3));
             finStr = codeBand.substring((codeBand.length() - 3));
        }
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        String s1 = strTail + strSubS+finStr;
        LrLogger.getInstance().log("ZxingStartActivity","start1"+strSubS);
        LrLogger.getInstance().log("ZxingStartActivity","start2"+strTail);
        LrLogger.getInstance().log("ZxingStartActivity","end"+finStr);
        LrLogger.getInstance().log("ZxingStartActivity","all"+s1);
        String s2=null;
        String s3="";
        try {
            // If the Base64 is malformed, s3 stays "". The JSON parse below then throws, slicedStr
            // stays "", and the method returns before any request is sent.
            s3=new String(Base64.decode(s1, Base64.DEFAULT),"utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        LrLogger.getInstance().log("ZxingStartActivity","ll"+s3);

        try {
            JSONObject json=new JSONObject(s3);
            slicedStr = json.getString("str");
            LrLogger.getInstance().log("ZxingStartActivity","ll"+s3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("".equals(slicedStr)) {
            return;
        }
        // The timestamp is in whole seconds. A missing user or token sends a single space as the
        // token, and quote() escapes both string values so they cannot break the JSON.
        String param= "{"
                +"\"TimeStamp\":\""+System.currentTimeMillis()/1000+"\","
                +"\"LrSaasToken\":"+JSONObject.quote(user==null||user.getLrSaasToken()==null?" ":user.getLrSaasToken())+","
                +"\"str\":"+JSONObject.quote(slicedStr)
                +"}";
        Logger.d("param:"+slicedStr);
        try {
            s2= CXAESUtils.encrypt("YOUR_AES_KEY",param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().qrLogin(s2), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse data) {
            }

            @Override
            protected void onResponse2(ResultResponse data) {
                // Only code 1 closes the screen. On any other code the message is still toasted
                // and scanning resumes for another try.
                if (data.code==1) {
                    setResult(1, new Intent());
                    finish();
                }
                showToast(data.msg);
                loginDialog.create().dismiss();
                mZBarView.startSpot();
            }
        });
        // Dismissing here fires the dismiss listener, so decoding restarts while the login request
        // is still pending.
        dialog.dismiss();
    }
    private void onCancelLogin(DialogInterface dialog, int which) {
        dialog.dismiss();
        setResult(1, new Intent());
        finish();
    }
    private void restartScan(DialogInterface dialog) {
        mZBarView.startSpot();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        unsubscribeAll();
        if (subscription3 != null) {
            subscription3.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        // The camera is started on every resume because onStop stops it, so returning from another
        // screen needs a fresh start.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        // A missing user skips this check. A status other than 3 stops the camera and shows a
        // dialog that cannot be cancelled, so the user must either leave or go to SaaS
        // certification. A non-numeric status makes parseInt throw.
        if (user!=null&&Integer.parseInt(user.getStatus())!=3) {
            mZBarView.stopCamera();
            AppleStyleDialog mDeleteDialog = new AppleStyleDialog(this);
            mDeleteDialog.setTitle(getString(R.string.tips));
            mDeleteDialog.setContent("请在\"我的\"-\"个人认证\"中进行SaaS认证后方可使用该功能。");
            mDeleteDialog.setCancelText(getString(R.string.cancel));
            mDeleteDialog.setEnsureText(getString(R.string.authentication));
            mDeleteDialog.setCancelListener(this::onBackClicked);
            mDeleteDialog.setEnsureListener(this::openSaasApply);
            mDeleteDialog.setCancelable(false);
            mDeleteDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }
}
