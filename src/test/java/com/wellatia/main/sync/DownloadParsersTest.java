/*
 * Feeds hand-built JSON arrays to the sync parsers and reads the results back through the DAOs.
 * The helpers build full records for event 7, varying only the id, the name, the order, the size,
 * the likes and the timestamps. The first test parses a first download, then a second one with a
 * new, a changed and a deleted record for each table, then has CommonUtils keep the highest
 * timestamp under DownloadAll. The other tests check that a content record with an unusable size
 * is skipped without losing the rest of the batch, and that a read mark set on the device survives
 * a later download.
 */
package com.wellatia.main.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDMessageDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.Message;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadParsersTest {

    private static JSONObject module(int id, String name, int order, int updated) throws Exception {
        // moduleid always equals id, and settingname is ipad_module_ plus the lowercased name, so
        // Agenda gives ipad_module_agenda.
        return new JSONObject().put("id", id).put("instanceid", 7).put("moduleid", id).put("modulename", name)
                .put("displayorder", order).put("activated", 1).put("timestamp_created", 100)
                .put("timestamp_updated", updated).put("settingname", "ipad_module_" + name.toLowerCase());
    }

    private static JSONObject session(int id, String title, int updated) throws Exception {
        // starttime and endtime are offset by the id, so session 2 runs from 1002 to 2002 and
        // every session has distinct times.
        return new JSONObject().put("scheduleid", id).put("instanceid", 7).put("roomid", 1).put("category", "")
                .put("day", 1).put("displayorder", id).put("starttime", 1000 + id).put("endtime", 2000 + id)
                .put("speaker", "").put("subtitle", "").put("surveyid", 0).put("title", title).put("type", 1)
                .put("venue", "Hall").put("privateid", 0).put("parentid", 0).put("groupid", 0)
                .put("timestamp_updated", updated);
    }

    private static JSONObject person(int id, String first, int updated) throws Exception {
        JSONObject p = new JSONObject().put("personnelid", id).put("instanceid", 7).put("firstname", first)
                .put("speaker", 1).put("displayorder", id).put("timestamp_updated", updated);
        // The remaining text fields are present as empty strings rather than left out.
        for (String key : new String[]{"lastname", "department", "office", "email", "address", "description",
                "photo", "thumbnail", "facebook", "twitter", "linkedin"}) {
            p.put(key, "");
        }
        return p;
    }

    private static JSONObject content(int id, String width, String height) throws Exception {
        // width and height are strings, so the tests can pass whole numbers, blanks and decimals
        // to the parser.
        return new JSONObject().put("contentid", id).put("instanceid", 7).put("type", "image/png").put("extension", "png")
                .put("groupid", 0).put("privateid", 0).put("contentorder", id).put("parentscheduleid", 1)
                .put("parenttype", 0).put("size", 10).put("details", "Photo " + id).put("file", "photo" + id + ".png")
                .put("width", width).put("height", height).put("url", "").put("extra", "").put("timestamp_updated", 100);
    }

    private static JSONObject message(int id, int likes, int updated) throws Exception {
        return new JSONObject().put("id", id).put("instanceid", 7).put("roomid", 1).put("parentid", 0)
                .put("displayid", id).put("userid", 1).put("anonymous", 0).put("message", "Question " + id)
                .put("likes", likes).put("approvalstatus", 1).put("timestamp_answered", 0)
                .put("timestamp_created", 100).put("timestamp_updated", updated);
    }

    @Test
    public void newChangedAndDeletedRecordsReachTheTablesAndTheTimestampIsKept() throws Exception {
        new ModuleSync().parseArray(new JSONArray().put(module(1, "Agenda", 1, 100)).put(module(2, "Quiz", 2, 100)));
        new ScheduleSync().parseArray(new JSONArray().put(session(1, "Opening", 100)).put(session(2, "Lunch", 100)));
        new PersonnelSync().parseArray(new JSONArray().put(person(1, "Ada", 100)).put(person(2, "Bob", 100)));

        // The next download: one new record, one changed, one marked deleted per table.
        new ModuleSync().parseArray(new JSONArray().put(module(1, "Programme", 1, 150))
                .put(module(2, "Quiz", 2, 160).put("deleted", 1)).put(module(3, "People", 3, 170)));
        // Session 3 is new but carries timestamp 140, older than session 1's 150. It is still
        // stored, as the schedule count of 2 shows.
        new ScheduleSync().parseArray(new JSONArray().put(session(1, "Keynote", 150))
                .put(session(2, "Lunch", 160).put("deleted", 1)).put(session(3, "Closing", 140)));
        new PersonnelSync().parseArray(new JSONArray().put(person(1, "Ada L.", 150))
                .put(person(2, "Bob", 160).put("deleted", 1)).put(person(3, "Cy", 140)));
        // The value kept is the highest timestamp_updated across all three tables. Modules reach
        // 170 while schedule and personnel reach 160, so DownloadAll stores 170.
        CommonUtils.updateMaxTimeStamp("DownloadAll", CDModuleDao.class, CDScheduleDao.class, CDPersonnelDao.class);

        // clear empties the session's entity cache, so the loads below read the tables rather than
        // objects cached during parsing.
        DaoHolder.daoSession.clear();
        CDModuleDao modules = DaoHolder.daoSession.getCDModuleDao();
        assertEquals(2, modules.count());
        assertEquals("Programme", modules.load(1L).getModuleName());
        assertNull(modules.load(2L));
        assertEquals("People", modules.load(3L).getModuleName());

        CDScheduleDao schedule = DaoHolder.daoSession.getCDScheduleDao();
        assertEquals(2, schedule.count());
        assertEquals("Keynote", schedule.load(1L).getTitle());
        assertNull(schedule.load(2L));

        CDPersonnelDao people = DaoHolder.daoSession.getCDPersonnelDao();
        assertEquals("Ada L.", people.load(1L).getFirstName());
        assertNull(people.load(2L));
        assertEquals("Cy", people.load(3L).getFirstName());

        assertEquals(170, CommonUtils.getMaxTimeStamp("DownloadAll"));
    }

    @Test
    public void aContentRecordWithoutAUsableSizeIsSkippedAndTheRestOfTheBatchIsStored() throws Exception {
        // Of the four records, only 1 (640 by 480) and 4 (800 by 600) are stored. Record 2 has
        // blank sizes and record 3 a decimal width of 1280.5, and neither stops the record after
        // it.
        new ContentMapper().parseArray(new JSONArray().put(content(1, "640", "480"))
                .put(content(2, "", "")).put(content(3, "1280.5", "720")).put(content(4, "800", "600")));

        CDContentDao contents = DaoHolder.daoSession.getCDContentDao();
        assertEquals(2, contents.count());
        assertEquals(640, (int) contents.load(1L).getWidth());
        assertEquals(600, (int) contents.load(4L).getHeight());
    }

    @Test
    public void aMessageReadHereStaysReadWhenALaterDownloadChangesIt() throws Exception {
        new MessageParser().parseArray(new JSONArray().put(message(1, 0, 100)));
        CDMessageDao messages = DaoHolder.daoSession.getCDMessageDao();
        Message read = messages.load(1L);
        // Showing the message's row marks it read, as the discussion lists do.
        read.setUserRead(1);
        // updateMessage writes the read mark to the table before the next download is parsed.
        DaoHolder.daoSession.updateMessage(read);

        // The next download: someone liked it.
        new MessageParser().parseArray(new JSONArray().put(message(1, 1, 150)));
        // After clear, load reads the row from the table. likes shows the download's 1, while
        // userRead keeps the local 1, so parsing the update did not reset the read mark.
        DaoHolder.daoSession.clear();
        assertEquals(1, (int) messages.load(1L).getLikes());
        assertEquals(1, (int) messages.load(1L).getUserRead());
    }
}
