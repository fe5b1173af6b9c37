/*
 * Builds a data-entry screen: a title bar with a back image and a submit label, a spinner that
 * switches a sex icon, three text fields filled from ADDContentActivity, an image grid, and a
 * group picker dialog. initView sets up the bars and spinner, then asks
 * TestActivityPermissionsDispatcher to run loadImages once camera and storage access are held.
 * loadImages creates placeholderFile, fills showFiles from LocalImageHelper's checked items and
 * installs MyAdapter. MyAdapter holds showFiles by reference, so onActivityResult and the checkbox
 * listener edit that same list and then call notifyDataSetChanged to redraw the grid.
 */
package com.allezo.test720.allezo.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ImageUtils;
import com.allezo.test720.allezo.comutil.LocalImageHelper;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.basereycler.CommonAdaper;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.ui.cropimage.CropImageActivity;
import com.allezo.test720.allezo.ui.login.ADDContentActivity;
import com.allezo.test720.allezo.widget.NoScrollGridView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseTitleActivity {


    @BindView(R.id.mSpinner)
    Spinner mSpinner;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.tv_zhengduna)
    TextView tvZhengduna;
    @BindView(R.id.ed_ziliao)
    TextView edZiliao;
    @BindView(R.id.lv_gridview)
    NoScrollGridView lvGridview;
    @BindView(R.id.tv_miaoshu)
    TextView tvMiaoshu;
    @BindView(R.id.get_goup)
    TextView getGoup;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    /**
     * paths and names are rebuilt together from the checked items, holding each item's original
     * and thumbnail URI at matching indexes; no shown code reads them back.
     */
    private List<String> paths = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    /**
     * dialogBuilder stays null until the group label is first clicked, and onViewClicked() uses
     * that null to choose between first-time setup and reuse.
     */
    AlertDialog.Builder dialogBuilder;
    private CommonAdaper<GroupData> groupAdapter;
    private AlertDialog groupDialog;
    /**
     * groupAdapter reads this list directly, so adding to or clearing it changes the rows the next
     * dialog shows, and item clicks index into it.
     */
    List<GroupData> groups = new ArrayList<>();


    @Override
    public void initParams() {
        // Sets the layout that holds every id the bound fields refer to.
        setContentView(R.layout.activity_test);
    }

    private void initTitleBar() {
        titlbar.setTitle(R.string.add_ecg,R.color.white);
        titlbar.setBackgroundColor(getResources().getColor(R.color.home_blue));
        // The submit label is 50dp wide and fills the title bar's height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelUtils.dp2px(50), FrameLayout.LayoutParams.MATCH_PARENT);
        TextView view = new TextView(this);
        view.setText(R.string.submit_with_space);
        view.setTextSize(16);
        view.setBackground(getResources().getDrawable(R.drawable.shape_bg_click));
        view.setTextColor(getResources().getColor(R.color.white));
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        titlbar.setRightView(view);

    }

    public void fillText(TextView textView, String s) {
        textView.setText(s);
    }


    @Override
    public void initView() {
        // The back image is 25dp wide, full height and centred, with the drawable decoded by Glide
        // at 100x100 and fitted inside.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(25), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageBack = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Glide.with(this)
                .load(R.drawable.back_tomove).override(100, 100)
                .fitCenter()
                .into(imageBack);
        imageBack.setLayoutParams(layoutParams);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlbar.setLeftView(imageBack);


        // Title bar and spinner are set up first. The permission check then calls loadImages right
        // away if access is already held; otherwise the call waits for onRequestPermissionsResult.
        initTitleBar();
        setupSexSpinner();
        TestActivityPermissionsDispatcher.checkAndShow(this);

    }

    @Override
    public void initData() {

    }

    /**
     * Listens for spinner choices, toasts the chosen label and sets imgSex to match.
     */
    private void setupSexSpinner() {

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label text is compared with one fixed literal: a match shows the nan
                // drawable, and every other label shows nv.
                String selected = adapterView.getItemAtPosition(i).toString();
                Toast.makeText(APP.context, "你点击的是:" + selected, Toast.LENGTH_LONG).show();
                if ("男".equals(selected)) {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.nan));
                } else {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.nv));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The placeholder tile appears only while fewer than this many images are checked. Example: 0
     * checked gives 1 tile, 1 checked gives 2 tiles, and 2 checked gives just the 2 images.
     */
    int maxDisplayCount = 2;
    /**
     * This object marks the "add image" tile. getView finds it by reference (==), so the same
     * instance must be reused rather than recreated.
     */
    private LocalImageHelper.LocalFile placeholderFile;
    private List<LocalImageHelper.LocalFile> showFiles = new ArrayList<>();

    /**
     * Only called through the permission dispatcher, and it is the only place that assigns
     * placeholderFile and adapter.
     */
    void loadImages() {
        LocalImageHelper.init(APP.context);
        Resources r = getResources();
        Uri uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        r.getResourcePackageName(com.allezo.test720.allezo.R.mipmap.oone)
                        + '/' + r.getResourceTypeName(R.mipmap.oone) +
                        '/' + r.getResourceEntryName(R.mipmap.oone));
        Logger.d("items.size()");
        placeholderFile = LocalImageHelper.getInstance().createLocalFile();
        // getView draws only the original URI, so the thumbnail value here is never shown.
        placeholderFile.setThumbnailUri("fake");
        placeholderFile.setOriginalUri(uri.toString());

        Logger.d("items.size()1");
        List<LocalImageHelper.LocalFile> items = LocalImageHelper.getInstance().getCheckedItems();
        showFiles.clear();
        // Here the placeholder goes ahead of the checked items, at position 0.
        if (items.size() < maxDisplayCount) {
            showFiles.add(placeholderFile);
        }
        showFiles.addAll(items);
        Logger.d("showFiles.size()" + showFiles.size());
        // The adapter keeps showFiles itself, not a copy, so later edits to showFiles followed by
        // notifyDataSetChanged refresh the grid.
        adapter = new MyAdapter(this, showFiles);
        lvGridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    MyAdapter adapter;

    /**
     * Request codes 1 to 3 come from onViewClicked(View) and 1999 from the placeholder tile.
     * resultCode is never checked, so only a null Intent stops a field from being filled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.d("数据add" + requestCode);
        switch (requestCode) {
            case 1:
                // With a null Intent, toString throws. The exception is caught and printed here,
                // and the null check below then returns.
                try {
                    Logger.d(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    return;
                }
                // The "content" extra goes into the field that started the request: 1 edZiliao, 2
                // tvZhengduna, 3 tvMiaoshu.
                String ziliao = data.getStringExtra("content");
                fillText(edZiliao, ziliao);
                break;
            case 2:
                try {
                    Logger.d(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    return;
                }
                String zhengdana = data.getStringExtra("content");
                fillText(tvZhengduna, zhengdana);
                break;
            case 3:
                try {
                    Logger.d(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    return;
                }
                String miaoshu = data.getStringExtra("content");

                fillText(tvMiaoshu, miaoshu);
                break;
            // Adds the cropped image to LocalImageHelper's checked items: the data URI becomes the
            // original, the "path" extra becomes a file URI thumbnail, and orientation is read
            // from the resolved real path. This branch uses adapter and placeholderFile, which
            // only loadImages sets.
            case 1999:
                if (null != data) {

                    Log.e("data", data.toString());
                    String path = ImageUtils.getRealPathFromUri((Context) TestActivity.this, data.getData());
                    String path2 = data.getExtras().getString("path");
                    Uri uridd = Uri.fromFile(new File(path2));
                    Uri uridi = data.getData();
                    LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                    file.setThumbnailUri(uridd.toString());
                    file.setOriginalUri(uridi.toString());
                    file.setOrientation(ImageUtils.readOrientation(path));
                    LocalImageHelper.getInstance().getCheckedItems().add(file);
                    LocalImageHelper.getInstance().setResultOk(true);
                    List<LocalImageHelper.LocalFile> items = LocalImageHelper.getInstance().getCheckedItems();
                    // Rebuilds the grid with the items first and the placeholder after them.
                    // Example: with 1 item before this result, there are 2 now, so the placeholder
                    // is left out.
                    showFiles.clear();

                    showFiles.addAll(items);
                    if (items.size() < maxDisplayCount) {
                        showFiles.add(placeholderFile);
                    }
                    paths.clear();
                    names.clear();
                    for (LocalImageHelper.LocalFile itemm : items) {
                        paths.add(itemm.getOriginalUri());
                        names.add(itemm.getThumbnailUri());
                    }
                    Log.e("allitems", names.toString() + "");
                    adapter.notifyDataSetChanged();

                }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TestActivityPermissionsDispatcher.onRequestResult(this, requestCode, grantResults);
    }

    /**
     * Each text view maps to request code 1, 2 or 3. The code is also sent as the "parms" extra
     * and comes back in onActivityResult, which fills the same view.
     */
    @OnClick({R.id.tv_zhengduna, R.id.ed_ziliao, R.id.tv_miaoshu})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, ADDContentActivity.class);
        int i = 0;
        switch (view.getId()) {
            case R.id.ed_ziliao:
                i = 1;
                break;
            case R.id.tv_zhengduna:
                i = 2;
                break;
            case R.id.tv_miaoshu:
                i = 3;
                break;
            default:
                return;


        }          intent.putExtra("parms", i);

        startActivityForResult(intent, i);
    }


    /**
     * On first use this builds the adapter and builder and fills groups with three copies of the
     * list. On later clicks it clears groups and shows a dialog at once. After 1000 ms it closes
     * that dialog, adds two copies of newGroupDataList and shows again.
     */
    @OnClick(R.id.get_goup)
    public void onViewClicked() {
        if (null == dialogBuilder) {

            groupAdapter = new CommonAdaper<GroupData>(TestActivity.this, groups, R.layout.item_array_dialog) {
                @Override
                public void convert(com.allezo.test720.allezo.comutil.basereycler.ViewHolder holder, final GroupData s) {
                    holder.setText(R.id.title, s.getName());
                }
            };
            groups.addAll(ModelUtils.newGroupDataListCopy());
            groups.addAll(ModelUtils.newGroupDataListCopy());
            groups.addAll(ModelUtils.newGroupDataListCopy());
            dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            groupDialog = dialogBuilder.create();
            dialogBuilder.setIcon(R.drawable.icon_hh);
            dialogBuilder.setTitle("选择组");
            dialogBuilder.setAdapter(groupAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // i is the row position in groupAdapter, which reads groups, so it picks the
                    // matching GroupData.
                    getGoup.setText(groups.get(i).getName());
                    dialogInterface.dismiss();
                }

            });
            // The positive button, labelled with the literal below, only closes the dialog.
            dialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // setOnDismissListener 需要 API 17 及以上
            if (Build.VERSION.SDK_INT >= 17) {
                dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
            dialogBuilder.show();
        } else {
            // Clearing groups without rebuilding means the dialog shown right after this has no
            // rows.
            groups.clear();
            dialogBuilder.setAdapter(groupAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getGoup.setText(groups.get(i).getName());
                    dialogInterface.dismiss();
                }

            });
            // show() builds a new dialog each time, and it is kept here so the delayed task can
            // close it.
            groupDialog = dialogBuilder.show();
            // Posting through getGoup runs the refill on the main thread, 1000 ms later.
            getGoup.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // dismiss is wrapped so a failure there still lets the list refill and the
                    // dialog reopen.
                    try {
                        groupDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    groups.addAll(ModelUtils.newGroupDataList());
                    groups.addAll(ModelUtils.newGroupDataList());
                    dialogBuilder.setAdapter(groupAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getGoup.setText(groups.get(i).getName());
                            dialogInterface.dismiss();
                        }

                    });
                    dialogBuilder.show();
                }
            }, 1000);
        }
    }

    /**
     * Grid adapter over the list it is given. loadImages passes showFiles, so removing from files
     * changes showFiles as well.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        List<LocalImageHelper.LocalFile> files;

        public MyAdapter(Context context, List<LocalImageHelper.LocalFile> files) {
            this.context = context;
            this.files = files;
        }

        public LocalImageHelper.LocalFile getFile(int position) {
            return files.get(position);
        }

        @Override
        public int getCount() {//控制数量
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return getFile(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A fresh row is inflated when there is nothing to recycle or the recycled view has no
            // holder. Each new row gets one Mycheck listener, which is kept across rebinds.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.slmple_layout_grdview, null);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.checkBox.setOnCheckedChangeListener(new Mycheck());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every cell is filled in one place: the click target and checkbox state, then the
            // image, tag and checked state.
            if (files.size() != 0) {
                // 占位图：点击后打开裁剪页面添加图片
                if (files.get(position) == placeholderFile) {
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(TestActivity.this, CropImageActivity.class), 1999);
                        }

                    });
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    // A recycled row that once showed the placeholder would keep opening the crop
                    // screen, so its click listener is cleared here.
                    holder.image.setOnClickListener(null);
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                LocalImageHelper.LocalFile file = files.get(position);
                // Each tile, the placeholder too, is drawn from its original URI, loaded with the
                // application context.
                Glide.with(getApplicationContext()).load(file.getOriginalUri()).into(holder.image);
                // The tag is set before setChecked because Mycheck reads it when the checked state
                // changes. Since file comes from files, contains is true here and the box is set
                // checked.
                holder.checkBox.setTag(file);
                holder.checkBox.setChecked(files.contains(file));
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView image;
            CheckBox checkBox;
        }

        /**
         * checkbox点击监听事件
         */
        private class Mycheck implements CompoundButton.OnCheckedChangeListener {

            /**
             * Acts only on unchecking. It removes the tagged file from files and from
             * LocalImageHelper's checked items, then rebuilds showFiles. Example: 2 checked,
             * uncheck one, 1 remains, so showFiles becomes [item, placeholder]. If 2 or more
             * remain, showFiles is left empty.
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (files.contains(buttonView.getTag())) {
                        // files is showFiles, so this removal is replaced by the clear and rebuild
                        // a few steps below.
                        files.remove(buttonView.getTag());
                        LocalImageHelper.getInstance().getCheckedItems().remove(buttonView.getTag());
                        List<LocalImageHelper.LocalFile> items = LocalImageHelper.getInstance().getCheckedItems();
                        showFiles.clear();
                        if (items.size() < maxDisplayCount) {
                            showFiles.addAll(items);
                            showFiles.add(placeholderFile);
                        }
                        paths.clear();
                        names.clear();
                        for (LocalImageHelper.LocalFile itemm : items) {
                            paths.add(itemm.getOriginalUri());
                            names.add(itemm.getThumbnailUri());
                        }
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }
}
