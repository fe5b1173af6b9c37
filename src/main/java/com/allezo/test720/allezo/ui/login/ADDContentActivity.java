/*
 * Lets the user type or edit a piece of text and returns it to the caller. The launching intent's
 * "key_data" prefills the editor, and its "parms" extra picks the title and the result code. The
 * save button in the title bar puts the text into that same intent under "content" and finishes.
 */
package com.allezo.test720.allezo.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class ADDContentActivity extends BaseTitleActivity {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.ed_content)
    AppCompatEditText edContent;
    /**
     * Set in initView; getSelf returns null before then.
     */
    private ADDContentActivity instance;

    /**
     * Reuses the launching intent, so the caller gets back its own extras plus "content".
     * getExtras() must be non-null here. The result code equals "parms" for 1 to 3; any other
     * value, including a missing key read as 0, sets no result.
     */
    private void saveAndFinish(View view) {
        Intent intent = getIntent();
        intent.putExtra("content",edContent.getText().toString());
        switch (getIntent().getExtras().getInt("parms")){
            case 1:
                setResult(1,intent);
                break;
            case 2:
                setResult(2,intent);
                break;
            case 3:
                setResult(3,intent);
                break;
        }

        finish();
    }

    private ADDContentActivity getSelf() {
        return instance;
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_add_content);
    }

    @Override
    public void initView() {
        // instance must be set before getSelf() is used below, because it returns this field.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(),ContextCompat.getColor(getSelf(), R.color.home_blue),0);
        }
        initTitleBar();
        String str = getIntent().getStringExtra("key_data");
        // An empty or absent value leaves the editor blank; otherwise the cursor goes to the end
        // of the prefilled text.
        if (!TextUtils.isEmpty(str)) {
            edContent.setText(str);
            edContent.setSelection(str.length());
        }
    }

    private void initTitleBar() {
        // Only 1 and 2 have their own titles; every other value, including 3, gets the description
        // title.
        switch (getIntent().getExtras().getInt("parms")){
            case 1:
                titleBar.setTitle(getString(R.string.add_materials));
                break;
            case 2:
                titleBar.setTitle(getString(R.string.add_diagnosis));
                break;
            default:
                titleBar.setTitle(getString(R.string.add_description));
                break;
        }

        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_tomove));
        // The save button is a plain TextView, 50 dp wide and as tall as the title bar, and it is
        // this screen's only route to saveAndFinish.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PixelUtils.dp2px(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(this);
        tv.setText(R.string.btn_save_image);
        tv.setTextSize(18);
        tv.setBackground(ContextCompat.getDrawable(getSelf(),R.drawable.shape_bg_click));
        tv.setTextColor(ContextCompat.getColor(getSelf(), R.color.logintextcolor));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // This later call takes effect, so the save text shows in white.
        tv.setTextColor(ContextCompat.getColor(getSelf(), R.color.white));
        tv.setLayoutParams(params);
        tv.setOnClickListener(v->saveAndFinish(v));
        titleBar.setRightView(tv);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
