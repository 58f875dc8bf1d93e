/*
 * Turns one day's schedule into agenda rows. loadItems queries the local schedule for dayId, keeps
 * items that are public or owned by the user and that belong to no group or to one of the user's
 * groups, and orders them by start time then display order. bindView fills each row with the time
 * or a bold title, merges rows sharing a start time, and adds a break icon, a content button, a
 * bookmark toggle, and the speakers linked to the item. A bookmark toggle updates the row at once
 * and posts to the server through addBookmark or removeBookmark, which read the schedule id stored
 * in bookmarkObjectId just before each call.
 */
package com.wellatia.main.view.agenda;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.os.AsyncTask;
import com.wellatia.main.Bookmark;
import com.wellatia.main.CDBookmarkDao;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.CDSchedulePersonnelDao;
import com.wellatia.main.Personnel;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.SchedulePersonnel;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.sync.BookmarkMapper;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.main.view.people.PersonnelDetailFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class AgendaListAdapter extends BaseListAdapter<ScheduleItem> {
    /**
     * Schedule id of the row last toggled; it must be set before addBookmark or removeBookmark is
     * called, since both read it when building the request.
     */
    private int bookmarkObjectId;
    /**
     * Bookmark flag per loaded row, where 1 means bookmarked and 0 means not; it is indexed by
     * list position, reallocated by each loadItems, written in bindView and flipped by the
     * bookmark click.
     */
    private int[] bookmarkStates;

    /**
     * Id of the day whose items loadItems selects.
     */
    private long dayId;

    /**
     * Converts dp to whole pixels using the display density, truncating; for example, 10 dp at
     * density 2.0 gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = activity.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * dayId is stored before refresh is called, because the day query in loadItems reads it.
     */
    public AgendaListAdapter(Activity context, long dayId) {
        super(context);
        this.dayId = dayId;

        refresh();
    }

    /**
     * Caches each row's subviews once per inflated row so bindView does not look them up again.
     */
    private class AgendaViewHolder extends BaseListAdapter.ViewHolder {
        public CTextView startTimeView;
        public CTextView titleView;
        public CTextView subtitleView;
        public View joinButton;
        public View coffeeCupView;
        public View bookmarkContainer;
        public LinearLayout speakersContainer;
    }

    /**
     * Every row uses the same layout, whatever its type.
     */
    @Override
    protected int getLayoutId(int type) {
        return R.layout.segment_agenda;
    }

    @Override
    protected long idOf(ScheduleItem item) {
        return item.getId();
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View v, int type) {
        AgendaViewHolder viewHolder = new AgendaViewHolder();
        viewHolder.startTimeView = (CTextView) v.findViewById(R.id.txtStartTime);
        viewHolder.titleView = (CTextView) v.findViewById(R.id.txtTitle);
        viewHolder.subtitleView = (CTextView) v.findViewById(R.id.txtSubtitle);
        viewHolder.joinButton = v.findViewById(R.id.btnJoinNew);
        viewHolder.speakersContainer = (LinearLayout) v.findViewById(R.id.speakersContainer);
        viewHolder.coffeeCupView = v.findViewById(R.id.coffee_cup);
        viewHolder.bookmarkContainer = v.findViewById(R.id.bookmark_container);

        return viewHolder;
    }

    @Override
    protected List<ScheduleItem> loadItems(List<ScheduleItem> items) {
        QueryBuilder<ScheduleItem> qb
                = DaoHolder.daoSession.getCDScheduleDao().queryBuilder();
        // Privacy filter: an item passes if PrivateId is 0 or equals the current user id.
        WhereCondition hidden = qb.or(CDScheduleDao.Properties.PrivateId.eq(0),
                CDScheduleDao.Properties.PrivateId.eq(AppState.userId),
                new WhereCondition[0]);
        // Group filter: an item passes if GroupId is 0, equals the user's group, or is among the
        // user's other group ids.
        WhereCondition selected = qb.or(CDScheduleDao.Properties.GroupId.eq(0),
                CDScheduleDao.Properties.GroupId.eq(AppState.groupId),
                new WhereCondition[]{CDScheduleDao.Properties.GroupId.in(AppState.groupIds)});

        // The day, privacy and group conditions are combined with AND. Ordering by start time
        // makes items with equal start times adjacent, which the grouping in bindView depends on.
        List<ScheduleItem> list = qb
                .where(CDScheduleDao.Properties.Day.eq(dayId),
                        new WhereCondition[]{hidden, selected}
                )
                .orderAsc(new Property[]{CDScheduleDao.Properties.StartTime})
                .orderAsc(new Property[]{CDScheduleDao.Properties.DisplayOrder})
                .list();

        // Fresh array of zeros, one entry per item; bindView sets each entry from the database
        // when its row is bound.
        bookmarkStates = new int[list.size()];

        return list;
    }

    /**
     * Switches the list to another day and reloads it; the page listener in the agenda screen
     * calls this when a tab is selected.
     */
    public void setDayId(long dayId) {
        this.dayId = dayId;
        refresh();
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(List<ScheduleItem> items, final int position, View convertView, final ScheduleItem bookmarkItem, BaseListAdapter.ViewHolder holder) {
        // Recycled rows carry over settings from their last item, so each visibility and font
        // below is reset or set on every bind.
        AgendaViewHolder viewHolder = (AgendaViewHolder) holder;

        final ScheduleItem current = items.get(position);
        int startTime = current.getStartTime();

        ScheduleItem previous = null;
        if (position > 0)
            previous = items.get(position - 1);

        viewHolder.startTimeView.setFontFamily("regular");
        viewHolder.titleView.setVisibility(View.VISIBLE);
        viewHolder.subtitleView.setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.layout_separator).setVisibility(View.VISIBLE);

        // Type 31 rows show their title in bold in the time slot and hide the separate title line.
        if (current.getType() == 31) {
            viewHolder.startTimeView.setText(current.getTitle());
            viewHolder.startTimeView.setFontFamily("regularbold");
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            // Regular entry, show start and end time
            String formattedStartTime = formatTime(startTime);
            String formattedEndTime = formatTime(current.getEndTime());
            String formattedTimeString = formattedStartTime + " - " + formattedEndTime;
            viewHolder.startTimeView.setText(formattedTimeString);
        }

        viewHolder.titleView.setText(current.getTitle());

        // A start time of 0 hides the time line; for a type 31 row this also hides its title,
        // which sits in that line.
        if (startTime == 0)
            viewHolder.startTimeView.setVisibility(View.GONE);
        else
            viewHolder.startTimeView.setVisibility(View.VISIBLE);

        // For example, two adjacent items both starting at 930: the first shows "09:30 AM - …",
        // while the second shows its own title in bold in the time slot, with no title line and no
        // separator above it.
        if (previous != null && previous.getStartTime() == startTime) {
            // Same start time as the previous entry: show the title in place of the time
            viewHolder.startTimeView.setText(current.getTitle());
            viewHolder.startTimeView.setFontFamily("regularbold");
            viewHolder.titleView.setVisibility(View.GONE);
            convertView.findViewById(R.id.layout_separator).setVisibility(View.GONE);
        }

        // getSubtitle must not return null here, since equals is called on it; an empty subtitle
        // hides the line.
        if (!current.getSubtitle().equals(""))
            viewHolder.subtitleView.setText(current.getSubtitle());
        else
            viewHolder.subtitleView.setVisibility(View.GONE);

        // Type 11 rows show an icon chosen from the lowercased title: "lunch" or "dinner" gives a
        // fork and spoon, "cocktail" gives a cocktail, and anything else a coffee cup.
        if (current.getType() == 11) {
            viewHolder.coffeeCupView.setVisibility(View.VISIBLE);
            if (current.getTitle().toLowerCase().contains("lunch") || current.getTitle().toLowerCase().contains("dinner"))
                ((ImageView) convertView.findViewById(R.id.coffee_cup)).setImageResource(R.drawable.icon_forkspoon);
            else if (current.getTitle().toLowerCase().contains("cocktail"))
                ((ImageView) convertView.findViewById(R.id.coffee_cup)).setImageResource(R.drawable.icon_cocktail);
            else
                ((ImageView) convertView.findViewById(R.id.coffee_cup)).setImageResource(R.drawable.icon_coffee);
        } else
            viewHolder.coffeeCupView.setVisibility(View.GONE);

        // When the item has content, the button is styled in brand colours and the whole row opens
        // the content screen. Otherwise the click listener is cleared so a recycled row does not
        // keep an old target.
        if (AgendaContentActivity.hasContent(current)) {
            viewHolder.joinButton.setVisibility(View.VISIBLE);
            ColorHelper.applyBrandBackground(viewHolder.joinButton, R.drawable.custom_rounded_more_button);
            ((TextView) viewHolder.joinButton.findViewById(R.id.text_btnJoinNew)).setTextColor(Color.parseColor(CommonUtils.getBrandSetting("user_color_button")));
            ((ImageView) viewHolder.joinButton.findViewById(R.id.arrow_btnJoinNew)).setColorFilter(Color.parseColor(CommonUtils.getBrandSetting("user_color_button")));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, AgendaContentActivity.class);
                    i.putExtra("type", 0);
                    // The long id is narrowed to int for the extra.
                    i.putExtra("scheduleid", current.getId().intValue());
                    i.putExtra("name", "Agenda");
                    i.putExtra("activityFrom", "Agenda");
                    activity.startActivity(i);
                }
            });
        } else {
            viewHolder.joinButton.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        }

        // With bookmarks enabled, a row counts as bookmarked when a stored "agenda" bookmark has
        // this item's schedule id; the state is recorded at this row's position.
        if (CommonUtils.isOptionEnabled("option_ipad_bookmarks")) {
            final Bookmark bookmark = DaoHolder.daoSession.getCDBookmarkDao().queryBuilder()
                    .where(CDBookmarkDao.Properties.Type.eq("agenda"),
                            new WhereCondition[]{CDBookmarkDao.Properties.ObjectId.eq(bookmarkItem.getScheduleId())})
                    .unique();
            if (bookmark == null) {
                bookmarkStates[position] = 0;
            } else {
                bookmarkStates[position] = 1;
            }

            if (bookmarkStates[position] == 1) {
                ColorHelper.applyUserButton(viewHolder.bookmarkContainer, R.drawable.bookmark_rounded);
            } else {
                ColorHelper.setWhiteBackground(viewHolder.bookmarkContainer, R.drawable.bookmark_rounded);
            }

            convertView.findViewById(R.id.ll_bookmark_container).setVisibility(View.VISIBLE);
            viewHolder.bookmarkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unbookmark: the button turns white at once, a server delete is posted, and
                    // the state is cleared before the local row is deleted.
                    if (bookmarkStates[position] == 1) {
                        ColorHelper.setWhiteBackground(v, R.drawable.bookmark_rounded);
                        bookmarkObjectId = bookmarkItem.getScheduleId();
                        removeBookmark();
                        bookmarkStates[position] = 0;

                        // The stored bookmark is deleted locally (also one added since this
                        // bind); the server delete is sent either way.
                        DaoHolder.daoSession.getCDBookmarkDao().queryBuilder().where(CDBookmarkDao.Properties.Type.eq("agenda"), CDBookmarkDao.Properties.ObjectId.eq(bookmarkObjectId)).buildDelete().executeDeleteWithoutDetachingEntities();
                    } else {
                        // Bookmark: the button and state change at once, but the local bookmark
                        // row is stored only when the server reply is parsed in addBookmark.
                        ColorHelper.applyUserButton(v, R.drawable.bookmark_rounded);
                        bookmarkObjectId = bookmarkItem.getScheduleId();
                        bookmarkStates[position] = 1;
                        addBookmark();
                    }
                }
            });
        } else {
            convertView.findViewById(R.id.ll_bookmark_container).setVisibility(View.GONE);
        }

        // Speakers are linked through the schedule-personnel table in display order; links whose
        // person is not found locally are skipped.
        List<SchedulePersonnel> refs = DaoHolder.daoSession.getCDSchedulePersonnelDao().queryBuilder()
                .orderAsc(new Property[]{CDSchedulePersonnelDao.Properties.DisplayOrder})
                .where(CDSchedulePersonnelDao.Properties.ScheduleId
                        .eq(current.getId()), new WhereCondition[0]).list();
        List<Personnel> personnels = new ArrayList();
        for (SchedulePersonnel ref : refs) {
            Personnel personnel = DaoHolder.daoSession.getCDPersonnelDao().queryBuilder()
                    .where(CDPersonnelDao.Properties.Id
                            .eq(ref.getPersonnelId()), new WhereCondition[0]).limit(1).unique();

            if (personnel != null)
                personnels.add(personnel);
        }

        // Speaker views are cleared on every bind, because a recycled row would otherwise keep the
        // previous item's speakers.
        viewHolder.speakersContainer.removeAllViews();

        if (!personnels.isEmpty()) {
            viewHolder.speakersContainer.setVisibility(LinearLayout.VISIBLE);
            // The inner vertical list gets 9 dp side and 10 dp vertical margins; the outer
            // container gets 9 dp and 12 dp.
            LinearLayout speakerList = new LinearLayout(activity);
            LinearLayout.LayoutParams linLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linLayoutParams.setMargins(
                    dpToPx(9),
                    dpToPx(10),
                    dpToPx(9),
                    dpToPx(10)
            );
            speakerList.setOrientation(LinearLayout.VERTICAL);
            speakerList.setLayoutParams(linLayoutParams);
            viewHolder.speakersContainer.addView(speakerList);

            viewHolder.speakersContainer.setBackgroundColor(activity.getResources().getColor(R.color.bgSpeakerColor));

            LinearLayout.LayoutParams speakerListParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            speakerListParams.setMargins(
                    dpToPx(9),
                    dpToPx(12),
                    dpToPx(9),
                    dpToPx(12)
            );

            viewHolder.speakersContainer.setLayoutParams(speakerListParams);

            for (Personnel personnel : personnels) {
                String speakerName = personnel.getFirstName() + " " + personnel.getLastName();
                LayoutInflater mInflater = this.activity.getLayoutInflater();
                View speakerProfile = mInflater.inflate(R.layout.segment_agenda_speakerprofile, speakerList, false);
                // The view id carries the personnel id, and the click handler reads it back
                // through v.getId().
                speakerProfile.setId(personnel.getPersonnelId());
                speakerProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = PersonnelDetailFragment.newInstance();
                        Bundle args = new Bundle();
                        args.putInt("personnelid", v.getId());
                        // In tab-bar mode the hosting activity must be a TabFragmentActivity to
                        // replace its current fragment. Otherwise it must be a BaseActivity, and
                        // the detail replaces the main layout on the back stack.
                        if (CommonUtils.usesTabBarMode()) {
                            fragment.setArguments(args);
                            ((TabFragmentActivity) activity).replaceCurrentFragment(fragment);
                        } else {
                            FragmentTransaction ft = ((BaseActivity) activity).getSupportFragmentManager().beginTransaction();
                            fragment.setArguments(args);
                            ft.addToBackStack(null);
                            ft.replace(R.id.layout_main_new, fragment).commit();
                        }
                    }
                });

                ImageUtil.loadPersonnelImage(personnel.getPersonnelId(), (ImageView) speakerProfile.findViewById(R.id.image_agendaspeaker));
                ((CTextView) speakerProfile.findViewById(R.id.text_speakername)).setText(speakerName);
                ((CTextView) speakerProfile.findViewById(R.id.text_speakerdescription)).setText(personnel.getDescription());

                speakerList.addView(speakerProfile);
            }
        } else {
            // With no known speakers, the whole speaker area is hidden.
            viewHolder.speakersContainer.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Formats an HHMM integer as 12-hour time. For example, 1345 splits into 13 and 45, giving
     * "01:45 PM"; 1230 gives "12:30 PM"; 30 has hour 0 and gives "12:30 AM".
     */
    private String formatTime(int time) {
        int minutes = time % 100;
        int hours = time / 100;

        String medium = (hours >= 12) ? " PM" : " AM";
        hours = ( hours >= 13 ) ? (hours - 12) : hours == 0 ? 12 : hours;
        return String.format(Locale.getDefault(), "%02d:%02d%s", hours, minutes, medium);
    }

    /**
     * Posts a bookmark add for bookmarkObjectId with tonotify 1 and reads the reply as a string.
     * The "icon_bookmark" object is parsed into local storage on a background thread. Request
     * errors show the shared REST error, and exceptions while building the request are printed.
     */
    private void addBookmark() {
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.BOOKMARK_ADD)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("type", "agenda")
                    .addParam("objectid", bookmarkObjectId)
                    .addParam("page", 0)
                    .addParam("tonotify", 1)
                    .asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(final Object response) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        JSONObject json = new JSONObject(response.toString())
                                                .getJSONObject("icon_bookmark");
                                        new BookmarkMapper().parseObject(json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    return null;
                                }
                            }.execute();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String message) {
                            CommonUtils.showRestError();
                        }
                    }).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a bookmark delete for bookmarkObjectId. A successful reply is ignored, since the row
     * and local table are already updated; errors show the shared REST error message.
     */
    private void removeBookmark() {
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.BOOKMARK_DELETE)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("type", "agenda")
                    .addParam("objectid", bookmarkObjectId)
                    .addParam("page", 0)
                    .addParam("tonotify", 1)
                    .asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {

                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String message) {
                            CommonUtils.showRestError();
                        }
                    }).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
