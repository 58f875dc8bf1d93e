/*
 * Builds the list of related items shown for one agenda entry. onCreate reads the schedule id and
 * content type from the fragment arguments. onCreateView then loads the schedule row and calls
 * five section builders in a fixed order: content, documents, quiz, feedback survey and discussion
 * room. Each builder queries the shared DAO session and returns null when it has nothing to show.
 * Otherwise it returns a vertical LinearLayout holding a header row and one clickable row per
 * record, and sets hasItems. Rows open files in an outside viewer, start the quiz, feedback or
 * room screens, or ask the hosting activity to scroll to a content item.
 */
package com.wellatia.main.view.agenda;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;

import com.wellatia.main.Attachment;
import com.wellatia.main.CDAttachmentDao;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.Quiz;
import com.wellatia.main.Room;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.Survey;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.view.discussion.RoomActivity;
import com.wellatia.main.view.feedback.FeedbackQuestionActivity;
import com.wellatia.main.view.quiz.StartQuizActivity;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleAgendaFragment extends Fragment {
    /**
     * Read in onCreate from the "scheduleid" argument, with 0 as the default when the key is
     * absent.
     */
    private int scheduleId;
    /**
     * Parent type read from the "type" argument; only the content query filters on it, together
     * with the schedule id.
     */
    private int type;
    /**
     * Set to true by each builder that returns a section. Nothing in this class sets it back to
     * false.
     */
    private boolean hasItems = false;
    /**
     * Stored by onCreateView before any builder runs, because every builder inflates its header
     * and rows through it.
     */
    private LayoutInflater inflater;

    /**
     * Returns null when no attachment has this parentScheduleId, so onCreateView adds nothing.
     * Otherwise it returns a documents header followed by one row per attachment, in query order.
     */
    private LinearLayout buildDocumentSection(int scheduleId) {
        // Query document for this schedule id
        List<Attachment> documents = DaoHolder.daoSession.getCDAttachmentDao().queryBuilder().where(CDAttachmentDao.Properties.parentScheduleId.eq(scheduleId)).list();
        if (documents.isEmpty()) {
            return null;
        }
        this.hasItems = true;

        LinearLayout parent = new LinearLayout(getActivity());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);

        View header = inflater.inflate(R.layout.segment_agenda_itemheader, parent, false);
        CTextView headerLabel = (CTextView) header.findViewById(R.id.item_header);
        headerLabel.setText(getString(R.string.agenda_items_documents));
        parent.addView(header);

        for (final Attachment document : documents) {
            View row = inflater.inflate(R.layout.segment_agenda_itemlist, parent, false);

            CTextView nameLabel = (CTextView) row.findViewById(R.id.item_title);

            // Falls back to the stored file value only when the name is exactly the empty string.
            nameLabel.setText("".equals(document.getName()) ? document.getFile() : document.getName());
            row.setBackgroundResource(R.color.table_documents);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored file value is reduced to its last path segment. For example,
                    // "files/agenda/slides.pdf" becomes "slides.pdf", which is then looked up
                    // under the cache directory.
                    String local_path = document.getFile();
                    // trim local path to give filename
                    local_path = local_path.substring(local_path.lastIndexOf('/') + 1);
                    // The file is opened from the AppState.cacheDirectory directory by filename alone;
                    // any directory part stored in localPath is ignored.
                    String loc = AppState.cacheDirectory + "/" + local_path;

                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);

                    // use the extension to define file type
                    String extension = loc.substring(loc.lastIndexOf('.') + 1);
                    // The extension is whatever follows the last dot in the full path, e.g. "pdf"
                    // for ".../slides.pdf". MimeTypeMap gives null for an extension it does not
                    // know. With no dot at all, lastIndexOf returns -1 and the whole path is
                    // passed as the extension.
                    String mimeType = myMime.getMimeTypeFromExtension(extension);

                    newIntent.setDataAndType(Uri.fromFile(new File(loc)), mimeType);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // When no installed app can handle the intent, startActivity throws
                    // ActivityNotFoundException. It is caught here so the user sees a toast
                    // instead of a crash.
                    try {
                        getActivity().startActivity(newIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        CommonUtils.showShortToast(getString(R.string.error_message_noapps_file));
                    }
                }
            });

            parent.addView(row);
        }
        return parent;
    }

    /**
     * The ids travel in the arguments Bundle under "scheduleid" and "type", the same keys onCreate
     * reads. Fragment arguments are kept when the system recreates the fragment, so the values
     * survive that.
     */
    public static ScheduleAgendaFragment newInstance(int type, int scheduleId) {
        ScheduleAgendaFragment f = new ScheduleAgendaFragment();

        Bundle bdl = new Bundle();
        bdl.putInt("scheduleid", scheduleId);
        bdl.putInt("type", type);
        f.setArguments(bdl);

        return f;
    }

    /**
     * Returns null when no quiz has this ParentScheduleId. Otherwise each quiz becomes one row
     * whose click starts StartQuizActivity with the quiz id under the extra "id".
     */
    private LinearLayout buildQuizSection(int scheduleId) {
        // Query quiz for this schedule id
        List<Quiz> quizes = DaoHolder.daoSession.getCDQuizDao().queryBuilder().where(CDQuizDao.Properties.ParentScheduleId.eq(scheduleId)).list();
        if (quizes.isEmpty()) {
            return null;
        }
        this.hasItems = true;

        LinearLayout parent = new LinearLayout(getActivity());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);

        View header = inflater.inflate(R.layout.segment_agenda_itemheader, parent, false);
        CTextView headerLabel = (CTextView) header.findViewById(R.id.item_header);
        headerLabel.setText(getString(R.string.agenda_items_quiz));
        parent.addView(header);

        for (final Quiz quiz : quizes) {
            View row = inflater.inflate(R.layout.segment_agenda_itemlist, parent, false);

            CTextView nameLabel = (CTextView) row.findViewById(R.id.item_title);
            nameLabel.setText(quiz.getTitle());

            row.setBackgroundResource(R.color.table_default);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(AppState.appContext, StartQuizActivity.class);
                    i.putExtra("id", quiz.getQuizId());

                    getActivity().startActivity(i);
                }
            });

            parent.addView(row);
        }
        return parent;
    }

    /**
     * Only content rows for this schedule and parent type are shown. They must also have Hidden
     * equal to 0 and a Type of "application/pdf" or "web/url", and they are sorted by ContentOrder
     * ascending.
     */
    private LinearLayout buildContentSection(int parentScheduleId, int parentType) {
        // Query content
        List<ContentItem> content = DaoHolder.daoSession.getCDContentDao().queryBuilder()
                .where(CDContentDao.Properties.ParentScheduleId.eq(parentScheduleId))
                .where(CDContentDao.Properties.ParentType.eq(parentType))
                .where(CDContentDao.Properties.Hidden.eq(0))
                .orderAsc(CDContentDao.Properties.ContentOrder)
                .where(CDContentDao.Properties.Type.in(new ArrayList<>(Arrays.asList("application/pdf", "web/url")))).list();
        if (content.isEmpty()) {
            return null;
        }
        this.hasItems = true;

        LinearLayout parent = new LinearLayout(getActivity());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);

        View header = inflater.inflate(R.layout.segment_agenda_itemheader, parent, false);
        CTextView headerLabel = (CTextView) header.findViewById(R.id.item_header);
        headerLabel.setText(getString(R.string.agenda_items_content));
        parent.addView(header);

        for (final ContentItem i : content) {
            View row = inflater.inflate(R.layout.segment_agenda_itemlist, parent, false);
            CTextView nameLabel = (CTextView) row.findViewById(R.id.item_title);
            row.setBackgroundResource(R.color.table_content);

            // The label uses the details text when it is non-empty. Otherwise it uses the file
            // value after its last "/", e.g. "docs/intro.pdf" shows "intro.pdf". With no slash,
            // lastIndexOf is -1 and the whole value is shown.
            if(!i.getDetails().isEmpty() ){
                nameLabel.setText(i.getDetails());
            }
            else{
                nameLabel.setText(i.getFile().substring(i.getFile().lastIndexOf("/")+1));
            }

            // A click casts the host to AgendaContentActivity and asks it to scroll to this item's
            // id. The fragment must therefore be hosted by that activity, or the cast throws
            // ClassCastException.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AgendaContentActivity) getActivity()).scrollToItem(i.getId().intValue());
                }
            });

            parent.addView(row);
        }
        return parent;
    }

    /**
     * A survey id of 0 means the schedule has no feedback survey. When no survey matches, the null
     * check below also yields no section.
     */
    private LinearLayout buildFeedbackSection(int surveyId) {
        if (surveyId == 0) {
            return null;
        }

        // The lookup matches the SurveyId column, while the click below passes the record's
        // getId() as "surveyid".
        final Survey feedback = DaoHolder.daoSession.getCDSurveyDao().queryBuilder().where(CDSurveyDao.Properties.SurveyId.eq(surveyId)).unique();
        if (feedback == null) {
            return null;
        }
        this.hasItems = true;

        LinearLayout parent = new LinearLayout(getActivity());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);

        View header = inflater.inflate(R.layout.segment_agenda_itemheader, parent, false);
        CTextView headerLabel = (CTextView) header.findViewById(R.id.item_header);
        headerLabel.setText(getString(R.string.agenda_items_feedback));
        parent.addView(header);

        View row = inflater.inflate(R.layout.segment_agenda_itemlist, parent, false);
        CTextView nameLabel = (CTextView) row.findViewById(R.id.item_title);
        nameLabel.setText(feedback.getName());
        // The click passes three extras to FeedbackQuestionActivity: the survey's extra value as
        // "completed", its record id and its name.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AppState.appContext, FeedbackQuestionActivity.class);

                i.putExtra("completed", feedback.getExtra());
                i.putExtra("surveyid", feedback.getId().intValue());
                i.putExtra("surveyname", feedback.getName());
                startActivity(i);
            }
        });
        row.setBackgroundResource(R.color.table_default);
        parent.addView(row);
        return parent;

    }

    /**
     * A room id of 0 means no discussion room. Otherwise the room is found by its Id, and a
     * missing row also gives null.
     */
    private LinearLayout buildRoomSection(int roomId) {
        if (roomId == 0) {
            return null;
        }

        final Room room = DaoHolder.daoSession.getCDRoomDao().queryBuilder().where(CDRoomDao.Properties.Id.eq(roomId)).unique();
        if (room == null) {
            return null;
        }
        this.hasItems = true;

        LinearLayout parent = new LinearLayout(getActivity());
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);

        View header = inflater.inflate(R.layout.segment_agenda_itemheader, parent, false);
        CTextView headerLabel = (CTextView) header.findViewById(R.id.item_header);
        // The room section is labelled with the questions string. Its single row opens
        // RoomActivity with the room id under "roomid" and the name under "roomName".
        headerLabel.setText(getString(R.string.agenda_items_questions));
        parent.addView(header);

        View row = inflater.inflate(R.layout.segment_agenda_itemlist, parent, false);
        CTextView nameLabel = (CTextView) row.findViewById(R.id.item_title);
        nameLabel.setText(room.getRoomName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AppState.appContext, RoomActivity.class);

                i.putExtra("roomid", room.getId().intValue());
                i.putExtra("roomName", room.getRoomName());

                startActivity(i);
            }
        });
        row.setBackgroundResource(R.color.table_default);
        parent.addView(row);
        return parent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was created through newInstance or had
        // arguments set some other way.
        scheduleId = getArguments().getInt("scheduleid", 0);
        type = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.segment_content_item, container, false);
        LinearLayout agendaContainer = (LinearLayout) v.findViewById(R.id.segment_content);
        this.inflater = inflater;

        // The schedule row must exist. The calls below dereference item without a null check, so a
        // missing schedule id would throw here.
        ScheduleItem item = DaoHolder.daoSession.getCDScheduleDao().queryBuilder().where(CDScheduleDao.Properties.ScheduleId.eq(scheduleId)).limit(1).unique();
        // Sections are only built when the inflated layout contains the segment_content container.
        // They are appended in the order content, documents, quiz, feedback, room.
        if (agendaContainer != null) {
            LinearLayout content = buildContentSection(item.getScheduleId(), type);
            if (content != null) {
                agendaContainer.addView(content);
            }
            LinearLayout documents = buildDocumentSection(item.getScheduleId());
            if (documents != null) {
                agendaContainer.addView(documents);
            }
            LinearLayout quiz = buildQuizSection(item.getScheduleId());
            if (quiz != null) {
                agendaContainer.addView(quiz);
            }
            // The survey id and room id come from the schedule row, not from the arguments. Each
            // builder treats 0 as "none".
            LinearLayout feedback = buildFeedbackSection(item.getSurveyId());
            if (feedback != null) {
                agendaContainer.addView(feedback);
            }
            LinearLayout questions = buildRoomSection(item.getRoomId());
            if (questions != null) {
                agendaContainer.addView(questions);
            }
        }

        return v;
    }
}
