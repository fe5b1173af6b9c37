/*
 * Collects five fields of a doctor's certification request, prefilled from the stored profile
 * where it has them, and posts them with the user's token as a multipart form. initParams sets the
 * layout that initView searches, and initView looks up the fields that initData fills, so these
 * steps depend on running in that order. The request goes through addSubscription, and the loading
 * box stays up until one of the three callbacks closes it.
 */
package com.allezo.test720.allezo.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.ui.usermode.CertificationNoticeActivity;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import okhttp3.MultipartBody;

/**
 * 医师认证: sends the doctor's name, hospital, department, title and practising certificate
 * number for review. A submission the server takes ends the screen with result 1, which the
 * personal screen stores as "认证中".
 */
public class AuthenticationActivity extends BaseTitleActivity {

    /**
     * All five fields must be non-empty after trimming before a submit is sent.
     */
    private EditText etName;
    private EditText etHospital;
    private EditText etDepartment;
    private EditText etTitle;
    private EditText etCertNo;
    private Button btnSubmit;

    @Override
    public void initParams() {
        setContentView(R.layout.activity_authentication);
    }

    @Override
    public void initView() {
        // The status bar colour is set only on API 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        TitleBar titleBar = findView(R.id.titlebar);
        titleBar.setTitle(R.string.me_certification, R.color.logintextcolor);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        etName = findView(R.id.auth_et_name);
        etHospital = findView(R.id.auth_et_hospital);
        etDepartment = findView(R.id.auth_et_department);
        etTitle = findView(R.id.auth_et_title);
        etCertNo = findView(R.id.auth_et_cert_no);
        btnSubmit = findView(R.id.auth_btn_submit);
        btnSubmit.setOnClickListener(this::onSubmitClick);
        // 认证须知: the agreement a doctor accepts by submitting.
        findView(R.id.auth_tv_notice).setOnClickListener(v -> startActivity(new Intent(this, CertificationNoticeActivity.class)));
    }

    /**
     * The fields start with what the profile already holds.
     */
    @Override
    public void initData() {
        // When no profile is loaded, the fields start empty; the certificate number is never
        // prefilled.
        if (user != null) {
            etName.setText(user.getName());
            etHospital.setText(user.getHospital());
            etDepartment.setText(user.getDepartment());
            etTitle.setText(user.getTitle());
        }
    }

    private void onSubmitClick(View view) {
        String name = etName.getText().toString().trim();
        String hospital = etHospital.getText().toString().trim();
        String department = etDepartment.getText().toString().trim();
        String title = etTitle.getText().toString().trim();
        String certNo = etCertNo.getText().toString().trim();
        // Any empty field stops the submit with a toast, so no request and no loading box start;
        // for example, a name of only spaces trims to "" and fails.
        if (name.isEmpty() || hospital.isEmpty() || department.isEmpty() || title.isEmpty() || certNo.isEmpty()) {
            showToast(getString(R.string.me_auth_fill_all));
            return;
        }
        // The loading box opened here has to be closed on every outcome, and each callback below
        // does so.
        showLoading(getString(R.string.me_auth_submitting));
        // The part names, such as cert_no, are the keys the server receives; the token comes from
        // the base screen.
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("token", token)
                .addFormDataPart("name", name)
                .addFormDataPart("hospital", hospital)
                .addFormDataPart("department", department)
                .addFormDataPart("title", title)
                .addFormDataPart("cert_no", certNo)
                .setType(MultipartBody.FORM)
                .build();
        addSubscription(Network.getIPerModeApi().submitDocAuth(body), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse data) {
                hideLoading();
                // Only this path closes the screen; the loading box is hidden first so it is not
                // left over a finished page.
                setResult(1);
                finish();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                // The base handling runs first; then the loading box closes, the server's msg is
                // shown and the screen stays open for another try.
                super.onResponse(response);
                hideLoading();
                showToast(response.msg);
            }

            @Override
            protected void onNetworkFailure() {
                // On a network failure the screen also stays open, with a fixed retry message
                // instead of a server text.
                super.onNetworkFailure();
                hideLoading();
                showToast(getString(R.string.cur_net_bad_plz_retry_latter));
            }
        });
    }
}
