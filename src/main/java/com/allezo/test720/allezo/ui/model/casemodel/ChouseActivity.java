/*
 * Shows the top-level entries of the bundled JSON resource as a tappable list and is the first
 * step of a two-level picker. setupAdapter parses the "list" array of R.raw.array into
 * ArrayItemBean items and binds each item's area name into a row. Tapping a row starts
 * ChouseActivity2 with that row's index under request code 1999. Whatever comes back is copied as
 * "title" into this activity's own intent and returned with result code 1999, and then this
 * activity finishes.
 */
package com.allezo.test720.allezo.ui.model.casemodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.ArrayItemBean;
import com.allezo.test720.allezo.widget.TitleBar;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChouseActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    List<ArrayItemBean> items = new ArrayList<>();
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    /**
     * Static handle to the live activity; it is set in initView and cleared in onDestroy only
     * while it still points to this instance.
     */
    public static ChouseActivity instance;
    /**
     * Holds the last "title" returned from the second-level picker and stays empty until a result
     * with data arrives.
     */
    String title = "";
    @Override
    public void initParams() {
        setContentView(R.layout.activity_chouse);
    }

    @Override
    public void initView() {
        instance = this;
        recyclerView = (RecyclerView) findViewById(R.id.recyler);
        titlbar.setLeftView(GenViewHelper.getInstance().createBackButton(this));
        // setupAdapter must run after the RecyclerView is looked up, because it attaches the
        // layout manager and adapter to it.
        setupAdapter();
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Passes the tapped index as "position". ChouseActivity2 parses the same resource again and
     * uses this index into its own copy of the list, so both screens rely on the entries keeping
     * the same order.
     */
    private void onItemSelected(RecyclerView parent, View view, int pos) {
        startActivityForResult(new Intent(this,ChouseActivity2.class)
                .putExtra("position",pos),1999);
    }
    /**
     * Copies the whole stream into a byte array. Each read appends however many bytes it returned
     * (at most 2048) until read reports -1, so a 5000-byte resource takes at least three reads.
     * The source stream is closed afterwards, but only when no read throws.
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
        // If reading fails, the exception is printed and data stays an empty array, so the method
        // returns an empty string instead of throwing.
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
        LrLogger.getInstance().log("ChouseActivity","result:" + result);
        return result;
    }
    /**
     * The adapter is created over items while that list is still empty. The list is filled from
     * the JSON afterwards and handed over again with setItems so that the rows appear.
     */
    private  void setupAdapter(){
        BaseRecyclerAdapter<ArrayItemBean> adapter = new BaseRecyclerAdapter<ArrayItemBean>(this,
                items,
                R.layout.item_string) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, ArrayItemBean item, int position, boolean isScrolling) {
                Logger.d(item.toString());
                holder.setText2(R.id.title,item.getArea_name());
            }
        };
        adapter.setOnItemClickListener(this::onItemSelected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        JSONObject jsonObject = JSON.parseObject(loadJsonString());
        // Only the top-level "list" array is used, and each of its elements becomes one
        // ArrayItemBean through a round trip to JSON text.
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        Logger.d(jsonArray.toString());
        items.addAll(JSONArray.parseArray(jsonArray.toJSONString(), ArrayItemBean.class));
        Logger.d(items.toString());
        adapter.setItems(items);

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when ChouseActivity2 was left through its back arrow, because that path
        // finishes without setting a result; in that case no result is set here either.
        if (data!=null) {
            title = data.getStringExtra("title");
            Intent intent = getIntent();
            intent.putExtra("title",title);
            setResult(1999,intent);

        }
        // Finishes in every case, so returning from the second level always closes this picker too
        // and hands control back to the caller.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance that is being destroyed from clearing a newer
        // instance already stored in the static field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
