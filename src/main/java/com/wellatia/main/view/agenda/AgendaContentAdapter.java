/*
 * Renders a list of agenda content items in a RecyclerView, one row per item, and picks each row's
 * layout and binder from the item's type string, such as "text/plain", "application/pdf" or
 * "video/mp4". getItemViewType maps the type to a layout resource id, createHolder inflates that
 * id and wraps it in the matching holder class, and onBindHolder casts the holder back and calls
 * the bind method for that type. The adapter also times how long each item stays on screen.
 * Attaching a row starts a TimeTracker, kept in a map keyed by content id, and detaching the row
 * or calling finishAllTracking stops it. PDF rows also record per-page viewing intervals in the
 * tracker's extras, and media-like rows tag a view with a ContentPlaybackControl so it can be
 * paused and resumed.
 */
package com.wellatia.main.view.agenda;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.Personnel;
import com.wellatia.main.Quiz;
import com.wellatia.main.Room;
import com.wellatia.main.Survey;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.DebugLog;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.shared.util.PdfViewFactory;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.TimeTracker;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.CVideoView;
import com.wellatia.main.shared.view.CWebViewTouch;
import com.wellatia.main.shared.view.FullWebView;
import com.wellatia.main.shared.view.LinkedTextView;
import com.wellatia.main.shared.view.WebTextView;
import com.wellatia.main.view.canvas.CanvasListActivity;
import com.wellatia.main.view.discussion.RoomActivity;
import com.wellatia.main.view.people.PersonnelDetailActivity;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgendaContentAdapter extends RecyclerView.Adapter
{
    /**
     * Running trackers keyed by content id, at most one per id. An entry is added when a row is
     * attached to the window and removed when the row is detached or finishAllTracking runs.
     */
    private SparseArray<TimeTracker> trackers = new SparseArray<TimeTracker>();

    /**
     * Host screen. Every outgoing intent starts from it, and it is the context for views built in
     * code.
     */
    private Activity activity;
    /**
     * Backing list, kept by reference. Adapter positions index straight into it, and setItems
     * replaces it as a whole.
     */
    private List<ContentItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    /**
     * The view type is itself a layout resource id (see getItemViewType), so it is inflated before
     * the switch and the switch only picks the holder class. Inflation failures, missing resources
     * and unlisted types all yield a HiddenViewHolder whose empty FrameLayout is GONE, so an
     * unsupported item takes no space instead of breaking the list.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType)
    {
        try
        {
            // attachToRoot is false because the RecyclerView adds the row itself. Passing the
            // parent still lets the layout's root params be resolved against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            final BaseViewHolder holder;

            switch (viewType)
            {
                case R.layout.segment_content_plaintext:
                    holder = new PlainTextViewHolder(view);
                    break;
                case R.layout.segment_content_htmltext:
                    holder = new HtmlTextViewHolder(view);
                    break;
                case R.layout.segment_content_url:
                    holder = new UrlViewHolder(view);
                    break;
                case R.layout.segment_webframe:
                    holder = new WebFrameViewHolder(view);
                    break;
                case R.layout.segment_content_email:
                    holder = new EmailViewHolder(view);
                    break;
                case R.layout.segment_content_image:
                    holder = new ImageViewHolder(view);
                    break;
                case R.layout.mupdf_wrapper:
                    // PDF rows ignore the inflated layout. They use a bare full-width FrameLayout,
                    // and bindPdf later places the view built by PdfViewFactory into it.
                    FrameLayout container = new FrameLayout(activity);
                    container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder = new PdfViewHolder(container);
                    break;
                case R.layout.segment_content_video:
                    holder = new VideoViewHolder(view);
                    break;
                case R.layout.segment_content_tracker:
                    holder = new TrackerViewHolder(view);
                    break;
                case R.layout.segment_content_room:
                    holder = new RoomViewHolder(view);
                    break;
                case R.layout.segment_content_personnel:
                    holder = new PersonnelViewHolder(view);
                    break;
                case R.layout.segment_content_inapp:
                    holder = new LinkViewHolder(view);
                    break;
                case R.layout.segment_content_social_video:
                    holder = new SocialVideoViewHolder(view);
                    break;
                default:
                    FrameLayout hidden = new FrameLayout(activity);
                    holder = new HiddenViewHolder(hidden);
            }

            return holder;
        }
        catch (InflateException inflateException)
        {
            FrameLayout hidden = new FrameLayout(activity);
            return new HiddenViewHolder(hidden);
        }
        catch (Resources.NotFoundException resourceNotFoundException)
        {
            FrameLayout hidden = new FrameLayout(activity);
            return new HiddenViewHolder(hidden);
        }
    }

    /**
     * Stops and discards the tracker for one content id, and does nothing when no tracker is
     * running for it. For a PDF it first closes the last page's open interval and stores the whole
     * page list back as JSON text. Example: entries (page 0, from 100) and (page 1, from 130),
     * finished at second 150, become [(0,100,130),(1,130,150)] in JSON.
     */
    private void finishTracking(final int contentid, String type)
    {
        TimeTracker tracker = trackers.get(contentid, null);

        if(tracker != null)
        {
            if("application/pdf".equals(type))
            {
                // startHolderTracking and the page listener in bindPdf both store this extra as an
                // ArrayList of IntTriple, so the unchecked cast matches what this class puts
                // there.
                ArrayList<TimeTracker.IntTriple> pageviews = (ArrayList<TimeTracker.IntTriple>) tracker.getExtra("pageviews");

                if(pageviews != null && pageviews.size() > 0)
                {
                    pageviews.get(pageviews.size() - 1).third = (int)(long) TimeTracker.currentSeconds();
                    JsonElement viewsJson = new Gson().toJsonTree(pageviews);
                    // Runs before stop below, so the tracker is stopped holding the serialized
                    // text instead of the live ArrayList.
                    tracker.putExtra("pageviews", viewsJson.toString());
                }
            }

            tracker.stop();
            // With the entry gone, a later detach or finishAllTracking for the same id finds
            // nothing and does not stop the tracker a second time.
            trackers.delete(contentid);
        }
    }

    /**
     * Walks every item, not only the visible ones; finishTracking ignores ids with no running
     * tracker, so this closes exactly the trackers still open.
     */
    public void finishAllTracking()
    {
        for(ContentItem item : items)
        {
            finishTracking(item.getId().intValue(), item.getType());
        }
    }

    /**
     * Both fields are set before the first draw, and the list is stored as given, not copied.
     */
    public AgendaContentAdapter(final Activity activity, List<ContentItem> items)
    {
        this.items = items;
        this.activity = activity;

        notifyDataSetChanged();
    }

    public void setItems(List<ContentItem> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Shows the item's details as an underlined link label, or its url when details is empty. A
     * tap opens a mail composer through a mailto: intent built from the url.
     */
    private void bindEmail(EmailViewHolder holder, final ContentItem item)
    {
        String name = item.getDetails();
        final String email = item.getUrl();

        SpannableString content = new SpannableString(name);

        if (name.isEmpty())
        {
            content = new SpannableString(email);
        }
        // The underline covers the whole label, from 0 to its length, whichever text was chosen.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.emailLink.setText(content);

        holder.emailWrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + email));
                activity.startActivity(intent);
            }
        });

        // Rows throughout this adapter use the content id as their view id.
        holder.emailWrapper.setId(item.getId().intValue());

        ImageView imageView = holder.emailImage;
        ColorHelper.applyBrandBackground(imageView, R.drawable.background_homefeed_accept, 2);
    }

    /**
     * details holds the personnel id as text. It is looked up in the local personnel table, where
     * unique() gives the single match or null, and a missing record hides the row.
     */
    private void bindPersonnel(PersonnelViewHolder holder, final ContentItem item)
    {
        final String value = item.getDetails();
        Personnel speaker = DaoHolder.daoSession.getCDPersonnelDao().queryBuilder().where(CDPersonnelDao.Properties.PersonnelId.eq(value)).unique();

        if (speaker != null)
        {
            ImageUtil.loadPersonnelImage(speaker.getPersonnelId(), holder.speakerImage);
            // trim drops the joining space when one name part is empty, e.g. "Ann" and "" give
            // "Ann" rather than "Ann ".
            holder.speakerName.setText((speaker.getFirstName() + " " + speaker.getLastName()).trim());

            // The description view is set back to VISIBLE when there is text, because a recycled
            // holder may have had it hidden.
            if(!("").equals(speaker.getDescription()))
            {
                holder.speakerDescription.setVisibility(View.VISIBLE);
                holder.speakerDescription.setText(speaker.getDescription());
            } else {
                holder.speakerDescription.setVisibility(View.GONE);
            }

            holder.speakerWrapper.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(AppState.appContext, PersonnelDetailActivity.class);
                    // Integer.valueOf requires details to be numeric, or the tap throws
                    // NumberFormatException. The id is passed under the "personnelid" key.
                    intent.putExtra("personnelid",  Integer.valueOf(value));
                    activity.startActivity(intent);
                }
            });

            holder.speakerWrapper.setId(item.getId().intValue());
        } else {
            holder.speakerWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an optional title and the link text. A tap opens the link in the in-app FullWebView on
     * Jelly Bean and later, and hands it to an external viewer on older releases.
     */
    private void bindUrl(UrlViewHolder holder, final ContentItem item)
    {
        final String title = item.getDetails();
        String url = item.getUrl();

        // A null or empty title hides the title line, so only the link text is shown.
        if(title != null && !title.isEmpty()) {
            holder.urlLink.setVisibility(View.VISIBLE);
            holder.urlLink.setText(title);
        } else {
            holder.urlLink.setVisibility(View.GONE);
        }

        if(!url.startsWith("http://") && !url.startsWith("https://"))
        {
            url = "http://"+ url;
        }

        holder.urlSpecific.setText(url);

        if (!url.isEmpty())
        {
            // Copied into a final local so the click listener can capture it, since url was
            // reassigned above.
            final String link = url;
            holder.urlWrapper.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent;
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    } else {
                        intent = new Intent(AppState.appContext, FullWebView.class);
                        intent.putExtra("url", link);
                        intent.putExtra("title", title);
                        intent.putExtra("itemid", item.getId().intValue());
                    }

                    activity.startActivity(intent);
                }
            });

            holder.urlWrapper.setId(item.getId().intValue());

            ImageView imageView = holder.urlImage;
            ColorHelper.applyBrandBackground(imageView, R.drawable.background_homefeed_accept, 2);
        }
    }

    /**
     * Embeds the video named by the item's details through the Facebook JavaScript SDK inside a
     * WebView sized to the full width and the content's height.
     */
    private void bindFacebookVideo(final SocialVideoViewHolder holder, final ContentItem item)
    {
        FrameLayout.LayoutParams testLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        holder.socialVideoView.setLayoutParams(testLayoutParams);

        String fbVideo = item.getDetails();

        String htmlPlayer = "<html><head><meta charset=\"utf-8\" /><style type=\"text/css\">body {background-color: #fff;margin: 0;}</style></head><body><div id=\"fb-root\"></div><script>window.fbAsyncInit = function() {    FB.init({        appId      : 'YOUR_FACEBOOK_APP_ID',        xfbml      : true,        version    : 'v2.8'    });    var my_video_player;    FB.Event.subscribe('xfbml.ready', function(msg) {        if (msg.type === 'video') {              my_video_player = msg.instance;              var myEventHandler = my_video_player.subscribe('startedPlaying', function(e) {              document.location = \"api://facebookPlaying\";              });              var myEventHandler = my_video_player.subscribe('paused', function(e) {              document.location = \"api://facebookPaused\";              });             var myEventHandler = my_video_player.subscribe('finishedPlaying', function(e) {             document.location = \"api://facebookEnded\";             });        }    });};(function(d, s, id){  var js, fjs = d.getElementsByTagName(s)[0];  if (d.getElementById(id)) {return;}  js = d.createElement(s); js.id = id;  js.src = \"https://connect.facebook.net/en_US/sdk.js\";  fjs.parentNode.insertBefore(js, fjs);}(document, 'script', 'facebook-jssdk'));</script><div  class=\"fb-video\" data-href=\"" + fbVideo + "\" data-width=\"100%\"data-allowfullscreen=\"false\"></div></body></html>";

        // JavaScript must be on for the SDK script to load and render the player.
        holder.socialVideoView.getSettings().setJavaScriptEnabled(true);
        // Forwards page console output to the debug log, and the super call keeps the default
        // handling.
        holder.socialVideoView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                DebugLog.log("Console Message: " +cmsg.message());
                return super.onConsoleMessage(cmsg);
            }
        });

        // The HTML is loaded with a fixed https base URL, used as both origin and history URL, so
        // the page has an https origin rather than none.
        holder.socialVideoView.loadDataWithBaseURL("https://www.contentapp.example", htmlPlayer, "text/html", "UTF-8", "https://www.contentapp.example");

        // The tagged control lets code holding this view pause or resume the WebView without
        // knowing the row type.
        holder.socialVideoView.setTag(new ContentPlaybackControl()
        {
            @Override
            public void pause()
            {
                holder.socialVideoView.onPause();
            }

            @Override
            public void resume()
            {
                holder.socialVideoView.onResume();
            }
        });

        holder.socialVideoView.setId(item.getId().intValue());
    }

    /**
     * Embeds a YouTube player iframe sized to the full width and 40% of AppState.Counters.height,
     * e.g. a height of 1920 gives 768.
     */
    private void bindYoutubeVideo(final SocialVideoViewHolder holder, final ContentItem item)
    {
        FrameLayout.LayoutParams testLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(AppState.Counters.height * 0.4F));

        holder.socialVideoView.setLayoutParams(testLayoutParams);

        // details is appended to the embed path, so it must be a bare video id, not a full link.
        String html = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"http://www.youtube.com/embed/" + item.getDetails() + "?fs=0\" frameborder=\"0\">\n</iframe>";
        holder.socialVideoView.getSettings().setJavaScriptEnabled(true);
        holder.socialVideoView.setWebChromeClient(new WebChromeClient());
        holder.socialVideoView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

        holder.socialVideoView.setTag(new ContentPlaybackControl()
        {
            @Override
            public void pause()
            {
                holder.socialVideoView.onPause();
            }

            @Override
            public void resume()
            {
                holder.socialVideoView.onResume();
            }
        });

        holder.socialVideoView.setId(item.getId().intValue());
    }

    /**
     * Percent-encodes only the file name of the image url and leaves the directory part intact,
     * then hands the result to the banner loader.
     */
    private void bindImage(ImageViewHolder holder, final ContentItem item)
    {
        String image = item.getUrl();

        try
        {
            //Encode only the file name after the last slash
            int start = image.lastIndexOf('/') + 1;
            String substr = image.substring(start);
            // URLEncoder turns spaces into "+" and a literal plus into "%2B", so replacing "+"
            // afterwards affects only spaces. Example: "dir/my file+1.png" keeps "dir/" and its
            // name becomes "my%20file%2B1.png".
            String encodedPart = URLEncoder.encode(substr, "utf-8").replace("+", "%20");
            image = image.substring(0, start) + encodedPart;
        }
        catch(Exception e)
        {
            // If encoding fails, for example when the url is null, the stack trace is printed and
            // the unchanged value still goes to the loader.
            e.printStackTrace();
        }

        ImageUtil.displayBannerImage (image, holder.contentImage);
        holder.contentImage.setId(item.getId().intValue());
    }

    /**
     * Binds an embedded browser: loads the item's url, wires back, forward, fullscreen and
     * optional share buttons, and tags the frame with a pause/resume control.
     */
    private void bindWebFrame(final WebFrameViewHolder holder, final ContentItem item)
    {
        WebSettings settings = holder.webView.getSettings();
        // Turns on JavaScript and pinch zoom with the on-screen zoom buttons hidden, and scales
        // pages out to fit the width on first load.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);

        holder.webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // A load error shows "code: description" as a toast and removes the whole frame
                // from the layout.
                CommonUtils.showShortToast(errorCode + ": " + description);
                holder.webFrame.setVisibility(View.GONE);
            }

            // Returning true stops the WebView's own handling, so every navigation goes through
            // the branches below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //Streaming links are handed to an external app, every other link loads in the same internal webview
                if(url.contains("rtsp") || url.contains(".m3u8"))
                {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can play this stream; the link is ignored.
                    }
                }
                else
                    view.loadUrl(url);

                return true;
            }

        });

        holder.webView.loadUrl(item.getUrl());
        holder.webView.setScrollContainer(true);
        // Asks parent views not to intercept touch events, so the list does not take over
        // scrolling inside the page.
        holder.webView.requestDisallowInterceptTouchEvent(true);

        holder.leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Guarded so taps at the start or end of the history do nothing.
                if (holder.webView.canGoBack()) holder.webView.goBack();
            }
        });

        holder.rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (holder.webView.canGoForward()) holder.webView.goForward();
            }
        });

        holder.fullscreenButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FullWebView.class);
                // Fullscreen opens the page shown right now, which can differ from the item's url
                // after in-page navigation.
                intent.putExtra("url", holder.webView.getUrl());
                intent.putExtra("title", item.getDetails());
                activity.startActivity(intent);
            }
        });

        // Sharing is wired only when this option is enabled, and the button is hidden otherwise.
        // Share sends the current page url as plain text through the system share intent.
        if (CommonUtils.isOptionEnabled("option_ipad_socialmediasharing")){
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, holder.webView.getUrl());
                    i.setType("text/plain");
                    activity.startActivity(i);
                }
            });
        }
        else {
            holder.shareButton.setVisibility(View.GONE);
        }

        // The control is tagged on the frame rather than the WebView, and pausing it calls onPause
        // on the inner WebView.
        holder.webFrame.setTag(new ContentPlaybackControl()
        {
            @Override
            public void pause()
            {
                holder.webView.onPause();
            }

            @Override
            public void resume()
            {
                holder.webView.onResume();
            }
        });

        holder.webFrame.setId(item.getId().intValue());
    }

    /**
     * HTML text goes to a WebTextView with the default font color and extra line spacing.
     */
    private void bindHtmlText(HtmlTextViewHolder holder, final ContentItem item)
    {
        holder.webTextView.setTextColor(AppState.appContext.getResources().getColor(R.color.defaultFontColor));
        holder.webTextView.setText(item.getDetails());
        holder.webTextView.setLineSpacing(1.5f);
        holder.webTextView.setId(item.getId().intValue());
    }

    /**
     * The item's extension picks a style. "" is body text at 14sp regular with 1.5 line spacing,
     * and "h1", "h2" and "h3" are bold at 20, 17 and 14sp in brand color 3. Any other extension
     * gets only the default color set first.
     */
    private void bindPlainText( PlainTextViewHolder holder, final ContentItem item)
    {
        // The default color is applied first so each heading branch can override it.
        holder.linkedTextView.setTextColor(AppState.appContext.getResources().getColor(R.color.defaultFontColor));

        // The SPANNABLE buffer type keeps the text open to spans being added after it is set.
        holder.linkedTextView.setText(item.getDetails(), TextView.BufferType.SPANNABLE);

        holder.linkedTextView.setId(item.getId().intValue());

        String type = item.getExtension();
        if (type.equals(""))
        {
            holder.linkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.linkedTextView.setFontFamily("regular");
            holder.linkedTextView.setLineSpacing(0, 1.5f);
        }
        else if (type.equals("h1"))
        {
            holder.linkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            holder.linkedTextView.setFontFamily("regularBold");
            // parseColor throws IllegalArgumentException unless the brand setting is a valid color
            // string such as "#RRGGBB".
            int color = Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3"));
            holder.linkedTextView.setTextColor(color);
        }
        else if (type.equals("h2"))
        {
            holder.linkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            holder.linkedTextView.setFontFamily("regularBold");
            int color = Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3"));
            holder.linkedTextView.setTextColor(color);
        }
        else if (type.equals("h3"))
        {
            holder.linkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.linkedTextView.setFontFamily("regularBold");
            int color = Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3"));
            holder.linkedTextView.setTextColor(color);
        }
    }

    /**
     * Builds the PDF view for the item's file with a page listener that appends viewing intervals
     * to the row's running tracker. Each entry holds the page in first, its start second in
     * second, and its end second in third. The end is filled when the next page or the end of
     * tracking arrives, e.g. page 2 at 100 then page 3 at 130 gives [(2,100,130),(3,130,open)].
     */
    private void bindPdf(PdfViewHolder holder, final ContentItem item)
    {
        final View pdfView = PdfViewFactory.create(activity, item.getFile(), true, new PdfViewFactory.PageChangeListener()
        {
            @Override
            public void onPageChanged(int page)
            {
                // The tracker is looked up on every page change, so pages turned while no tracker
                // runs for this id are not recorded.
                TimeTracker tracker = trackers.get(item.getId().intValue(), null);
                try
                {
                    if(tracker != null)
                    {
                        ArrayList<TimeTracker.IntTriple> pageviews;
                        if(tracker.hasExtra("pageviews"))
                        {
                            pageviews = (ArrayList<TimeTracker.IntTriple>) tracker.getExtra("pageviews");
                        } else {
                            pageviews = new ArrayList<>();
                        }
                        if(pageviews.size() > 0)
                        {
                            // Closing the previous page's interval before adding the new one keeps
                            // exactly one open entry, always the last.
                            pageviews.get(pageviews.size()-1).third = (int)(long) TimeTracker.currentSeconds();
                        }
                        TimeTracker.IntTriple pageview = new TimeTracker.IntTriple();
                        pageview.first = page;
                        pageview.second = (int)(long) TimeTracker.currentSeconds();
                        pageviews.add(pageview);
                        // Storing the list back also covers the case where a new list was created
                        // above.
                        tracker.putExtra("pageviews", pageviews);
                    }
                }
                catch(ClassCastException e)
                {
                    // If the extra holds something other than a list, the cast fails and only the
                    // stack trace is printed, so the page change is lost.
                    e.printStackTrace();
                }
            }
        }, item).view;

        // A view can have only one parent. A returned view still attached elsewhere is detached
        // first, because addView below would otherwise throw IllegalStateException.
        if(pdfView.getParent() != null)
        {
            ((ViewGroup)pdfView.getParent()).removeView(pdfView);
        }

        // The container's control forwards to whatever control the PDF view carries in its own
        // tag, and does nothing when it carries none.
        holder.pdfContainer.setTag(new ContentPlaybackControl()
        {
            @Override
            public void pause()
            {
                if(pdfView.getTag() instanceof ContentPlaybackControl)
                {
                    ((ContentPlaybackControl)pdfView.getTag()).pause();
                }
            }

            @Override
            public void resume()
            {
                if(pdfView.getTag() instanceof ContentPlaybackControl)
                {
                    ((ContentPlaybackControl)pdfView.getTag()).resume();
                }
            }
        });

        // Clearing first leaves a recycled container holding only the current item's PDF view.
        holder.pdfContainer.removeAllViews();
        holder.pdfContainer.addView(pdfView);
    }

    /**
     * Builds a new CVideoView on every bind, full width and 40% of AppState.Counters.height tall.
     * It plays a cached copy when one exists and streams from the url otherwise.
     */
    private void bindVideo(VideoViewHolder holder, final ContentItem item)
    {
        String url = item.getUrl();
        final CVideoView videoView = new CVideoView(activity);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(AppState.Counters.height * 0.4F));
        videoView.setLayoutParams(layoutParams);

        // The cache lookup uses only the last path segment, e.g. "media/talk.mp4" is looked for as
        // "talk.mp4" in AppState.cacheDirectory. Two urls ending in the same file name therefore
        // map to one cache file.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File video = new File(AppState.cacheDirectory, fileName);
        if (video.exists())
        {
            videoView.setVideoPath(video.getPath());
        }
        else
        {
            videoView.setVideoURI(Uri.parse(url));
        }

        // Unsupported codecs and all other errors each get their own toast. Returning true marks
        // the error as handled.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                switch(what) {
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        CommonUtils.showShortToast("Unsupported video codec");
                        break;

                    default:
                        CommonUtils.showShortToast("Unable to play this video");
                        break;
                }

                return true;
            }
        });

        // A recycled container still holds the previous item's video wrapper, which is removed
        // before the new one is added.
        if(holder.videoContainer.getChildCount() > 0)
        {
            holder.videoContainer.removeAllViews();
        }

        // The wrapper view group, not the video view itself, is what goes into the layout.
        holder.videoContainer.addView(videoView.getWrapperViewGroup());

        holder.videoContainer.setTag(new ContentPlaybackControl()
        {
            @Override
            public void pause()
            {
                videoView.pause();
            }

            @Override
            public void resume()
            {
                videoView.resume();
            }
        });
    }

    /**
     * A bookmark trigger row shows the item's details in brand color 3. A tap posts a bookmark for
     * this content; success opens a dialog and failure shows the standard REST error.
     */
    private void bindTracker(TrackerViewHolder holder, final ContentItem item)
    {
        holder.nameText.setText(item.getDetails());
        holder.nameText.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor3")));

        holder.wrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The request carries the api key, the fixed type "content" and the item id as
                    // objectid.
                    RestCall.post()
                            .setUrl(ApiEndpoints.BOOKMARK_URL)
                            .asObject()
                            .addParam("apikey", AppState.apiKey)
                            .addParam("type", "content")
                            .addParam("objectid", item.getId())
                            .setResponseListener(new RestCall.RestResponseListener()
                            {
                                @Override
                                public void onResponse(Object response)
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(item.getDetails());

                                    try
                                    {
                                        // The item's extra is parsed as JSON only to read an
                                        // optional successMessage. If the extra is not valid JSON,
                                        // the dialog still appears with the details as its title
                                        // but no message.
                                        JSONObject trackerData = new JSONObject(item.getExtra());
                                        if (trackerData.has("successMessage"))
                                        {
                                            builder.setMessage(trackerData.optString("successMessage"));
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }

                                    builder.setPositiveButton(activity.getString(R.string.okay),
                                            new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    dialog.dismiss();
                                                }
                                            });

                                    builder.show();
                                }
                            })
                            .setErrorListener(new RestCall.RestErrorListener()
                            {
                                @Override
                                public void onErrorResponse(Exception error, String errorMsg)
                                {
                                    error.printStackTrace();
                                    CommonUtils.showRestError();
                                }
                            })
                            .send();
                }
                catch (JSONException e)
                {
                    // A JSONException while building the request is logged, and send is never
                    // reached.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * details holds the room id, and the row is hidden when no local room matches. Type "1" opens
     * a discussion room and type "2" a canvas list, each receiving the id and name and showing a
     * matching icon.
     */
    private void bindRoom(RoomViewHolder holder, final ContentItem item)
    {
        final String value = item.getDetails();
        Room room = DaoHolder.daoSession.getCDRoomDao().queryBuilder().where(CDRoomDao.Properties.RoomId.eq(value)).unique();

        if (room != null)
        {
            holder.roomName.setText(room.getRoomName());

            if(!("").equals(room.getRoomDescription())) {
                holder.roomDescription.setVisibility(View.VISIBLE);
                holder.roomDescription.setText(room.getRoomDescription());
            } else {
                holder.roomDescription.setVisibility(View.GONE);
            }

            Intent intent = new Intent();

            if(room.getType().equals("1"))
            {
                intent = new Intent(AppState.appContext, RoomActivity.class);
                intent.putExtra("roomid", room.getRoomId().intValue());
                intent.putExtra("name", room.getRoomName());
                holder.roomImage.setImageResource(R.drawable.icon_content_discussion);
            }
            else if(room.getType().equals("2"))
            {
                intent = new Intent(AppState.appContext, CanvasListActivity.class);
                intent.putExtra("roomid", room.getRoomId().intValue());
                intent.putExtra("name", room.getRoomName());
                holder.roomImage.setImageResource(R.drawable.icon_content_canvas);
            }

            final Intent roomIntent = intent;
            holder.roomWrapper.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The closed flag is read from the room loaded at bind time, and a value of 1
                    // blocks entry with a toast.
                    if (room.getClosed() == 1) {
                        CommonUtils.showShortToast("Room is currently closed.");
                    } else {
                        activity.startActivity(roomIntent);
                    }
                }
            });
        } else {
            holder.roomWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * An in-app link row. The extension names the target kind ("personnel", "room", "survey" or
     * "quiz") and details holds its id. Each kind fills name, description and icon from the local
     * database, and hides the row when the record is missing.
     */
    private void bindInAppLink(LinkViewHolder holder, final ContentItem item)
    {
        String value = item.getDetails();

        switch(item.getExtension())
        {
            case "personnel":
                Personnel personnel = DaoHolder.daoSession.getCDPersonnelDao().queryBuilder().where(CDPersonnelDao.Properties.PersonnelId.eq(value)).unique();
                if(personnel != null) {
                    holder.linkWrapper.setVisibility(View.VISIBLE);
                    // trim drops the joining space when a first or last name is empty.
                    holder.linkName.setText((personnel.getFirstName() + " " + personnel.getLastName()).trim());

                    if(!("").equals(personnel.getDescription())) {
                        holder.linkDescription.setVisibility(View.VISIBLE);
                        holder.linkDescription.setText(personnel.getDescription());
                    } else {
                        holder.linkDescription.setVisibility(View.GONE);
                    }

                    ImageUtil.loadPersonnelImage(personnel.getPersonnelId(), holder.linkImage);
                } else {
                    holder.linkWrapper.setVisibility(View.GONE);
                }
                break;
            case "room":
                Room room = DaoHolder.daoSession.getCDRoomDao().queryBuilder().where(CDRoomDao.Properties.RoomId.eq(value)).unique();
                if(room != null) {
                    holder.linkWrapper.setVisibility(View.VISIBLE);
                    holder.linkName.setText(room.getRoomName());

                    if(!("").equals(room.getRoomDescription())) {
                        holder.linkDescription.setVisibility(View.VISIBLE);
                        holder.linkDescription.setText(room.getRoomDescription());
                    } else {
                        holder.linkDescription.setVisibility(View.GONE);
                    }

                    if(room.getType().equals("1"))
                    {
                        holder.linkImage.setImageResource(R.drawable.icon_content_discussion);
                    }
                    else if(room.getType().equals("2"))
                    {
                        holder.linkImage.setImageResource(R.drawable.icon_content_canvas);
                    }
                } else {
                    holder.linkWrapper.setVisibility(View.GONE);
                }
                break;
            case "survey":
                Survey survey = DaoHolder.daoSession.getCDSurveyDao().queryBuilder().where(CDSurveyDao.Properties.SurveyId.eq(value)).unique();
                if(survey != null) {
                    holder.linkWrapper.setVisibility(View.VISIBLE);
                    holder.linkName.setText(survey.getName());

                    if(!("").equals(survey.getDescription())) {
                        holder.linkDescription.setVisibility(View.VISIBLE);
                        holder.linkDescription.setText(survey.getDescription());
                    } else {
                        holder.linkDescription.setVisibility(View.GONE);
                    }

                    holder.linkImage.setImageResource(R.drawable.icon_feedback_link);
                } else {
                    holder.linkWrapper.setVisibility(View.GONE);
                }
                break;
            case "quiz":
                Quiz quiz = DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.QuizId.eq(value)).unique();
                if(quiz != null) {
                    holder.linkWrapper.setVisibility(View.VISIBLE);
                    holder.linkName.setText(quiz.getTitle());

                    if(!("").equals(quiz.getDescription())) {
                        holder.linkDescription.setVisibility(View.VISIBLE);
                        holder.linkDescription.setText(quiz.getDescription());
                    } else {
                        holder.linkDescription.setVisibility(View.GONE);
                    }

                    holder.linkImage.setImageResource(R.drawable.icon_alarm);
                } else {
                    holder.linkWrapper.setVisibility(View.GONE);
                }
                break;
        }

        // The tap handler is set for every kind. IntentRouter builds the intent from the extension
        // and the numeric id, and a null intent makes the tap do nothing.
        holder.linkWrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Integer.valueOf requires details to be numeric, or the tap throws
                // NumberFormatException.
                Intent intent = IntentRouter.intentForId(item.getExtension(), Integer.valueOf(item.getDetails()));
                if(intent != null)
                {
                    activity.startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // createHolder only returns BaseViewHolder subclasses, so this cast always holds for this
        // adapter's holders.
        onBindHolder((BaseViewHolder) viewHolder, position);
    }

    /**
     * Starts a fresh tracker for the content the holder was last bound to, so onBindHolder must
     * already have set the holder's id and type.
     */
    private void startHolderTracking(BaseViewHolder holder)
    {
        // Only one tracker per content id is kept in the map, and a new one always replaces an
        // entry left there.
        TimeTracker prevTracker = trackers.get(holder.getContentId());

        if(prevTracker != null)
        {
            prevTracker.start();
            trackers.delete(holder.getContentId());
        }

        // The tracker is labelled with the host activity's simple class name and the "viewContent"
        // action, and its position is set to the content id.
        TimeTracker tracker = new TimeTracker(activity.getClass().getSimpleName(), "viewContent", true);
        tracker.setPosition(holder.getContentId());
        // PDF trackers start with a fullscreen flag of 0 and an empty page list, which the page
        // listener in bindPdf appends to.
        if("application/pdf".equals(holder.getContentType()))
        {
            tracker.putExtra("fullscreen", 0);
            tracker.putExtra("pageviews", new ArrayList<TimeTracker.IntTriple>());
        }

        tracker.start();
        trackers.put(holder.getContentId(), tracker);
    }

    private void finishHolderTracking(BaseViewHolder holder)
    {
        finishTracking(holder.getContentId(), holder.getContentType());
    }

    /**
     * Writes the content id and type into the holder before binding, because attach-time tracking
     * reads them from the holder rather than from the list. The casts rely on getItemViewType and
     * createHolder pairing each type string with the matching holder class. A type not listed here
     * binds nothing.
     */
    public void onBindHolder(BaseViewHolder holder, int position)
    {
        ContentItem item = items.get(position);

        holder.setContentId(item.getId().intValue());
        holder.setContentType(item.getType());

        switch(item.getType())
        {
            case "text/email":
                bindEmail((EmailViewHolder)holder, item);
                break;
            case "text/plain":
                bindPlainText((PlainTextViewHolder)holder, item);
                break;
            case "text/html":
                bindHtmlText((HtmlTextViewHolder)holder, item);
                break;
            case "text/url":
                bindUrl((UrlViewHolder)holder, item);
                break;
            case "web/url":
                bindWebFrame((WebFrameViewHolder)holder, item);
                break;
            case "image/png":
            case "image/jpg":
            case "image/jpeg":
                bindImage((ImageViewHolder)holder, item);
                break;
            case "video/facebook":
                bindFacebookVideo((SocialVideoViewHolder)holder, item);
                break;
            case "video/youtube":
                bindYoutubeVideo((SocialVideoViewHolder)holder, item);
                break;
            case "link/inapp":
                bindInAppLink((LinkViewHolder)holder, item);
                break;
            case "link/personnel":
                bindPersonnel((PersonnelViewHolder)holder, item);
                break;
            case "link/room":
                bindRoom((RoomViewHolder)holder, item);
                break;
            case "application/pdf":
                bindPdf((PdfViewHolder)holder, item);
                break;
            case "video/mp4":
                bindVideo((VideoViewHolder)holder, item);
                break;
            case "trigger/bookmark":
                bindTracker((TrackerViewHolder)holder, item);
                break;
        }
    }

    @Override
    public long getItemId(int position)
    {
        // The item's Long id is unboxed into the stable item id, so every item needs a non-null
        // id.
        return items.get(position).getId();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        onAttachHolder((BaseViewHolder)holder);
    }

    /**
     * Public so callers holding a BaseViewHolder can drive attachment directly. It runs the base
     * attach handling first and then starts tracking.
     */
    public void onAttachHolder(BaseViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);

        startHolderTracking(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        onDetachHolder((BaseViewHolder) holder);
    }

    /**
     * Mirrors onAttachHolder: base detach handling runs first, then the tracker for the holder's
     * content id is stopped and removed.
     */
    public void onDetachHolder(BaseViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        finishHolderTracking(holder);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Returns a layout resource id that serves both as the view type and as the layout
     * createHolder inflates, so equal types share recycled holders. png, jpg and jpeg all map to
     * the image layout, and both social video types share one layout. For other types createHolder
     * ends in a hidden row, through either its default case or its inflation catch.
     */
    @Override
    public int getItemViewType(int position)
    {
        int template;

        switch (items.get(position).getType())
        {
            case "text/plain":
                template = R.layout.segment_content_plaintext;
                break;
            case "text/html":
                template = R.layout.segment_content_htmltext;
                break;
            case "text/url":
                template = R.layout.segment_content_url;
                break;
            case "web/url":
                template = R.layout.segment_webframe;
                break;
            case "text/email":
                template = R.layout.segment_content_email;
                break;
            case "image/png":
            case "image/jpg":
            case "image/jpeg":
                template = R.layout.segment_content_image;
                break;
            case "link/inapp":
                template = R.layout.segment_content_inapp;
                break;
            case "link/personnel":
                template = R.layout.segment_content_personnel;
                break;
            case "link/room":
                template = R.layout.segment_content_room;
                break;
            case "video/mp4":
                template = R.layout.segment_content_video;
                break;
            case "trigger/bookmark":
                template = R.layout.segment_content_tracker;
                break;
            case "application/pdf":
                template = R.layout.mupdf_wrapper;
                break;
            case "video/facebook":
            case "video/youtube":
                template = R.layout.segment_content_social_video;
                break;
            default:
                template = 111;
        }

        return template;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);

        if(activity instanceof AgendaContentActivity)
        {
            activity.findViewById(R.id.agendacontent_scrollview).setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    motionEvent.getAction();
                    return false;
                }
            });
        }
    }

    /**
     * Anonymous implementations are stored as view tags on video, web and PDF rows, so code
     * holding the view can pause or resume its media without knowing the row type.
     */
    public static interface ContentPlaybackControl
    {
        public void pause();
        public void resume();
    }

    /**
     * Carries the id and type of the item last bound. onBindHolder writes them, and the tracking
     * methods read them on attach and detach.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder
    {
        private View rootView;
        private int contentId;
        private String contentType;

        public BaseViewHolder(View view)
        {
            super(view);
            rootView = view;
        }

        public int getContentId()
        {
            return contentId;
        }

        public void setContentId(int contentId)
        {
            this.contentId = contentId;
        }

        public void setContentType(String type)
        {
            this.contentType = type;
        }

        public String getContentType()
        {
            return contentType;
        }
    }

    /**
     * Used for unsupported types and for layouts that fail to inflate. Its view is set to GONE so
     * the row occupies no space.
     */
    public class HiddenViewHolder extends BaseViewHolder
    {
        public HiddenViewHolder(View view)
        {
            super(view);

            view.setVisibility(View.GONE);
        }
    }

    public class EmailViewHolder extends BaseViewHolder
    {
        public CTextView emailLink;
        public RelativeLayout emailWrapper;
        public ImageView emailImage;

        public EmailViewHolder(View view)
        {
            super(view);

            emailLink = (CTextView) view.findViewById(R.id.email_link);
            emailWrapper = (RelativeLayout) view.findViewById(R.id.rl_emailwrapper);
            emailImage = (ImageView) view.findViewById(R.id.iv_linkemail);
        }
    }

    public class ImageViewHolder extends BaseViewHolder
    {
        ImageView contentImage;

        public ImageViewHolder(View view)
        {
            super(view);

            contentImage = (ImageView) view.findViewById(R.id.nImageView_content);
        }
    }

    public class WebFrameViewHolder extends BaseViewHolder
    {
        View webFrame;
        CWebViewTouch webView;
        View leftButton;
        View rightButton;
        View fullscreenButton;
        View shareButton;

        public WebFrameViewHolder(View view)
        {
            super(view);

            webFrame = view.findViewById(R.id.webframe);
            webView = (CWebViewTouch) view.findViewById(R.id.webview);
            leftButton = view.findViewById(R.id.button_left);
            rightButton = view.findViewById(R.id.button_right);
            fullscreenButton = view.findViewById(R.id.button_fullscreen);
            shareButton = view.findViewById(R.id.button_sharefeed);
        }
    }

    public class UrlViewHolder extends BaseViewHolder
    {
        CTextView urlLink;
        CTextView urlSpecific;
        RelativeLayout urlWrapper;
        ImageView urlImage;

        public UrlViewHolder(View view)
        {
            super(view);

            urlLink = (CTextView) view.findViewById(R.id.url_link);
            urlSpecific = (CTextView) view.findViewById(R.id.url_specific);
            urlWrapper = (RelativeLayout) view.findViewById(R.id.rl_urlwrapper);
            urlImage = (ImageView) view.findViewById(R.id.iv_urlwrapper);
        }
    }

    public class PlainTextViewHolder extends BaseViewHolder
    {
        LinkedTextView linkedTextView;

        public PlainTextViewHolder(View view)
        {
            super(view);

            linkedTextView = (LinkedTextView) view.findViewById(R.id.linkedtv_content);
        }
    }

    public class HtmlTextViewHolder extends BaseViewHolder
    {
        WebTextView webTextView;

        public HtmlTextViewHolder(View view)
        {
            super(view);

            webTextView = (WebTextView) view.findViewById(R.id.webtv_content);
        }
    }

    /**
     * The holder's root is the FrameLayout built in createHolder, so it serves directly as the PDF
     * container.
     */
    public class PdfViewHolder extends BaseViewHolder
    {
        FrameLayout pdfContainer;

        public PdfViewHolder(View view)
        {
            super(view);

            pdfContainer = ((FrameLayout) view);
        }
    }

    /**
     * bindVideo replaces this container's children on every bind with a freshly built video view.
     */
    public class VideoViewHolder extends BaseViewHolder
    {
        RelativeLayout videoContainer;

        public VideoViewHolder(View view)
        {
            super(view);

            videoContainer = (RelativeLayout) view.findViewById(R.id.videoview_content);
        }
    }

    public class TrackerViewHolder extends BaseViewHolder
    {
        View wrapper;
        TextView nameText;
        TextView descriptionText;

        public TrackerViewHolder(View view)
        {
            super(view);

            wrapper = view.findViewById(R.id.ll_tracker_wrapper);

            nameText = (TextView) view.findViewById(R.id.text_tracker_name);
            descriptionText = (TextView) view.findViewById(R.id.text_tracker_description);
        }
    }

    public class RoomViewHolder extends BaseViewHolder
    {
        ImageView roomImage;
        CTextView roomName;
        CTextView roomDescription;
        LinearLayout roomWrapper;

        public RoomViewHolder(View view)
        {
            super(view);

            roomImage = (ImageView) view.findViewById(R.id.image_room);
            roomName = (CTextView) view.findViewById(R.id.text_roomname);
            roomDescription = (CTextView) view.findViewById(R.id.text_roomdescription);
            roomWrapper = (LinearLayout) view.findViewById(R.id.ll_roomwrapper);
        }
    }

    public class PersonnelViewHolder extends BaseViewHolder
    {
        ImageView speakerImage;
        CTextView speakerName;
        CTextView speakerDescription;
        LinearLayout speakerWrapper;

        public PersonnelViewHolder(View view)
        {
            super(view);

            speakerImage = (ImageView) view.findViewById(R.id.image_speaker);
            speakerName = (CTextView) view.findViewById(R.id.text_speakername);
            speakerDescription = (CTextView) view.findViewById(R.id.text_speakerdescription);
            speakerWrapper = (LinearLayout) view.findViewById(R.id.ll_speakerwrapper);
        }
    }

    /**
     * linkWrapper is shown or hidden by bindInAppLink depending on whether the linked record
     * exists.
     */
    public class LinkViewHolder extends BaseViewHolder
    {
        View linkWrapper;
        ImageView linkImage;
        CTextView linkName;
        CTextView linkDescription;

        public LinkViewHolder(View view)
        {
            super(view);

            linkWrapper = view.findViewById(R.id.wrapper);
            linkImage = (ImageView) view.findViewById(R.id.image_content);
            linkName = (CTextView) view.findViewById(R.id.text_name);
            linkDescription = (CTextView) view.findViewById(R.id.text_description);
        }
    }

    /**
     * One holder class serves both Facebook and YouTube rows, and each binder sets its own layout
     * params on the WebView.
     */
    public class SocialVideoViewHolder extends BaseViewHolder
    {
        WebView socialVideoView;

        public SocialVideoViewHolder(View view)
        {
            super(view);

            socialVideoView = (WebView) view.findViewById(R.id.social_video_content);
        }
    }

    public class GenericViewHolder extends BaseViewHolder
    {
        public ImageView thumbnail;
        public CTextView titleView;
        public ImageView leadingIcon;
        public ImageView trailingIcon;
        public ImageView actionIcon;
        public ImageView shareIcon;
        public ImageView favoriteIcon;

        protected GenericViewHolder()
        {
            super(null);
        }
    }
}
