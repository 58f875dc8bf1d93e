/*
 * Shows one chat channel's messages as list rows, reading them from the local greenDAO session and
 * binding each to one of several row layouts chosen by its MIME type. The constructor loads the
 * channel and the visible messages at once; later loads or swipe-refreshes re-query the DAO and
 * notify the list. getView reuses recycled rows through their view-holder tags. It also fills in
 * user-action placeholders, downloads and opens file attachments, embeds YouTube players for plain
 * messages with a video link, and writes results back to the store, such as filled-in text and the
 * read flag.
 */
package com.wellatia.main.view.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatMessageDao;
import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.CDChatChannel;
import com.wellatia.main.CDChatMessage;
import com.wellatia.main.ChatParticipant;
import com.wellatia.main.Profile;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.net.DownloadUtil;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.DebugLog;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.NotificationUtil;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.CTextViewUntranslated;
import com.wellatia.main.view.agenda.AgendaContentAdapter;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.WhereCondition;

import static com.wellatia.main.shared.util.CommonUtils.dpToPx;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * List adapter over the messages list; every row rebuild reads profiles and participants from the
 * DAO session on the calling thread.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Replaced on every fetch and never null after the constructor, which getCount relies on.
     */
    private List<CDChatMessage> messages;

    private int channelId;
    private int lastLoadedCount;

    private Activity activity;
    private CDChatChannel channel;

    /**
     * Stores the activity and channel id, then loads messages immediately so that getCount has a
     * list before the adapter is attached.
     */
    ChatMessageAdapter(Activity activity, int channelId) {
        this.activity = activity;
        this.channelId = channelId;

        lastLoadedCount = 0;

        // unique() gives the single channel row for this id, or null when there is none.
        this.channel = DaoHolder.daoSession.getCDChatChannelDao().queryBuilder().where(CDChatChannelDao.Properties.channelId.eq(channelId)).unique();

        this.reload();
    }

    /**
     * Takes the first profile with this user id, not scoped by event; gives "You" when it is the
     * signed-in user and "unknown" when no profile exists.
     */
    private String getAuthorName(int authorId) {
        List<Profile> profiles = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(authorId)).list();
        String result = "unknown";

        if (profiles.size() > 0) {
            Profile profile = profiles.get(0);
            if (profile.getUserId().intValue() != AppState.userId) {
                result = profile.getName();
            } else {
                result = "You";
            }
        }

        return result;
    }

    public static String extractYoutubeId(String url) {
        // matches() must cover the whole string, so the leading and trailing .* let the marker sit
        // anywhere in the message text.
        String pattern = ".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*";

        Pattern compiledPattern = Pattern.compile(pattern);

        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.matches()) {
            return matcher.group(1);
        }

        return null;
    }

    /**
     * Opens a cached attachment, stored under the cache directory by its message text, with
     * whatever app handles its MIME type.
     */
    private void openFile(String urlString) {
        File file = new File(AppState.cacheDirectory, urlString);

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW);
        // getFileExtension returns the extension with its leading dot, so substring(1) drops it;
        // ".pdf" becomes "pdf" for the MIME lookup.
        String fileExtension = getFileExtension(file.toString()).substring(1);
        String mimeType = myMime.getMimeTypeFromExtension(fileExtension);
        newIntent.setDataAndType(Uri.fromFile(file), mimeType);
        // NEW_TASK lets the viewer start as its own task.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When no installed app handles the type, a toast is shown instead of the exception
        // reaching the caller.
        try {
            activity.startActivity(newIntent);

        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cuts any query string first, then takes everything from the last dot and trims at '%' or
     * '/'. Traced: "Report.PDF?x=1" becomes "Report.PDF", then ".PDF", and finally ".pdf". "a.b/c"
     * gives ".b". A name without a dot returns null.
     */
    private String getFileExtension(String string) {
        if (string.indexOf("?") > -1) {
            string = string.substring(0, string.indexOf("?"));
        }
        if (string.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = string.substring(string.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

    ///////////////////
    // DATA HANDLING //
    ///////////////////

    public Boolean loadMessages() {
        // Plain load, with no toast.
        Boolean result = fetchMessages(false);
        return result;
    }

    /**
     * Swipe-to-refresh handler: the fetch runs synchronously, so the spinner is stopped only after
     * the list has been replaced.
     */
    public Boolean refreshMessages(SwipeRefreshLayout refreshLayout) {
        Boolean result = fetchMessages(true);
        refreshLayout.setRefreshing(false);
        return result;
    }

    /**
     * Always returns true. When isAnyResultRequired is true, a short toast is shown no matter how
     * many rows the query returned.
     */
    public Boolean fetchMessages(Boolean isAnyResultRequired) {
        // Precondition: the signed-in user must have a participant row in this channel, because
        // its clear and blocked timestamps bound the query below.
        ChatParticipant participant = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(
                CDChatParticipantDao.Properties.ChannelId.eq(channelId),
                CDChatParticipantDao.Properties.UserId.eq(AppState.userId)
        ).limit(1).unique();

        Boolean result = true;

        // Only messages created strictly after the user's clear time are shown.
        QueryBuilder<CDChatMessage> builder = DaoHolder.daoSession.getCDChatMessageDao().queryBuilder()
                .where(
                        CDChatMessageDao.Properties.channelId.eq(channelId),
                        CDChatMessageDao.Properties.timestampCreated.gt(participant.getTimestampClear())
                );

        // A blocked timestamp above zero adds an upper bound: clear=1000 and blocked=5000 keep
        // messages created in (1000, 5000). Zero means no upper bound.
        if (participant.getTimestampBlocked() > 0) {
            builder.where(CDChatMessageDao.Properties.timestampCreated.lt(participant.getTimestampBlocked()));
        }

        // The whole result replaces the previous list; no paging is applied.
        this.messages = builder.list();

        if(isAnyResultRequired) CommonUtils.showShortToast("There is no more message");
        this.notifyDataSetChanged();
        // Sends a chat notification after each fetch, whether or not anything new arrived.
        NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
        return result;
    }


    /**
     * Re-runs the plain load, which already notifies observers, and then notifies once more
     * through the base class.
     */
    public void reload() {
        this.loadMessages();

        super.notifyDataSetChanged();
    }

    ///////////////////////////
    // Adapter Related Logic //
    ///////////////////////////

    @Override
    public int getCount() {
        // Counts whatever the last fetch stored.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Layout kinds are numbered from 0 to 5. Index 1 is never returned by getItemViewType.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        CDChatMessage message = messages.get(position);

        // Plain view
        int result = 5;
        // Index order: system/plaintext 0, system/useraction 2, image/jpg 3, application/file 4,
        // and any other type 5 (plain bubble). The list recycles rows only among items of the same
        // index, which keeps the holder casts in getView valid.
        if (message.getMimeType().equals("system/plaintext")) result = 0;
        else if (message.getMimeType().equals("system/useraction")) result = 2;
        else if (message.getMimeType().equals("image/jpg")) result = 3;
        else if (message.getMimeType().equals("application/file")) result = 4;
        return result;
    }

    /**
     * Builds or reuses a row, binds it by MIME type and marks the message as read. Branches
     * compare the MIME type with the same strings as getItemViewType, so a recycled row always
     * carries the holder class that the branch expects.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        CDChatMessage message = messages.get(position);

        // The sender's profile is looked up within the current event; a message with no user id,
        // or no match, gets a blank Profile whose name is "".
        Profile profile = null;
        if(message.getUserId() != null) {
            profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(
                    CDProfileDao.Properties.InstanceId.eq(AppState.eventId), CDProfileDao.Properties.UserId.eq(message.getUserId())
            ).unique();
        }
        if(profile == null) {
            profile = new Profile();
            profile.setName("");
        }

        View theView;

        // Only the holder matching this message's type is set; the others stay null, and the
        // binding section below dereferences just that one.
        PlainHolder plainHolder = null;
        SystemHolder systemHolder = null;
        UserActionHolder userActionHolder = null;
        ImageHolder imageHolder = null;
        FileHolder fileHolder = null;

        // INIT VIEW
        if (view == null) {
            // New row: inflate the layout for this type and cache its child views in a holder
            // stored as the view tag. File rows reuse the plain layout but get a FileHolder.
            if (message.getMimeType().equals("system/plaintext")) {
                theView = inflater.inflate(R.layout.segment_chatmessage_system, parent, false);
                systemHolder = new SystemHolder();
                systemHolder.text = (CTextView) theView.findViewById(R.id.txtSystemMessage);
                theView.setTag(systemHolder);

            } else if (message.getMimeType().equals("system/useraction")) {
                theView = inflater.inflate(R.layout.segment_chatmessage_useraction, parent, false);
                userActionHolder = new UserActionHolder();

                userActionHolder.text = (CTextView) theView.findViewById(R.id.txtChatMessage);
                userActionHolder.authorName = (CTextView) theView.findViewById(R.id.txtAuthorName);
                userActionHolder.time = (CTextView) theView.findViewById(R.id.txtChatMessageTime);
                userActionHolder.bottomLayout = (LinearLayout) theView.findViewById(R.id.linearlayout_chatmessage_right_bottom);
                theView.setTag(userActionHolder);

            } else if (message.getMimeType().equals("image/jpg")) {
                theView = inflater.inflate(R.layout.segment_chatmessage_image, parent, false);
                imageHolder = new ImageHolder();

                imageHolder.text = (CTextView) theView.findViewById(R.id.txtChatMessage);
                imageHolder.authorName = (CTextView) theView.findViewById(R.id.txtAuthorName);
                imageHolder.profilePic = (ImageView) theView.findViewById(R.id.networkimageview_chatmessage_left_profilepic);
                imageHolder.time = (CTextView) theView.findViewById(R.id.txtChatMessageTime);
                imageHolder.image = (ImageView) theView.findViewById(R.id.imgChatImage);

                theView.setTag(imageHolder);
            } else if (message.getMimeType().equals("application/file")) {
                theView = inflater.inflate(R.layout.segment_chatmessage_plain, parent, false);
                fileHolder = new FileHolder();

                fileHolder.text = (CTextViewUntranslated) theView.findViewById(R.id.txtChatMessage);
                fileHolder.authorName = (CTextViewUntranslated) theView.findViewById(R.id.txtAuthorName);
                fileHolder.profilePic = (ImageView) theView.findViewById(R.id.networkimageview_chatmessage_left_profilepic);
                fileHolder.time = (CTextView) theView.findViewById(R.id.txtChatMessageTime);
                fileHolder.bottomLayout = (LinearLayout) theView.findViewById(R.id.linearlayout_chatmessage_right_bottom);

                theView.setTag(fileHolder);

            } else {
                theView = inflater.inflate(R.layout.segment_chatmessage_plain, parent, false);
                plainHolder = new PlainHolder();

                plainHolder.text = (CTextViewUntranslated) theView.findViewById(R.id.txtChatMessage);
                plainHolder.authorName = (CTextViewUntranslated) theView.findViewById(R.id.txtAuthorName);
                plainHolder.profilePic = (ImageView) theView.findViewById(R.id.networkimageview_chatmessage_left_profilepic);
                plainHolder.time = (CTextView) theView.findViewById(R.id.txtChatMessageTime);
                plainHolder.bottomLayout = (LinearLayout) theView.findViewById(R.id.linearlayout_chatmessage_right_bottom);
                plainHolder.parentLayout = (LinearLayout) theView.findViewById(R.id.linearlayout_chatmessage_parent);
                plainHolder.bubbleLayout = (LinearLayout) theView.findViewById(R.id.linearlayout_chatmessage_wrapper);

                theView.setTag(plainHolder);
            }
        } else {
            // Recycled row: the tag is cast by MIME type, which holds because the list only passes
            // a row created for the same view type.
            theView = view;
            if (message.getMimeType().equals("system/plaintext")) {
                systemHolder = (SystemHolder) theView.getTag();
            } else if (message.getMimeType().equals("system/useraction")) {
                userActionHolder = (UserActionHolder) theView.getTag();
            } else if (message.getMimeType().equals("image/jpg")) {
                imageHolder = (ImageHolder) theView.getTag();
            } else if (message.getMimeType().equals("application/file")) {
                fileHolder = (FileHolder) theView.getTag();
            }else {
                plainHolder = (PlainHolder) theView.getTag();
            }
        }

        // POPULATE VIEW
        theView.setOnClickListener(null);

        // The row's click listener was just cleared so a recycled file row cannot keep a previous
        // message's download or open action; file rows set their own again below.
        if (message.getMimeType().equals("system/plaintext")) {
            systemHolder.text.setText(message.getMessage());
        } else if (message.getMimeType().equals("system/useraction")) {
            String messageInString = message.getMessage();
            // "%@" stands for the participant whose join timestamp equals this action message's
            // creation time in this channel.
            if (messageInString.contains("%@")) {
                // Replace the %@ with the person in target user
                ChatParticipant target = DaoHolder.daoSession.getCDChatParticipantDao().queryBuilder().where(
                        CDChatParticipantDao.Properties.ChannelId.eq(channelId),
                        CDChatParticipantDao.Properties.TimestampCreated.eq(message.getTimestampCreated())
                ).unique();

                // A missing participant or profile surfaces as a NullPointerException here, and is
                // caught below.
                try {
                    Profile targetProfile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(
                            CDProfileDao.Properties.UserId.eq(target.getUserId())
                    ).limit(1).unique();

                    // When the target is the signed-in user, every "%@" becomes "you", so the
                    // following name replace then finds nothing left to change.
                    if (targetProfile.getUserId().intValue() == AppState.userId) {
                        messageInString = messageInString.replace("%@", "you");
                    }
                    messageInString = messageInString.replace("%@", targetProfile.getName());
                    message.setMessage(messageInString);
                    // The filled-in text is saved back, so later renders see no placeholder and
                    // skip these lookups.
                    DaoHolder.daoSession.getCDChatMessageDao().insertOrReplaceInTx(new CDChatMessage[]{message});

                } catch(NullPointerException ex) {
                    ex.printStackTrace();
                    // The fallback "a user" is used for display only and is not saved, so the
                    // lookup is retried on the next render.
                    messageInString = messageInString.replace("%@", "a user");
                }
            }

            userActionHolder.text.setText(messageInString);
            userActionHolder.authorName.setText(this.getAuthorName(message.getUserId()));
            // Relative time, upper-cased in the device locale.
            userActionHolder.time.setText(CommonUtils.timeAgo(message.getTimestampCreated()).toUpperCase(Locale.getDefault()));

        } else if (message.getMimeType().equals("image/jpg")) {
            imageHolder.authorName.setText(this.getAuthorName(message.getUserId()));
            ImageUtil.loadProfileImage(profile.getUserId(), imageHolder.profilePic);
            String messageInString = message.getMessage();
            imageHolder.text.setText(messageInString);
            imageHolder.time.setText(CommonUtils.timeAgo(message.getTimestampCreated()));

            // The message text of an image message is a file name appended to a fixed chat-files
            // base URL.
            String imageUrl = "http://chat-files.example/hub/chat/" + messageInString;
            ImageUtil.displayBannerImage(imageUrl, imageHolder.image);
        } else if (message.getMimeType().equals("application/file")) {
            // Clears views left by a previous binding of this recycled row.
            fileHolder.bottomLayout.removeAllViews();
            fileHolder.authorName.setText(this.getAuthorName(message.getUserId()));
            ImageUtil.loadProfileImage(profile.getUserId(), fileHolder.profilePic);
            String messageInString = message.getMessage();
            final String urlString = "http://chat-files.example/hub/chat/" + messageInString;
            // Records which URL this row currently shows; the download callback compares it to
            // detect that the row has since been recycled for another message.
            fileHolder.url = urlString;
            fileHolder.time.setText(CommonUtils.timeAgo(message.getTimestampCreated()));
            File file = new File(AppState.cacheDirectory, messageInString);
            // A copy already in the cache directory makes the tap open it; otherwise the tap
            // starts a download.
            if (file.exists()) {
                fileHolder.text.setText(urlString + " (Tap to open)");
                final String finalMessageInString1 = messageInString;
                theView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatMessageAdapter.this.openFile(finalMessageInString1);
                    }
                });
            } else {
                fileHolder.text.setText(urlString + " (Tap to download)");
                final String finalMessageInString = messageInString;
                final FileHolder holder = fileHolder;
                final View row = theView;
                // Each tap starts a new download and shows a "Downloading..." label until
                // completion.
                theView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.text.setText(urlString + " (Downloading...)");
                        DownloadUtil.create()
                                .setUrl(urlString)
                                .setCompleteListener(new DownloadUtil.CompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        DebugLog.logMarker();
                                        CommonUtils.showShortToast("Done!");

                                        // The row may now show a different file; only when the URL
                                        // still matches is it switched to "Tap to open" with a new
                                        // open listener.
                                        if (!urlString.equals(holder.url)) {
                                            return;
                                        }
                                        holder.text.setText(urlString + " (Tap to open)");
                                        row.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                ChatMessageAdapter.this.openFile(finalMessageInString);
                                            }
                                        });

                                    }
                                })
                                .setErrorListener(new DownloadUtil.ErrorListener() {
                                    // Download errors are only printed; the label keeps
                                    // "Downloading...".
                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                    }
                                })
                                .setUpdateListener(new DownloadUtil.UpdateListener() {
                                    @Override
                                    public void onUpdate(Uri uri, long remainingCount) {
                                        DebugLog.logValue("downloadedUri", uri);
                                        DebugLog.logValue("remainingCount", remainingCount);
                                    }
                                })
                                .start();
                    }
                });
            }
        } else if (plainHolder != null) {
            // Every style property is set in both branches because a recycled row keeps the
            // padding, background and colours of whichever message it showed before.
            if (message.getUserId().intValue() == AppState.userId) {
                // Own messages: the 70dp left inset pushes the bubble right, the bubble drawable
                // is tinted by ColorHelper and the text is white.
                plainHolder.parentLayout.setPadding(dpToPx(70), dpToPx(10), dpToPx(8), dpToPx(15));
                Drawable dr = activity.getResources().getDrawable(R.drawable.image_chat_bubble_right);
                dr = ColorHelper.tint(dr);
                //remove the old background
                plainHolder.bubbleLayout.setBackground(dr);
                plainHolder.bubbleLayout.setPadding(dpToPx(15), dpToPx(12), dpToPx(23), dpToPx(12));
                plainHolder.authorName.setTextColor(Color.WHITE);
                plainHolder.text.setTextColor(Color.WHITE);
                plainHolder.time.setTextColor(Color.WHITE);
            } else {
                // Others' messages: mirrored insets, the untinted left bubble and theme font
                // colours.
                plainHolder.parentLayout.setPadding(dpToPx(8), dpToPx(10), dpToPx(70), dpToPx(15));
                plainHolder.bubbleLayout.setBackgroundResource(R.drawable.image_chat_bubble_left);
                plainHolder.bubbleLayout.setPadding(dpToPx(23), dpToPx(12), dpToPx(15), dpToPx(12));
                plainHolder.authorName.setTextColor(AppState.appContext.getResources().getColor(R.color.fontColor));
                plainHolder.text.setTextColor(AppState.appContext.getResources().getColor(R.color.fontColor));
                plainHolder.time.setTextColor(AppState.appContext.getResources().getColor(R.color.darkgray));
            }

            // Drops any video WebView from a previous binding before an embed may be added again.
            plainHolder.bottomLayout.removeAllViews();
            plainHolder.authorName.setText(this.getAuthorName(message.getUserId()));
            ImageUtil.loadProfileImage(profile.getUserId(), plainHolder.profilePic);
            String messageInString = message.getMessage();
            plainHolder.text.setText(messageInString);
            plainHolder.time.setText(CommonUtils.timeAgo(message.getTimestampCreated()));

            String youtubeId = extractYoutubeId(messageInString);
            // The empty-id check covers links where the capture matched nothing, such as a bare
            // "watch?v=".
            if (youtubeId != null && !youtubeId.equals("")) {
                final WebView webView = new WebView(activity);
                // Full width, with a height of 40% of AppState.Counters.height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(AppState.Counters.height*0.4f));
                params.setMargins(0,1,0,1);
                webView.setLayoutParams(params);

                // The id is URI-encoded before it goes into the embed src attribute of the iframe
                // markup.
                final String frameVideo = "<iframe class=\"youtube-player\" " +
                        "style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" " +
                        "id=\"ytplayer\" type=\"text/html\" " +
                        "src=\"http://www.youtube.com/embed/" + Uri.encode(youtubeId) +
                        "?fs=0\" frameborder=\"0\">\n</iframe>";

                // The embedded player needs JavaScript, and the WebChromeClient gives it
                // browser-style handling such as fullscreen video.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebChromeClient(new WebChromeClient());
                webView.loadDataWithBaseURL("", frameVideo, "text/html", "UTF-8", "");
                // The tag exposes pause and resume as a ContentPlaybackControl, so code holding
                // the view can stop or restart playback through the WebView lifecycle.
                webView.setTag(new AgendaContentAdapter.ContentPlaybackControl() {
                    @Override
                    public void pause() {
                        webView.onPause();
                    }

                    @Override
                    public void resume() {
                        webView.onResume();
                    }
                });

                plainHolder.bottomLayout.addView(webView);

            }
        }

        // Messages whose read flag is null are left untouched; the others are set to read and
        // written back on every render.
        if(message != null && message.getRead() != null) {
            message.setRead(true);
            DaoHolder.daoSession.getCDChatMessageDao().insertOrReplaceInTx(new CDChatMessage[]{message});
        }

        return theView;

    }

    /**
     * Cached child views of a plain bubble row, including the outer and bubble layouts that are
     * restyled for own versus others' messages.
     */
    public static class PlainHolder {
        CTextViewUntranslated text;
        CTextViewUntranslated authorName;
        ImageView profilePic;
        CTextView time;
        LinearLayout bottomLayout;
        LinearLayout parentLayout;
        LinearLayout bubbleLayout;
    }

    /**
     * Cached child views of a file row; url holds the link currently bound, which the download
     * callback checks.
     */
    public static class FileHolder {
        CTextViewUntranslated text;
        CTextViewUntranslated authorName;
        ImageView profilePic;
        CTextView time;
        LinearLayout bottomLayout;
        String url;
    }

    /**
     * Cached child views of an image row, including the banner image target.
     */
    public static class ImageHolder {
        CTextView text;
        CTextView authorName;
        CTextView time;
        ImageView profilePic;
        ImageView image;
    }

    /**
     * A system notice row has only a text view.
     */
    public static class SystemHolder {
        CTextView text;
    }

    /**
     * Cached child views of a user-action row, which has no profile picture.
     */
    public static class UserActionHolder {
        CTextView text;
        CTextView authorName;
        CTextView time;
        LinearLayout bottomLayout;
    }


}
