/*
 * Loads the URL passed in the "url" extra into a JavaScript-enabled WebView after the views are
 * set up, copies each page's title into the title bar, and destroys the WebView when the screen
 * goes.
 */
package com.allezo.test720.allezo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.widget.TitleBar;

/**
 * Shows one web page (a banner's or headline's link) in a WebView under a title bar; the title
 * follows the page's own title. Back goes back in the page history first.
 */
public class Html5Activity extends BaseTitleActivity {
    private TitleBar titleBar;
    private WebView webView;

    /**
     * Nothing opens for an empty url.
     */
    public static void start(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The address travels as the "url" extra that initData reads.
        activity.startActivity(new Intent(activity, Html5Activity.class).putExtra("url", url));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_html5);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titlebar);
        webView = findViewById(R.id.webview);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs as each page reports its title, so the bar follows the page now shown.
                titleBar.setTitle(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the rest of teardown and must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
