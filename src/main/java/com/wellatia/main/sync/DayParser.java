/*
 * Turns one JSON day record from the sync payload into a Day entity for the CDDay DAO, using the
 * "dayid" field as the record id and returning null from collectFileNames, so days report no
 * files.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDDayDao;
import com.wellatia.main.Day;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DayParser extends EntityParser<CDDayDao, Day> {

    @Override
    protected CDDayDao createDao() {
        return DaoHolder.daoSession.getCDDayDao();
    }

    @Override
    protected String idFieldName() {
        return "dayid";
    }

    private Day parseDay(JSONObject jsonObject, Day existing) throws JSONException {

        Day day = new Day();
        day.setId(jsonObject.getLong("dayid"));
        // The day, instanceid and timestamp_updated values are read as strings and passed to
        // Integer.parseInt, so a non-numeric value throws NumberFormatException rather than
        // JSONException; timestamp_real is read directly with getInt.
        day.setDay(Integer.parseInt(jsonObject.getString("day")));
        day.setDayName(jsonObject.getString("dayname"));
        day.setInstanceId(Integer.parseInt(jsonObject.getString("instanceid")));
        day.setTimestampUpdated(Integer.parseInt(jsonObject.getString("timestamp_updated")));
        day.setTimestampReal(jsonObject.getInt("timestamp_real"));

        return day;
    }

    @Override
    protected Day parseEntity(JSONObject jsonObject, Day existing) throws JSONException {
        return parseDay(jsonObject, existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        return null;
    }
}
