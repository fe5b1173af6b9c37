/*
 * Second level of the picker. It reads the same bundled JSON as ChouseActivity, takes the entry at
 * the "position" extra and lists that entry's child Name records by area name. Tapping a child
 * puts its area name as "title" into the launching intent, sets result code 1999 and finishes, and
 * ChouseActivity then passes that result upward. The title-bar back arrow finishes without any
 * result.
 */
package com.allezo.test720.allezo.ui.model.casemodel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.model.ArrayItemBean;
import com.allezo.test720.allezo.model.Name;
import com.allezo.test720.allezo.widget.TitleBar;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChouseActivity2 extends BaseTitleActivity {

    private RecyclerView recyclerView;
    List<ArrayItemBean> items = new ArrayList<>();
    /**
     * Replaced in setupList by the child list of the chosen entry. The click listener reads from
     * this same list, so the adapter's positions and this list's indexes match.
     */
    List<Name> names = new ArrayList<>();
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    private LinearLayoutManager layoutManager;
    private BaseRecyclerAdapter<Name> adapter;


    @Override
    public void initParams() {
        setContentView(R.layout.activity_chouse);
    }
    /**
     * Same chunked copy as ChouseActivity: bytes are appended, at most 2048 per read, until read
     * returns -1, and then the source stream is closed.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int len = 0;
        while ((len = bufferedInputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
            byteArrayOutputStream.flush();
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        inputStream.close();
        byteArrayOutputStream.close();
        return data;
    }

    private String loadJsonString() {
        InputStream open = this.getResources().openRawResource(R.raw.array);
        // On a failed read the exception is printed, and the empty array yields an empty string.
        byte[] data = new byte[0];
        try {
            data = readStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String result = "";
        try {
            result = new String(data, 0, data.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        com.orhanobut.logger.Logger.d("result:" + result);
        return result;
    }
    private void setupList() {
        JSONObject jsonObject = JSON.parseObject(loadJsonString());

        // Logs the resource by loading and decoding it a second time; the parsed object above
        // comes from the first load.
        Log.e("json",loadJsonString());
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        items.addAll(JSONArray.parseArray(jsonArray.toJSONString(), ArrayItemBean.class));
        // The index comes from the tapped row in ChouseActivity, and because both activities parse
        // the same resource, it selects the same entry here. An index outside the list makes get
        // throw.
        names = items.get(getIntent().getExtras().getInt("position")).getChild();

        adapter = new BaseRecyclerAdapter<Name>(this, names, R.layout
                .item_string) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, Name item, int position, boolean isScrolling) {
                holder.setText2(R.id.title, item.getArea_name());
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The launching intent is reused as the result, so it still carries "position"
                // alongside the new "title".
                Intent intent = getIntent();
                intent.putExtra("title",names.get(position).getArea_name());
                setResult(1999,intent);
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyler);
        // The back arrow is 20dp wide, fills the title bar's height and is centred; Glide scales
        // the drawable to fit 100 by 100 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Glide.with(this)
                .load(R.drawable.back_tomove)
                .override(100,100)
                .fitCenter()
                .into(iv);
        iv.setLayoutParams(layoutParams);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here sets no result, so ChouseActivity receives null data and closes
                // without a title.
                finish();
            }
        });
        titlbar.setLeftView(iv);
        // Called last so that the RecyclerView and title bar are in place before the list is
        // built.
        setupList();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
