package com.wellatia.main.shared.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Localised custom TextView that renders HTML and can open new screens in response to links clicked.
 *
 * Usage:
 *
 * ```
 * webTextView.setTextSize(12);
 * webTextView.setTextAlign("center");
 * webTextView.setLineSpacing(1.0f);
 * webTextView.setText("<p>This is <span style="color:red">HTML</span>.</p>");
 * ```
 *
 */
public class WebTextView extends WebView {

    private String htmlBody = "";
    /**
     * CSS property names mapped to values, written into the body rule by getStyledHtml. HashMap
     * iteration gives no fixed order.
     */
    private HashMap<String, String> style = new HashMap<>();

    /**
     * Constructor
     * @param context   The parent context
     */
    public WebTextView(Context context) {
        super(context);
        init(null);
    }

    /**
     * Constructor
     * @param context   The parent context
     * @param attrs     The attributes of the XML tag that is inflating the view.
     */
    public WebTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Constructor
     * @param context   The parent context
     * @param attrs     The attributes of the XML tag that is inflating the view.
     * @param defStyle  An attribute in the current theme that contains a reference to a style resource
     *                  that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public WebTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Modifies HTML with styles
     * @return  HTML string with styles
     */
    private String getStyledHtml(){

        // The whole document is rebuilt on every call. Each public setter reloads the page with
        // it.
        String styledHtml = "";

        // VIEWPORT
        styledHtml += "<meta name=\"viewport\" content=\"width=device-width\">";
        styledHtml += "<meta name=\"HandheldFriendly\" content=\"true\">";
        styledHtml += "<meta name=\"mobile-web-app-capable\" content=\"yes\">";

        // STYLE
        styledHtml += "<style type=\"text/css\">";

        // General styles
        styledHtml += "p, h1, h2, h3 { word-wrap: break-word; }"; // lets long URLs wrap

        // Custom font family
        if (this.style.containsKey("font-family")){
            // The value is an asset-relative font path. It resolves only because
            // loadDataWithBaseURL always uses the assets folder as the base.
            styledHtml += "@font-face {" +
                    "  font-family: myFont;" +
                    "  src: url(\""+this.style.get("font-family")+"\"); " +
                    "} ";
        }

        // Custom styles
        styledHtml += "body {";
        for (String key : style.keySet()){
            if (key.equals("font-family")){
                // The stored path is used only in @font-face; the body refers to the face by name.
                styledHtml += key + ": myFont; ";
            } else {
                styledHtml += key + ": " + style.get(key) + "; ";
            }
        }

        // Disable padding and margin
        styledHtml += "margin: 0; padding: 0;";

        styledHtml += "} </style>";

        // htmlBody is inserted as-is into the body.
        return "<html><head>" + styledHtml + "</head><body>" + htmlBody + "</body></html>";
    }


    private void init(AttributeSet attrs) {

        // Get settings
        final WebSettings webSettings = this.getSettings();

        this.setBackgroundColor(Color.TRANSPARENT);
        // These calls each load the page before the attributes are read. XML values applied below
        // override them, and the load at the end of init shows the final result.
        this.setFontFamily("regular");
        this.setTextSize(14);

        // Check which attributes provided
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i) != null){

                    if (attrs.getAttributeName(i).equals("text")){
                        // Unlike setText, the XML text gets no translations substitution.
                        htmlBody = CommonUtils.autoLinkUrls(attrs.getAttributeValue(i));

                    }

                    if (attrs.getAttributeName(i).equals("fontFamily")){
                        this.putFontFamily(attrs.getAttributeValue(i));
                    }

                    if (attrs.getAttributeName(i).equals("textSize")){
                        // convert string to format that webSettings can handle
                        String textSize = attrs.getAttributeValue(i).replaceAll("[^\\.0123456789]", "");
                        Float sizeInPixels = Float.valueOf(textSize);

                        Integer sizeInPt = Math.round(sizeInPixels);
                        webSettings.setDefaultFontSize(sizeInPt);
                    }

                    if (attrs.getAttributeName(i).equals("textColor")){
                        // Expects a resource reference such as "@123456", whose digits are the
                        // resource id.
                        String resource = attrs.getAttributeValue(i).replaceAll("[^\\.0123456789]", "");
                        Integer id = Integer.valueOf(resource);
                        Integer color = getResources().getColor(id);
                        // toHexString gives the full ARGB int, so opaque 0xFF336699 is written as
                        // "#ff336699".
                        this.putTextColor("#" + Integer.toHexString(color));
                    }

                    if (attrs.getAttributeName(i).equals("textAlign")){
                        this.putTextAlign(attrs.getAttributeValue(i));
                    }

                    if (attrs.getAttributeName(i).equals("lineSpacingMultiplier")){
                        this.setLineSpacing(attrs.getAttributeFloatValue(i, 1.0f));
                    }

                }
            }
        }

        // The "null" base URL is ignored by the override below.
        this.loadDataWithBaseURL("null", getStyledHtml(), "text/html","UTF-8", null);

        // Log JS console messages
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.w("WebTextView", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                // Returning true marks the message as handled, so only this log line records it.
                return true;
            }
        });

        // Handle links clicked
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                Log.w("WebTextView", "href => "+ newUrl);

                if (!"".equals(newUrl)) {

                    // Open email
                    if (newUrl.contains("mailto")) {
                        try {
                            String decodedUrl = URLDecoder.decode(newUrl, "utf-8");
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse(decodedUrl)); // only email apps should handle this
                            intent.putExtra(Intent.EXTRA_EMAIL, decodedUrl.replace("mailto:",""));
                            // If no app can handle the intent, the tap does nothing.
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(intent);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    // Open phone number
                    } else if (newUrl.contains("tel:")){
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Dashes are stripped, so "tel:555-0100" dials "tel:5550100". If no
                            // dialer is found, startActivity throws and a toast is shown instead.
                            intent.setData(Uri.parse(newUrl.replace("-", "")));
                            getContext().startActivity(intent);
                        } catch (Exception e){
                            CommonUtils.showShortToast(getContext().getString(R.string.error_message_noapps_operation));
                            e.printStackTrace();
                        }

                    // Open new screen
                    } else if (URLUtil.isValidUrl(newUrl)) {

                        String newUrlEdited = newUrl.replace("file:///android_asset/", "http://");

                        Intent intent = new Intent(getContext(), FullWebView.class);
                        intent.putExtra("url", newUrlEdited);
                        getContext().startActivity(intent);

                    }
                }
                // Always true, so this view itself never navigates. URLs that match no branch are
                // dropped.
                return true;
        }});

        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setDisplayZoomControls(false);
        this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    /**
     * Stores font family file path
     * @param fontFamily    Font family to select
     */
    private void putFontFamily(String fontFamily){

        // List of available fonts ("filename": "path/to/file")
        Map<String,Object> fontFileNameMap = new HashMap<>();

        // Keys are lowercase because the requested name is lower-cased before lookup.
        fontFileNameMap.put("default",        "fonts/HelveticaNeueCondensed.otf");

        fontFileNameMap.put("regular","fonts/Lato-Reg.ttf");
        fontFileNameMap.put("bold",   "fonts/Lato-Bol.ttf");
        fontFileNameMap.put("light",  "fonts/Lato-Lig.ttf");
        fontFileNameMap.put("medium", "fonts/Lato-Reg.ttf");
        fontFileNameMap.put("regularbold",       "fonts/Lato-Bol.ttf");
        fontFileNameMap.put("regularblack",      "fonts/Lato-Bla.ttf");

        // Use custom font if provided
        String selected;
        // A null, empty or unknown name falls back to "regular", so the later get never returns
        // null.
        if (fontFamily != null && !fontFamily.isEmpty()){
            selected = fontFamily.toLowerCase();
        } else {
            selected = "regular";
        }

        // Ensure selection exists
        if (!fontFileNameMap.containsKey(selected)){
            selected = "regular";
        }

        this.style.put("font-family", fontFileNameMap.get(selected).toString());
    }

    /**
     * Stores the line height as a percentage
     * @param lineSpacingMultiplier  Multiplier value, e.g. for default, use 1.0, for 1.5x, use 1.5
     */
    private void putLineSpacing(float lineSpacingMultiplier){
        // A multiplier of 1.0 becomes "120%" and 1.5 becomes "180%".
        String lineSpacingAsString = Math.round(lineSpacingMultiplier * 120) + "%";
        this.style.put("line-height", lineSpacingAsString);
    }

    /**
     * Stores a string with correct selection
     * @param value Text alignment type ("left" to align to the left, etc...)
     */
    private void putTextAlign(String value){
        // A null or empty value becomes "left".
        if (value == null || value.isEmpty()){
            value = "left";
        }
        this.style.put("text-align", value);
    }

    /**
     * Stores a string with correct colour code
     * @param value Colour hexadecimal code (e.g. "#FF0000")
     */
    private void putTextColor(String value){
        this.style.put("color", value);
    }

    ////////////////////
    // PUBLIC METHODS //
    ////////////////////

    /**
     * Loads the given data into this view. The given base URL is ignored; the app's assets
     * folder is always used as base URL.
     *
     * @param baseUrl Ignored.
     * @param data The data to load into this WebView.
     * @param mimeType The MIME type, e.g. text/html.
     * @param encoding The encoding, e.g. UTF-8.
     * @param historyUrl The URL to use as the history entry.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Any caller's base URL is replaced with the assets folder so relative font paths resolve.
        super.loadDataWithBaseURL("file:///android_asset/", data, mimeType, encoding, historyUrl);
        invalidate();
    }

    /**
     * Public method to dynamically set a new (valid) font file path
     * @param fontFamily    Font family to select
     */
    public void setFontFamily(String fontFamily) {
        this.putFontFamily(fontFamily);
        this.loadDataWithBaseURL(null, getStyledHtml(), "text/html", "utf-8", null);
    }

    /**
     * Public method to apply specified line spacing.
     * @param lineSpacingMultiplier    Line spacing to apply.
     *                         e.g. for single spaced, use 1.0, for 1.5 spacing, use 1.5
     */
    public void setLineSpacing(float lineSpacingMultiplier){
        this.putLineSpacing(lineSpacingMultiplier);
        this.loadDataWithBaseURL(null, getStyledHtml(), "text/html", "utf-8", null);
    }

    /**
     * Public method to manually set new HTML content
     * @param text    HTML formatted string
     */
    public void setText(String text) {

        String replacement = text;

        // Substitution uses the trimmed, upper-cased text as the key. The text must not be null
        // while translations has entries.
        if (AppState.translations.size() > 0) {
            if (AppState.translations.containsKey(replacement.toUpperCase().trim())) {
                replacement = AppState.translations.get(replacement.toUpperCase().trim());
            }
        }
        htmlBody = CommonUtils.autoLinkUrls(replacement);
        this.loadDataWithBaseURL(null, getStyledHtml(), "text/html", "utf-8", null);
    }

    /**
     * Sets the text alignment.
     * @param value  Text alignment type ("left" to align to the left, etc...)
     */
    public void setTextAlign(String value) {
        this.putTextAlign(value);
        this.loadDataWithBaseURL(null, getStyledHtml(), "text/html", "utf-8", null);
    }

    /**
     * Sets the text color.
     * @param value   Integer representing colour to apply (can be from a resource)
     */
    public void setTextColor(int value) {
        // Written as 8 hex digits of ARGB, so opaque red 0xFFFF0000 becomes "#ffff0000".
        this.putTextColor("#" + Integer.toHexString(value));
        this.loadDataWithBaseURL(null, getStyledHtml(), "text/html", "utf-8", null);
    }

    /**
     * Public method to dynamically set new font size
     * @param fontSize  Font size to apply
     */
    public void setTextSize(int fontSize) {
        // Sets the WebView's default font size rather than a CSS rule, so the style map is
        // unchanged.
        this.getSettings().setDefaultFontSize(fontSize);
        this.loadDataWithBaseURL(null, getStyledHtml(), "text/html", "utf-8", null);
    }
}
