/*
 * Backs the briefcase list and switches its data set according to mode. setMode reloads items from
 * the shared DAO session and calls notifyDataSetChanged. getView builds rows with view holders for
 * agenda and personnel modes. Each agenda row has an add-to-calendar button and a cancel button
 * that editMode shows or hides. Cancelling removes the row, and when a bookmark exists it removes
 * the calendar entry, reports the removal to the server, deletes the bookmark and runs the
 * optional changed listener. The scheduleId field carries the cancelled item's id into
 * notifyServer.
 */
package com.wellatia.main.view.briefcase;

import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellatia.main.Bookmark;
import com.wellatia.main.CDBookmarkDao;
import com.wellatia.main.CDDayDao;
import com.wellatia.main.CDExhibitorDao;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.Day;
import com.wellatia.main.Exhibitor;
import com.wellatia.main.Personnel;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CalendarHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * What the list shows depends on mode: 0 is bookmarked agenda items grouped by day, 1 is personnel
 * of the current event, 2 is an empty list, and 3 is exhibitors. items is a raw list that getItemId
 * and getView cast according to mode, so items and mode must always be changed together, through
 * setMode.
 */
public class BriefcaseAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, reach the calendar helper, run the changed listener on the UI thread
     * and start the agenda detail screen.
     */
    private PermissionActivity activity;
    private int mode;
    /**
     * 1 makes the cancel buttons visible on agenda rows. Any other value makes them invisible,
     * though they still take up their space.
     */
    private int editMode = 0;
    private ArrayList items = new ArrayList<>();
    /**
     * Optional callback, run on the UI thread after a cancel click.
     */
    private Runnable changedListener;
    /**
     * Set by the cancel click just before notifyServer, which sends it as the "objectid" of the
     * request.
     */
    private int scheduleId;


    /**
     * Delegates to setMode, which assigns mode again, fills items and refreshes the list.
     */
    public BriefcaseAdapter(PermissionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        setMode(mode);
    }

    /**
     * Posts an "agenda" bookmark request for scheduleId with tonotify set to 1, and ignores the
     * response. A request error shows a connection toast and logs a warning. Exceptions thrown
     * while building or sending are caught and printed, so the cancel flow that called this
     * carries on.
     */
    private void notifyServer() {
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.BOOKMARK)
                    .addParam("apikey", AppState.apiKey)
                    .addParam("type", "agenda")
                    .addParam("objectid", scheduleId)
                    .addParam("page", 0 )
                    .addParam("tonotify", 1)
                    .asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            // The response is not used
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String response) {
                            CommonUtils.showToast("There is a connection problem. Please check your connection");
                            Log.w("Error Upload Image", e.toString());
                        }
                    })
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the time as an HHMM integer. For example, 1430 splits into hour 14 and minutes 30, is
     * marked PM, and becomes "02:30PM". 930 becomes "09:30AM".
     */
    private String formatTime(int minutes) {
        int time = minutes % 100;
        int hour = minutes / 100;

        String isPM = (hour >= 12) ? "PM" : "AM";

        // Only hours 13 and above are reduced. So 1200 prints "12:00PM", and 0 prints "00:00AM"
        // because hour 0 is never converted to 12.
        hour = (hour >= 13 ? hour - 12 : hour);

        return String.format("%02d:%02d%s", hour, time, isPM);
    }

    /**
     * Replaces items and mode together and refreshes the list. getItemId and getView cast items
     * according to the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                // Collects the object ids of every bookmark of type "agenda". These are the
                // schedule ids the briefcase lists.
                List<Bookmark> bookmarks = DaoHolder.daoSession.getCDBookmarkDao().queryBuilder()
                        .where(CDBookmarkDao.Properties.Type.eq("agenda"))
                        .list();
                ArrayList<Integer> bookmarkedAgendaIds = new ArrayList<>();
                for (int i = 0; i < bookmarks.size(); i++) {
                    bookmarkedAgendaIds.add(bookmarks.get(i).getObjectId());
                }
                // Sort
                items = (ArrayList) DaoHolder.daoSession.getCDScheduleDao().queryBuilder()
                        .where(CDScheduleDao.Properties.ScheduleId.in(bookmarkedAgendaIds))
                        .orderAsc(CDScheduleDao.Properties.StartTime)
                        .orderAsc(CDScheduleDao.Properties.Day)
                        .list();
                // The query sorts by start time, so each day's list in this SparseArray keeps its
                // items in start-time order. The day id is the key.
                SparseArray<ArrayList<ScheduleItem>> days = new SparseArray<ArrayList<ScheduleItem>>();
                for (ScheduleItem s : (ArrayList<ScheduleItem>) items) {
                    if (days.get(s.getDay()) == null) {
                        ArrayList<ScheduleItem> skedItems = new ArrayList<>();
                        skedItems.add(s);
                        days.append((int)s.getDay(), skedItems);

                    } else {
                        days.get(s.getDay()).add(s);
                    }
                }
                // The TreeMap is keyed by the Day row's day number and maps it to the day id, so
                // iterating it gives ascending day order. For example, ids 7 for day 2 and 4 for
                // day 1 come out as 4 then 7. A day id with no Day row is skipped, so its items
                // drop out of the list. Two rows with the same day number keep only the later day
                // id.
                TreeMap<Integer, Integer> orderedDayId = new TreeMap<>();
                for (int k = 0; k < days.size(); k++) {
                    int dayId = days.keyAt(k);
                    Day d = DaoHolder.daoSession.getCDDayDao().queryBuilder()
                            .where(CDDayDao.Properties.Id.eq(dayId))
                            .unique();
                    if (d != null) {
                        orderedDayId.put(d.getDay(), dayId);
                    }
                }

                // items becomes the day groups joined in day-number order, each group still sorted
                // by start time.
                items = new ArrayList<>();
                for (Integer orderDayNumber : orderedDayId.keySet()) {
                    items.addAll(
                            days.get(orderedDayId.get(orderDayNumber))
                    );
                }
                break;
            case 1:
                // Personnel are limited to the current event, AppState.eventId.
                items = (ArrayList) DaoHolder.daoSession.getCDPersonnelDao().queryBuilder()
                        .where(CDPersonnelDao.Properties.InstanceId.eq(AppState.eventId))
                        .list();
                break;
            case 2:
                items = new ArrayList();
                break;
            case 3:
                items = (ArrayList) DaoHolder.daoSession.getCDExhibitorDao().queryBuilder()
                        .where(CDExhibitorDao.Properties.InstanceId.eq(AppState.eventId))
                        .list();
                break;
            default:
                // Any mode outside 0 to 3 gives an empty list.
                items = new ArrayList();
        }
        notifyDataSetChanged();
    }

    public void setChangedListener(Runnable callback) {
        this.changedListener = callback;
    }

    /**
     * Refreshes the list so that every bound agenda row shows or hides its cancel button.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Mode 0 returns the schedule's ScheduleId value, while modes 1 to 3 return the record's
     * getId(). Any other mode returns 0.
     */
    @Override
    public long getItemId(int position) {
        long temp = 0;
        switch (mode) {
            case 0:
                temp = ((ScheduleItem) items.get(position)).getScheduleId();
                break;
            case 1:
                temp = ((Personnel) items.get(position)).getId();
                break;
            case 2:
                temp = ((ContentItem) items.get(position)).getId();
                break;
            case 3:
                temp = ((Exhibitor) items.get(position)).getId();
                break;
            default:
        }

        return temp;
    }

    /**
     * There is one view type per mode, and getItemViewType depends only on mode. So all rows share
     * one type, and after a mode change the list does not hand getView a recycled view built for
     * another mode's holder.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int i) {
        int type = 0;
        switch (mode) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 3;
                break;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ScheduleViewHolder scheduleView = null;
        PersonnelViewHolder personnelView = null;

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = convertView;

        // A fresh view is inflated and its holder cached in the tag for modes 0 and 1 only. For
        // the other modes convertView stays null and is returned as null.
        if (convertView == null) {
            switch (this.mode) {
                case 0:
                    convertView = inflater.inflate(R.layout.segment_briefcase_schedule, null);

                    scheduleView = new ScheduleViewHolder();
                    scheduleView.name = (CTextView) convertView.findViewById(R.id.name_segment_briefcase_schedule);
                    scheduleView.time = (CTextView) convertView.findViewById(R.id.time_segment_briefcase_schedule);
                    scheduleView.number = (CTextView) convertView.findViewById(R.id.number_segment_briefcase_schedule);
                    scheduleView.cancelButton = (ImageView) convertView.findViewById(R.id.button_cancel_schedule);
                    scheduleView.calendarButton = (ImageView) convertView.findViewById(R.id.button_add_calendar);
                    convertView.setTag(scheduleView);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.segment_personnel, null);

                    personnelView = new PersonnelViewHolder();
                    personnelView.photo = (ImageView) convertView.findViewById(R.id.personnelImage);
                    personnelView.name = (CTextView) convertView.findViewById(R.id.personnelName);
                    personnelView.department = (CTextView) convertView.findViewById(R.id.department);
                    personnelView.infoButton = convertView.findViewById(R.id.imgInfo);
                    convertView.setTag(personnelView);
                    break;
                case 2:
                    break;
                default:
            }
        } else {
            // A recycled view reuses the holder stored in its tag. The view type mapping ensures
            // the tag matches the current mode.
            switch (this.mode) {
                case 0:
                    scheduleView = (ScheduleViewHolder) view.getTag();
                    break;
                case 1:
                    personnelView = (PersonnelViewHolder) view.getTag();
                    break;
                case 2:
                    break;
                default:
            }
        }

        switch (this.mode) {
            case 0:
                final ScheduleItem s = ((ScheduleItem) items.get(position));

                // The Day row is looked up again for each bound agenda row, only to prefix its
                // name to the time label.
                Day d = DaoHolder.daoSession.getCDDayDao().queryBuilder()
                        .where(CDDayDao.Properties.Id.eq(s.getDay()))
                        .unique();

                scheduleView.name.setText(s.getTitle());
                if (d != null) {
                    // With start 900 and end 1030, the label reads the day name followed by ":
                    // 09:00AM - 10:30AM". Without a Day row, only the time range is shown.
                    scheduleView.time.setText(d.getDayName() + ": " + formatTime(s.getStartTime()) + " - " + formatTime(s.getEndTime()));
                } else {
                    scheduleView.time.setText(formatTime(s.getStartTime()) + " - " + formatTime(s.getEndTime()));
                }
                // Rows are numbered from 1, so position 0 shows "1.".
                scheduleView.number.setText(String.valueOf(position + 1).concat("."));

                if (this.editMode == 1) {
                    scheduleView.cancelButton.setVisibility(View.VISIBLE);
                } else {
                    scheduleView.cancelButton.setVisibility(View.INVISIBLE);
                }

                // The listener captures position and s from the time the row was bound. The row is
                // removed from items first, and the bookmark lookup happens after that.
                scheduleView.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        items.remove(position);

                        Bookmark b = DaoHolder.daoSession.getCDBookmarkDao()
                                .queryBuilder().where(CDBookmarkDao.Properties.Type.eq("agenda"), CDBookmarkDao.Properties.ObjectId.eq(s.getScheduleId())).unique();
                        if (b != null) {
                            // Calendar removal goes by title and is skipped when the title is the
                            // empty string.
                            if (!"".equals(s.getTitle())) {
                                CalendarHelper.removeFromCalendar(activity, s.getTitle());
                            }
                            // scheduleId must be set before notifyServer, because that method
                            // reads the field rather than taking a parameter. The local bookmark
                            // is deleted only after the server call has been started.
                            scheduleId = s.getScheduleId();
                            BriefcaseAdapter.this.notifyServer();
                            DaoHolder.daoSession.delete(b);
                        }

                        if (changedListener != null) {
                            activity.runOnUiThread(changedListener);
                        }

                        notifyDataSetChanged();
                    }
                });

                scheduleView.calendarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CalendarHelper.addToCalendar(activity, s);
                    }
                });
                break;
            case 1:
                Personnel p = ((Personnel) items.get(position));
                personnelView.name.setText(p.getFirstName() + " " + p.getLastName());
                personnelView.department.setText(p.getDepartment());

                ImageUtil.loadPersonnelImage(p.getId(), personnelView.photo);
                break;
            case 2:
                break;
            default:
        }

        // Every non-null row gets a click handler, but only mode 0 acts. It opens
        // AgendaContentActivity with type 0, the schedule's record id under "scheduleid", and the
        // name and origin extras. The item is re-read from items at click time.
        if (convertView != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (mode) {
                        case 0:
                            ScheduleItem s = (ScheduleItem) items.get(position);
                            Intent intent = new Intent(activity, AgendaContentActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("scheduleid", s.getId().intValue());
                            intent.putExtra("name", "Agenda");
                            intent.putExtra("activityFrom", "MyAgenda");

                            activity.startActivity(intent);
                            break;
                        default:
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Cached in the agenda row's tag so a recycled row skips the findViewById lookups.
     */
    private class ScheduleViewHolder {
        CTextView time;
        CTextView number;
        CTextView name;
        ImageView calendarButton;
        ImageView cancelButton;
    }

    /**
     * Cached in the personnel row's tag. The image is loaded from the personnel id on each bind.
     */
    private class PersonnelViewHolder {
        ImageView photo;
        CTextView name;
        CTextView department;
        View infoButton;
    }
}
