/*
 * Maps schedule-personnel link JSON objects to new SchedulePersonnel rows for EntityParser's sync
 * flow, keyed by "id". There are no files to download. The numeric fields are read as text and
 * then parsed.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDSchedulePersonnelDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SchedulePersonnelParser extends EntityParser<com.wellatia.main.CDSchedulePersonnelDao, com.wellatia.main.SchedulePersonnel> {
    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected CDSchedulePersonnelDao createDao() {
        return DaoHolder.daoSession.getCDSchedulePersonnelDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        // Null means no downloads; addToDownload skips it.
        return null;
    }

    @Override
    protected com.wellatia.main.SchedulePersonnel parseEntity(JSONObject jsonObject, com.wellatia.main.SchedulePersonnel dObject) throws JSONException {
        com.wellatia.main.SchedulePersonnel schedulePersonnel = new com.wellatia.main.SchedulePersonnel();

        // Only "id" is read as a number. The other ints go through getString, which turns both 7
        // and "7" into "7" before parseInt, while text such as "7.5" or "" makes parseInt throw
        // NumberFormatException.
        schedulePersonnel.setId(jsonObject.getLong("id"));
        schedulePersonnel.setDisplayOrder(Integer.parseInt(jsonObject.getString("displayorder")));
        // Items with "deleted" equal to 1 are routed to deletion by processArray and never reach
        // this method, so the value stored here is whatever other value the server sent.
        schedulePersonnel.setDeleted(Integer.parseInt(jsonObject.getString("deleted")));
        schedulePersonnel.setInstanceId(Integer.parseInt(jsonObject.getString("instanceid")));
        schedulePersonnel.setPersonnelId(Integer.parseInt(jsonObject.getString("personnelid")));
        schedulePersonnel.setScheduleId(Integer.parseInt(jsonObject.getString("scheduleid")));
        schedulePersonnel.setTimestampUpdated(Integer.parseInt(jsonObject.getString("timestamp_updated")));

        return schedulePersonnel;
    }
}
