/*
 * Shows a pick list of either identity-document kinds or qualification-certificate kinds and
 * returns the chosen one to the caller. startForResult launches it with a type that serves as both
 * the request code and an extra. initView reads that extra, sets up the title bar, fills the
 * parallel titles and types lists, then builds the recycler over titles. Tapping a row sends back
 * that row's title and code, uses the launch type as the result code, and finishes. A static field
 * exposes the running activity through getInstance until it is destroyed.
 */
package com.allezo.test720.allezo.ui.signature;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class IDCardActivity extends BaseTitleActivity {
    /**
     * Holds the activity that last ran initView; onDestroy clears it only if no newer instance has
     * replaced it.
     */
    private static IDCardActivity instance=null;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private BaseRecyclerAdapter<String> adapter;
    /**
     * titles and types are parallel: the label at index i belongs to the code at index i, and a
     * row click reads both lists at the same position.
     */
    List<String> titles=new ArrayList<>();
    List<String> types=new ArrayList<>();
    private int cardType;
    /**
     * The same type value is sent as the "type" extra and as the request code, and a pick later
     * returns it as the result code.
     */
    public static void startForResult(Activity context, int type) {
       Intent sigIntent = new Intent(context, IDCardActivity.class);
        sigIntent.putExtra("type",type);
        context.startActivityForResult(sigIntent,type);

    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Returns null before initView has run or after this activity is destroyed.
     */
    public static IDCardActivity getInstance() {
        return instance;
    }

    private void initCardTypes() {
        // 65281 equals 0xFF01, the request code SignatureActivity uses for the identity picker.
        // Any other value gives the qualification list, including 0 when the extra was missing.
        if(65281==cardType){
            titleBar.setTitleText("证件类型", R.color.logintextcolor);
            titles.add("身份证");
            types.add("SF");
            titles.add("护照");
            types.add("HZ");

            titles.add("军人证");
            types.add("JR");
        }else{
            titleBar.setTitleText("资格证类型", R.color.logintextcolor);

            titles.add("医师资格证");
            types.add("YS");

            titles.add("药剂师资格证");
            types.add("YJ");

            titles.add("营养师资格证");
            types.add("YY");

            titles.add("助产师证");
            types.add("ZC");

            titles.add("心理师证");
            types.add("XL");

            titles.add("护士资格证");
            types.add("HS");

            titles.add("其他");
            types.add("QT");
        }
    }
    private void initRecycler() {
        adapter=new BaseRecyclerAdapter<String>(IDCardActivity.this,titles,R.layout.item_text) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, String data, int posotion, boolean isScrolling) {
                holder.setText2(R.id.tv_title,data);
            }
        };
        // Wraps the adapter so rows fade in; the click listener stays on the inner adapter.
        AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter<>(adapter, recycler);
        recycler.setAdapter(alphaAdapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int pos) {
                Intent data = new Intent();

                data.putExtra("title", titles.get(pos));
                data.putExtra("type", types.get(pos));
                // The result code echoes the launch type, which lets the caller tell the two
                // pickers apart. For example, a pick in the 0xFF02 list returns 0xFF02. A back
                // press sends RESULT_CANCELED with no data.
                setResult(cardType, data);

                finish();
            }
        });
        // getInstance() is non-null here because initView sets instance before this method runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getInstance()){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Returns 300 for every state, so rows are laid out beyond the visible area as
                // well.
                return 300;
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
    }
    private void initTitleBar() {
        // Gives the back icon a 20 dp wide, full-height slot centred in its parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView btn = new ImageView(this);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn.setPadding(12, 12, 12, 12);
        Glide.with(this).load(R.drawable.back_to).override(50, 50).fitCenter().into(btn);
        btn.setLayoutParams(lp);
        btn.setOnClickListener(this::onBackClick);
        titleBar.setLeftView(btn);
    }


    @Override
    public void initParams() {
        setContentView(R.layout.activity_idcard);
    }

    @Override
    public void initView() {
        instance=this;
        Intent intent = getIntent();
        try {
            // If the intent has no extras, the NullPointerException is caught and cardType stays
            // 0.
            cardType=intent.getExtras().getInt("type");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getInstance(), ContextCompat.getColor(getInstance(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        initTitleBar();
        // The lists must be filled before initRecycler builds the adapter over titles.
        initCardTypes();
        initRecycler();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
