/*
 * Builds a new ScheduleItem row for the schedule DAO from one schedule JSON object keyed by
 * "scheduleid". parseEntity casts the stored row and passes it to parseSchedule. Every field in
 * parseSchedule comes from the JSON, so a re-sync replaces each stored value. All keys read are
 * required, and no file names are collected.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.ScheduleItem;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "scheduleid";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseSchedule(entity, (ScheduleItem) oldEntity);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject entity) {
        return null;
    }

    /**
     * Gets the DAO for the table
     *
     * @return DAO for the table
     */
    protected CDScheduleDao createDao() {
        return DaoHolder.daoSession.getCDScheduleDao();
    }

    /**
     * Parses schedule from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old ScheduleItem to be updated
     * @return parsed ScheduleItem
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected ScheduleItem parseSchedule(JSONObject entity, ScheduleItem oldEntity) throws JSONException {
        ScheduleItem schedule = new ScheduleItem();

        // Multiplying by 1L widens the int id to long: for example, 42 becomes 42L. The row key
        // therefore stays within the int range that scheduleid is read in.
        schedule.setId(entity.getInt("scheduleid") * 1L);
        schedule.setScheduleId(entity.getInt("scheduleid"));
        schedule.setInstanceId(entity.getInt("instanceid"));
        schedule.setStartTime(entity.getInt("starttime"));
        schedule.setEndTime(entity.getInt("endtime"));
        schedule.setVenue(entity.getString("venue"));
        schedule.setTitle(entity.getString("title"));
        schedule.setSubtitle(entity.getString("subtitle"));
        schedule.setType(entity.getInt("type"));
        schedule.setDay(entity.getInt("day"));
        schedule.setCategory(entity.getString("category"));
        schedule.setDisplayOrder(entity.getInt("displayorder"));
        schedule.setSpeaker(entity.getString("speaker"));
        schedule.setParentId(entity.getInt("parentid"));
        schedule.setRoomId(entity.getInt("roomid"));
        // surveyid, groupid and privateid are required like the fields above. A missing one throws
        // JSONException, and the whole item fails to parse.
        schedule.setSurveyId(entity.getInt("surveyid"));
        schedule.setGroupId(entity.getInt("groupid"));
        schedule.setPrivateId(entity.getInt("privateid"));
        // timestamp_updated goes through getString and Integer.parseInt, so both a numeric and a
        // string value work. Non-integer text throws NumberFormatException instead of
        // JSONException.
        schedule.setTimestampUpdated(Integer.parseInt(entity.getString("timestamp_updated")));

        return schedule;
    }
}
