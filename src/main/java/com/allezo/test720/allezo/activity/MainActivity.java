/*
 * Runs the main screen: a row of tab views over one frame layout, with up to five fragments that
 * are created on first use and afterwards hidden and shown rather than replaced. initParams sets
 * the layout, loads the stored user and sends an encrypted login request. Its success callback
 * stores the result statically, picks the Home or Analysis tab by hospital type, hides the tabs
 * that type does not use, then checks the signing certificate. currentIndex holds the visible
 * fragment's tag, is saved with instance state and is restored by finding fragments by tag. The
 * search and Add tabs open only through MainActivityPermissionsDispatcher.
 */
package com.allezo.test720.allezo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.OperateListener;
import cn.org.bjca.sdk.core.values.EnvType;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseCustomActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.DateUtils;
import com.allezo.test720.allezo.comutil.DialogUtils;
import com.allezo.test720.allezo.comutil.LocalImageHelper;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.utils.CXAESUtils;
import com.allezo.test720.allezo.comutil.utils.inputmethodmanagerleak.IMMLeaks;
import com.allezo.test720.allezo.http.NetworkSaas;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SAASBean;
import com.allezo.test720.allezo.model.SubHospitalID;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.ui.model.AddFragment;
import com.allezo.test720.allezo.ui.model.AnalysisFragment;
import com.allezo.test720.allezo.ui.model.HomeFreagment;
import com.allezo.test720.allezo.ui.model.SARCHfreagment;
import com.allezo.test720.allezo.ui.model.ServiceFragment;
import com.allezo.test720.allezo.widget.TabBarMains;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class MainActivity extends BaseCustomActivity {

    /**
     * Filled from the login result in loadUserData's success callback and null before that. If
     * reading it throws, the stack trace is printed and any earlier list stays.
     */
    public static List<SubHospitalID> subHospitals;
    /**
     * The five tab views map to fragment tags as follows: sCityfinderMains to HOME_FRAGMENT,
     * sFindtravelMains to ADD_FRAGMENT, sMeMains to SARCH_FRAGMENT, analysisMains to
     * Analysis_FRAGMENT and serviceMains to ServiceFRAGMENT. Each show method selects its own view
     * after hideAllFragments has deselected all five.
     */
    @BindView(R.id.analysis_mains)
    TabBarMains analysisMains;
    @BindView(R.id.service_mainskl)
    TabBarMains serviceMains;
    @BindView(R.id.framelayout_mains)
    FrameLayout sFramelayoutMains;
    @BindView(R.id.cityfinder_mains)
    TabBarMains sCityfinderMains;
    @BindView(R.id.findtravel_mains)
    TabBarMains sFindtravelMains;
    @BindView(R.id.me_mains)
    TabBarMains sMeMains;
    @BindView(R.id.main)
    LinearLayout main;

    /**
     * Each fragment field is null until its tab is first shown or restoreState finds it by tag.
     * Once set, the same instance is only hidden and shown. onActivityResult nulls searchFragment,
     * so the next search tab builds a new one.
     */
    public HomeFreagment homeFragment;
    public SARCHfreagment searchFragment;
    public AddFragment addFragment;
    private AnalysisFragment analysisFragment;
    public ServiceFragment serviceFragment;
    boolean fragmentSwitching = false;
    /**
     * Set only by loadUserData's success callback, so it stays null until that request succeeds.
     * switchToHome and onActivityResult do nothing while it is null.
     */
    public static SAASBean saasBean;
    private FragmentManager fragmentManager2;
    /**
     * Tag of the fragment last passed to showTab, or null before the first switch. onClick
     * compares against it to ignore a tap on the current tab, and onSaveInstanceState stores it
     * under mCurrentIndex.
     */
    private String currentIndex;
    /**
     * True during the two seconds after a first back press; a second press in that window finishes
     * the activity.
     */
    private boolean exitPending;
    /**
     * Looked up by the stored user_id in initParams and may be null. loadUserData then sends no
     * request, and checkCertificate clears the certificate.
     */
    User user;
    /**
     * Assigned in initParams and cleared in onDestroy. getInstance returns null outside that span,
     * and closeActivity2 then does nothing.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    public static void closeActivity2() {
        if (getInstance() != null) {
            getInstance().finish();
        }
    }

    /**
     * Must run after fragmentManager2 is set, as initData does. The FragmentManager has already
     * recreated the fragments, so the fields are pointed at them by tag; otherwise a show method
     * would add a second fragment under the same tag. A tag that was never added gives null, and
     * that tab is created fresh when it is shown.
     */
    private void restoreState(Bundle savedInstanceState) {
        currentIndex = savedInstanceState.getString("mCurrentIndex");
        fragmentSwitching = true;

        // 根据currentIndex恢复对应的Fragment
        Logger.d("恢复状态：" + currentIndex);

        // 按tag找回已有的Fragment
        searchFragment = (SARCHfreagment) fragmentManager2.findFragmentByTag("SARCH_FRAGMENT");
        homeFragment = (HomeFreagment) fragmentManager2.findFragmentByTag("HOME_FRAGMENT");
        addFragment = (AddFragment) fragmentManager2.findFragmentByTag("ADD_FRAGMENT");
        analysisFragment = (AnalysisFragment) fragmentManager2.findFragmentByTag("Analysis_FRAGMENT");
        serviceFragment = (ServiceFragment) fragmentManager2.findFragmentByTag("ServiceFRAGMENT");

        // 重新显示当前Tab
        if (currentIndex != null) {
            // Reached only when state was saved after a tab had been chosen; before the login
            // callback, currentIndex is still null.
            showTab(currentIndex);
        }
    }

    /**
     * Every fragment is hidden and every tab deselected before the target is shown, so exactly one
     * tab ends up selected. An unknown tag leaves tabPosition at -1: nothing is shown, yet
     * currentIndex is still set to it. A null index throws NullPointerException, because switching
     * on a null String does. The search tab goes through the permission check, so it may not appear
     * yet even though currentIndex already reads "SARCH_FRAGMENT".
     */
    private void showTab(String index) {
        int tabPosition = -1;
        // 先隐藏所有Fragment
        hideAllFragments();
        switch (index) {
            case "HOME_FRAGMENT":
                tabPosition = 0;
                break;
            case "ADD_FRAGMENT":
                tabPosition = 1;
                break;
            case "SARCH_FRAGMENT":
                tabPosition = 2;
                break;
            case "Analysis_FRAGMENT":
                tabPosition = 3;
                break;
            case "ServiceFRAGMENT":
                tabPosition = 4;
                break;
        }
        // The tag is first turned into a position and then dispatched, so a new tab needs a case
        // in both switches.
        switch (tabPosition) {
            case 0:
                showHomeTab();
                break;
            case 1:
                showAddTab();
                break;
            case 2:
                // The search tab appears here only if the camera and write permissions are already
                // held. Otherwise it appears later from the permission result, or not at all if
                // they are denied.
                MainActivityPermissionsDispatcher.searchWithPermissionCheck(this);
                break;
            case 3:
                showAnalysisTab();
                break;
            case 4:
                showServiceTab();
                break;
        }
        currentIndex = index;
    }

    /**
     * Ties the locally held certificate to the current account. A stored token that is non-empty
     * and differs from the user's LrSaasToken clears the certificate, and the current token is
     * then stored for the next comparison. With a certificate present it asks the SDK for its
     * details; without one it prompts the user to download it.
     */
    private void checkCertificate() {
        BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
        if (this.user == null) {
            BJCASDK.getInstance().clearCert(MainActivity.getInstance());
            return;
        }
        if (SPUtils.get(APP.context, "", "") != null && !"".equals(SPUtils.get(APP.context, "", ""))) {
            if (!SPUtils.get(APP.context, "", "").equals(user.getLrSaasToken())) {
                BJCASDK.getInstance().clearCert(MainActivity.getInstance());
            }
        }
        // A null LrSaasToken is stored as an empty string, which the check above skips, so the
        // next run clears nothing.
        SPUtils.put(APP.context, "", user.getLrSaasToken() == null ? "" : user.getLrSaasToken());

        if (BJCASDK.getInstance().existsCert(this)) {
            BJCASDK.getInstance().getUserInfo(MainActivity.getInstance(), "YOUR_BJCA_CLIENT_ID", new OperateListener() {
                @Override
                public void callback(String s) {
                    // Any JSONException, such as a missing status or endTime, is printed and no
                    // dialog appears.
                    try {
                        JSONObject JObject = new JSONObject(s);
                        String error = JObject.getString("status");
                        if ("0".equals(error)) {
                            long rs = DateUtils.daysSince(JObject.getString("endTime"));
                            // Worked values: if daysSince returns -12, the check passes and days
                            // becomes 12 for the message; if it returns -31, the check fails and
                            // nothing is shown.
                            if (rs >= -30) {
                                int days = Math.toIntExact(-DateUtils.daysSince(JObject.getString("endTime")));
                                DialogUtils.showRealNameAuth(MainActivity.this,
                                        "证书距离失效不足" + days + "天，是否前往更新！");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DialogUtils.showIdentityAuth(this, "证书不存在！请前往下载证书！才能使用PC二维码签名功能！");
        }
    }


    /**
     * Like the other show methods, it expects showTab to have hidden everything first. The first
     * call adds the fragment under its tag through the base class; later calls only show the
     * existing one.
     */
    private void showAnalysisTab() {
        if (!analysisMains.isSelected()) {
            analysisMains.setSelected(true);
        }
        if (analysisFragment == null) {
            analysisFragment = AnalysisFragment.isActive();
            addFragment(R.id.framelayout_mains, analysisFragment, "Analysis_FRAGMENT");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            beginTransaction().show(analysisFragment).commit();
        }
    }

    private void showAddTab() {
        if (!sFindtravelMains.isSelected()) {
            sFindtravelMains.setSelected(true);
        }

        if (addFragment == null) {
            addFragment = AddFragment.newInstance(0xff01, "");
            addFragment = AddFragment.newInstance(0xff01, "");
            addFragment(R.id.framelayout_mains, addFragment, "ADD_FRAGMENT");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            beginTransaction().show(addFragment).commit();
        }
    }

    private void showServiceTab() {
        if (!serviceMains.isSelected()) {
            serviceMains.setSelected(true);
        }
        if (serviceFragment == null) {
            serviceFragment = ServiceFragment.isActive();
            addFragment(R.id.framelayout_mains, serviceFragment, "ServiceFRAGMENT");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            beginTransaction().show(serviceFragment).commit();
        }
    }

    private void showHomeTab() {
        if (!sCityfinderMains.isSelected()) {
            sCityfinderMains.setSelected(true);
        }
        if (homeFragment == null) {
            homeFragment = HomeFreagment.newInstance();
            addFragment(R.id.framelayout_mains, homeFragment, "HOME_FRAGMENT");
        } else {
            fragmentSwitching = true;
            fragmentSwitching = false;
            beginTransaction().show(homeFragment).commit();
        }
    }

    /**
     * Runs on every tab switch, so home's resetSortTabs and analysis's resetFilterTabs run each time
     * the user leaves or re-enters any tab.
     */
    private void hideAllFragments() {

        if (homeFragment != null) {
            homeFragment.resetSortTabs();
            hideFragment(homeFragment);
        }
        if (addFragment != null) {
            hideFragment(addFragment);
        }
        if (searchFragment != null) {
            hideFragment(searchFragment);
        }
        if (analysisFragment != null) {
            analysisFragment.resetFilterTabs();
            hideFragment(analysisFragment);
        }
        if (serviceFragment != null) {
            hideFragment(serviceFragment);
        }
        sFindtravelMains.setSelected(false);
        sCityfinderMains.setSelected(false);
        sMeMains.setSelected(false);
        analysisMains.setSelected(false);
        serviceMains.setSelected(false);

    }

    /**
     * Runs from the main-thread handler 2000 ms after the first back press and closes the
     * double-press window.
     */
    private void resetExitFlag() {
        exitPending = false;
    }

    /**
     * On a fresh start savedInstanceState is null, and no tab is shown until the login request
     * succeeds.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 初始化Fragment管理器
        fragmentManager2 = getSupportFragmentManager();
        // Activity重建时恢复之前显示的Fragment
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    /**
     * Shown only on the search tab's permission path. Confirm forwards to request.proceed(), which in
     * the dispatcher's request asks again. Cancel forwards to request.cancel(), which does nothing
     * there.
     */
    public void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("照相机的权限：为了扫描二维码（必需），\n读取存储的权限：为了从相册选取二维码（可选）")
                .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @Override
    public void initParams() {
        // Set first so that getInstance is non-null for checkCertificate's SDK calls, which pass
        // MainActivity.getInstance() rather than this.
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏颜色
            int color = ContextCompat.getColor(instance, R.color.home_blue);
            StatusBarUtil.setColor(instance, color, 0);
        }


        setContentView(R.layout.activity_main);
        String strId = (String) SPUtils.get(APP.context, "user_id", "");
        user = APP.getUserBeanDao().queryUserById(strId);
        // No tab is shown here; the first one appears in this request's success callback.
        loadUserData();
    }

    @Override
    public void initView() {
    }

    /**
     * Package-private so the dispatcher can call it; it is reached only once the camera and write
     * permissions are held.
     */
    void showSearchTab() {
        if (!sMeMains.isSelected()) {
            sMeMains.setSelected(true);
        }
        //切换到搜索界面
        if (searchFragment == null) {
            searchFragment = SARCHfreagment.isActive();
            addFragment(R.id.framelayout_mains, searchFragment, "SARCH_FRAGMENT");
        } else {
            fragmentSwitching = true;
            beginTransaction().show(searchFragment).commit();
            fragmentSwitching = false;
        }
    }

    /**
     * Called when the search permissions are denied and the system will no longer show a
     * rationale.
     */
    public void showPermissionDenied() {
        Toast.makeText(this, "Don't ask again!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached only through the dispatcher, after the camera, read and write permissions are held.
     * The current-tab check lives here rather than in onClick, so tapping the Add tab while it is
     * showing still passes the permission check, calls LocalImageHelper.init and does nothing
     * more.
     */
    void openImagePicker() {
        LocalImageHelper.init(APP.context);
        if (!"ADD_FRAGMENT".equals(currentIndex)) {
            showTab("ADD_FRAGMENT");
        }
    }

    /**
     * Builds a JSON object of LrSaasToken, TimeStamp and token, encrypts it with CXAESUtils and
     * sends it as the login argument. A null token or LrSaasToken becomes a single space.
     */
    protected void loadUserData() {

        if (user == null) {
            return;
        }
        String saastoken = " ";
        if (user.getToken() != null) {
            saastoken = user.getToken();
        }
        String lrstoken = " ";
        if (user.getLrSaasToken() != null) {
            lrstoken = user.getLrSaasToken();
        }
        // Seconds since the epoch, by integer division: 12345678 ms gives "12345".
        String secend = (System.currentTimeMillis()) / 1000 + "";
        String originStr = "{\"LrSaasToken\":" + "\"" + lrstoken + "\",\"TimeStamp\":" + "\"" + secend + "\",\"token\":" + "\""
                + saastoken + "\"" + "}";
        String commdata2 = null;
        // If encryption throws, the trace is printed and login is still called with null.
        try {
            commdata2 = CXAESUtils.encrypt("YOUR_AES_KEY_16B", originStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(NetworkSaas.getSaasApi().login(commdata2), new SubscriberCallBack<SAASBean>() {
            @Override
            protected void onSuccess(SAASBean saasBean22) {
                // Assigned before anything else here, because switchToHome and onActivityResult
                // read it to pick the default tab.
                saasBean = saasBean22;
                try {
                    subHospitals = saasBean22.getSubHospitalID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 按医院类型显示不同的Tab
                if ("1".equals(saasBean.getUserInfo().getHospitalType())) {
                    // Hospital type "1" shows Home and Add, hides Analysis and opens on Home. Any
                    // other value hides Home and Add and opens on Analysis. The service and search
                    // tabs keep their layout visibility either way.
                    sCityfinderMains.setVisibility(View.VISIBLE);
                    analysisMains.setVisibility(View.GONE);
                    sFindtravelMains.setVisibility(View.VISIBLE);
                    showTab("HOME_FRAGMENT");
                    currentIndex = "HOME_FRAGMENT";
                } else {
                    showTab("Analysis_FRAGMENT");
                    currentIndex = "Analysis_FRAGMENT";
                    sCityfinderMains.setVisibility(View.GONE);
                    sFindtravelMains.setVisibility(View.GONE);
                    analysisMains.setVisibility(View.VISIBLE);
                }
                // Runs after each successful login, once the tab is shown.
                checkCertificate();
            }

            @Override
            protected void onResponse2(ResultResponse data) {
            }

        });
    }

    /**
     * For any other hospital type the Home tab is hidden, so nothing changes.
     */
    public void switchToHome() {
        if (saasBean != null && "1".equals(saasBean.getUserInfo().getHospitalType())) {
            showTab("HOME_FRAGMENT");
            currentIndex = "HOME_FRAGMENT";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends the user back to the hospital type's default tab, the same choice loadUserData
        // makes. It then hands the old search fragment to addFragmentToBackStack and drops the
        // field, so the next search tap creates a new one.
        if (requestCode == 0x01 && saasBean != null) {
            if ("1".equals(saasBean.getUserInfo().getHospitalType())) {
                showTab("HOME_FRAGMENT");
                currentIndex = "HOME_FRAGMENT";
            } else {
                showTab("Analysis_FRAGMENT");
                currentIndex = "Analysis_FRAGMENT";
            }
            addFragmentToBackStack(searchFragment);
            searchFragment = null;
        }
    }

    @OnClick({R.id.cityfinder_mains, R.id.findtravel_mains, R.id.me_mains, R.id.analysis_mains, R.id.service_mainskl})
    public void onClick(View view) {
        // Every tab except Add returns early when it is already current. Add always goes through
        // the dispatcher, and openImagePicker makes that check after the permissions. Fast
        // repeated taps are already collapsed by the binding's debouncing listeners.
        switch (view.getId()) {
            case R.id.findtravel_mains:
                MainActivityPermissionsDispatcher.openImagePickerWithPermissionCheck(this);
                break;
            case R.id.cityfinder_mains:
                if ("HOME_FRAGMENT".equals(currentIndex)) {
                    return;
                }
                showTab("HOME_FRAGMENT");
                break;
            case R.id.me_mains:
                if ("SARCH_FRAGMENT".equals(currentIndex)) {
                    return;
                }
                showTab("SARCH_FRAGMENT");
                break;
            case R.id.analysis_mains:
                if ("Analysis_FRAGMENT".equals(currentIndex)) {
                    return;
                }
                showTab("Analysis_FRAGMENT");
                break;
            case R.id.service_mainskl:
                if ("ServiceFRAGMENT".equals(currentIndex)) {
                    return;
                }
                showTab("ServiceFRAGMENT");
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views in the current content view, so it relies on initParams's
        // setContentView having run by this point.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            beginTransaction().remove(fragment);
        }
        IMMLeaks.fixFocusedViewLeak(getApplication());
        // Cleared only if it still points here, so a newer MainActivity that has already replaced
        // instance stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Example: presses at 0 s and 1.5 s finish the activity; presses
        // at 0 s and 2.5 s only show the toast twice, because the flag was reset at 2 s.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitPending = true;
                APP.getMainHandler().postDelayed(() -> resetExitFlag(), 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理新的Intent参数
        if (intent != null) {
            // Any intent without TAG_EXIT set to true is ignored.
            boolean exitFlag = intent.getBooleanExtra("TAG_EXIT", false);
            if (exitFlag) {
                // 结束当前Activity
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前显示的Fragment标识
        outState.putString("mCurrentIndex", currentIndex);
        Logger.d("保存状态");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes other than the dispatcher's two are ignored there.
        MainActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

}
