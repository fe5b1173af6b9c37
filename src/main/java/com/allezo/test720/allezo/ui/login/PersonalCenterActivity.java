/*
 * Shows the signed-in user's profile, read from the static MainActivity.saasBean: hospital, upper
 * hospital, account, name and certification status. From here the user can change the password,
 * start certification while still uncertified, switch to the user-side home, or log out. Logout
 * runs through DemoHelper with a progress dialog and, on success, clears stored user data and
 * opens the login screen. A matching result from certification marks the status as in progress
 * locally.
 */
package com.allezo.test720.allezo.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.MainActivity;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.ui.login.login.RegisterActivity;
import com.allezo.test720.allezo.ui.signature.SignatureActivity;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.allezo.test720.allezo.widget.TitleBar;
import com.hyphenate.EMCallBack;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 个人信息界面
 */

public class PersonalCenterActivity extends BaseTitleActivity {
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.edit_changge)
    TextView editChangge;
    /**
     * Set in initView; getSelf and the click handlers that use it see null before then.
     */
    private PersonalCenterActivity instance;
    @BindView(R.id.tv_is_right)
    TextView tvIsRight;
    @BindView(R.id.tv_tophostpitle)
    TextView tvTophostpitle;
    @BindView(R.id.tv_myhostpitle)
    TextView tvMyhostpitle;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        context.startActivity(intent);
    }


    private PersonalCenterActivity getSelf() {
        return instance;

    }

    private void initTitleBar() {
        titlbar.setTitle(R.string.personal_center);

        // The back button is 30 dp wide, as tall as the title bar and centred; tapping it only
        // finishes this screen.
        RelativeLayout.LayoutParams mf = new RelativeLayout.LayoutParams(PixelUtils.dp2px(30.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this);
        mf.addRule(RelativeLayout.CENTER_IN_PARENT);
        //加载本地背景图片
        Glide.with(this).
                load(Integer.valueOf(R.drawable.back_tomove)).
                override(100, 100).
                fitCenter().
                into(imageView);
        imageView.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.shape_bg_click));
        imageView.setLayoutParams(mf);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlbar.setLeftView(imageView);
    }

    /**
     * Calls MainActivity.closeActivity2, then starts the logout in initUserInfo, which finishes
     * this screen only on success.
     */
    public void LoGinOut(View view) {
        MainActivity.closeActivity2();
        initUserInfo();
    }

    //跳转至用户端首页
    public void ToUserMAIN(View view) {
        // Finishes straight away, without the logout call.
        MainActivity.closeActivity2();
        UserMainActivity.start(getSelf());
        finish();

    }


    //退出登录
    void initUserInfo() {
        // Outside touches cannot dismiss the dialog, so it stays until a callback closes it. Both
        // callbacks use runOnUiThread before touching the dialog or views. On error the dialog
        // closes and a toast appears, and stored data and this screen stay as they were.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.Are_logged_out));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        DemoHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(() ->
                        finishLogout(pd)
                );
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(PersonalCenterActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            // The dialog is dismissed before the activity finishes. Then the stored user rows are
            // deleted, user_id is blanked, a CommonEvent 1002 is posted and the login screen
            // opens.
            private void finishLogout(ProgressDialog pd) {
                pd.dismiss();
                APP.getUserBeanDao().deleteAll();
                SPUtils.put(APP.context, "user_id", "");
                EventBus.getDefault().post(new CommonEvent(1002));
                startActivity(new Intent(PersonalCenterActivity.this, SimpleLoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_personalcenter);
    }

    @Override
    public void initView() {
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.home_blue), 0);
        }
        initTitleBar();
        // saasBean and its user info must be set before this screen opens; a null there throws
        // here.
        tvMyhostpitle.setText(MainActivity.saasBean.getUserInfo().getHospitalName());
        // Only an upper hospital name that is exactly empty hides the row; any other value is
        // shown.
        if ("".equals(MainActivity.saasBean.getUserInfo().getUpHospitalName())) {
            tvTophostpitle.setVisibility(View.GONE);
        } else {
            tvTophostpitle.setText(MainActivity.saasBean.getUserInfo().getUpHospitalName());
        }
        myPhone.setText(MainActivity.saasBean.getUserInfo().getAccount());
        editChangge.setText(MainActivity.saasBean.getUserInfo().getName());
        String authStatusText = "";
        // parseInt throws on a non-numeric status; a number outside 0 to 3 leaves the label empty.
        switch (Integer.parseInt(MainActivity.saasBean.getUserInfo().getAuthStatus())) {
            case 0:
                authStatusText = "未认证";
                break;
            case 1:
                authStatusText = "认证成功";
                break;
            case 2:
                authStatusText = "认证失败";
                break;
            case 3:
                authStatusText = "认证中";
                break;
        }
        tvIsRight.setText(authStatusText);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * ly_yy and ly_gsd are bound here but fall to the default branch and do nothing.
     */
    @OnClick({R.id.changgemima, R.id.ly_rz, R.id.ly_yy, R.id.ly_gsd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changgemima:
                // When isUserMissing reports true the handler stops; otherwise the register screen
                // opens with type 2.
                if (CertifiedUtils.getInstance().withActivity(getSelf()).isUserMissing()) {
                    return;
                }
                RegisterActivity.startWithType(getSelf(), 2);
                break;
            case R.id.ly_rz:
                // Certification can be started only while the status is 0; any other status
                // ignores the tap.
                if (!(Integer.parseInt(MainActivity.saasBean.getUserInfo().getAuthStatus()) == 0))
                    return;
                SignatureActivity.start(getSelf());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 65281 with non-null data is handled; anything else leaves the label
        // alone.
        if (!(resultCode == 65281 && data != null)) return;
        tvIsRight.setText("认证中");
        // Sets the stored status to 3 to match the label, so initView and onViewClicked read the
        // new state and a further tap on ly_rz is ignored.
        MainActivity.saasBean.getUserInfo().setAuthStatus("3");//认证中
    }
}
