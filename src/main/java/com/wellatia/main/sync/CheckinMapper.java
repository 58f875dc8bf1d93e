/*
 * Maps check-in records from JSON to Checkin objects for EntityParser. The server supplies every
 * field except two: the last check-in time and the check-in record id, which are carried over from
 * the entity passed in. parseEntity casts and delegates to toCheckin. No files are tied to
 * check-ins.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDCheckinDao;
import com.wellatia.main.Checkin;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinMapper extends EntityParser {

    protected CDCheckinDao createDao() {
        return DaoHolder.daoSession.getCDCheckinDao();
    }

    protected Checkin toCheckin(JSONObject object, Checkin entity) throws JSONException {
        // All server fields are required, including "uuid", "minor" and "major". Any missing or
        // mistyped key throws JSONException.
        Checkin checkin = new Checkin();
        checkin.setId(object.getLong("id"));
        // The same "id" is read as a long and narrowed with an int cast, which keeps only the low
        // 32 bits. An id of 42 gives 42 in both fields.
        checkin.setCheckinId((int) object.getLong("id"));
        checkin.setInstanceId(object.getInt("instanceid"));
        checkin.setQrCode(object.getString("qrcode"));
        checkin.setMessage(object.getString("message"));
        checkin.setFeedTitle(object.getString("feedtitle"));
        checkin.setFeedMessage(object.getString("feedmessage"));
        checkin.setFeedExpire(object.getInt("feedexpire"));
        checkin.setNotificationMessage(object.getString("notificationmessage"));
        checkin.setTitle(object.getString("title"));
        checkin.setType(object.getString("type"));
        checkin.setObjectId(object.getInt("objectid"));
        checkin.setParams(object.getString("params"));
        checkin.setUuid(object.getString("uuid"));
        checkin.setMinor(object.getInt("minor"));
        checkin.setMajor(object.getInt("major"));
        checkin.setMultiple(object.getInt("multiple"));
        checkin.setImmediate(object.getInt("immediate"));
        checkin.setNotify(object.getInt("notify"));
        checkin.setTrigger(object.getInt("trigger"));
        checkin.setDisplayOrder(object.getInt("displayorder"));
        checkin.setIconNumber(object.getInt("iconnumber"));
        checkin.setResetTime(object.getInt("resettime"));
        checkin.setTimestampCreated(object.getInt("timestamp_created"));
        checkin.setTimestampUpdated(object.getInt("timestamp_updated"));

        // local state starts empty for new check-ins and is kept for known ones
        checkin.setTimestampLastcheckin(entity == null ? Long.valueOf(0) : entity.getTimestampLastcheckin());
        checkin.setCheckinRecordId(entity == null ? Integer.valueOf(0) : entity.getCheckinRecordId());
        return checkin;
    }

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        // null: check-ins report no files.
        return null;
    }

    @Override
    protected Object parseEntity(JSONObject object, Object entity) throws JSONException {
        return toCheckin(object, (Checkin) entity);
    }
}
