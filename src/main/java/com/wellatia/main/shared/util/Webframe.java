/*
 * A compound view that inflates a web panel with back, forward, fullscreen and share buttons
 * around a WebView taken from the inflated layout. URL and title come from XML attributes at
 * construction or from the setters. init inflates, reads the attributes and calls bindButtons,
 * which configures and loads the web view and attaches every button listener. setUrl repeats that
 * binding, so each new URL reloads the view and replaces the listeners. setTitle only changes what
 * the fullscreen button passes on.
 */
package com.wellatia.main.shared.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.wellatia.main.AppStyles;
import com.wellatia.main.shared.view.CWebViewTouch;
import com.wellatia.main.shared.view.FullWebView;
import com.wellatia.v5.iwf2017.R;

/**
 * Frame for displaying web content
 */
public class Webframe extends LinearLayout {
    /**
     * Defaults used when the view is built in code or without attributes; a blank page shows until
     * setUrl is called.
     */
    private String url = "about:blank";
    private String title = "";

    public Webframe(Context context) {
        super(context);
        init(context, null);
    }

    public Webframe(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reuses the WebView from the inflated layout rather than creating one, so the url parameter
     * only decides what loads, and repeated calls reconfigure the same view.
     */
    private WebView createWebView(final String url) {
        CWebViewTouch webView = (CWebViewTouch) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        CommonUtils.showShortToast(errorCode + ": " + description);
                        // Resolves to the enclosing Webframe, so a load error hides the whole
                        // panel, buttons included.
                        setVisibility(GONE);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every other link loads in this same view and true is returned, so no
                        // link opens an external browser. Streaming URLs are handed to an external
                        // player instead.

                        if (url.contains("rtsp") || url.contains(".m3u8")) {
                            // launch native media player
                            Uri uri = Uri.parse(url);
                            // The checks are substring matches anywhere in the URL, query
                            // included, so any URL containing "rtsp" is handed out as well.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No installed app can play this stream; the link is ignored.
                            }
                        } else {
                            view.loadUrl(url);
                        }

                        return true;
                    }
                }
        );
        webView.loadUrl(url);
        webView.setScrollContainer(true);
        // Asks parent views not to intercept touch events, leaving scroll and zoom gestures to the
        // web view.
        webView.requestDisallowInterceptTouchEvent(true);
        return webView;
    }

    private void bindButtons() {
        // Each call reloads url and rebinds every button, and the listeners hold this web view
        // instance.
        final WebView webView = createWebView(url);

        findViewById(R.id.button_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The guards make the buttons do nothing at either end of the history.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                }
        );

        findViewById(R.id.button_right).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (webView.canGoForward()) {
                            webView.goForward();
                        }
                    }
                }
        );

        findViewById(R.id.button_fullscreen).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), FullWebView.class);
                        // Passes the page currently shown, which may differ from the url field
                        // after in-page navigation, and the title field as it is at click time.
                        intent.putExtra("url", webView.getUrl());
                        intent.putExtra("title", title);
                        getContext().startActivity(intent);
                    }
                }
        );

        // When the option is off the button is hidden; when it is on, the current page URL is
        // shared as plain text.
        if (CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")) {
            findViewById(R.id.button_sharefeed).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                            intent.setType("text/plain");
                            getContext().startActivity(intent);
                        }
                    }
            );
        } else {
            findViewById(R.id.button_sharefeed).setVisibility(GONE);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.segment_webframe, this, true);

        // Only the two-argument constructor supplies attributes. In the Webframe styleable, index
        // 0 is the title and index 1 the URL. Either becomes null when its attribute is absent.
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().
                    obtainStyledAttributes(attrs, AppStyles.ViewStyleables.Webframe, 0, 0);

            try {
                url = typedArray.getString(1);
                title = typedArray.getString(0);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }
        // Binding here loads the URL as soon as the view is constructed.
        bindButtons();
    }

    /**
     * Takes effect at the next fullscreen click; nothing is reloaded.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
        // Rebinds everything, so the new URL loads at once and all button listeners are replaced.
        bindButtons();
    }
}
