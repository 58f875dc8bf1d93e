package com.wellatia.main.shared.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.TimeTracker;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

public class FullWebViewFragment extends TitledFragment {

    /**
     * Public so the hosting activity can check canGoBack when the back key is pressed; null until
     * onCreateView runs.
     */
    public WebView webView = null;

    String url;

    String title;

    TimeTracker tracker;

    /**
     * The values go into the arguments bundle, which the system keeps across recreation. An empty
     * title means the page's own title is used.
     */
    public static FullWebViewFragment newInstance(String url, String title) {
        FullWebViewFragment fragment = new FullWebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @SuppressWarnings("deprecation")
    private void setWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, pinch zoom works without on-screen zoom buttons, and overview mode
        // zooms out so the page width fits.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        // Progress updates are received and ignored.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Here, url is the page that finished loading, not the field.
                if (url != null && !url.isEmpty()) {
                    // The cast assumes a BaseActivity host. The catch covers getActivity returning
                    // null once the fragment is detached.
                    if ("".equals(title)) {
                        try {
                            ((BaseActivity) getActivity())
                                    .setTitle(view.getTitle());
                            ((BaseActivity) getActivity()).showTitle();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    CommonUtils.showShortToast("Empty Page or Invalid URL");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The toast joins the code and text as "code: description", and then the activity
                // closes.
                CommonUtils.showShortToast(
                        (Integer.toString(errorCode) + ": " + description));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                // Links not handed to an external viewer are loaded in this view. Returning true
                // stops the WebView from loading it a second time.
                // This is a substring match, so "rtsp" anywhere in the URL hands it to an external
                // viewer instead.
                if (url.contains("rtsp") || url.contains(".m3u8")) {
                    Uri rtsp = Uri.parse(url);
                    Intent mediaViewer = new Intent(Intent.ACTION_VIEW, rtsp);
                    try {
                        startActivity(mediaViewer);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can play this stream; the link is ignored.
                    }
                } else {
                    wv.loadUrl(url);
                }
                return true;
            }
        });
        // Loads the normalised address; later link clicks go through shouldOverrideUrlLoading
        // above.
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webview, null);
        // gets passed value url
        url = getArguments().getString("url", "");

        // Missing arguments default to empty strings.
        title = getArguments().getString("title", "");

        // set webview
        webView = (WebView) view.findViewById(R.id.webview);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        if ("".equals(title)) {
            ((BaseActivity) getActivity()).hideTitle();
        }

        if (url == null || "".equals(url)) {
            CommonUtils.showShortToast("This is not a valid URL");
            // Swaps the WebView for the layout's error message. setWebView is not called, so
            // webView stays unconfigured.
            view.findViewById(R.id.webview).setVisibility(View.GONE);
            view.findViewById(R.id.error_message).setVisibility(View.VISIBLE);
        } else {
            if (!url.startsWith("http://") && !url.startsWith("file:///")
                    && !url.startsWith("https://")) {
                url = "http://".concat(url);
            }
            setWebView(url);
        }

        return view;
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            // Pauses the WebView's extra processing while the fragment is not in front.
            webView.onPause();
        }

        // onResume always runs before onPause, so the tracker created there is present.
        tracker.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != webView) {
            webView.onResume();
        }

        // A fresh tracker is created on each resume, always at position 0. It records the
        // normalised url, or an empty string when the url was invalid.
        tracker = new TimeTracker(getClass().getSimpleName(), "viewContent", true);
        tracker.setPosition(0);
        tracker.putExtra("url", url);
        tracker.putExtra("fullscreen", "1");
        tracker.start();
    }

}
