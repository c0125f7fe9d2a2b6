package com.drarilia.wallpaper.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;

/**
 * Shows one web page, such as the agreement or privacy page, under a title bar. The page and its
 * title come from the "url" and "title" extras.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webview)
    WebView webView;
    private String title;
    private String url;

    @Override
    protected void initData() {
        super.initData();
        // initViews uses title and url, so both fields must be set before it runs.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // A missing "title" extra leaves the title bar text empty.
        titleText.setText(title);
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        // Links open inside this view instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void initActions() {
        super.initActions();
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
