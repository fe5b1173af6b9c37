/*
 * Hosts the SDK's web pages in a full-screen WebView and bridges them to native signing code.
 * onCreate builds the layout, reads the page index and phone number from the Intent, creates the
 * SignController presenter and configures the WebView, exposing JSInterface as "android". It then
 * loads the URL from DoctorUrl, adding GlobalState's headers when they are set. Requests outside
 * the allowed prefix list get an empty response, and two known files are served from assets.
 * Results from the signing callbacks and the presenter reach the page through
 * callBackJsCarryParams, which calls the page's JavaScript callback function.
 */
package cn.org.bjca.sdk.core.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.activity.view.CertView;
import cn.org.bjca.sdk.core.inner.beans.JsResultBean;
import cn.org.bjca.sdk.core.signing.SignController;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

public class CertMainActivity extends BaseActivity implements CertView {
    private FrameLayout mFrameLayout;
    //显示的页面
    private WebView mWebView;
    /**
     * Page index read from the "indexpage" extra, defaulting to 0, and passed to DoctorUrl to
     * choose the page to load.
     */
    private int mPageNum = 0;
    private SignController<CertView> presenter;
    private String phoneNum = null;

    /**
     * Prefixes a URL must start with to be fetched. Filled in initData and read by both
     * shouldInterceptRequest overloads.
     */
    private List<String> mBaseUrls;
    /**
     * Error view. It is inflated lazily on the first load error and afterwards only toggled
     * between visible and gone.
     */
    private View errorview;
    private TextView tvErrorTip;
    public boolean isDownCertDoing = false;
    private HostnameVerifier hostnameVerifier;

    /**
     * 添加网页错误页面
     */
    private void addNetErrorLayout() {
        // The error view is added to the WebView's parent, the FrameLayout from getContentView, so
        // it stacks over the WebView at full size; -1 means MATCH_PARENT.
        FrameLayout parent = (FrameLayout) this.mWebView.getParent();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The layout and ids are looked up by resource name through ResUtil, not through generated
        // R constants.
        int layoutId = ResUtil.getLayoutId(this, "mo_ywqmodule_webview_error");
        errorview = inflater.inflate(layoutId, null);
        errorview.setBackgroundColor(0xfff5f5f5);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        Button btnReload = (Button) errorview.findViewById(ResUtil.getId(this, "mo_ywqmodule_btn_reload"));
        TextView tv_back = (TextView) errorview.findViewById(ResUtil.getId(this, "mo_ywqmodule_tv_error_back"));
        parent.addView(errorview, lp);

        btnReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Plain prefix match against mBaseUrls that stops at the first hit. A URL matching no prefix,
     * or an empty list, gives false.
     */
    private boolean checkUrlInList(String url) {
        boolean flag = false;
        for (int i = 0; i < mBaseUrls.size(); i++) {
            if (url.startsWith(mBaseUrls.get(i))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Builds the view tree in code: a FrameLayout filling the window with the WebView filling it.
     * This lets addNetErrorLayout lay the error view on top later.
     */
    private FrameLayout getContentView() {
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setBackgroundColor(0xfff5f5f5);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mWebView = new WebView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        mFrameLayout.addView(mWebView, lp);
        return mFrameLayout;
    }

    private void initData() {
        // Initialises the security engine with this activity before the page can trigger any
        // signing work.
        WSecurityEnginePackage.init(this);

        Intent intent = getIntent();
        mPageNum = intent.getIntExtra("indexpage", 0);

        phoneNum = intent.getStringExtra("phoneNum");

        // Keeps only the first 11 characters; for example "123456789012345" becomes "12345678901".
        // A null or empty value is left as it is.
        if (!TextUtils.isEmpty(phoneNum) && (phoneNum.length() > 11)) {
            phoneNum = phoneNum.substring(0, 11);
        }

        // 允许加载的地址前缀
        mBaseUrls = new ArrayList<>();
        mBaseUrls.add("http://192.168.126.13/");
        mBaseUrls.add("http://192.168.126.197/");
        mBaseUrls.add("http://dev.app.example/");
        mBaseUrls.add("http://test.app.example/");
        mBaseUrls.add("https://www.app.example/");
        mBaseUrls.add("data:image/");
    }

    @Override
    public void callBackJsCarryParams(JsResultBean result) {

        // Serialises the bean to JSON and wraps it in a javascript: URL, so loading that URL runs
        // the page's callback with the object as its argument.
        final String params = "javascript:callback(" + (new Gson()).toJson(result) + ")";

        // The result may arrive off the main thread, and the WebView must only be touched on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onDestroy sets mWebView to null, so a result that arrives after the screen
                // closes is dropped.
                if (mWebView != null) {
                    mWebView.loadUrl(params);
                }
            }
        });
    }

    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {
        // The presenter's repository is reset before the result is read, whatever the status.
        if (presenter != null) {
            presenter.resetRepository();
        }
        if (resultEntity != null) {
            if (presenter != null) {
                // "0000" hands the result to the presenter. "E0006" is ignored and nothing is sent
                // to the page. Any other status is passed to the page with "[x]" appended to the
                // message.
                if (resultEntity.getStatus().equals("0000")) {
                    presenter.onPinSaved(resultEntity);
                } else if (TextUtils.equals(resultEntity.getStatus(), "E0006")) {

                } else {
                    JsResultBean object = new JsResultBean();
                    object.setStatus(resultEntity.getStatus());
                    object.setMessage(resultEntity.getMsg() + "[x]");
                    callBackJsCarryParams(object);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getContentView());

        // initData must run before setWebView and loadUrl: it fills mBaseUrls for request
        // filtering, and mPageNum and phoneNum for the address.
        initData();
        // The presenter is created before setWebView because the JSInterface added there receives
        // it.
        presenter = new SignController<>(this);
        presenter.setView(this);
        setWebView();
        String address = DoctorUrl.getInstance(this).getHtmlUrl(mPageNum, phoneNum);
        HashMap<String, String> httpHeaders = GlobalState.getHttpHeaders();
        // getHttpHeaders can return null after setHttpHeaders(null), so the overload without
        // headers is used in that case.
        if(httpHeaders != null) {
            mWebView.loadUrl(address, httpHeaders);
        } else {
            mWebView.loadUrl(address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The repository is reset and the loading dialog closed before the WebView is torn down.
        if (presenter != null) {
            presenter.resetRepository();
        }
        DialogUtils.closeLoading();
        // The WebView is detached from its parent before destroy, then set to null so later
        // callbacks find no view.
        mFrameLayout.removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
        this.presenter.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history, except on an index page, an unknown URL or an empty
        // history, where the default back handling applies.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            String indexPrefixes = DoctorUrl.getInstance(this).getIndexPrefixes();
            if (mWebView.getUrl() == null || mWebView.getUrl().startsWith(indexPrefixes) || !mWebView.canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void registerCallBack(ResultEntity resultEntity) {
        if (presenter != null) {
            presenter.resetRepository();
        }
        if (resultEntity != null) {
            if (presenter != null) {
                if (resultEntity.getStatus().equals("0000")) {
                    presenter.onPinSaved(resultEntity);
                } else if (TextUtils.equals(resultEntity.getStatus(), "E0006")) {

                } else {
                    JsResultBean object = new JsResultBean();
                    object.setStatus(resultEntity.getStatus());
                    object.setMessage(resultEntity.getMsg() + "[x]");
                    callBackJsCarryParams(object);
                }
            }
        }
    }

    /**
     * 重新加载页面
     */
    public void reloadPage() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView() {
        if (this.mWebView == null) return;
        // 启用javascript
        WebSettings localWebSettings = this.mWebView.getSettings();
        // JavaScript is needed for the page to call JSInterface and to receive results from
        // callBackJsCarryParams.
        localWebSettings.setJavaScriptEnabled(true);
        //setCacheMode:缓存模式-无缓存
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        localWebSettings.setDefaultTextEncodingName("UTF-8");
        // File access is switched off. On API 16 and up the file-URL access options are also
        // turned off, since those setters first appear at that level.
        localWebSettings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= 16) {
            localWebSettings.setAllowFileAccessFromFileURLs(false);
            localWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        localWebSettings.setAppCacheEnabled(false);
        localWebSettings.setSavePassword(false);
        // Does the WebView support zooming?
        localWebSettings.setSupportZoom(false);

        // Exposes JSInterface to page scripts under the name "android", sharing the same presenter
        // as this activity.
        this.mWebView.addJavascriptInterface(new JSInterface(this, presenter), "android");
        this.mWebView.setFocusableInTouchMode(true);
        this.mWebView.setWebChromeClient(new WebChromeClient());
        this.mWebView.setWebViewClient(new WebViewClient() {
            private boolean chkMySSLCNCert(SslCertificate mySslCert) {
                // 证书的SHA-256指纹
                byte[] hash = new byte[]{
                        0x23, 0x4c, 0x6e, (byte) 0x87, (byte) 0xbc,
                        (byte) 0x98, (byte) 0xf4, 0x54, 0x27, 0x77,
                        (byte) 0xc9, 0x65, 0x5f, (byte) 0xf8, (byte) 0xa6,
                        0x09, 0x24, (byte) 0x94, 0x05, (byte) 0xc7,
                        0x4c, (byte) 0x9e, (byte) 0xed, (byte) 0xb7,
                        0x5b, (byte) 0xdb, 0x12, 0x40, 0x20, (byte) 0xd7, 0x00, 0x6d};

                final String x509CertificateKey = "x509-certificate";
                byte[] bytes = SslCertificate.saveState(mySslCert).getByteArray(x509CertificateKey);

                if (bytes == null) {
                    return false;
                }
                try {
                    Certificate myCert = CertificateFactory.getInstance("X.509")
                            .generateCertificate(new ByteArrayInputStream(bytes));
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    if (Arrays.equals(md.digest(((X509Certificate) myCert).getEncoded()), hash)) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself; filtering happens
                // in shouldInterceptRequest instead.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only API 21 and up call this overload with a WebResourceRequest. Below that
                // level the String overload does the filtering, and this method falls through to
                // super.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    if (checkUrlInList(url)) {
                        try {
                            String urlPath = request.getUrl().toString();

                            // Matching is by substring, so any allowed URL containing this name is
                            // answered from the app's assets instead of the network. Other allowed
                            // URLs go to super.
                            if (urlPath.contains("jquery-1.11.0.js")) {
                                return new WebResourceResponse("application/x-javascript", "utf-8",
                                        getBaseContext().getAssets().open(
                                                "MsspClient/ywx/jquery-1.11.0.js"));
                            } else if (urlPath.contains("css/nativeTheme.css")) {
                                return new WebResourceResponse("text/css", "utf-8",
                                        getBaseContext().getAssets().open(
                                                "ywxTheme/nativeTheme.css"));
                            }
                        } catch (IOException e) {
                            // If the asset cannot be opened, the request falls through to the
                            // normal network load.
                            e.printStackTrace();
                        }
                    } else {
                        // A response with no data keeps the request from going to the network, so
                        // the page receives nothing.
                        return new WebResourceResponse(null, null, null);// 不在允许列表中的地址返回空响应
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Older-API counterpart of the overload above, with the same prefix filter and the
                // same asset substitutions.
                if (!checkUrlInList(url)) {
                    return new WebResourceResponse(null, null, null);      // 不在允许列表中的地址返回空响应
                }

                try {
                    String urlPath = url;
                    if (urlPath.contains("jquery-1.11.0.js")) {
                        return new WebResourceResponse("application/x-javascript", "utf-8",
                                getBaseContext().getAssets().open(
                                        "MsspClient/ywx/jquery-1.11.0.js"));
                    } else if (urlPath.contains("css/nativeTheme.css")) {
                        return new WebResourceResponse("text/css", "utf-8",
                                getBaseContext().getAssets().open(
                                        "ywxTheme/nativeTheme.css"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pairs with the showLoading call in onPageStarted.
                DialogUtils.closeLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load clears the old content and hides the error view, so a reload from
                // the error page shows the WebView again.
                mWebView.clearView();
                mWebView.setVisibility(View.VISIBLE);
                if (errorview != null) {
                    errorview.setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);

                DialogUtils.showLoading(CertMainActivity.this, "加载中...");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the WebView and shows the error view, inflating it only on the first
                // error.
                mWebView.setVisibility(View.GONE);
                if (errorview == null) {
                    addNetErrorLayout();
                } else {
                    errorview.setVisibility(View.VISIBLE);
                }
            }

        });
        // Removes these three named JavaScript interfaces from the WebView, so page scripts cannot
        // reach objects under those names.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

    }

}
