/*
 * Turns one room JSON object, keyed by "id", into a new Room row for the room DAO through the
 * EntityParser hooks. parseRoom fills every field from the JSON alone, and no file names are
 * collected.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDRoomDao;
import com.wellatia.main.Room;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomSync extends EntityParser {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected Object parseEntity(JSONObject entity, Object oldEntity) throws JSONException {
        return parseRoom(entity, (Room) oldEntity);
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
    protected CDRoomDao createDao() {
        return DaoHolder.daoSession.getCDRoomDao();
    }

    /**
     * Parses room from JSON
     *
     * @param entity    JSON entity
     * @param oldEntity old Room to be updated
     * @return parsed Room
     * @throws org.json.JSONException if field could not be found in json object
     */
    protected Room parseRoom(JSONObject entity, Room oldEntity) throws JSONException {
        Room room = new Room();

        room.setId(entity.getLong("id"));
        // The "id" value fills both the long row key and the int room id.
        room.setRoomId(entity.getInt("id"));
        room.setRoomName(entity.getString("roomname"));
        room.setInstanceId(entity.getInt("instanceid"));
        room.setRoomDescription(entity.getString("roomdescription"));
        // deleted, timestamp_updated and displayorder are read as text and then parsed, so both
        // "5" and 5 in the JSON give 5. Non-integer text such as "5.0" throws
        // NumberFormatException rather than JSONException.
        room.setDeleted(Integer.parseInt(entity.getString("deleted")));
        room.setPassword(entity.getString("password"));
        room.setTimestampUpdated(Integer.parseInt(entity.getString("timestamp_updated")));
        room.setDisplayOrder(Integer.parseInt(entity.getString("displayorder")));
        room.setType(entity.getString("type"));
        // The remaining flags and times are read with getInt, which throws JSONException when a
        // key is missing.
        room.setHidden(entity.getInt("hidden"));
        room.setTimeStart(entity.getInt("timestart"));
        room.setTimeEnd(entity.getInt("timeend"));
        room.setStatus(entity.getInt("status"));
        room.setModerated(entity.getInt("moderated"));
        room.setNoComment(entity.getInt("nocomment"));
        room.setClosed(entity.getInt("closed"));

        return room;
    }
}
