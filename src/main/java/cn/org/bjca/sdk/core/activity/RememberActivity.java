/*
 * Dialog-style activity that asks whether to keep the signing PIN for one or seven days or to stop
 * showing this prompt. Views are found by resource name, and the confirm button runs rememberDo.
 * Remembering saves a PinRememberBean as JSON under "savePin" in PrefsStore, with the PIN read
 * from AppValues; "don't show again" turns off AppValues' show-remember flag instead. finish
 * always sets RESULT_OK, which QrSignActivity reads for request 3001.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.inner.beans.PinRememberBean;
import cn.org.bjca.sdk.core.inner.values.AppValues;
import cn.org.bjca.sdk.core.utils.ResUtil;

public class RememberActivity extends Activity implements View.OnClickListener {
    private CheckBox mCbRemember;
    private CheckBox mCbNoTip;
    private RadioGroup mRgDay;
    private TextView mTvSure;
    private PinRememberBean mPinRememberBean;

    private void initView() {
        mCbRemember = (CheckBox) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_cb_check"));
        mCbNoTip = (CheckBox) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_cb_not_tip"));
        mRgDay = (RadioGroup) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_rg_day"));
        mTvSure = (TextView) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_tv_sure"));
        mTvSure.setOnClickListener(this);
        // Checking "remember" shows the day choice, defaults it to one day and hides and unchecks
        // "don't show again"; unchecking reverses this, so the two options cannot both be chosen.
        mCbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRgDay.setVisibility(View.VISIBLE);
                    mRgDay.check(ResUtil.getId(RememberActivity.this, "mo_module_ywq_id_remember_rb_day_one"));
                    mCbNoTip.setVisibility(View.INVISIBLE);
                    mCbNoTip.setChecked(false);
                } else {
                    mRgDay.setVisibility(View.INVISIBLE);
                    mCbNoTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void rememberDo() {
        if (mCbRemember.isChecked()) {
            // Only the one-day and seven-day buttons save anything; any other checked id finishes
            // without saving.
            int checkId = mRgDay.getCheckedRadioButtonId();
            if (checkId == ResUtil.getId(this, "mo_module_ywq_id_remember_rb_day_one")) {
                rememberPin(1);
            } else if (checkId == ResUtil.getId(this, "mo_module_ywq_id_remember_rb_day_seven")) {
                rememberPin(7);
            }
        } else if (mCbNoTip.isChecked()) {
            AppValues.getInstance().setShowRemember(false);
        }
        finish();
    }

    /**
     * keepDay is in days, and saveTime records the start of that period before the bean is stored.
     */
    private void rememberPin(int keepDay) {
        mPinRememberBean.setKeepDay(keepDay);
        mPinRememberBean.saveTime();
        mPinRememberBean.setPin(AppValues.getInstance().getPin());
        PrefsStore.putPreference("savePin", mPinRememberBean.getGson());
    }

    @Override
    public void finish() {
        // Every way of finishing, including the back key, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(this, "mo_module_ywq_id_remember_tv_sure")) {
            rememberDo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "mo_ywqmodule_dialog_remember_pin"));
        initView();
        // Touching outside the dialog does not close it, so the user must confirm.
        setFinishOnTouchOutside(false);
        // Checking after initView fires the listener, so the activity opens with one day selected
        // and "don't show again" hidden.
        mCbRemember.setChecked(true);
        mPinRememberBean = new PinRememberBean();
    }
}
