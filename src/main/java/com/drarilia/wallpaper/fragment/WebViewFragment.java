package com.drarilia.wallpaper.fragment;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;

/**
 * A main-screen page showing the points mall web page under a title from the "title" argument.
 */
public class WebViewFragment extends BaseFragment {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webview)
    WebView webView;
    private String title;

    @Override
    protected int initLayout() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initData(Context mContext) {
        // This runs before initView, so title is set when the bar is filled. The arguments must be
        // set, or getArguments() is null.
        title = getArguments().getString("title");
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // A pager page has nowhere to go back to.
        backText.setVisibility(View.GONE);
        titleText.setText(title);
        // With a WebViewClient set, links open inside this WebView rather than in a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.points_mall_url));
    }
}
