/*
 * Runs a form for entering one case: patient name, gender, age, diagnosis, description and up to
 * two picked images, then hands it to IAddCasePersenter for upload. The factory arguments set the
 * open mode and group, which initListeners reads through initArguments before it builds the title
 * bar, the image grid and the group list. Presenter callbacks such as showCaseResult, finishPage,
 * showGroups and onSubmitSuccess reset the form and make a new case number; showCaseResult also
 * stores a chat message through the Hyphenate EMClient. Image choice is held in imageFiles,
 * imageUris, imageNames and the LocalImageHelper singleton's checked items, and all four are
 * rebuilt together after each pick or uncheck.
 */
package com.allezo.test720.allezo.ui.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.MainActivity;
import com.allezo.test720.allezo.base.BaseMvpFragment;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.ImageUtils;
import com.allezo.test720.allezo.comutil.LocalImageHelper;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.basereycler.CommonAdaper;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.presenter.IAddCasePersenter;
import com.allezo.test720.allezo.ui.cropimage.CropImageActivity;
import com.allezo.test720.allezo.ui.login.ADDContentActivity;
import com.allezo.test720.allezo.view.IAddCaseView;
import com.allezo.test720.allezo.widget.NoScrollGridView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.allezo.test720.allezo.widget.view.RoundImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements EaseChatFragmentHelper with mostly empty callbacks so that it can register itself as
 * chatHelper, which saveCaseMessage consults before storing a message.
 */
public class AddFragment extends BaseMvpFragment implements IAddCaseView, EaseChatFragment.EaseChatFragmentHelper {


    /**
     * Set in createView by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds the "bundle" argument. It is compared with 65281, 65282 and 65283 to choose the layout
     * and what happens after a case is submitted.
     */
    private int openMode;

    /**
     * Placeholder tile that is appended to the grid while fewer than maxImageCount images are
     * chosen. MyAdapter recognises it by reference (==), not by its URIs.
     */
    private LocalImageHelper.LocalFile addImageItem;

    /**
     * Stores only the mode and group id, so the "hx_groupid", "goupname" and "header" arguments
     * read later in showCaseResult come back null for fragments made here.
     */
    public static AddFragment newInstance(int mode, String mGroupID) {
        Bundle bundle = new Bundle();
        AddFragment fragment = new AddFragment();
        bundle.putInt("bundle", mode);
        bundle.putString("group_id", mGroupID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the group name, the chat group id and the header picture, which showCaseResult
     * reads back to address and fill the chat message.
     */
    public static AddFragment newInstanceWithGroup(int mode, String mGroupID, String goupname, String hx_groupid, String head) {
        Bundle bundle = new Bundle();
        AddFragment fragment = new AddFragment();
        bundle.putInt("bundle", mode);
        bundle.putString("group_id", mGroupID);
        bundle.putString("goupname", goupname);
        bundle.putString("hx_groupid", hx_groupid);
        bundle.putString("header", head);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.lv_gridview)
    NoScrollGridView lv_gridview;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    /**
     * Original URIs of the checked images, in the same order as imageNames. Both lists are passed
     * to the presenter on upload and used to delete the image files afterwards.
     */
    private List<String> imageUris = new ArrayList<>();
    /**
     * Thumbnail URIs of the checked images, index-aligned with imageUris.
     */
    private List<String> imageNames = new ArrayList<>();
    @BindView(R.id.mSpinner)
    Spinner mSpinner;
    @BindView(R.id.year)
    TextView year;
    /**
     * Created lazily on the first group-row click. While it is null, onViewClicked takes the
     * first-time setup branch.
     */
    protected AlertDialog.Builder groupDialogBuilder;
    /**
     * Replaced by the cached list in onViewClicked and by dataList in showGroups. Dialog clicks
     * index into it by position.
     */
    protected List<GroupData> groups = new ArrayList<>();

    @BindView(R.id.tv_diagnosis)
    TextView mTvDiagnosis;
    @BindView(R.id.tv_description)
    TextView mTvDescription;

    @BindView(R.id.ed_year)
    EditText edYear;

    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Holds 1 or 2 as set by the spinner listener, and is sent to the presenter as a string.
     */
    protected int gender = 1;

    /**
     * Overwritten from the "group_id" argument in initArguments and by a group pick.
     * saveCaseMessage treats "1" as no group, and setup uploads with "1" when this is empty.
     */
    private String groupId = "";//设置什么群就是多少
    private String hxGroupId = "";
    protected String groupPic = "";

    @BindView(R.id.get_group)
    TextView mGetGroup;
    @BindView(R.id.group_layout)
    LinearLayout mGroupLayout;
    protected AlertDialog groupDialog;
    @BindView(R.id.ly_name)
    RelativeLayout lyName;
    private CommonAdaper<GroupData> groupAdapter;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    /**
     * The grid shows the add placeholder only while fewer than this many images are checked.
     */
    private int maxImageCount = 2;
    /**
     * Backing list of the grid. MyAdapter keeps this same list reference, so mutating it and then
     * calling notifyDataSetChanged redraws the grid.
     */
    private List<LocalImageHelper.LocalFile> imageFiles = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View pageHeader = inflater.inflate(R.layout.fragment_add_layout, null);
        // Binding to the inflated view fills every @BindView field, so later setup code can touch
        // those views.
        unbinder = ButterKnife.bind(this, pageHeader);
        return pageHeader;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter receives this fragment as its view.
        return newPresenter();
    }

    @Override
    protected void initView(View view) {
    }

    private void showUrgentDialog(Activity activity, String content, IAddCasePersenter mPresenter, String mcaseNumber, String name, int gender, String year, String trim, String trim1, List<String> imageNames, List<String> imageUris) {
        // Builds a dialog showing content with two buttons. The positive button uploads with
        // priority "2" and the neutral button with "1", each then dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "加急", (dialogInterface, i) ->
                submitUrgent(mPresenter, mcaseNumber, name, gender, year, trim, trim1, imageNames, imageUris, dialogInterface, i));

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "不加急", (dialogInterface, i) ->
                submitNormal(mPresenter, mcaseNumber, name, gender, year, trim, trim1, imageNames, imageUris, dialogInterface, i));
        dialog.setMessage(content);
        dialog.show();
    }


    public void setTextValue(TextView textView, String s) {
        textView.setText(s);
    }

    /**
     * Returns at once on a null message. The chat helper may add attributes first. When groupId is
     * not "1", group name, group id and picture are added and the type becomes GroupChat. Case
     * attributes are then set and the message is stored through the chat manager.
     */
    protected void saveCaseMessage(EMMessage message, String case_id, String desc, String pic, String groupname, String group_id, String case_URL) {
        if (message == null) {
            return;
        }
        if (chatHelper != null) {
            chatHelper.onSetMessageAttributes(message);
        }
        if (!("1").equals(groupId)) {
            message.setAttribute("name", groupname);
            message.setAttribute("groupID", group_id);
            message.setAttribute("pic", pic);
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setAttribute("case_id", case_id);
        message.setAttribute("desc", desc);
        message.setAttribute("pic", pic);
        message.setAttribute("case_URL", case_URL);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * initListeners sets this to the fragment itself, so the empty onSetMessageAttributes below is
     * what saveCaseMessage calls.
     */
    protected EaseChatFragment.EaseChatFragmentHelper chatHelper;

    public void setChatHelper(EaseChatFragment.EaseChatFragmentHelper chatHelper) {
        this.chatHelper = chatHelper;
    }

    /**
     * This and the helper callbacks below do nothing and return false or null; none of them adds
     * behaviour.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public void OnEditTextaddTextChangedChat(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void showCaseResult(String result, String url) {
        //给环信
        String path =
                saveDefaultImage(tvNumber.getText().toString());
        EMMessage message = EMMessage.createFileSendMessage(
                path, getArguments().getString("hx_groupid"));
        // The case URL is a fixed host prefix plus the url returned by the presenter.
        saveCaseMessage(message, result, mTvDiagnosis.getText().toString(), getArguments().getString("header"), getArguments().getString("goupname"), getArguments().getString("group_id"), "http://casehost.example:81/" + url);

        // Each stored URI is resolved to a real path, then removed from MediaStore or the disk.
        for (String item : imageUris) {
            Uri imagePath = Uri.parse(item);
            deleteImageFile(ImageUtils.getRealPathFromUri(APP.context, imagePath));
        }
        LocalImageHelper.getInstance().getCheckedItems().clear();

        // The number is the 12-digit yyMMddHHmmss stamp times 10000 plus a random 0..9998, e.g.
        // 123456789012 * 10000 + 42 = 1234567890120042. It fits in a long.
        String mCaseNumber = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        int value = (int) (Math.random() * 9999);
        String tempData = mCaseNumber.trim();
        long caseNumber = Long.valueOf(tempData) * 10000 + (value);
        this.caseNumber = String.valueOf(caseNumber);
        tvNumber.setText(caseNumber + "");
        edName.setText("");
        edYear.setText("");
        mTvDiagnosis.setText("");
        mTvDescription.setText("");
        imageNames.clear();
        imageUris.clear();
        imageFiles.clear();
        // Putting the placeholder back keeps the grid able to open the crop screen for the next
        // case.
        imageFiles.add(addImageItem);
        imageAdapter.notifyDataSetChanged();
        if (openMode == 65283) {
            getActivity().setResult(1000, getActivity().getIntent().putExtra("data", "1"));
            getActivity().finish();
        } else if (openMode == 65282) {
            getActivity().finish();

        }

    }

    /**
     * 展示群组
     */
    @Override
    public void showGroups(List<GroupData> dataList, List<GroupData> array) {
        // Acts only while the group dialog exists and is showing. It dismisses the dialog, swaps
        // in dataList, rebuilds the adapter and shows the dialog again; otherwise nothing changes.
        if (groupDialog != null)
            if (groupDialog.isShowing()) {
                try {
                    groupDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                this.groups = dataList;
                groupAdapter = newGroupAdapter(groups);
                if (null != groups) {
                    LrLogger.getInstance().log(AddFragment.class.getSimpleName(), "获取数据：" + groups.toString());
                }
                // A group whose joined value is non-null and not "1" is refused with a toast. A
                // null joined value is accepted and sets the name, id, picture and chat group id.
                groupDialogBuilder.setAdapter(groupAdapter, (dialog, which) -> {
                    if ((groups.get(which).getJoined() != null && !("1").equals(groups.get(which).getJoined()))) {
                        showToast(getString(R.string.no_authority_publish_group));
                    } else {
                        mGetGroup.setText(groups.get(which).getName());
                        groupId = String.valueOf(groups.get(which).getGroup_id());
                        groupPic = groups.get(which).getPic();
                        hxGroupId = groups.get(which).getHx_groupid();
                        dialog.dismiss();
                    }
                });
                groupAdapter.notifyDataSetChanged();
                groupDialog = groupDialogBuilder.show();
            }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // If the presenter has lost its view reference, a new presenter bound to this fragment
        // replaces it.
        if (((IAddCasePersenter) presenter).view == null) {
            this.presenter = newPresenter();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // A fresh number is made when the page is hidden, using the same formula as
        // showCaseResult.
        String mCaseNumber = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        int value = (int) (Math.random() * 9999);
        String tempData = mCaseNumber.trim();
        long caseNumber = Long.valueOf(tempData) * 10000 + (value);
        this.caseNumber = String.valueOf(caseNumber);
        tvNumber.setText(caseNumber + "");
    }

    @Override
    protected void initData() {
        setupGenderSpinner();
    }

    @Override
    protected void initListeners() {
        // The helper must be set before initArguments, since the presenter load at its end can
        // lead to saveCaseMessage.
        setChatHelper(this);
        initArguments();
    }

    /**
     * 设置性别选择器
     */
    private void setupGenderSpinner() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The item text "男" maps to 1 and any other item to 2. With nothing selected the
                // last value stays, starting at 1.
                String s = adapterView.getItemAtPosition(i).toString();
                if ("男".equals(s)) {
                    gender = 1;
                } else {
                    gender = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Returns result 1000 with data "0", which the caller can tell apart from the "1" sent after a
     * saved case.
     */
    public void finishWithoutSave() {
        getActivity().setResult(1000, getActivity().getIntent().putExtra("data", "0"));
        getActivity().finish();
    }

    /**
     * presenter
     */
    protected IAddCasePersenter newPresenter() {


        return new IAddCasePersenter(this);
    }


    protected MyAdapter imageAdapter;

    /**
     * lv_gridview
     */
    void initImageGrid() {
        Resources r = getActivity().getResources();
        Uri uri =
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + r.getResourcePackageName(R.mipmap.oone)
                        + "/" + r.getResourceTypeName(R.mipmap.oone)
                        + "/" + r.getResourceEntryName(R.mipmap.oone));

        addImageItem = LocalImageHelper.getInstance().createLocalFile();
        // Marks the placeholder's thumbnail. MyAdapter still tells it apart by reference.
        addImageItem.setThumbnailUri("fake");
        addImageItem.setOriginalUri(uri.toString());
        List<LocalImageHelper.LocalFile> d = LocalImageHelper.getInstance().getCheckedItems();
        imageFiles.clear();
        // With 0 checked the grid is [placeholder], with 1 it is [file, placeholder], and with 2
        // it is [file, file] with no add tile.
        if (d.size() < maxImageCount) {
            if (d.size() == 0) {
                imageFiles.add(addImageItem);
            } else {
                imageFiles.addAll(d);
                imageFiles.add(addImageItem);
            }
        } else {
            imageFiles.addAll(d);
        }

        imageAdapter = new MyAdapter(getActivity(), imageFiles);
        lv_gridview.setAdapter(imageAdapter);
    }

    @Override
    public void finishPage() {
        for (String item : imageUris
                ) {
            Uri imagePath = Uri.parse(item);
            deleteImageFile(ImageUtils.getRealPathFromUri(APP.context, imagePath));

        }
        edName.setText("");
        edYear.setText("");
        mTvDiagnosis.setText("");
        mTvDescription.setText("");
        imageNames.clear();
        imageUris.clear();
        imageFiles.clear();
        imageFiles.add(addImageItem);
        imageAdapter.notifyDataSetChanged();
        LocalImageHelper.getInstance().getCheckedItems().clear();

        String mCaseNumber = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        int value = (int) (Math.random() * 9999);
        String tempData = mCaseNumber.trim();
        long caseNumber = Long.valueOf(tempData) * 10000 + (value);
        this.caseNumber = String.valueOf(caseNumber);
        tvNumber.setText(caseNumber + "");
        if (openMode == 65281) {
            MainActivity.getInstance().switchToHome();
        }
    }

    @Override
    public void showSubmitting() {
        showLoading(getString(R.string.uploading));
    }

    @Override
    public void hideSubmitting() {
        hideLoading();
    }

    @Override
    public void onSubmitSuccess() {
        // Only makes a new case number; the form fields and images are left as they are.
        String mCaseNumber = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        int value = (int) (Math.random() * 9999);
        String tempData = mCaseNumber.trim();
        long caseNumber = Long.valueOf(tempData) * 10000 + (value);
        this.caseNumber = String.valueOf(caseNumber);
        tvNumber.setText(caseNumber + "");
    }
    /**
     * Request code used by every crop launch; the result adds one picked image.
     */
    private static final int PICK_FROM_GALLERY = 1999;
    /**
     * Request codes for the diagnosis and description editors. onActivityResult uses them to pick
     * which text view receives the "content" extra.
     */
    private static final int PICK_OPEN_DIAGNOSIS = 2;
    private static final int PICK_OPEN_DES = 3;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a null data intent stops processing.
        switch (requestCode) {
            case PICK_OPEN_DIAGNOSIS:
                try {
                    Logger.d(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == data)
                    return;
                setTextValue(mTvDiagnosis, data.getStringExtra("content"));
                break;
            case PICK_OPEN_DES:
                try {
                    LrLogger.getInstance().log(AddFragment.class.getSimpleName(), data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == data)
                    return;
                setTextValue(mTvDescription, data.getStringExtra("content"));

                break;
            case PICK_FROM_GALLERY:
                if (data == null) {
                    return;
                }
                // temp is the real path of the returned image, and the "path" extra names the
                // thumbnail file. The second setOriginalUri replaces the first with a file URI
                // built from temp.
                String temp = ImageUtils.getRealPathFromUri(getActivity(), data.getData());
                String datetemp = data.getExtras().getString("path");

                Uri uri = Uri.fromFile(new File(datetemp));
                Uri uriO = data.getData();

                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                localFile.setThumbnailUri(uri.toString());
                localFile.setOriginalUri(uriO.toString());
                localFile.setOriginalUri(ImageUtils.toFileUri(temp));
                LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                // When the grid holds more than one and at most maxImageCount entries, and the
                // helper is still below the limit after the add, the last grid entry is dropped
                // and the rest are appended to the helper. For example, grid [A, placeholder] with
                // helper [B] becomes helper [B, A].
                if (imageFiles != null && imageFiles.size() > 1 && imageFiles.size() <= maxImageCount && LocalImageHelper.getInstance().getCheckedItems().size() < maxImageCount) {
                    imageFiles.remove(imageFiles.size() - 1);
                    LocalImageHelper.getInstance().getCheckedItems().addAll(imageFiles);
                }
                LocalImageHelper.getInstance().setResultOk(true);
                List<LocalImageHelper.LocalFile> download = LocalImageHelper.getInstance().getCheckedItems();
                imageFiles.clear();
                // The grid is rebuilt from the helper's list, with the placeholder only while
                // below the limit.
                imageFiles.addAll(LocalImageHelper.getInstance().getCheckedItems());
                if (download.size() < maxImageCount)
                    imageFiles.add(addImageItem);
                // The URI lists are rebuilt from the helper in the same order, so both stay
                // index-aligned.
                imageUris.clear();
                imageNames.clear();
                for (LocalImageHelper.LocalFile lo : download
                        ) {
                    imageUris.add(lo.getOriginalUri());
                    imageNames.add(lo.getThumbnailUri());
                }
                imageAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Grid adapter over the fragment's imageFiles list. Each tile is a RoundImageView with a
     * checkbox; the placeholder tile hides its checkbox and opens the crop screen.
     */
    public class MyAdapter extends BaseAdapter {


        protected Context context;
        protected List<LocalImageHelper.LocalFile> files;

        public MyAdapter(Context context, List<LocalImageHelper.LocalFile> files) {

            this.context = context;
            this.files = files;
        }

        private class ViewHolder {
            RoundImageView imageView;
            CheckBox checkBox;
        }

        private void openCropImage(View view) {
            // Starts the crop activity through the fragment, so the result comes back to its
            // onActivityResult with PICK_FROM_GALLERY.
            Intent intent = new Intent(getActivity(),
                    CropImageActivity.class);
            startActivityForResult(intent, PICK_FROM_GALLERY);
        }

        public LocalImageHelper.LocalFile getFileAt(int position) {
            return files.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return files == null ? 0 : files.size();
        }

        @Override
        public Object getItem(int position) {
            return getFileAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // 之前没加载过，直接新建一个convertview
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.slmple_layout_grdview, null);
                holder.imageView = (RoundImageView) convertView.findViewById(R.id.imageView);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                //增加tag，下次加载时就重复利用
                holder.checkBox.setOnCheckedChangeListener(new Mycheck());
                convertView.setTag(holder);
            } else {
                // 否则加载过，重复使用convertview
                holder = (ViewHolder) convertView.getTag();
            }
            if (files.size() != 0) {
                if (files.get(position) == addImageItem) {
                    // Reused views would keep an old listener, so non-placeholder tiles clear it
                    // explicitly.
                    holder.imageView.setOnClickListener(this::openCropImage);
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.imageView.setOnClickListener(null);
                    holder.checkBox.setVisibility(View.VISIBLE);
                }

                LocalImageHelper.LocalFile ite = (LocalImageHelper.LocalFile) files.get(position);
                // Glide loads the original URI; for the placeholder that is its android.resource
                // URI.
                Glide.with(getActivity()).load(ite.getOriginalUri()).centerCrop().into(holder.imageView);
                // The tag is set before setChecked, so any listener call triggered by setChecked
                // sees the file now shown.
                holder.checkBox.setTag(ite);
                // The file always comes from files, so contains is true and every shown checkbox
                // starts checked.
                holder.checkBox.setChecked(files.contains(getFileAt(position)));
            }
            return convertView;
        }

        /**
         * Only an uncheck of a listed file acts. It removes the file from the adapter list and the
         * helper, rebuilds imageFiles only while the helper is below the limit, then rebuilds the
         * URI lists and refreshes. Checking a box does nothing.
         */
        private class Mycheck implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && files.contains(buttonView.getTag())) {
                    files.remove(buttonView.getTag());
                    LocalImageHelper.getInstance().getCheckedItems().remove(buttonView.getTag());
                    List<LocalImageHelper.LocalFile> download = LocalImageHelper.getInstance().getCheckedItems();
                    imageFiles.clear();
                    if (download.size() < maxImageCount) {
                        imageFiles.addAll(LocalImageHelper.getInstance().getCheckedItems());
                        imageFiles.add(addImageItem);
                    }
                    imageUris.clear();
                    imageNames.clear();
                    for (LocalImageHelper.LocalFile lo : download
                            ) {
                        imageUris.add(lo.getOriginalUri());
                        imageNames.add(lo.getThumbnailUri());
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Loads groups cached under "Mygoup". The first call builds the adapter, the builder with
     * icon, title, click handler, cancel button and dismiss listener, then shows it. Later calls
     * reuse the builder with a new adapter.
     */
    @OnClick(2131296593)
    public void onViewClicked() {
        groups = SPUtils.getGroupData("Mygoup");
        if (null != groups) {
            LrLogger.getInstance().log(AddFragment.class.getSimpleName(), "获取缓存：" + groups.toString());
        }

        if (groupDialogBuilder == null) {
            groupAdapter = new CommonAdaper<GroupData>(getActivity(), groups, R.layout.item_array_dialog) {
                @Override
                public void convert(com.allezo.test720.allezo.comutil.basereycler.ViewHolder holder, GroupData item) {
                    holder.setText(R.id.title, item.getName());
                }
            };
            groupDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
            // This dialog is replaced by the one returned from show() below.
            groupDialog = groupDialogBuilder.create();
            groupDialogBuilder.setIcon(R.drawable.icon_hh);
            groupDialogBuilder.setTitle(getString(R.string.choose_group));
            groupDialogBuilder.setAdapter(groupAdapter, (dialog, which) -> {
                if ((groups.get(which).getJoined() != null && !("1").equals(groups.get(which).getJoined()))) {
                    showToast(getString(R.string.no_authority_publish_group));
                } else {
                    mGetGroup.setText(groups.get(which).getName());
                    groupId = String.valueOf(groups.get(which).getGroup_id());
                    groupPic = groups.get(which).getPic();
                    hxGroupId = groups.get(which).getHx_groupid();
                    dialog.dismiss();
                }
            });
            groupDialogBuilder.setPositiveButton(getString(R.string.cancel), (dialog, which) -> cancelDialog(dialog, which));

            // Builder.setOnDismissListener exists only from API 17 (JELLY_BEAN_MR1), hence the
            // guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                groupDialogBuilder.setOnDismissListener(dialog -> dismissDialog(dialog));
            }
            groupDialog = groupDialogBuilder.show();
        } else {
            groupAdapter = newGroupAdapter(groups);
            groupDialogBuilder.setAdapter(groupAdapter, (dialog, which) -> {
                if ((groups.get(which).getJoined() != null && !("1").equals(groups.get(which).getJoined()))) {
                    showToast(getString(R.string.no_authority_publish_group));
                } else {
                    mGetGroup.setText(groups.get(which).getName());
                    groupId = String.valueOf(groups.get(which).getGroup_id());
                    groupPic = groups.get(which).getPic();
                    hxGroupId = groups.get(which).getHx_groupid();
                    dialog.dismiss();
                }
            });
            groupAdapter.notifyDataSetChanged();
            this.groupDialog = groupDialogBuilder.show();
        }
    }

    @OnClick({R.id.tv_diagnosis, R.id.tv_description})
    public void onViewClicked(View view) {
        Intent open=new Intent(getActivity(),ADDContentActivity.class);
        switch (view.getId()) {
            case R.id.tv_diagnosis:
                open.putExtra("parms", 2);
                open.putExtra("key_data",mTvDiagnosis.getText().toString());
                startActivityForResult(open, PICK_OPEN_DIAGNOSIS);
                break;
            case R.id.tv_description:
                open.putExtra("parms", 3);
                open.putExtra("key_data",mTvDescription.getText().toString());
                startActivityForResult(open, PICK_OPEN_DES);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume issues a fresh number with the same stamp-times-10000-plus-random formula.
        String mCaseNumber = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        int value = (int) (Math.random() * 9999);
        String tempData = mCaseNumber.trim();
        long caseNumber = Long.valueOf(tempData) * 10000 + (value);
        this.caseNumber = caseNumber + "";
        tvNumber.setText(caseNumber + "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Latest issued case number; setup passes it to the presenter.
     */
    protected String caseNumber;

    //确定加急
    private static void submitUrgent(IAddCasePersenter mPresenter, String mcaseNumber, String name, int gender, String
            year, String trim, String trim1, List<String> imageNames, List<String> imageUris, DialogInterface dialog, int which) {
        // The last argument "2" marks an urgent upload; the dialog is dismissed after the
        // hand-off.
        mPresenter.uploadCaseSaas(mcaseNumber, name, gender + "", year, trim, trim1, imageNames, imageUris, "2");
        dialog.dismiss();
    }

    //不加急
    private static void submitNormal(IAddCasePersenter mPresenter, String mcaseNumber, String name, int gender, String
            year, String trim, String trim1, List<String> imageNames, List<String> imageUris, DialogInterface dialog, int which) {
        // Same upload as submitUrgent, but with priority "1".
        mPresenter.uploadCaseSaas(mcaseNumber, name, gender + "", year, trim, trim1, imageNames, imageUris, "1");
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Each row shows the group name in R.id.title.
     */
    private CommonAdaper<GroupData> newGroupAdapter(List<GroupData> data) {
        return new CommonAdaper<GroupData>(getActivity(), data, R.layout.item_array_dialog) {
            @Override
            public void convert(com.allezo.test720.allezo.comutil.basereycler.ViewHolder holder, GroupData item) {
                holder.setText(R.id.title, item.getName());
            }
        };
    }

    /**
     * Same result as finishWithoutSave: result 1000 with data "0", then finish.
     */
    private void onBackClicked(View v) {

        getActivity().setResult(1000, getActivity().getIntent().putExtra("data", "0"));
        getActivity().finish();

    }

    /**
     * 保存默认图片到本地，用于环信上传
     *
     * @param selectList 病例号码   用来命名图片
     * @return 图片路径
     */
    private String saveDefaultImage(String selectList) {
        // Writes the bundled drawable as a JPEG at quality 90 to saved_images under external
        // storage, named by the case number with no extension. A file of that name is deleted
        // first. Write errors are only printed, and the path is returned either way.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.search_dark);
        String root = Environment.getExternalStorageDirectory().toString();
        File fileTemp = new File(root + "/saved_images");
        // mkdirs has no effect when the folder already exists.
        fileTemp.mkdirs();
        File file = new File(fileTemp, selectList);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * 读取参数并初始化界面
     */
    private void initArguments() {
        // Requires arguments set by one of the factories; getArguments() is dereferenced directly.
        openMode = getArguments().getInt("bundle");
        groupId = getArguments().getString("group_id");
        // The helper must be initialised before initImageGrid creates the placeholder file.
        LocalImageHelper.init(getActivity());
        mGroupLayout.setVisibility(View.GONE);
        // Mode 65281 shows the name row. Any other mode opens the crop screen at once and adds a
        // back image to the title bar.
        if (openMode == 65281) {
            lyName.setVisibility(View.VISIBLE);
            mGroupLayout.setVisibility(View.GONE);
        } else {
            Intent intent = new Intent(getActivity(),
                    CropImageActivity.class);
            startActivityForResult(intent, PICK_FROM_GALLERY);

            // The back image is 30dp wide, padded 12px on each side, and loaded at 50x50.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(30), ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView image = new ImageView(getActivity());
            image.setPadding(12, 12, 12, 12);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            Glide.with(getActivity()).load(R.drawable.back_lw).override(50, 50).into(image);
            image.setLayoutParams(layoutParams);
            image.setOnClickListener(this::onBackClicked);
            titlbar.setLeftView(image);
        }

        // The grid and title bar are set up before the presenter is asked for groups.
        initImageGrid();
        initTitleBar();
        ((IAddCasePersenter) presenter).loadGroups();
    }

    /**
     * bar
     */
    private void initTitleBar() {
        // Adds a 50dp-wide submit label on the right of the title bar, wired to setup.
        titlbar.setTitle(R.string.add_ecg,R.color.white);
        titlbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.home_blue));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelUtils.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT);

        TextView submit = new TextView(getActivity());
        submit.setText(R.string.submit_with_space);
        submit.setTextSize(16);
        submit.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_click));
        submit.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        submit.setGravity(Gravity.CENTER);
        submit.setLayoutParams(layoutParams);
        submit.setOnClickListener(this::setup);
        titlbar.setRightView(submit);
    }

    /**
     * click
     */
    private void setup(View view) {
        // A new case number is issued before sending, so each submit carries a fresh one. Mode
        // 65281 asks for urgency first; other modes upload with groupId, or with "1" when it is
        // empty.
        String mCaseNumber = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        int value = (int) (Math.random() * 9999);
        String tempData = mCaseNumber.trim();
        long caseNumber = Long.valueOf(tempData) * 10000 + (value);
        this.caseNumber = String.valueOf(caseNumber);
        tvNumber.setText(caseNumber + "");
        if (openMode == 65281) {

            showUrgentDialog(getActivity(), "是否加急?", (IAddCasePersenter) presenter, this.caseNumber, edName.getText().toString(), gender, edYear.getText().toString(), mTvDiagnosis.getText().toString(), mTvDescription.getText().toString(), imageNames, imageUris);
        } else if (!("").equals(groupId)) {
            ((IAddCasePersenter) presenter).uploadCase(groupId, this.caseNumber, edName.getText().toString(), gender + "", edYear.getText().toString(), mTvDiagnosis.getText().toString(), mTvDescription.getText().toString(), imageNames, imageUris);
        } else {
            ((IAddCasePersenter) presenter).uploadCase("1", this.caseNumber, edName.getText().toString(), gender + "", edYear.getText().toString(), mTvDiagnosis.getText().toString(), mTvDescription.getText().toString(), imageNames, imageUris);
        }
    }

    /**
     * Finds the MediaStore row whose DATA equals the path and deletes it by content URI, which
     * also removes its index entry. If no row matches, the file is deleted directly. The cursor is
     * closed in both cases.
     */
    private void deleteImageFile(String selectList) {
        ContentResolver resolver = getActivity().getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(resolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{selectList}, null);
        if (cursor.moveToFirst()) {
            long imageId = cursor.getLong(0);
            Uri uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
            getActivity().getContentResolver().delete(uri, null, null);
        } else {
            File file = new File(selectList);
            file.delete();
        }
        cursor.close();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in createView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Deletes any image files still picked and clears the helper's checked items, but only
        // when there is at least one URI.
        if (imageUris != null && imageUris.size() != 0) {
            for (String item : imageUris
                    ) {
                Uri imagePath = Uri.parse(item);
                deleteImageFile(ImageUtils.getRealPathFromUri(APP.context, imagePath));
            }
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }
    }
}
