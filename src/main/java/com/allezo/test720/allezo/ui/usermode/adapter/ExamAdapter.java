/*
 * Builds one ViewPager page per AnswerBean: the numbered question, a single- or multiple-choice
 * icon, an optional image that opens a full-screen preview, and the options in a nested
 * RecyclerView. Tapping an option runs toggleOption, which flips that option's ischouse flag and
 * writes the chosen letters back to the bean as xuanzhong. When the bean's isanswer is 1, the page
 * also shows the reference answer, the analysis and a right or wrong verdict. The recyclerAdapter
 * and options fields are overwritten by every instantiateItem call, so they only refer to the most
 * recently built page.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.model.AnswerBean;
import com.allezo.test720.allezo.model.OptionsBean;
import com.allezo.test720.allezo.ui.bigimg.ImageViewpagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExamAdapter extends PagerAdapter {
    /**
     * Replaced on each page build; click handlers reach their own list through the RecyclerView
     * passed to them, not through this field.
     */
    private BaseRecyclerAdapter<OptionsBean> recyclerAdapter;
    List<AnswerBean> answers;
    List<OptionsBean> options = new ArrayList<>();

    private String[] letterLabels = {"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Maps an option's index to its letter: index 0 is A, index 2 is C.
     */
    List<String> letterList = new ArrayList<String>(Arrays.asList(letterLabels));
    Context context;
    Activity activity;

    public ExamAdapter(Context mContext, Activity activity, List<AnswerBean> answers) {
        this.context = mContext;
        this.activity = activity;
        this.answers = answers;
    }

    /**
     * Flips the tapped option and rebuilds the chosen letters on the bean. Once the question is
     * answered (isanswer 1) taps change nothing. Type 1 means single choice.
     */
    private void toggleOption(AnswerBean bean, RecyclerView parent, View view, int position) {
        // Reads the list through the tapped RecyclerView's adapter, so the edit lands on that
        // page's options rather than on the shared options field.
        List<OptionsBean> adapteroptions = ((BaseRecyclerAdapter<OptionsBean>) parent.getAdapter()).getItems();
        OptionsBean op = adapteroptions.get(position);
        if (bean.getIsanswer() == 1) {
            return;
        }
        // Every option is cleared before the toggle below, so tapping an already chosen B clears
        // it, then flips it from 0 back to 1: B stays chosen and all others become unselected.
        if (bean.getType() == 1) {
            //单选
            clearOptionChoices(adapteroptions);
        }
        // Any value other than "0" counts as chosen and becomes "0".
        if ("0".equals(adapteroptions.get(position).getIschouse())) {
            op.setIschouse("1");
        } else {
            op.setIschouse("0");
        }
        adapteroptions.set(position, op);
        String xuanzhong = "";
        // Letters are gathered in option order, not tap order: choosing C then A gives "AC".
        for (int i = 0; i < adapteroptions.size(); i++) {
            if ("1".equals(adapteroptions.get(i).getIschouse())) {
                xuanzhong += letterList.get(i);
            }
        }
        bean.setXuanzhong(xuanzhong);
        // Redraws every row so the icons from bindItem match the new flags; in single choice other
        // rows changed too.
        parent.getAdapter().notifyDataSetChanged();
    }

    private void setupOptionList(AnswerBean bean, RecyclerView recyclerView, List<OptionsBean> options) {
        recyclerAdapter = new BaseRecyclerAdapter<OptionsBean>(context, options, R.layout.item_question) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, OptionsBean item, int position, boolean state) {
                holder.setText2(R.id.tv_anser1, item.getContent());
                ImageView imageView = holder.findView(R.id.img1);
                // Only the exact string "0" shows the unselected icon.
                int iconRes = "0".equals(item.getIschouse()) ? R.drawable.icon_sno : R.drawable.icon_sture;
                imageView.setImageResource(iconRes);
            }
        };

        // The lambda captures this page's bean, so taps on a page update only its own question.
        recyclerAdapter.setOnItemClickListener((parent, view, position) -> toggleOption(bean, parent, view, position));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void openImagePreview(ArrayList listPic, View v) {
        // Passes the one-item URL list built in instantiateItem; the fade transition is set on the
        // activity right after starting the preview.
        context.startActivity(new Intent(context, ImageViewpagerActivity.class).putExtra("type", 0).putStringArrayListExtra("listpic", listPic));
        activity.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);

    }
    /**
     * Sets every flag to "0" in place, ahead of a single-choice toggle.
     */
    private void clearOptionChoices(List<OptionsBean> options){
        for (int i = 0; i < options.size(); i++) {
            OptionsBean op = options.get(i);
            op.setIschouse("0");
            options.set(i, op);
        }
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null or empty answers list yields zero pages.
        return (answers==null || answers.size() ==0)?0:answers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int status = answers.get(position).getType();
        TextView answerText;
        TextView tv_right;
        AnswerBean bean = answers.get(position);
        View view = View.inflate(context, R.layout.view_other_question, null);
        RelativeLayout layout_answer = (RelativeLayout) view.findViewById(R.id.layout_answer); //答案布局
        // INVISIBLE rather than GONE keeps the panel's space on unanswered pages.
        if (bean.getIsanswer() == 1) {
            layout_answer.setVisibility(View.VISIBLE);
        } else {
            layout_answer.setVisibility(View.INVISIBLE);
        }
        ImageView type = (ImageView) view.findViewById(R.id.anser_type);//答题类型，1单选，2多选
        // Type 1 gets the single-choice icon; every other type gets the other icon.
        if (status == 1) {
            type.setImageResource(R.drawable.icon_simp);
        } else {
            type.setImageResource(R.drawable.icon_movre);
        }

        TextView question = (TextView) view.findViewById(R.id.tv_title);  //问题描述
        // Pages are numbered from 1, so position 0 shows "1、" before the title.
        question.setText(position + 1 + "、" + bean.getTitle());

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);//选项
        options = bean.getOptions();
        setupOptionList(bean, recycler, options);
        ArrayList listPic = new ArrayList();
        String netImgUrl = "http://www.heart-app.example:81/" + bean.getImg();
        listPic.add(netImgUrl);
        ImageView  big_img = (ImageView) view.findViewById(R.id.big_img);

        // Both operands are evaluated; an empty or null image name hides the view with GONE so it
        // takes no space, and only otherwise is the URL loaded.
        if("".equals(bean.getImg())|bean.getImg()==null){
            big_img.setVisibility(View.GONE);
        }else {
            big_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(netImgUrl).fitCenter().dontAnimate().into(big_img);
        }

        big_img.setOnClickListener(v -> openImagePreview(listPic, v));

        answerText = (TextView) view.findViewById(R.id.answertitle);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        if (bean.getIsanswer() == 1) {
            answerText.setText("参考答案：" + bean.getAnswer() + "\n答案解析：" + bean.getAnalysis());
            int iNum = 0;
            String xuanzhong = bean.getXuanzhong();
            // When selectedbore is 1 the verdict uses the saved selected string instead of the
            // letters chosen on this page.
            if (bean.getSelectedbore() == 1) { //表示查看试卷（回显自己选择的答案）
                xuanzhong = bean.getSelected();
            }
            // A length mismatch is wrong at once. Otherwise each chosen letter found in the bean's
            // string list is counted, and it is right only if the count equals that list's size:
            // answer "AC", chosen "CA", list [A, C] gives 2 of 2, right; chosen "AB" gives 1 of 2,
            // wrong.
            if (bean.getAnswer().length() == xuanzhong.length()) {
                for (int j = 0; j < xuanzhong.length(); j++) {
                    String letter = (String) xuanzhong.subSequence(j, j + 1);
                    if (bean.getStringList().contains(letter)) {
                        iNum++;
                    }
                }
                if (iNum == bean.getStringList().size()) {
                    tv_right.setText("正确");
                    tv_right.setTextColor(ContextCompat.getColor(context, R.color.lv));
                } else {
                    tv_right.setText("错误");
                    tv_right.setTextColor(ContextCompat.getColor(context, R.color.rad_message));
                }
            } else {
                tv_right.setText("错误");
                tv_right.setTextColor(ContextCompat.getColor(context, R.color.rad_message));
            }
        }
        // The view must be in the container before it is returned, since isViewFromObject matches
        // pages by this same object.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
