/*
 * Shows the signed-in user's certification state on two rows and routes taps on them.
 * showCertificationStatus loads the user whose id is stored under "user_id" in SPUtils, keeps that
 * user and ModelUtils.getSelectedIndex() in fields, and sets both texts. onViewClicked reads the
 * same fields to open SassApplyActivity, SignatureActivity or a tip dialog, so it relies on
 * initView having run first.
 */
package com.allezo.test720.allezo.activity;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.ui.signature.SignatureActivity;
import com.allezo.test720.allezo.widget.AppleStyleDialog;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

/**
 * Screen showing two certification rows. The status strings are picked from the cached user's
 * status and from ModelUtils.getSelectedIndex().
 */
public class PersonalAuthActivity extends BaseTitleActivity {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.tv_saas_auth)
    TextView mSaaSStatusTV;
    @BindView(R.id.tv_medi_net_sign_auth)
    TextView mMediNetSignTV;
    private User user3;
    private int certType;

    @Override
    public void initParams() {
        setContentView(R.layout.activity_personal_auth);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        initTitleBar();
        showCertificationStatus();
    }

    private void initTitleBar() {
        titlbar.setTitleText(getString(R.string.personal_auth), R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }

    private void showCertificationStatus() {
        // The id defaults to an empty string when none is saved; a missing user or a non-numeric
        // status would make the following lines throw.
        user3 = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        certType = ModelUtils.getSelectedIndex();
        int certStatus = Integer.parseInt(user3.getStatus());
        // Status 3 is the only value shown as certified on the SaaS row; any other number shows
        // uncertified.
        mSaaSStatusTV.setText(certStatus == 3 ?
                getString(R.string.already_certification) : getString(R.string.un_certification));
        // Traced cases: status 3 with index 0 shows just_certification, and status 3 with index 1
        // shows already_certification. Status 3 with any other index returns early, and a non-3
        // status with index 1 sets nothing, so in those two cases the second row keeps its current
        // text. Every other pairing shows un_certification.
        if (certStatus == 3 || certType == 1) {
            if (certType == 0) {
                mMediNetSignTV.setText(getString(R.string.just_certification));
            } else if (certStatus == 3) {
                if (certType != 1) {
                    return;
                }
                mMediNetSignTV.setText(getString(R.string.already_certification));
            }
        } else {
            mMediNetSignTV.setText(getString(R.string.un_certification));
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_saas_auth, R.id.ll_medi_net_sign_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_saas_auth:
                // The apply screen opens only for users not yet at status 3; for certified users
                // this tap does nothing.
                if (Integer.parseInt(user3.getStatus()) != 3) {
                    SassApplyActivity.launch(this);
                }
                break;
            // 我的电子签名
            case R.id.ll_medi_net_sign_auth:
                // The tip dialog cannot be cancelled and appears only when the user is neither at
                // status 3 nor has index 1; either condition opens the signature screen instead.
                if (Integer.parseInt(user3.getStatus()) != 3 && certType != 1) {
                    AppleStyleDialog dialog = new AppleStyleDialog(this);
                    dialog.setTitle(getString(R.string.tips));
                    dialog.setContent(getString(R.string.plz_cert_saas_first));
                    dialog.setSingleText(getString(R.string.ensure));
                    dialog.setSingleListener(v -> dismissDialog(dialog, v));
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    SignatureActivity.start(this);
                }
                break;
        }
    }

    private static void dismissDialog(AppleStyleDialog dialog, View v) {
        dialog.dismiss();
    }
}
