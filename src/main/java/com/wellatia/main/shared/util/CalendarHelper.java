/*
 * Adds schedule items to, and removes them from, the device calendar after asking for calendar
 * read and write permission through PermissionActivity. Events are matched by title: findEventId
 * scans the calendar provider for a title containing the given text and returns its id, or 0 when
 * nothing matches. Adding opens the calendar app's insert screen for a new event or its view
 * screen for a matched one. Start and end times are built by joining the item's day timestamp with
 * its HHMM start and end times. Removing deletes the matched event through the content resolver.
 */
package com.wellatia.main.shared.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.wellatia.main.CDDayDao;
import com.wellatia.main.Day;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.TimeZone;

import org.joda.time.LocalDateTime;
import org.greenrobot.greendao.query.WhereCondition;

public class CalendarHelper {
    /**
     * Walks every event row, and a later match overwrites an earlier one, so with several matches
     * the last row returned wins; 0 doubles as the not-found result.
     */
    public static int findEventId(String eventTitle) {
        int id = 0;

        ContentResolver contentResolver = AppState.appContext.getContentResolver();

        // Null projection and selection fetch all columns of all events; the filtering is done in
        // Java below.
        Cursor cursor = contentResolver.query(Uri.parse("content://com.android.calendar/events"),
                null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String eventTitleLocal = "";
                    String eventIdString = "";

                    int titleColumn = cursor.getColumnIndex("title");
                    int idColumn = cursor.getColumnIndex("_id");

                    if (titleColumn >= 0) {
                        eventTitleLocal = cursor.getString(titleColumn);
                    }

                    if (idColumn >= 0) {
                        eventIdString = cursor.getString(idColumn);
                    }

                    // Substring match, so searching for a title also matches events whose titles
                    // merely contain it.
                    if (eventTitleLocal != null && !"".equals(eventTitleLocal)) {
                        if (eventTitleLocal.contains(eventTitle)) {
                            id = Integer.valueOf(eventIdString);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return id;
    }

    public static void addToCalendar(final PermissionActivity activity, final ScheduleItem item) {
        String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

        activity.requestPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public String getMessage() {
                return activity.getString(R.string.permission_briefcase_add_rationale);
            }

            @Override
            public void onPermissionGranted() {
                // 0 means no calendar event contains this title, which selects the insert path
                // below.
                int eventId = findEventId(item.getTitle());

                // find the day
                Day day = DaoHolder.daoSession.getCDDayDao().queryBuilder().
                        where(CDDayDao.Properties.Id.eq(item.getDay()), new WhereCondition[0]).unique();

                Intent intent;
                // Insert opens a new event prefilled from the extras; otherwise the matched event
                // is opened for viewing. The same extras are attached either way.
                if (eventId == 0) {
                    intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType("vnd.android.cursor.item/event");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("content://com.android.calendar/events/" + String.valueOf(eventId)));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                intent.putExtra(CalendarContract.Events.TITLE, item.getTitle());
                intent.putExtra(CalendarContract.Events.DESCRIPTION, item.getSubtitle());
                intent.putExtra("minutes", 15);

                // Both times are offsets from the same local midnight; e.g. start time 930 adds 9
                // h 30 min and end time 1045 adds 10 h 45 min.
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, combineDateTime(day.getTimestampReal(), item.getStartTime()));
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, combineDateTime(day.getTimestampReal(), item.getEndTime()));

                activity.startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {
                CommonUtils.showShortToast(activity.getString(R.string.permission_briefcase_denied));
            }

        }, permissions);
    }

    public static void removeFromCalendar(final PermissionActivity activity, final String eventTitle) {
        String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

        activity.requestPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public String getMessage() {
                return activity.getString(R.string.permission_briefcase_remove_rationale);
            }

            @Override
            public void onPermissionGranted() {
                int id = findEventId(eventTitle);

                // Nothing is deleted when no event title contains eventTitle, and the toast
                // appears only when at least one row was removed.
                if (id != 0) {
                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                    int rows = AppState.appContext.getContentResolver().delete(deleteUri, null, null);

                    if (rows > 0) {
                        CommonUtils.showShortToast("Event has been deleted");
                    }
                }
            }

            @Override
            public void onPermissionDenied() {
                CommonUtils.showShortToast(activity.getString(R.string.permission_briefcase_denied));
            }

        }, permissions);
    }

    /**
     * date is a Unix timestamp in seconds and time is an HHMM integer; the result is epoch
     * milliseconds. Example: time 1430 gives (14 * 3600 + 30 * 60) * 1000 = 52,200,000 ms after
     * local midnight.
     */
    private static long combineDateTime(int date, int time) {
        // Hours, minutes and seconds are zeroed so the offset from time is added from the start of
        // that day in the default time zone.
        LocalDateTime day = new LocalDateTime(date * 1000L).
                withSecondOfMinute(0).withMinuteOfHour(0).withHourOfDay(0);

        long timestamp = day.toDate(TimeZone.getDefault()).getTime();
        timestamp += (time / 100 * 3600L + time % 100 * 60) * 1000L;

        return timestamp;
    }
}
