/*
 * Maps meeting JSON objects to new BmMeeting rows for EntityParser's sync flow, keyed by
 * "bmmeetingid". Meetings have no files to download. Every field comes from the JSON, with
 * defaults only for "type" and "uniqueid".
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDBmMeetingDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BmMeetingParser extends EntityParser<CDBmMeetingDao, com.wellatia.main.BmMeeting> {
    @Override
    protected String idFieldName() {
        return "bmmeetingid";
    }

    @Override
    protected CDBmMeetingDao createDao() {
        return DaoHolder.daoSession.getCDBmMeetingDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected com.wellatia.main.BmMeeting parseEntity(JSONObject jsonObject, com.wellatia.main.BmMeeting dObject) throws JSONException {
        com.wellatia.main.BmMeeting bmMeeting = new com.wellatia.main.BmMeeting();

        // The same "bmmeetingid" fills the long key that EntityParser queries and the int meeting
        // id. Timestamps, duration, user ids and status are all required ints, so a missing one
        // makes processArray skip the item.
        bmMeeting.setId(jsonObject.getLong("bmmeetingid"));
        bmMeeting.setMeetingId(jsonObject.getInt("bmmeetingid"));
        bmMeeting.setInstanceId(jsonObject.getInt("instanceid"));
        bmMeeting.setTimestampStart(jsonObject.getInt("timestamp_start"));
        bmMeeting.setTimestampEnd(jsonObject.getInt("timestamp_end"));
        bmMeeting.setDuration(jsonObject.getInt("duration"));
        bmMeeting.setBoothId(jsonObject.getInt("boothid"));
        bmMeeting.setVenue(jsonObject.getString("venue"));
        bmMeeting.setMessage(jsonObject.getString("message"));
        bmMeeting.setRequestorUserId(jsonObject.getInt("requestor_userid"));
        bmMeeting.setRequesteeUserId(jsonObject.getInt("requestee_userid"));
        bmMeeting.setStatus(jsonObject.getInt("status"));
        bmMeeting.setTimestampCreated(jsonObject.getInt("timestamp_created"));
        bmMeeting.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));
        // A meeting without "type" is stored as type "bm", and one without "uniqueid" gets an
        // empty unique id.
        bmMeeting.setType(jsonObject.has("type") ? jsonObject.getString("type") : "bm");
        bmMeeting.setUniqueId(jsonObject.has("uniqueid") ? jsonObject.getString("uniqueid") : "");

        return bmMeeting;
    }
}
