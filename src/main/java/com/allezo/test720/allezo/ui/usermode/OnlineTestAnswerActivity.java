/*
 * Runs a paper of questions either as a live exam or, when the "type" extra is 1, as a review of a
 * finished paper. initView reads the scoring weights from "teattype", finds the views, loads the
 * user token, builds the question grid and then fetches the questions. The fetch fills the single
 * answers list that both the grid adapter and the pager's ExamAdapter read. Grading changes
 * entries of that list and keeps the running score and the right and wrong totals on its first
 * item. Submitting turns each question's id and selection into a JSON map, posts it with the
 * token, opens the score screen and finishes.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.AnswerBean;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.ScoreBean;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.ui.usermode.adapter.ExamAdapter;
import com.allezo.test720.allezo.widget.MyViewPage;
import com.allezo.test720.allezo.widget.myCounpage;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlineTestAnswerActivity extends BaseTitleActivity {
    FrameLayout overlayLayout;
    TextView progressText;
    TextView progressText2;
    ExamAdapter examAdapter;
    RecyclerView recyclerGrid;
    myCounpage pager;
    List<String> stringList = new ArrayList<>();

    private BaseRecyclerAdapter<AnswerBean> answerAdapter;
    private Context context;
    private TextView rightCountTop;
    private TextView wrongCountBottom;
    private TextView rightCountBottom;
    private TextView wrongCountTop;
    private final int requestCode = 1044;

    private UserBeanDao userDao;
    private User user6;
    private OnlineTestAnswerActivity self;

    /**
     * answers starts empty so that initGrid can hand the same list reference to the grid adapter
     * before any question arrives. If no stored user is found, token6 stays empty and that is the
     * token both requests send.
     */
    public OnlineTestAnswerActivity() {
        this.answers = new ArrayList<>();
        this.token6 = "";
    }

    /**
     * The one list behind the grid, the pager and every grading step. Item 0 also holds the
     * running score and the right and wrong totals for the whole paper.
     */
    List<AnswerBean> answers;
    private String token6;

    /**
     * Points added per right answer, set in initView from "teattype": a multiple choice question
     * earns fullScore and any other question earns halfScore.
     */
    int fullScore = 0;
    int halfScore = 0;

    /**
     * Sets neither "type" nor "teattype", so both read as 0: a live exam scored 10 or 5 per
     * question. forumType is the paper id, stored as a string like every other launch.
     */
    public static void startExam(Activity activity,int forumType) {
        Intent intent = new Intent(activity, OnlineTestAnswerActivity.class);
        intent.putExtra("forumType",String.valueOf(forumType));
        activity.startActivity(intent);
    }

    /**
     * op_chap travels as the "forumType" extra, which is the paper id read by both requests. The
     * int named forumType becomes "type", where 1 opens a review of a finished paper. teatType
     * becomes "teattype", where 1 scores each right answer as 1 point and labels the result as a
     * mock paper.
     */
    public static void startExamWithType(Activity activity, String op_chap, int forumType, int teatType) {
        Intent intent = new Intent(activity, OnlineTestAnswerActivity.class);
        intent.putExtra("forumType", op_chap);
        intent.putExtra("type", forumType);
        intent.putExtra("teattype",teatType);
        activity.startActivity(intent);
    }

    @Override
    public void initParams() {
        // initView finds every view by id, so it depends on this layout already being set.
        setContentView(R.layout.activity_online_test_answer);

    }

    /**
     * Mirrors the pager position through onPageSelected. goToNextPage steps from it and the grid
     * uses it to highlight the current question.
     */
    int currentIndex = 0;

    @Override
    public void initView() {
        // Every start method puts extras, so getExtras() is non-null here. A missing int key reads
        // as 0, which gives 10 and 5 points.
        if (getIntent().getExtras().getInt("teattype") == 1) {
            fullScore = 1;
            halfScore = 1;
        } else {
            fullScore = 10;
            halfScore = 5;
        }
        this.context = this;
        this.self = this;
        this.progressText = (TextView) findView(R.id.test);
        this.progressText2 = (TextView) findView(R.id.test2);
        this.recyclerGrid = (RecyclerView) findView(R.id.recyler);
        this.rightCountTop = (TextView) findView(R.id.tv_right);
        this.wrongCountBottom = (TextView) findView(R.id.tv_wrong);
        this.rightCountBottom = (TextView) findView(R.id.tv_right2);
        this.wrongCountTop = (TextView) findView(R.id.tv_wrong2);
        this.pager = (myCounpage) findView(R.id.pager_view);
        this.overlayLayout = (FrameLayout) findView(R.id.klo);
        this.fragmentLayout = (LinearLayout) findView(R.id.fragmentlayout);
        this.topLayout = (LinearLayout) findView(R.id.top_layout);
        setupStatusBar();
        loadUser();
        // Listeners reach the activity through getSelf(), which returns self; self is
        // assigned above, before any listener can fire.
        findView(R.id.tureorflose).setOnClickListener((view) -> getSelf().toggleThirdLayout(view));

        findView(R.id.tureorflose2).setOnClickListener((view) -> getSelf().toggleSecondLayout(view));

        overlayLayout.setOnClickListener((view) -> getSelf().toggleFirstLayout(view));
        findView(R.id.end_padder).setOnClickListener((view) -> getSelf().onNextClicked(view));

        findView(R.id.okbtn).setOnClickListener((view) -> getSelf().onSubmitClicked(view));
        findView(R.id.back).setOnClickListener((view) -> getSelf().onBackClicked(view));
        // Keeps currentIndex and both progress labels in step with the pager. For example,
        // position 2 of 20 questions shows "3/20".
        this.pager.setOnPageChangeListener(new MyViewPage.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                progressText.setText((position + 1) + "/" + answers.size());
                progressText2.setText((position + 1) + "/" + answers.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        // initGrid must run before loadQuestions, because the fetch callback notifies
        // answerAdapter.
        initGrid();
        loadQuestions();
    }

    /**
     * A review closes at once. A live exam asks first, since leaving without submitting drops the
     * score.
     */
    private void onBackClicked(View view) {
        if ((getIntent().getExtras().getInt("type")) == 1) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * This and the next two dialog handlers only dismiss the dialog, so the activity stays on the
     * current question.
     */
    private static void dismissAndCancel(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void dismissAndStay(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void dismissAndKeepWriting(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private LinearLayout fragmentLayout;
    private LinearLayout topLayout;

    /**
     * An unanswered page is graded by gradeCurrentPage, which also moves to the next page. An answered
     * page just moves on.
     */
    private void onNextClicked(View view) {
        if (pager.getCurrentItem() < answers.size() - 1) {
            if (answers.get(pager.getCurrentItem()).getIsanswer() == 0) {
                gradeCurrentPage();
            } else {
                pager.setCurrentItem(currentIndex + 1);
            }
        } else {
            // On the last page an unanswered question is graded before the user is offered
            // submission. As a result, confirmLastSubmit does not need to grade again.
            if (answers.get(pager.getCurrentItem()).getIsanswer() == 0) {
                gradeCurrentPage();
            }
            if ((getIntent().getExtras().getInt("type")) == 1) {
                showToast("已经是最后一题了");
            } else {
                AlertDialog finishDialog = new AlertDialog.Builder(getSelf()).create();
                finishDialog.setTitle("提示");
                finishDialog.setMessage("已经是最后一题了，是否提交？");
                finishDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialogInterface, which) -> getSelf().confirmLastSubmit(dialogInterface, which));
                finishDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", OnlineTestAnswerActivity::dismissAndKeepWriting);
                finishDialog.setCancelable(false);
                finishDialog.show();
                // Despite the name, this is the negative button. getButton only returns it once
                // show() has run, which is why the recolor comes after show().
                Button confirmButton = finishDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                confirmButton.setTextColor(ContextCompat.getColor(getSelf(), R.color.lv));
            }
        }
    }

    /**
     * Called from the last-page dialog in onNextClicked, after that page was already graded. The
     * pager is reset to the first page before the map is built.
     */
    private void confirmLastSubmit(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        pager.setCurrentItem(0);
        // Builds the answer map as JSON, and needs answers to be non-empty. For ids 3 and 7 with
        // selections "A" and "BC" the result is {"3":"A","7":"BC"}; for one item it is {"3":"A"}.
        // The append after the branch opens the next key's quote, or closes the last value.
        StringBuilder stringBuilder = new StringBuilder("{\"");
        for (int i = 0; i < answers.size(); i++) {
            if (answers.size() > 1) {
                if (i == answers.size() - 1) {
                    stringBuilder.append(answers.get(i).getId()).append("\"").append(':')
                            .append("\"").append(answers.get(i)
                            .getXuanzhong());
                } else {
                    stringBuilder.append(answers.get(i).getId()).append("\"")
                            .append(':').append("\"").append(answers.get(i)
                            .getXuanzhong()).append("\"").append(',');
                }
            } else {
                stringBuilder.append(answers.get(i).getId()).append("\"")
                        .append(':').append("\"")
                        .append(answers.get(i).getXuanzhong());
            }
            stringBuilder.append("\"");
        }
        stringBuilder.append('}');
        // The running score is read from the first item, which gradeCurrentPage updates.
        submitAnswers(token6, (answers.get(0).getScore()) + "", stringBuilder.toString());
    }

    /**
     * Early hand-in: the page in view is graded if it is unanswered, so that it counts toward the
     * score. Questions never reached are sent with whatever getXuanzhong holds for them.
     */
    private void confirmSubmit(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (answers.get(pager.getCurrentItem()).getIsanswer() == 0) {
            gradeCurrentPage();
        }
        pager.setCurrentItem(0);
        StringBuilder stringBuilder = new StringBuilder("{\"");
        for (int i = 0; i < answers.size(); i++) {
            if (answers.size() > 1) {
                if (i == answers.size() - 1) {
                    stringBuilder.append(answers.get(i).getId()).append("\"").append(':')
                            .append("\"").append(answers.get(i)
                            .getXuanzhong());
                } else {
                    stringBuilder.append(answers.get(i).getId()).append("\"")
                            .append(':').append("\"").append(answers.get(i)
                            .getXuanzhong()).append("\"").append(',');
                }
            } else {
                stringBuilder.append(answers.get(i).getId()).append("\"")
                        .append(':').append("\"")
                        .append(answers.get(i).getXuanzhong());
            }
            stringBuilder.append("\"");
        }
        stringBuilder.append('}');
        submitAnswers(token6, (answers.get(0).getScore()) + "", stringBuilder.toString());
    }

    /**
     * Leaves without submitting anything.
     */
    private void leaveExam(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        finish();

    }

    /**
     * Posted through runOnUiThread by gradeCurrentPage after a page is graded.
     */
    private void goToNextPage() {
        pager.setCurrentItem(currentIndex + 1);

    }

    private OnlineTestAnswerActivity getSelf() {
        return self;
    }

    @Override
    public void initData() {

    }

    /**
     * In review mode this only shows a toast. On the last page it submits directly with no dialog;
     * for example, with 20 questions and currentIndex 19, 20 == 19 + 1. On any other page it asks
     * whether to hand in early and routes a yes to confirmSubmit.
     */
    private void onSubmitClicked(View view) {
        if ((getIntent().getExtras().getInt("type")) == 1) {
            showToast("已经是最后一题了");
        } else {
            if (answers.size() == currentIndex + 1) {
                if (answers.get(pager.getCurrentItem()).getIsanswer() == 0) {
                    gradeCurrentPage();
                }
                pager.setCurrentItem(0);
                StringBuilder stringBuilder = new StringBuilder("{\"");
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.size() > 1) {
                        if (i == answers.size() - 1) {
                            stringBuilder.append(answers.get(i).getId()).append("\"").append(':')
                                    .append("\"").append(answers.get(i)
                                    .getXuanzhong());
                        } else {
                            stringBuilder.append(answers.get(i).getId()).append("\"")
                                    .append(':').append("\"").append(answers.get(i)
                                    .getXuanzhong()).append("\"").append(',');
                        }
                    } else {
                        stringBuilder.append(answers.get(i).getId()).append("\"")
                                .append(':').append("\"")
                                .append(answers.get(i).getXuanzhong());
                    }
                    stringBuilder.append("\"");
                }
                stringBuilder.append('}');
                submitAnswers(token6, (answers.get(0).getScore()) + "", stringBuilder.toString());
            } else {
                AlertDialog submitDialog = new AlertDialog.Builder(getSelf()).create();
                submitDialog.setTitle("提示");
                submitDialog.setMessage("你还没完成考试，是否提前交卷？");
                submitDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialogInterface, which) -> getSelf().confirmSubmit(dialogInterface, which));
                submitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", OnlineTestAnswerActivity::dismissAndCancel);
                submitDialog.setCancelable(false);
                submitDialog.show();
                Button confirmButton = submitDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                confirmButton.setTextColor(ContextCompat.getColor(getSelf(), R.color.lv));
            }
        }
    }

    /**
     * Grades the page in view against its stored answer and updates the totals held on item 0.
     * Each character of the selection is checked against the question's getStringList. For
     * example, with answer "AC", the selection "CA" gives errIndex 2 and is right when both
     * letters are in the list. With "AB", where B is not in the list, errIndex is 1 and the answer
     * is wrong. With "A" the lengths differ, so it is wrong before any check.
     */
    public void gradeCurrentPage() {
        AnswerBean questionAnswer = answers.get(pager.getCurrentItem());
        AnswerBean answerStatistics = answers.get(0);
        int score = answerStatistics.getScore();
        int wrongAnswer = answerStatistics.getAnswerwrong();
        int correctAnswer = answerStatistics.getRightnumber();
        int answerLength = questionAnswer.getAnswer().length();
        int selectedLength = questionAnswer.getXuanzhong().length();
        if (answerLength == selectedLength) {
            int errIndex = 0;
            for (int h = 0; h < selectedLength; h++) {
                String answer = questionAnswer.getXuanzhong().substring(h, h + 1);
                if (questionAnswer.getStringList().contains(answer)) {
                    errIndex++;
                }
            }
            // Because errIndex must be non-zero, an empty answer with an empty selection counts as
            // wrong. A multiple choice question (type 2) earns fullScore and any other earns
            // halfScore. That is 10 or 5 points per right answer, or 1 either way when teattype is 1.
            if (errIndex != 0 && errIndex == answerLength) {
                if (questionAnswer.getType() == 2) {
                    answerStatistics.setScore((score + fullScore));
                } else {
                    answerStatistics.setScore((score + halfScore));
                }

                // isforanswer 1 marks a right answer and 2 a wrong one; the grid picks its icon
                // from this value. isanswer 1 stops onNextClicked from grading the page again.
                questionAnswer.setIsanswer(1);
                questionAnswer.setIsforanswer(1);
                answerStatistics.setRightnumber((correctAnswer + 1));
            } else {
                questionAnswer.setIsanswer(1);
                questionAnswer.setIsforanswer(2);
                answerStatistics.setAnswerwrong((wrongAnswer + 1));
            }
        } else {
           // 答案不全

            questionAnswer.setIsanswer(1);
            questionAnswer.setIsforanswer(2);
            answerStatistics.setAnswerwrong((wrongAnswer + 1));
        }
        // Grading the last page marks every question as answered. After that, Next only moves
        // forward and no page is graded a second time.
        if (pager.getCurrentItem() == answers.size() - 1) {
            for (int g = 0; g < answers.size(); g++) {
                answers.get(g).setIsanswer(1);
            }
        }
        // After moving to the next page, the grid is refreshed and both pairs of right and wrong
        // labels are rewritten from item 0.
        runOnUiThread(this::goToNextPage);
        Log.e("position", (currentIndex + 1) + "");
        answerAdapter.notifyDataSetChanged();
        rightCountTop.setText(answers.get(0).getRightnumber() + "");
        wrongCountTop.setText(answers.get(0).getAnswerwrong() + "");
        rightCountBottom.setText(answers.get(0).getRightnumber() + "");
        wrongCountBottom.setText(answers.get(0).getAnswerwrong() + "");

    }

    /**
     * ButterKnife fills these two fields through the generated
     * OnlineTestAnswerActivity_ViewBinding. Other views are found by hand in initView.
     */
    @BindView(R.id.titlebar)
    TextView titlbar;
    @BindView(R.id.okbtn)
    LinearLayout okbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate. Both ids must already be in the content view by
        // then, or the binding throws.
        ButterKnife.bind(this);
    }


    /**
     * Jumps to the tapped question and redraws the grid. The highlight follows currentIndex, which
     * the page change listener sets.
     */
    private void onGridItemClick(RecyclerView parent, View view, int position) {
        pager.setCurrentItem(position);//点击后去看
        answerAdapter.notifyDataSetChanged();

    }

    /**
     * Builds a six-column grid with one cell per question. Each cell shows the 1-based number, a
     * right or wrong icon taken from isforanswer (0 sets no icon), and a distinct background for
     * the question at currentIndex.
     */
    private void initGrid() {
        answerAdapter = new BaseRecyclerAdapter<AnswerBean>(getSelf(), answers, R.layout.item_ti) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, AnswerBean answerBean, int index, boolean isScrolling) {
                TextView txt = (TextView) holder.findView(R.id.titl);
                ImageView sivContent = (ImageView) holder.findView(R.id.iv_rig);
                txt.setText(index + 1 + "");
                if (answerBean.getIsforanswer() == 1) {
                    sivContent.setBackgroundResource(R.drawable.icon_right3);
                } else if (answerBean.getIsforanswer() == 2) {
                    sivContent.setBackgroundResource(R.drawable.icon_wore2);
                }
                if (currentIndex == index) {
                    txt.setBackground(ContextCompat.getDrawable(APP.context, R.drawable.backguang_l_huirun));
                } else {
                    txt.setBackground(ContextCompat.getDrawable(APP.context, R.drawable.backguang_l_radrun));
                }
            }
        };
        this.answerAdapter.setOnItemClickListener((parent, view, position) -> getSelf().onGridItemClick(parent, view, position));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        this.recyclerGrid.setLayoutManager(layoutManager);
        this.recyclerGrid.setItemAnimator(new DefaultItemAnimator());
        this.recyclerGrid.setAdapter(answerAdapter);
    }

    // 拿到答案
    private void loadQuestions() {
        // Fetches the questions of the paper named by the "forumType" extra, using the token
        // loaded by loadUser.
        addSubscription(Network.getHomeSimpleApi().getExamList(token6, getIntent().getExtras().getString("forumType")),
                new SubscriberCallBack<BaseList<AnswerBean>>() {
                    @Override
                    protected void onResponse2(ResultResponse rBaseJson) {
                    }

                    @Override
                    protected void onSuccess(BaseList<AnswerBean> mDateBean) {
                        // On an empty list, finish() is called but the method carries on.
                        // answers.get(0) in the try block then throws and is caught, and the
                        // adapters are still set up on the empty list.
                        if (mDateBean.getLists().size() == 0) {
                            showToast("题库还不全，看看别的吧");
                            finish();
                        }
                        answers.addAll(mDateBean.getLists());
                        try {
                            AnswerBean answerStatistics = answers.get(0);
                            progressText.setText(1 + "/" + answers.size());
                            progressText2.setText(1 + "/" + answers.size());
                            // Review mode: every question is marked answered. A question counts as
                            // right only when getAnswer equals getSelected exactly. For example,
                            // 14 matches out of 20 show 14 right and 6 wrong. The right total is
                            // stored on item 0 only when at least one question matches.
                            if ((getIntent().getExtras().getInt("type")) == 1) {
                                int rightCount = 0;
                                for (int g = 0; g < answers.size(); g++) {

                                    AnswerBean answer = answers.get(g);
                                    answer.setIsanswer(1);
                                    if (answer.getAnswer().equals(answer.getSelected())) {
                                        rightCount++;
                                        answerStatistics.setRightnumber(rightCount);
                                        answer.setIsforanswer(1);
                                    } else {
                                        answer.setIsforanswer(2);
                                    }
                                    answer.setSelectedbore(1);
                                    answers.set(g, answer);
                                }
                                rightCountTop.setText(rightCount + "");
                                wrongCountTop.setText((answers.size() - rightCount) + "");
                                rightCountBottom.setText(rightCount + "");
                                wrongCountBottom.setText((answers.size() - rightCount) + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        answerAdapter.notifyDataSetChanged();
                        // The pager gets an ExamAdapter over the same answers list, so grading
                        // changes show on both the pages and the grid. Pages then change through
                        // the setCurrentItem calls from Next, grid taps and submission.
                        pager.setAdapter(examAdapter = new ExamAdapter(context, getSelf(), answers));
                        pager.setPagingEnabled(false);
                        pager.setCurrentItem(0);
                        // Review mode retitles the screen and hides the submit button.
                        if ((getIntent().getExtras().getInt("type")) == 1) {
                            titlbar.setText("答案解析");
                            okbtn.setVisibility(View.INVISIBLE);
                        } else {
                            okbtn.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onResponse(ResultResponse baseResponse) {
                        super.onResponse(baseResponse);
                        showToast(baseResponse.msg);
                        finish();
                    }
                });
    }

    // 提交答案
    private void submitAnswers(final String userId, String score, String answers1) {
        // The request is built from token6 and the extras; the userId and score arguments do not
        // enter it.
        showLoading("正在提交成绩");
        // The token, the "forumType" string and the answer map go through
        // HttpUtils.encryptTokenPaperMistake, which escapes the map once as a JSON string value.
        addSubscription(Network.getHomeSimpleApi().handInExam(HttpUtils.encryptTokenPaperMistake(token6, getIntent().getExtras().getString("forumType"), answers1)), new SubscriberCallBack<ScoreBean>() {


            @Override
            protected void onResponse2(ResultResponse baseResponse) {
            }

            @Override
            protected void onSuccess(ScoreBean mDateBean) {
                showLoading("提交成功");
                APP.getMainHandler().postDelayed(() -> hideLoadingOnSuccess(), 500);
                if(getIntent().getExtras().getInt("teattype")==1) {
                    ExaScoreActivity.start((
                        getSelf()), mDateBean.getScore(), getIntent().getExtras().getString("forumType"), "模拟试卷");
            }else{
                    ExaScoreActivity.start((
                            getSelf()), mDateBean.getScore(), getIntent().getExtras().getString("forumType"), "习题精选");
                }
                getSelf().finish(
                );
            }

            @Override
            protected void onResponse(ResultResponse baseResponse) {
                super.onResponse(baseResponse);
                showLoading("提交失败");
                APP.getMainHandler().postDelayed(() -> hideLoadingOnFailure(), 500);

            }

            private void hideLoadingOnFailure() {
                getSelf().hideLoading();
            }

            private void hideLoadingOnSuccess() {
                getSelf().hideLoading();
            }
        });
    }

    /**
     * Reads the saved "user_id", looks that user up in the local database and keeps their token.
     * If nothing is found, token6 keeps its empty default.
     */
    private void loadUser() {
        userDao = APP.getUserBeanDao();//获取数据管理器
        user6 = userDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user6 != null) {
            token6 = user6.getToken();
        }
    }

    /**
     * Sets a white status bar on API 21 and above, and turns on light mode, which asks for dark
     * status icons.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.white), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
    }

    /**
     * This toggle and the next two behave the same. They act only in review mode and only once
     * questions have loaded. Each flips between showing fragmentLayout and overlayLayout with
     * topLayout hidden, and the reverse.
     */
    private void toggleFirstLayout(View view) {
        if (answers != null && answers.size() != 0) {

            if ((getIntent().getExtras().getInt("type")) == 1) {
                if (fragmentLayout.getVisibility() == View.VISIBLE) {
                    fragmentLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    fragmentLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.GONE);

                }
            }
        }
    }

    private void toggleSecondLayout(View view) {
        if (answers != null && answers.size() != 0) {
            if ((getIntent().getExtras().getInt("type")) == 1) {
                if (fragmentLayout.getVisibility() == View.VISIBLE) {
                    fragmentLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    fragmentLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.GONE);

                }
            }
        }
    }

    private void toggleThirdLayout(View view) {
        if (answers != null && answers.size() != 0) {
            if ((getIntent().getExtras().getInt("type")) == 1) {
                if (fragmentLayout.getVisibility() == View.VISIBLE) {
                    fragmentLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    fragmentLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose "离开" or "继续". "离开" finishes through
     * leaveExam without submitting.
     */
    private void showExitDialog() {
        AlertDialog exitDialog = new AlertDialog.Builder(getSelf()).create();
        exitDialog.setTitle("提示");
        exitDialog.setMessage("您还未交卷，现在离开本次考试将不计成绩，是否离开？");
        exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, "离开", (dialogInterface, which) -> getSelf().leaveExam(dialogInterface, which));
        exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "继续", OnlineTestAnswerActivity::dismissAndStay);
        exitDialog.setCancelable(false);
        exitDialog.show();
        Button negativeButton = exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(getSelf(), R.color.lv));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((getIntent().getExtras().getInt("type")) == 1) {
                return true;
            } else {
                showExitDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
