/*
 * Shows the detail of one case: it reads a case id, a type code and a list position from the
 * launching intent, asks an ISaaSSDetatilPersenter for the case on every onResume, and fills the
 * views in showInfo, its ISaaSDetailView callback. The type code (65281 or 65282), together with
 * the case's status and operable strings, decides which title-bar action, lock or abandon, appears
 * and whether the bottom referral and reply buttons work. Image paths go into a grid through the
 * inner MyAdapter and open a pager when tapped. onBindSuccess closes the screen and returns the
 * list position with the type code as result code.
 */
package com.allezo.test720.allezo.ui.model.casemodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.MainActivity;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.DialogUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.model.SAASImgs;
import com.allezo.test720.allezo.model.SAASInfo;
import com.allezo.test720.allezo.presenter.ISaaSSDetatilPersenter;
import com.allezo.test720.allezo.ui.bigimg.ImageViewPagerActivity2;
import com.allezo.test720.allezo.view.ISaaSDetailView;
import com.allezo.test720.allezo.widget.NoScrollGridView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.allezo.test720.allezo.widget.view.RoundImageView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailActivity extends BaseMvpActivity implements ISaaSDetailView {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tv_case)
    TextView tvCase;
    @BindView(R.id.lv_gridview)
    NoScrollGridView lvGridview;
    @BindView(R.id.tv_hosptil)
    TextView tvHosptil;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_grgend)
    TextView tvGrgend;
    @BindView(R.id.textView11)
    TextView textView11;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_detatil)
    TextView tvDetatil;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.title_hospitl)
    TextView titleHospitl;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.fa_time)
    TextView faTime;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.referral)
    TextView referral;
    @BindView(R.id.reply)
    TextView reply;
    @BindView(R.id.ly_fenxi)
    RelativeLayout lyFenxi;

    @BindView(R.id.ly_btn)
    LinearLayout lyBtn;
    /**
     * Set to this in initView and returned by getSelf, so it is null until initView runs.
     */
    private CaseDetailActivity activity;
    private  MyAdapter  imageAdapter;


    /**
     * Read from the "type" extra and left at 0 if that fails. It is compared with 65281 and 65282
     * and is later sent back as the result code.
     */
    int caseType=0;
    String caseId = "";
    SAASInfo caseInfo;
    /**
     * Created only in showInfo when the type is 65282, the status is "2" and operable is "1";
     * otherwise it stays null.
     */
    TextView abandonButton;
    int position;
    /**
     * orgFiles and transFiles are cleared and filled together in showInfo, one entry each per
     * image, so index i in both lists refers to the same image.
     */
    List<String> orgFiles = new ArrayList<>();
    List<String> transFiles = new ArrayList<>();

    /**
     * Uses type both as the "type" extra and as the request code, so the caller can tell results
     * apart by type.
     */
    public static void start(Activity activity, String caseId, int type,int position) {
        activity.startActivityForResult(
                new Intent(activity, CaseDetailActivity.class)
                        .putExtra("id", caseId)
                        .putExtra("type",type)
                          .putExtra("position",position),
                type);
    }

    /**
     * Same as start, but the fragment opens the screen, so the reply reaches the fragment's own
     * onActivityResult.
     */
    public static void start(Fragment fragment, String caseId, int type, int position) {
        fragment.startActivityForResult(
                new Intent(fragment.getActivity(), CaseDetailActivity.class)
                        .putExtra("id", caseId)
                        .putExtra("type", type)
                        .putExtra("position", position),
                type);
    }
    private CaseDetailActivity getSelf() {
        return activity;
    }
    /**
     * Puts a 30dp-wide back icon, centred in its slot, on the left of the title bar. Glide loads
     * the drawable resource into it, scaled to fit within 100 by 100.
     */
    private void initTitleBar() {
        titleBar.setTitle(R.string.case_detail,R.color.white);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//布局居中
        Glide.with(this).load(Integer.valueOf(R.drawable.back_tomove)).override(100,100).fitCenter().into(imageView);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Uses getSelf(), so initTitleBar has to run after activity is assigned in
        // initView.
        imageView.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.shape_bg_click));
        titleBar.setLeftView(imageView);
    }

    /**
     * Runs when the abandon dialog's confirm button is pressed: the presenter is asked to abandon
     * the current caseId, and only then is the dialog dismissed.
     */
    private void confirmAbandon(DialogInterface dialog, int which) {
        ((ISaaSSDetatilPersenter) presenter).abandonCase(caseId);
        dialog.dismiss();
    }

    /**
     * The button is disabled before the dialog opens and re-enabled 800 ms later, whatever the
     * dialog outcome, so two quick taps cannot open two dialogs.
     */
    private void onAbandonClick(View v) {
        abandonButton.setEnabled(false);
        final CaseDetailActivity activity = this;
        DialogUtils.showConfirmDialog(getSelf(), "是否放弃对此病例的分析？",
                (dialog, which) -> activity.confirmAbandon(dialog, which));

        abandonButton.postDelayed(activity::enableAbandon,800);
    }
    private void enableAbandon(){
        abandonButton.setEnabled(true);
    }
    /**
     * Same 800 ms guard as onAbandonClick, but the lock request goes to the presenter directly,
     * with no confirmation dialog.
     */
    private void onLockedClick(TextView tv_right,View v){
        tv_right.setEnabled(false);
        ((ISaaSSDetatilPersenter)presenter).lockCase(this.caseId);
        tv_right.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_right.setEnabled(true);
            }
        },800);
    }

    @Override
    public void initParams() {
        // Sets the layout whose ids the view binding later looks up.
        setContentView(R.layout.activity_case_detail);
    }

    /**
     * Puts the divider drawable in place of the first character of a fixed string. With the span
     * running from 0 to 1, only that one character is replaced and the rest of the text shows as
     * normal.
     */
    public void setDividerText(TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(getSelf(), R.drawable.lan_diver);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString spannable = new SpannableString("通过SpannableString向文本之间添加图片");
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannable.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This text lasts only until showInfo sets tvCase to the clinic text.
        textView.setText(spannable);

    }
    @Override
    public void initView() {
        // Must come first, since every later getSelf() call in this method reads this field.
        activity = this;
        // StatusBarUtil.setColor is only called on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.home_blue), 0);
        }
        // If the intent carries no extras, getExtras() returns null and the exception is caught.
        // The fields then keep their defaults, for example caseType 0 and caseId "".
        try{
            caseType=getIntent().getExtras().getInt("type");
              caseId = getIntent().getExtras().getString("id");
            position=getIntent().getExtras().getInt("position");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Type 65281 hides the bottom referral and reply bar from the start.
        if(caseType==65281){
            lyBtn.setVisibility(View.GONE);

        }
        // Both calls go through getSelf(), so they must stay after activity = this.
        setDividerText(tvCase);
        initTitleBar();
    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different presenter by overriding
        // that method alone.
        return newPresenter();
    }

    protected ISaaSSDetatilPersenter newPresenter() {
        return new ISaaSSDetatilPersenter(this);
    }

    @Override
    public void onBindSuccess() {
     // Returns the position passed in at launch, with caseType as the result code, so the caller
     // receives its own request code back as resultCode.
     Intent    intent=new Intent();
        intent.putExtra("position",position);
        setResult(caseType,intent);
           finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding finds views in the content set in initParams, so that layout has to be in place
        // before this line.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The case is reloaded every time the screen comes to the front, for example after returning
     * from ReplyActivity, so showInfo can run more than once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((ISaaSSDetatilPersenter) presenter).loadDetail(caseId);
    }


    @Override
    public void showInfo(SAASInfo info) {
        // Kept so onViewClicked can check the status later. It stays null until this first runs,
        // and clicks are ignored until then.
        this.caseInfo = info;
        // Under type 65281, the lock button appears only when the status is "3".
        if (caseType==65281){
            if ("3".equals(info.getStatus())){
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelUtils.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT);
                TextView tv_right = new TextView(this);
                tv_right.setText(R.string.locked);
                tv_right.setTextSize(16);
                tv_right.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.shape_bg_click));
                tv_right.setTextColor(ContextCompat.getColor(getSelf(), R.color.white));
                tv_right.setGravity(Gravity.CENTER);
                tv_right.setLayoutParams(layoutParams);
                tv_right.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.shape_bg_click));
                tv_right.setOnClickListener(v->onLockedClick(tv_right,v));
                titleBar.setRightView(tv_right);

            }
        }
        // All three conditions must hold. For example, type 65282 with status "2" but operable "0"
        // gets no abandon button.
        if (caseType==65282 && "2".equals(info.getStatus()) && "1".equals(info.getOperable())) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelUtils.dp2px(70), ViewGroup.LayoutParams.MATCH_PARENT);
            abandonButton = new TextView(this);
            abandonButton.setText("放弃分析");
            abandonButton.setTextSize(16);
            abandonButton.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.shape_bg_click));
            abandonButton.setTextColor(ContextCompat.getColor(getSelf(), R.color.white));
            abandonButton.setGravity(Gravity.CENTER);
            abandonButton.setLayoutParams(layoutParams);
            abandonButton.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.shape_bg_click));
            abandonButton.setOnClickListener(this::onAbandonClick);
            titleBar.setRightView(abandonButton);
        }

        // Status "6" hides the bottom bar. Otherwise operable "1" enables both buttons on a blue
        // bar, and any other operable value disables them and greys the bar.
        if (caseType==  65282){
            if ("6".equals(info.getStatus())){

                lyBtn.setVisibility(View.GONE);



            }else if ("1".equals(info.getOperable())) {
                if ("3".equals(info.getStatus())){
                    titleBar.removeRightView(abandonButton);
                }
                lyBtn.setVisibility(View.VISIBLE);
                referral.setEnabled(true);
                reply.setEnabled(true);
                lyBtn.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.home_blue));
            } else {
                referral.setEnabled(false);
                reply.setEnabled(false);
                lyBtn.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.T_D9));
                // The buttons themselves are disabled, so taps on the bar only reach this listener
                // and show a toast.
                lyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("您暂时没有分析该病例的权限！");
                    }
                });

            }
        }
        tvHosptil.setText(info.getHospitalName());
        tvTime.setText(info.getCreateTime());
        tvNumber.setText(info.getExamUID());
        tvName.setText(info.getName());
        tvAge.setText(info.getAge());
        tvGrgend.setText(info.getSex());
        tvCase.setText(info.getClinic());
        tvDesc.setText(info.getDesc());
        // The analysis block is shown only when both the analysis info and its hospital name are
        // present.
        if (info.getDGSInfo()==null||info.getDGSInfo().getHoipitalName()==null){
            lyFenxi.setVisibility(View.GONE);
        }else{
            lyFenxi.setVisibility(View.VISIBLE);
            titleHospitl.setText(info.getDGSInfo().getHoipitalName());
            faTime.setText(info.getDGSInfo().getDGSTime());
            content.setText(info.getDGSInfo().getDGSResult());

        }
        // Clearing first keeps repeated showInfo calls from adding the same images again.
        orgFiles.clear();
        transFiles.clear();
        for (SAASImgs imgs : caseInfo.getImgs()) {
            orgFiles.add(imgs.getOrgFile());
            transFiles.add(imgs.getTransFile());
        }
        // The adapter keeps a reference to transFiles itself, not a copy.
        imageAdapter = new MyAdapter(getSelf(), transFiles);
        lvGridview.setAdapter(imageAdapter);
        lvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped index travels as the "type" extra. The casts hold because both fields
                // are created as ArrayList and are never reassigned.
                startActivity(new Intent(getSelf(), ImageViewPagerActivity2.class)
                        .putExtra("type", position)
                        .putStringArrayListExtra("listpic", (ArrayList<String>) orgFiles)
                        .putStringArrayListExtra("listcut", (ArrayList<String>) transFiles));
                CaseDetailActivity.this.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
            }
        });
    }

    /**
     * Lists the image paths it is given, one grid cell per path. getItem and getItemText return
     * the path at a position.
     */
    public class MyAdapter extends BaseAdapter {
        protected Context context;
        protected List<String> items;

        public MyAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        public String getItemText(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled cell without a holder tag is treated like a new one and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.slmple_layout_grdview, null);
                holder.imageView = (RoundImageView) convertView.findViewById(R.id.imageView);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (items.size() != 0) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                String path = items.get(position);
                // Loads through the outer activity with centre-crop. The cell's checkbox is hidden
                // because the grid only displays images.
                Glide.with(getSelf()).load(path).centerCrop().into(holder.imageView);

            }

            return convertView;
        }

        private class ViewHolder {
            CheckBox checkBox;
            RoundImageView imageView;

        }
    }


    @OnClick({R.id.referral, R.id.reply})
    public void onViewClicked(View view) {
        // Does nothing before showInfo has stored a case.
        if (caseInfo == null) return;
        switch (view.getId()) {
            case R.id.referral:
                // Referral is allowed for status "1", or for status "2" when operable is not "1".
                // Status "2" with operable "1", for example, falls to the no-permission toast.
                if (("1".equals(caseInfo.getStatus())) ||
                        ("2".equals(caseInfo.getStatus()) && !"1".equals(caseInfo.getOperable()))) {
                    if(MainActivity.getInstance() == null) return;
                    // An up-hospital id of "-1" means no referral is sent and a toast is shown
                    // instead.
                    if (!"-1".equals(MainActivity.saasBean.getUserInfo().getUpHospitalID())) {
                        ((ISaaSSDetatilPersenter) presenter).submitReferral(caseId);
                    }  else
                        showToast("已是顶级医院,无法再进行转诊");

                } else
                    showToast("您没有权限转诊或病例状态无法转诊！");


                break;
            case R.id.reply:
                // Reply is ignored for status "6" and when the case has no images, so
                // ReplyActivity always gets lists with at least one entry.
                if ("6".equals(caseInfo.getStatus()))
                    return;
                if (orgFiles.size() == 0 && transFiles.size() == 0)
                    return;
                ReplyActivity.startReply(getSelf(),caseId,orgFiles,transFiles);
                break;
        }
    }
}
