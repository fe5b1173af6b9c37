package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.widget.TitleBar;

/**
 * 考试成绩：shows the score of a handed-in paper. "查看解析" opens the paper again in review mode
 * (OnlineTestAnswerActivity type 1), "返回" closes this screen.
 */
public class ExaScoreActivity extends BaseTitleActivity {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * title is the paper kind, "模拟试卷" or "习题精选"; it names the screen and picks the scoring
     * (teattype 2 for "习题精选", else 1) when the paper is reviewed.
     */
    public static void start(Activity activity, String score, String paperId, String title) {
        activity.startActivity(new Intent(activity, ExaScoreActivity.class)
                .putExtra("score", score)
                .putExtra("paper_id", paperId)
                .putExtra("title", title));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_exa_score);
    }

    @Override
    public void initView() {
        titlbar.setTitleText(getIntent().getStringExtra("title"), R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        tvScore.setText(getIntent().getStringExtra("score"));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_answer, R.id.tv_bitow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_answer:
                OnlineTestAnswerActivity.startExamWithType(this, getIntent().getStringExtra("paper_id"), 1,
                        "习题精选".equals(getIntent().getStringExtra("title")) ? 2 : 1);
                break;
            case R.id.tv_bitow:
                finish();
                break;
        }
    }
}
