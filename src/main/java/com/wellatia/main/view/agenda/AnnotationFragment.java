/*
 * Shows the PDF items of one agenda schedule entry, each followed by its top-level annotations and
 * their replies, and lets the author share, edit or delete notes. onResume asks the server for the
 * annotation list, passes it to AnnotationSync through CommonUtils.runInBackground, then rebuilds
 * the rows on the UI thread with refreshContents. On a network error it rebuilds from the local
 * greenDAO store alone. Both row builders use the inflater and container set in onCreateView, so
 * refreshContents needs the view to exist first. Share, delete and upload post to the server and
 * change the row or the local store only when the call succeeds.
 */
package com.wellatia.main.view.agenda;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatia.main.Annotation;
import com.wellatia.main.CDAnnotationDao;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.RestCall.RestErrorListener;
import com.wellatia.main.shared.util.RestCall.RestResponseListener;
import com.wellatia.main.shared.view.CButton;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.sync.AnnotationSync;
import com.wellatia.v5.iwf2017.R;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnotationFragment extends Fragment {

    // Tag marking the rows that hold an annotation
    private static final String ANNOTATION_LAYOUT = "annotation";

    /**
     * Inner LinearLayout that holds, in order, a label per content item followed by that item's
     * annotation rows. scrollToAnnotation walks only its direct children, so reply rows, which sit
     * inside each row's own comments container, are never reached by it.
     */
    private LinearLayout container;
    /**
     * Read from the arguments in onCreate and used by refreshContents to filter content by
     * ParentType.
     */
    private int type;
    /**
     * Read from the arguments in onCreate and used by refreshContents to filter content by
     * ParentScheduleId.
     */
    private int scheduleId;
    /**
     * Saved in onCreateView and reused by both row builders, so rows can only be built after the
     * view has been created.
     */
    private LayoutInflater inflater;


    /**
     * Returns a view for an annotation
     *
     * @param annotationObj Annotation object to be built
     * @return A view with annotation fields populated
     */
    private View buildAnnotationRow(final Annotation annotationObj){
        // Every time a row is built for an annotation whose sync flag is 0, an upload is sent.
        // Because refreshContents rebuilds all rows on each resume, a note that is still unsynced
        // is sent again on later rebuilds until a response marks it synced.
        if (annotationObj.getIsSynced() == 0) {
            uploadAnnotation(annotationObj);
        }
        final View log = inflater.inflate(R.layout.segment_annotation_row, container, false);
        // Without an annotation id the row keeps the default view id, so scrollToAnnotation can
        // never match or highlight it.
        if (annotationObj.getAnnotationId() != null) {
            log.setId(annotationObj.getAnnotationId());
        }
        // The tag lets scrollToAnnotation tell annotation rows apart from the content labels that
        // share the same container.
        log.setTag(ANNOTATION_LAYOUT);
        // Base background: brand colour 1 passed through withAlpha with 8f. scrollToAnnotation
        // resets rows to this same value and uses 5f for the chosen row, so the two places must
        // stay in step.
        log.setBackgroundColor(ColorHelper.withAlpha(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")), 8f));

        CTextView userName = (CTextView) log.findViewById(R.id.annotation_username);
        CTextView updatedAt = (CTextView) log.findViewById(R.id.annotation_timestamp);
        ImageView profilePic = (ImageView) log.findViewById(R.id.annotation_profilepic);
        CTextView note = (CTextView) log.findViewById(R.id.annotation_message);

        CButton commentButton = (CButton) log.findViewById(R.id.annotation_button_reply);

        View shareButton = log.findViewById(R.id.annotation_button_share);
        View editButton = log.findViewById(R.id.annotation_button_edit);
        View deleteButton = log.findViewById(R.id.annotation_button_delete);

        // The profile event id is AppState.linkedInstanceId, falling back to AppState.eventId when
        // linkedInstanceId is 0.
        Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(annotationObj.getUserId()),
                CDProfileDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId)).unique();
        // A user with no profile stored for this event is shown as "Guest" with the placeholder
        // picture.
        if (profile != null) {
            userName.setText(profile.getName());
            ImageUtil.loadProfileImage(profile.getUserId(), profilePic);
        } else {
            userName.setText("Guest");
            profilePic.setImageResource(R.drawable.image_nopicsmall);
        }

        String timestamp = "Created " + CommonUtils.timeAgo(annotationObj.getTimestampCreated());
        // Any share status above 0 counts as shared. For example, status 1 gives "Created <time
        // ago> (Shared)", while status 0 leaves the text without the suffix.
        if (annotationObj.getShareStatus() > 0) {
            timestamp += " (Shared)";
        }
        updatedAt.setText(timestamp);

        note.setText(annotationObj.getMessage());


        // Reply is wired for every viewer, unlike the tools below. It opens AddAnnotationActivity
        // with action "reply" plus this annotation's id and message.
        commentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AppState.appContext, AddAnnotationActivity.class);
                intent.putExtra("message", annotationObj.getMessage());
                intent.putExtra("action", "reply");
                intent.putExtra("annotationid",annotationObj.getAnnotationId());
                startActivity(intent);

            }

        });




        // Share, edit and delete are wired only when the annotation's user id equals
        // AppState.userId. For anyone else the whole tool container is hidden.
        if (annotationObj.getUserId() == AppState.userId) {

            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A share request is sent only when the status is exactly 0. The check reads
                    // the object captured when the row was built.
                    if (annotationObj.getShareStatus().equals(0)) {
                        shareAnnotation(log, annotationObj.getAnnotationId());
                    }
                }

            });

            // Edit opens the same activity as reply, with action "edit".
            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AppState.appContext, AddAnnotationActivity.class);
                    intent.putExtra("message", annotationObj.getMessage());
                    intent.putExtra("action", "edit");
                    intent.putExtra("annotationid", annotationObj.getAnnotationId());
                    startActivity(intent);
                }

            });

            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The row view is passed along so it can be removed from its parent once the
                    // server confirms the delete.
                    deleteAnnotation(log, annotationObj.getAnnotationId());
                }

            });
        } else {
            // Hides the share, edit and delete tools as one group.
            log.findViewById(R.id.annotation_tool_container).setVisibility(View.GONE);
        }

        // Tapping a row makes it the single chosen annotation. The previously chosen record is
        // cleared, this one is stored with isChosen 1, the row is highlighted, and the host is
        // asked to scroll to the row's content item. The cast requires the host activity to be an
        // AgendaContentActivity.
        log.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // greenDAO's unique() throws when more than one row matches, so clearing the old
                // choice before setting the new one keeps at most one chosen record.
                Annotation currentSelected = DaoHolder.daoSession.getCDAnnotationDao().queryBuilder().where(CDAnnotationDao.Properties.isChosen.eq(1)).unique();
                if (currentSelected != null) {
                    currentSelected.setIsChosen(0);
                    DaoHolder.daoSession.getCDAnnotationDao().insertOrReplace(currentSelected);
                }
                annotationObj.setIsChosen(1);
                DaoHolder.daoSession.getCDAnnotationDao().insertOrReplace(annotationObj);
                scrollToAnnotation(annotationObj.getAnnotationId());
                ((AgendaContentActivity)getActivity()).scrollToItem(annotationObj.getContentId());
            }
        });

        // Replies are annotations whose parentId equals this id, newest first. They are added to
        // the row's own comments container, not to the fragment container.
        if (annotationObj.getAnnotationId() != null) {
            QueryBuilder<Annotation> commentQueryBuilder = DaoHolder.daoSession.getCDAnnotationDao().queryBuilder();
            List<Annotation> comments = commentQueryBuilder.where(CDAnnotationDao.Properties.parentId.eq(annotationObj.getAnnotationId())).orderDesc(CDAnnotationDao.Properties.timestampCreated).list();

            LinearLayout commentListContainer = ((LinearLayout) log.findViewById(R.id.annotation_comments_container));
            for (Annotation comment : comments) {
                View view = buildCommentRow(comment);
                commentListContainer.addView(view);
            }
        }

        return log;
    }

    /**
     * Stores both values under the keys that onCreate reads, "scheduleid" and "type".
     */
    public static AnnotationFragment newInstance(int type, int scheduleId) {
        AnnotationFragment fragment = new AnnotationFragment();
        Bundle args = new Bundle();
        args.putInt("scheduleid", scheduleId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the container and rebuilds it. Each non-hidden PDF item of this schedule entry and
     * type, ordered by ContentOrder, gets a brand-coloured label followed by its top-level
     * annotation rows. It touches views, so callers run it on the UI thread.
     */
    private void refreshContents() {
        container.removeAllViews();
        List<ContentItem> contents = DaoHolder.daoSession.getCDContentDao().queryBuilder().where(CDContentDao.Properties.ParentScheduleId.eq(scheduleId)).where(CDContentDao.Properties.ParentType.eq(type)).orderAsc(
                        CDContentDao.Properties.ContentOrder).where(CDContentDao.Properties.Type.eq("application/pdf")).where(CDContentDao.Properties.Hidden
                        .eq(0)).list();

        for (ContentItem contentObj : contents) {
            CTextView label = new CTextView(AppState.appContext);
            label.setTextSize(14);
            label.setTextColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor2")));
            label.setBackgroundColor(Color.parseColor(CommonUtils.getBrandSetting("ipad_brandcolor1")));
            label.setPadding(CommonUtils.dpToPx(15.f), CommonUtils.dpToPx(8.f), CommonUtils.dpToPx(15.f),
                    CommonUtils.dpToPx(8.f));
            label.setFontFamily("regularbold");

            // The label shows the details text when it is non-empty, otherwise the last URL
            // segment. For example, ".../files/guide.pdf" gives "guide.pdf". A URL with no "/" is
            // shown whole, because lastIndexOf returns -1 and -1 + 1 is 0.
            label.setText(contentObj.getDetails().isEmpty() ? contentObj.getUrl().substring(
                    contentObj.getUrl().lastIndexOf("/") + 1) : contentObj.getDetails());
            label.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            container.addView(label);

            QueryBuilder<Annotation> annotationQueryBuilder = DaoHolder.daoSession.getCDAnnotationDao().queryBuilder();
            // Only top-level notes are selected here (parentId 0), and only those written by the
            // current user or with a share status above 0, newest first. Other users' unshared
            // notes are left out.
            List<Annotation> annotations = annotationQueryBuilder.where(CDAnnotationDao.Properties.contentId.eq(contentObj.getId()),
                    new WhereCondition[]{CDAnnotationDao.Properties.parentId.eq(0), annotationQueryBuilder.or(CDAnnotationDao.Properties.userId.eq(AppState.userId),
                            CDAnnotationDao.Properties.shareStatus.gt(0), new WhereCondition[0])}).orderDesc(CDAnnotationDao.Properties.timestampCreated).list();

            for (Annotation annotationObj : annotations) {
                View log = buildAnnotationRow(annotationObj);
                container.addView(log);
            }

        }
    }

    /**
     * Deletes an annotation from the server
     * @param view View allowing user to delete the annotation
     * @param annotationId Annotation id to be deleted
     */
    private void deleteAnnotation(final View view, final int annotationId) {
        // Posts the id to the delete endpoint. On success it removes the local record, clears the
        // session cache and detaches the row. On failure it only logs the error and shows a toast,
        // so the row and the record stay.
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.ANNOTATION_DELETE)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("annotationid", annotationId)
                    .setResponseListener(new RestResponseListener() {

                        @Override
                        public void onResponse(Object response) {

                            //remove annotation from database
                            Annotation currentAnnotation = DaoHolder.daoSession.getCDAnnotationDao().queryBuilder().where(CDAnnotationDao.Properties.annotationId.eq(annotationId))
                                    .unique();
                            DaoHolder.daoSession.delete(currentAnnotation);
                            // Clearing the session drops entities it has cached, so later queries
                            // read fresh objects instead of copies of the deleted one.
                            DaoHolder.daoSession.clear();
                            // A row that is already detached has no parent, so the instanceof test
                            // skips the removal. For a reply row, the parent is the comments
                            // container of its annotation row.
                            if (view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                        }

                    })
                    .setErrorListener(new RestErrorListener() {

                        @Override
                        public void onErrorResponse(Exception error, String err) {
                            error.printStackTrace();
                            CommonUtils.showShortToast("Annotations cannot be deleted. Please check your internet connection");
                        }

                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a view that allows us to show comments to annotated notes
     *
     * @param commentObj Comments object containing data to display
     * @return return a view
     */
    private View buildCommentRow(final Annotation commentObj){
        // Unlike annotation rows, the id is set without a null check, and edit and delete are
        // wired for every reply without comparing its author to AppState.userId.
        final View log = inflater.inflate(R.layout.segment_annotation_comment, container, false);
        log.setId(commentObj.getAnnotationId());
        log.setTag(ANNOTATION_LAYOUT);

        CTextView userName = (CTextView) log.findViewById(R.id.annotation_username);
        CTextView updatedAt = (CTextView) log.findViewById(R.id.annotation_timestamp);
        ImageView profilePic = (ImageView) log.findViewById(R.id.annotation_profilepic);

        CTextView note = (CTextView) log.findViewById(R.id.annotation_message);

        View editButton = log.findViewById(R.id.annotation_button_edit);
        View deleteButton = log.findViewById(R.id.annotation_button_delete);

        // Reply profiles use the same event id as annotation rows, which prefer
        // AppState.linkedInstanceId.
        Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(CDProfileDao.Properties.UserId.eq(commentObj.getUserId()),
                CDProfileDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId)).unique();
        // Reply timestamps show only the relative time, with no "Created" prefix and no shared
        // marker.
        updatedAt.setText(CommonUtils.timeAgo(commentObj.getTimestampCreated()));
        if (profile != null) {
            userName.setText(profile.getName());
            ImageUtil.loadProfileImage(profile.getUserId(), profilePic);
        } else {
            userName.setText("Guest");
            profilePic.setImageResource(R.drawable.image_nopicsmall);
        }
        note.setText(commentObj.getMessage());

        editButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AppState.appContext, AddAnnotationActivity.class);
                intent.putExtra("message", commentObj.getMessage());
                intent.putExtra("action", "edit");
                intent.putExtra("annotationid",commentObj.getAnnotationId());

                startActivity(intent);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                deleteAnnotation(log, commentObj.getAnnotationId());
            }
        });
        return log;
    }

    /**
     * Shares an annotation to the server
     *
     * @param view          Current view
     * @param annotationId  Annotation id to share
     */
    private void shareAnnotation(final View view, final int annotationId) {
        // On success only the shown timestamp text gets " (Shared)" appended, for example "Created
        // 2 hours ago" becomes "Created 2 hours ago (Shared)". The annotation object is not
        // changed here.
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.ANNOTATION_SHARE)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("annotationid", annotationId)
                    .setResponseListener(new RestResponseListener() {

                        @Override
                        public void onResponse(Object response) {
                            final String newTimestamp = ((CTextView) view.findViewById(R.id.annotation_timestamp)).getText().toString()
                                    + " (Shared)";
                            ((CTextView) view.findViewById(R.id.annotation_timestamp)).setText(newTimestamp);

                        }

                    })
                    .setErrorListener(new RestErrorListener() {

                        @Override
                        public void onErrorResponse(Exception error, String err) {
                            error.printStackTrace();
                            CommonUtils.showShortToast("Annotations cannot be shared. Please check your internet connection");
                        }

                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads an annotation to the server
     *
     * @param annotationObj Annotation object to upload
     */
    private void uploadAnnotation(final Annotation annotationObj) {
        // Sends position, page, message and content id. On success the local record is re-keyed to
        // the server id. On error it is only logged, so the record stays unsynced and is sent
        // again the next time its row is built.
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.ANNOTATION_ADD)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("x", annotationObj.getX())
                    .addParam("y", annotationObj.getY())
                    .addParam("page", annotationObj.getPage())
                    .addParam("message", annotationObj.getMessage())
                    .addParam("contentid", annotationObj.getContentId())
                    .setResponseListener(new RestResponseListener() {

                        @Override
                        public void onResponse(Object response) {
                            // Update temporary id with server generated id
                            try {
                                // getInt throws if "id" is missing. The catch below then leaves
                                // the local record exactly as it was.
                                int id = ((JSONObject) response).getInt("id");
                                // The delete has to run before the id changes, because greenDAO
                                // deletes by the entity's current key. Re-keying first would leave
                                // the old record behind.
                                DaoHolder.daoSession.getCDAnnotationDao().delete(annotationObj);
                                annotationObj.setAnnotationId(id);
                                annotationObj.setId((long) id);
                                annotationObj.setIsSynced(1);
                                DaoHolder.daoSession.getCDAnnotationDao().insertOrReplace(annotationObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    })
                    .setErrorListener(new RestErrorListener() {

                        @Override
                        public void onErrorResponse(Exception error, String err) {
                            error.printStackTrace();
                        }

                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights an annotation and returns its scroll offset.
     *
     * @param annotationId  Annotation ID to highlight
     */
    protected int scrollToAnnotation(final int annotationId) {
        // Works in two passes. The first resets every annotation row to the base background. The
        // second finds the row whose view id matches, highlights it, and returns its y position in
        // pixels plus 30dp. For example, y 412.6 and a 30dp value of 90 give 413 + 90 = 503. It
        // returns 0 when there is no container or no row matches.
        if (container != null) {
            final int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (ANNOTATION_LAYOUT.equals(container.getChildAt(i).getTag())) {

                    container.getChildAt(i).setBackgroundColor(ColorHelper.withAlpha(Color.parseColor(CommonUtils
                            .getBrandSetting("ipad_brandcolor1")), 8f));
                }
            }
            for (int i = 0; i < childCount; i++) {
                final View currentView = container.getChildAt(i);
                if (annotationId == currentView.getId() && ANNOTATION_LAYOUT.equals(currentView.getTag())) {

                    currentView.setBackgroundColor(ColorHelper.withAlpha(Color.parseColor(CommonUtils
                            .getBrandSetting("ipad_brandcolor1")), 5f));

                    return Math.round(currentView.getY()) + CommonUtils.dpToPx(30f);
                }
            }
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, because getArguments() is null
        // otherwise. A missing key defaults to 0.
        scheduleId = getArguments().getInt("scheduleid", 0);
        type = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_agenda_annotation, container, false);
        // this.container is the inner list, not the parent ViewGroup passed in under the same
        // name.
        this.container = (LinearLayout) view.findViewById(R.id.fragment_agenda_annotation);
        return view;
    }

    @Override
    public void onResume() {
        // When note-taking is off, no request is made and the container is left as it was last
        // built, or empty.
        if (CommonUtils.isOptionEnabled("option_ipad_notetaking")) {
            try {
                RestCall.post()
                        .setUrl(ApiEndpoints.ANNOTATION_LIST)
                        .asObject()
                        .addParam("apikey", AppState.apiKey)
                        .addParam("contentid", 0)
                        .setResponseListener(new RestResponseListener() {

                            @Override
                            public void onResponse(final Object responseObj) {
                                // Parsing runs through runInBackground. The rebuild is then posted
                                // back to the UI thread because it changes views.
                                CommonUtils.runInBackground(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The list is rebuilt whenever the server returns its
                                        // list, so notes not yet uploaded are shown and sent.
                                        if (((JSONObject) responseObj).optJSONArray("annotations") != null) {

                                            new AnnotationSync().parseArray(((JSONObject) responseObj).optJSONArray("annotations"));

                                            try {
                                                // getActivity() returns null once the fragment is
                                                // detached. The resulting exception is caught, so
                                                // the rebuild is simply skipped.
                                                getActivity().runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        refreshContents();
                                                    }
                                                });
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                });
                            }
                        })
                        .setErrorListener(new RestErrorListener() {

                            @Override
                            public void onErrorResponse(Exception error, String err) {
                                // On a network failure the rows are still rebuilt from what is
                                // stored locally before the toast appears.
                                refreshContents();
                                error.printStackTrace();
                                CommonUtils.showShortToast(AppState.appContext.getString(R.string.agenda_notes_error));
                            }

                        })
                        .send();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The request is asynchronous, so super.onResume runs before any rows are rebuilt.
        super.onResume();
    }
}
