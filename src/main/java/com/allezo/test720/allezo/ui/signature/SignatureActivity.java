/*
 * Collects a doctor's identity and qualification details, checks them, and sends them encrypted to
 * a doctor authorization call. The two type fields cannot be typed in. Tapping them opens
 * IDCardActivity with request code 0xFF01 or 0xFF02, and onActivityResult tells the replies apart
 * by result code, storing the shown title and the returned code. The title bar's right button
 * reads every text field and passes the values, with the stored codes, to submitInfo. submitInfo
 * checks the required fields, builds and encrypts a JSON string, and on a reply with code 1
 * returns a result and finishes.
 */
package com.allezo.test720.allezo.ui.signature;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import org.json.JSONObject;

public class SignatureActivity extends BaseTitleActivity {
    /**
     * Non-static; set in initView and returned by getSelf, so getSelf is null before initView
     * runs.
     */
    private SignatureActivity instance = null;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.et_idcard)
    TextView etIdcard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_idtype)
    TextView tvIdtype;
    @BindView(R.id.et_idtype)
    TextView etIdtype;
    @BindView(R.id.tv_carnumber)
    TextView tvCarnumber;
    @BindView(R.id.et_carnumber)
    EditText etCarnumber;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.et_temp)
    EditText etTemp;
    @BindView(R.id.tv_dem)
    TextView tvDem;
    @BindView(R.id.et_dem)
    EditText etDem;


    /**
     * Set to -1 while the qualification number field is disabled for 其他, and to 0 otherwise.
     */
    private int carNumberState = 0;
    /**
     * These defaults are sent until a picker returns; each is the first code in its IDCardActivity
     * list.
     */
    private String doctorIdType = "YS";
    private String idCardType = "SF";


    public static void start(Activity context) {
        Intent sigIntent = new Intent(context, SignatureActivity.class);
        // This request code is the same value used as the result code after a successful submit.
        context.startActivityForResult(sigIntent, 0xFF01);

    }



    /**
     * 提交信息
     */
    private void onSubmitClick(View view) {
        // The number field holds the identity number, the carnumber field the qualification
        // number, temp the hospital and dem the department.
        String name = etName.getText().toString();
        String doctorId = etCarnumber.getText().toString();
        String phone = etPhone.getText().toString();
        String orgName = etTemp.getText().toString();
        String uidCard = etNumber.getText().toString();
        String department = etDem.getText().toString();

        submitInfo(name, doctorId, doctorIdType, phone, uidCard, idCardType, orgName, department);

    }

    private void submitInfo(String name, String doctorId, String doctorIdType, String phone,
                            String uidCard, String carType, String orgName, String department) {


        // The qualification number may be empty only when "其他" is the chosen qualification type,
        // which disables its field. The checks run in order and stop at the first empty field with
        // a toast.
        if (uidCard.isEmpty()) {
            showToast("请输入证件号！");
            return;
        }
        // Passes when the qualification label is 其他 or a qualification number was entered;
        // otherwise it stops here.
        if ("其他".equals(etIdtype.getText().toString())||!doctorId.isEmpty()) {

        }else{
            showToast("请输入资格证编号！");
            return;
        }

        if (name.isEmpty()) {
            showToast("请输入姓名！");
            return;
        }
        if (phone.isEmpty()) {
            showToast("请输入手机号！");
            return;
        }

        if (orgName.isEmpty()) {
            showToast("请输入执业医院！");
            return;
        }

        if (department.isEmpty()) {
            showToast("请输入科室！");
            return;
        }

        // user-entered values are quoted and escaped so they cannot break the JSON
        String authJson = "{" +
                "\"TimeStamp\":" + "\"" + System.currentTimeMillis() / 1000 + "\"" +
                ",\"LrSaasToken\":" + "\"" + (user.getLrSaasToken() == null ? " " : user.getLrSaasToken()) + "\"" +
                ",\"token\":" + "\"" + token + "\"" +
                ",\"doctorId\":" + JSONObject.quote(doctorId) +
                ",\"doctorIdType\":" + "\"" + doctorIdType + "\"" +
                ",\"orgName\":" + JSONObject.quote(orgName) +
                ",\"uidCard\":" + JSONObject.quote(uidCard) +
                ",\"uidCardType\":" + "\"" + carType + "\"" +
                ",\"phone\":" + JSONObject.quote(phone) +
                ",\"department\":" + JSONObject.quote(department) +
                ",\"doctorName\":" + JSONObject.quote(name) +
                "}";
        // If encrypt throws, the stack trace is printed and encryptedAuth stays null for the call
        // below. In the JSON, TimeStamp is whole seconds as a string, so 12,345 ms gives "12". A
        // null LrSaasToken is sent as a single space.
        String encryptedAuth = null;
        try {
            encryptedAuth = CXAESUtils.encrypt("REPLACE_WITH_KEY", authJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onSuccess does nothing; every reply is handled in onResponse2.
        addSubscription(NetworkSaas.getSaasApi().doctorAuth(encryptedAuth), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse r) {

            }

            @Override
            protected void onResponse2(ResultResponse r) {
                // Code 1 returns result code 0xFF01 with "resut" set to "1" and finishes. The
                // reply's message is shown as a toast in every case, including this one.
                if (r.code == 1) {
                    Intent data = new Intent();
                    data.putExtra("resut", "1");
                    setResult(0xFF01, data);
                    finish();
                }
                showToast(r.msg);

            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitleText("认证资料", R.color.logintextcolor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20), ViewGroup.LayoutParams.MATCH_PARENT);
        // The left view is the back icon button built by GenViewHelper.
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        TextView btnCommit = new TextView(this);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnCommit.setTextSize(17);
        btnCommit.setText("下一步");
        // The right "下一步" button is the only path to submitting.
        btnCommit.setOnClickListener(this::onSubmitClick);
        titleBar.setRightView(btnCommit);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_signature);
    }

    @Override
    public void initView() {
        // Must come before the status bar call, which reads getSelf.
        instance = this;
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);


        initTitleBar();
    }

    @Override
    public void initData() {

    }

    public SignatureActivity getSelf() {
        return instance;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, choosing 护照 in the identity picker returns 0xFF01 with title 护照 and type
        // HZ, so etIdcard shows 护照 and idCardType becomes HZ. A cancelled picker returns 0 and
        // changes nothing.
        if (0xFF01 == resultCode) {
            if (data != null) {
                etIdcard.setText(data.getExtras().getString("title"));
                idCardType = data.getExtras().getString("type");
            }
        } else if (0xFF02 == resultCode) {
            if (data != null) {
                etIdtype.setText(data.getExtras().getString("title"));

                doctorIdType = data.getExtras().getString("type");

                // Choosing 其他 clears and disables the qualification number field, which lets
                // submitInfo skip that check. Any other choice enables the field again.
                if ("其他".equals(etIdtype.getText().toString())) {
                    etCarnumber.setEnabled(false);
                    etCarnumber.setText("");

                    carNumberState = -1;

                } else {
                    etCarnumber.setEnabled(true);
                    carNumberState = 0;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.et_idcard, R.id.et_idtype})
    public void onViewClicked(View view) {
        // Each field opens the picker with its own request code, and that code comes back as the
        // result code.
        switch (view.getId()) {
            case R.id.et_idcard:
                IDCardActivity.startForResult(getSelf(), 0xFF01);
                break;
            case R.id.et_idtype:
                IDCardActivity.startForResult(getSelf(), 0xFF02);
                break;

        }
    }
}
