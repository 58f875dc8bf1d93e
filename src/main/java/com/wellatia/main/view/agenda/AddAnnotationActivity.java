/*
 * Shows one text form whose title, extra fields and save action follow the "action" intent extra.
 * Saving trims the text, refuses an empty one, then runs createAnnotation, postReply or postEdit.
 * All three work on the local annotation table through DaoHolder.daoSession and finish the
 * activity when done. newAnnotation fills the fields that new notes and replies share, and
 * findAnnotation looks a note up by its annotationId.
 */
package com.wellatia.main.view.agenda;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatia.main.Annotation;
import com.wellatia.main.CDAnnotationDao;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.TimeTracker;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a note on a PDF page ("create", the default), a reply to a note ("reply") or a new text
 * for a note ("edit"). A new note is stored locally under a temporary id and uploaded by
 * AnnotationFragment; replies and edits are sent to the server at once.
 */
public class AddAnnotationActivity extends PermissionActivity {
    /**
     * Any value other than "reply" or "edit", including a missing extra, behaves as create.
     */
    private String action;
    /**
     * Server id of the note being replied to or edited. It is 0 when the extra is missing, and
     * createAnnotation does not use it.
     */
    private int annotationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_annotation);

        action = getIntent().hasExtra("action") ? getIntent().getStringExtra("action") : "create";
        annotationId = getIntent().getIntExtra("annotationid", 0);
        final EditText messageField = (EditText) findViewById(R.id.annotation_add_message);
        CTextView title = (CTextView) findViewById(R.id.annotation_add_title);

        if ("reply".equals(action)) {
            title.setText(getString(R.string.annotation_title_reply));
            CTextView replyTo = (CTextView) findViewById(R.id.annotation_add_replyto);
            // For a reply the "message" extra is shown above the field. For an edit the same extra
            // fills the field so it can be changed.
            replyTo.setText(getIntent().getStringExtra("message"));
            replyTo.setVisibility(View.VISIBLE);
        } else if ("edit".equals(action)) {
            title.setText(getString(R.string.annotation_title_edit));
            messageField.setText(getIntent().getStringExtra("message"));
        } else {
            title.setText(getString(R.string.annotation_title_create));
        }

        View saveButton = findViewById(R.id.annotation_add_save);
        ColorHelper.applyUserButton(saveButton, R.drawable.custom_button_lessrounded_green);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so whitespace-only input counts as empty and is
                // refused with a toast without sending anything.
                String message = messageField.getText().toString().trim();
                if (message.isEmpty()) {
                    CommonUtils.showShortToast(getString(R.string.annotation_toast_empty));
                } else if ("reply".equals(action)) {
                    postReply(v, message);
                } else if ("edit".equals(action)) {
                    postEdit(v, message);
                } else {
                    createAnnotation(message);
                }
            }
        });

        findViewById(R.id.annotation_add_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Annotation findAnnotation(int id) {
        // limit(1) with unique returns the first match or null, so a note that is not stored gives
        // null rather than an exception.
        return DaoHolder.daoSession.getCDAnnotationDao().queryBuilder()
                .where(CDAnnotationDao.Properties.annotationId.eq(id)).limit(1).unique();
    }

    private Annotation newAnnotation(int contentId, int page, int x, int y, int parentId, String message) {
        Annotation annotation = new Annotation();
        annotation.setContentId(contentId);
        annotation.setPage(page);
        annotation.setX(x);
        annotation.setY(y);
        annotation.setParentId(parentId);
        annotation.setMessage(message);
        annotation.setUserId(AppState.userId);
        // The double cast narrows the seconds value to the int field. A new note also starts
        // unshared, unchosen and of type 0.
        annotation.setTimestampCreated((int) (long) TimeTracker.currentSeconds());
        annotation.setShareStatus(0);
        annotation.setTimestampShared(0);
        annotation.setType(0);
        annotation.setIsChosen(0);
        return annotation;
    }

    /**
     * Stores the note unsynced; a negative temporary id keeps it apart from server ids until
     * AnnotationFragment uploads it.
     */
    private void createAnnotation(String message) {
        Annotation annotation = newAnnotation(getIntent().getIntExtra("contentid", 0),
                getIntent().getIntExtra("page", 0), getIntent().getIntExtra("x", 0),
                getIntent().getIntExtra("y", 0), 0, message);
        Annotation lowest = DaoHolder.daoSession.getCDAnnotationDao().queryBuilder()
                .orderAsc(CDAnnotationDao.Properties.id).limit(1).unique();
        // Temporary ids count down. With no rows, or a lowest id of 0 or more, the note gets -1,
        // and with -3 already stored it gets -4. Both id and annotationId take this value, so
        // lookups by either find the note.
        int tempId = lowest == null || lowest.getId() >= 0 ? -1 : lowest.getId().intValue() - 1;
        annotation.setId((long) tempId);
        annotation.setAnnotationId(tempId);
        // isSynced 0 marks the note as not yet uploaded, and insertOrReplace stores it locally
        // without a request.
        annotation.setIsSynced(0);
        DaoHolder.daoSession.getCDAnnotationDao().insertOrReplace(annotation);
        finish();
    }

    /**
     * Posts a reply on the parent's content and page; the server's id becomes the stored reply's id.
     */
    private void postReply(final View button, String message) {
        // With no local parent the reply goes out with content, page and position 0, but parentId
        // is still the requested annotationId.
        Annotation parent = findAnnotation(annotationId);
        final Annotation reply = newAnnotation(parent == null ? 0 : parent.getContentId(),
                parent == null ? 0 : parent.getPage(), parent == null ? 0 : parent.getX(),
                parent == null ? 0 : parent.getY(), annotationId, message);
        // The button stays disabled while the request runs, so one tap sends one request. The
        // error listener and the catch below enable it again.
        button.setEnabled(false);
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.ANNOTATION_ADD)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("x", reply.getX())
                    .addParam("y", reply.getY())
                    .addParam("page", reply.getPage())
                    .addParam("message", message)
                    .addParam("contentid", reply.getContentId())
                    .addParam("parentid", annotationId)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                // The reply is stored under the server's id only after the server
                                // accepts it. If the answer lacks "id", nothing is stored, but the
                                // screen still closes.
                                int id = ((JSONObject) response).getInt("id");
                                reply.setId((long) id);
                                reply.setAnnotationId(id);
                                reply.setIsSynced(1);
                                DaoHolder.daoSession.getCDAnnotationDao().insertOrReplace(reply);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String errorMsg) {
                            button.setEnabled(true);
                            error.printStackTrace();
                            CommonUtils.showShortToast(getString(R.string.agenda_notes_error));
                        }
                    })
                    .send();
        } catch (JSONException e) {
            // addParam can throw while the request is being built. In that case nothing was sent,
            // so the button is enabled again.
            button.setEnabled(true);
            e.printStackTrace();
        }
    }

    private void postEdit(final View button, final String message) {
        // Disabled while the request runs, and enabled again on failure.
        button.setEnabled(false);
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.ANNOTATION_EDIT)
                    .asObject()
                    .addParam("apikey", AppState.apiKey)
                    .addParam("annotationid", annotationId)
                    .addParam("message", message)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            // The local copy changes only after the server accepts the edit. A
                            // note that is not stored locally is skipped, and the screen still
                            // closes.
                            Annotation annotation = findAnnotation(annotationId);
                            if (annotation != null) {
                                annotation.setMessage(message);
                                DaoHolder.daoSession.getCDAnnotationDao().update(annotation);
                            }
                            finish();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String errorMsg) {
                            button.setEnabled(true);
                            error.printStackTrace();
                            CommonUtils.showShortToast(getString(R.string.agenda_notes_error));
                        }
                    })
                    .send();
        } catch (JSONException e) {
            button.setEnabled(true);
            e.printStackTrace();
        }
    }
}
