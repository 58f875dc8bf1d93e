/*
 * Refreshes local data from three server endpoints and downloads the files that the responses
 * list. start creates a four-count latch, runs the task, and blocks until the response handlers
 * have counted it down. doInBackground sends the full, minimal and social requests; each response
 * is handed to CommonUtils.runInBackground, and its arrays go to parser objects whose parseArray
 * results pile up in pendingFiles. After the full download is parsed, downloadPendingFiles fetches
 * those files with DownloadUtil, unpacking zip archives into folders under the cache directory and
 * renaming .strings files to .txt.
 */
package com.wellatia.main.net;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.TimeoutError;
import com.wellatia.main.CDAttachmentDao;
import com.wellatia.main.CDBannerDao;
import com.wellatia.main.CDBoothDao;
import com.wellatia.main.CDBoothItemDao;
import com.wellatia.main.CDCanvasDao;
import com.wellatia.main.CDChatChannelDao;
import com.wellatia.main.CDChatMessageDao;
import com.wellatia.main.CDChatParticipantDao;
import com.wellatia.main.CDCheckinDao;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDDayDao;
import com.wellatia.main.CDDelegateDao;
import com.wellatia.main.CDExhibitorDao;
import com.wellatia.main.CDFeedDao;
import com.wellatia.main.CDFileDao;
import com.wellatia.main.CDFloorplanDao;
import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.CDLanguageDao;
import com.wellatia.main.CDMessageDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDPersonnelCategoryDao;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.CDProjectFolderDao;
import com.wellatia.main.CDQuizDao;
import com.wellatia.main.CDQuizQuestionDao;
import com.wellatia.main.CDRoomDao;
import com.wellatia.main.CDScheduleDao;
import com.wellatia.main.CDSchedulePersonnelDao;
import com.wellatia.main.CDSettingDao;
import com.wellatia.main.CDSocialUserDao;
import com.wellatia.main.CDSurveyDao;
import com.wellatia.main.CDSurveyItemDao;
import com.wellatia.main.CDTweetDao;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.sync.AttachmentParser;
import com.wellatia.main.sync.BannerParser;
import com.wellatia.main.sync.BmInterestParser;
import com.wellatia.main.sync.BoothItemMapper;
import com.wellatia.main.sync.BoothMapper;
import com.wellatia.main.sync.CanvasMapper;
import com.wellatia.main.sync.ChatChannelMapper;
import com.wellatia.main.sync.ChatMessageMapper;
import com.wellatia.main.sync.ChatParticipantMapper;
import com.wellatia.main.sync.CheckinMapper;
import com.wellatia.main.sync.ContentMapper;
import com.wellatia.main.sync.DayParser;
import com.wellatia.main.sync.DelegateParser;
import com.wellatia.main.sync.EntityParser;
import com.wellatia.main.sync.ExhibitorMapper;
import com.wellatia.main.sync.FeedParser;
import com.wellatia.main.sync.FileParser;
import com.wellatia.main.sync.FloorplanMapper;
import com.wellatia.main.sync.InfoPageParser;
import com.wellatia.main.sync.LanguageParser;
import com.wellatia.main.sync.MessageParser;
import com.wellatia.main.sync.ModuleSync;
import com.wellatia.main.sync.PersonnelCategorySync;
import com.wellatia.main.sync.PersonnelSync;
import com.wellatia.main.sync.ProfileSync;
import com.wellatia.main.sync.ProjectFolderSync;
import com.wellatia.main.sync.ProjectSync;
import com.wellatia.main.sync.QuizQuestionSync;
import com.wellatia.main.sync.QuizSync;
import com.wellatia.main.sync.RoomSync;
import com.wellatia.main.sync.ScheduleSync;
import com.wellatia.main.sync.SchedulePersonnelParser;
import com.wellatia.main.sync.SettingParser;
import com.wellatia.main.sync.SocialUserParser;
import com.wellatia.main.sync.SurveyChoiceParser;
import com.wellatia.main.sync.SurveyItemParser;
import com.wellatia.main.sync.SurveyParser;
import com.wellatia.main.sync.SurveySectionParser;
import com.wellatia.main.sync.TweetParser;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.FileUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.view.login.EventSelectionActivity;
import com.wellatia.shared.misc.HttpCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask allows execute only once per instance, so each UpdateTask object supports a single
 * start call; a new object is needed for the next refresh.
 */
public class UpdateTask extends AsyncTask<String, String, Boolean> {

    private static String TAG = "UpdateTask";

    /**
     * Strings returned by the parsers of all three response handlers; only the full download's
     * handler passes them to DownloadUtil. Being a set, a file listed under several keys or
     * endpoints is downloaded once.
     */
    private Set<String> pendingFiles = new HashSet<String>();
    private HttpCallback callback;
    /**
     * Created in start and null before that, so any handler that fires without start having run
     * skips its countdown.
     */
    private CountDownLatch latch;

    /**
     * callback may be null; notifyCallbackSuccess checks for it before reporting.
     */
    public UpdateTask(Context context, HttpCallback callback) {
        this.callback = callback;
    }

    /**
     * Scans the archive for the first entry whose name, without folder or extension, is
     * story_html5 or quiz_html5, and returns that entry's folder with a trailing slash. For
     * example "course1/story_html5.html" becomes "course1/story_html5", then "story_html5", which
     * matches, so "course1/" is returned; a match at the archive root returns "".
     */
    private String findStoryFolder(String path, String zipname) {
        String storyfolder = "";

        try {
            FileInputStream fin = new FileInputStream(path + zipname);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
            ZipEntry ze = null;

            while ((ze = zin.getNextEntry()) != null) {
                String filename = ze.getName();

                //Keep Checking the path of each filename until it reaches the story folder//
                Log.d("pulse",filename);

                //Get Rid of Extension from the Filename//
                String oldfilename = stripExtension(filename);
                Log.d("pulse3",oldfilename);

                //Get Filename (if it is in a folder)
                if (oldfilename.lastIndexOf("/") > 0) {
                    oldfilename = oldfilename.substring(oldfilename.lastIndexOf("/")+1);
                }
                Log.d("pulse3",oldfilename);

                //Compare with the filename you want//
                if (oldfilename.equals("story_html5") || oldfilename.equals("quiz_html5")) {
                    if (filename.lastIndexOf("/") > 0) {
                        String oldfolder = filename.substring(0, filename.lastIndexOf("/"));
                        Log.d("pulse2",filename);
                        Log.d("pulse2", oldfolder);

                        storyfolder = oldfolder+"/";
                    } else {
                        Log.d("pulse2",filename);

                        storyfolder = "";
                    }

                    return storyfolder;
                }
            }

        } catch (Exception e) {
        }

        // An archive with no matching entry and any failure while opening or reading it both give
        // "", which extractZip treats as no folder to strip.
        return storyfolder;
    }

    /**
     * Every error is logged with its stack trace; only a Volley TimeoutError can add a
     * user-visible toast.
     */
    private void logError(String functionName, Exception e) {
        Log.e(TAG, "An Error has occurred in " + functionName);
        e.printStackTrace();

	    /* Time Out Error */
        if (e instanceof TimeoutError) {
            // The toast appears only while the event selection screen is the current activity;
            // elsewhere a timeout is just logged.
            if (AppState.currentActivity instanceof EventSelectionActivity)
                CommonUtils.showShortToast("Timeout Error. " +
                        "Please relog if you are unable to see some files");
        }
    }

    /**
     * A missing key is skipped, so a response may omit any entity type. The parser receives the
     * array under that key, and every string it returns is added to pendingFiles.
     */
    private void collectFiles(JSONObject jsonObject, String key, EntityParser<?, ?> formatter) throws JSONException {
        if (jsonObject.has(key)) {
            pendingFiles.addAll(formatter.parseArray(jsonObject.optJSONArray(key)));
        }
    }

    /**
     * Returns the text after the last dot, so "/cache/pack.zip" gives "zip". With no dot,
     * lastIndexOf gives -1, the substring starts at 0 and the whole string is returned.
     */
    private static String getFileExtension(String url) {
        return url.substring(url.lastIndexOf(".") + 1, url.length());
    }

    /**
     * Full download: the timestamp is read under the key "DownloadAll", the same key
     * updateMaxTimeStamp writes after a successful parse. This request owns two of the four latch
     * counts, one for parsing the data and one for downloading the files.
     */
    private void fetchAllData() throws JSONException {
        RestCall.post()
                .setUrl(ApiEndpoints.DOWNLOAD_ALL_URL)
                .asObject()
                .addParam("apikey", AppState.apiKey)
                .addParam("timestamp", CommonUtils.getMaxTimeStamp("DownloadAll"))
                .addParam("allinstances", "yes")
                .setResponseListener(new RestCall.RestResponseListener() {
                    @Override
                    public void onResponse(Object responseObject) {
                        CommonUtils.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = (JSONObject) responseObject;
                                try {
                                    // Each key has its own parser; a JSONException in any of them
                                    // skips the remaining parsers, the timestamp update and the
                                    // file download.
                                    collectFiles(jsonObject, "languages", new LanguageParser());
                                    collectFiles(jsonObject, "modules", new ModuleSync());
                                    collectFiles(jsonObject, "settings", new SettingParser());
                                    collectFiles(jsonObject, "surveys", new SurveyParser());
                                    collectFiles(jsonObject, "surveyitems", new SurveyItemParser());
                                    collectFiles(jsonObject, "surveychoices", new SurveyChoiceParser());
                                    collectFiles(jsonObject, "surveysections", new SurveySectionParser());
                                    collectFiles(jsonObject, "schedule", new ScheduleSync());
                                    collectFiles(jsonObject, "contents", new ContentMapper());
                                    collectFiles(jsonObject, "quizzes", new QuizSync());
                                    collectFiles(jsonObject, "quizquestions", new QuizQuestionSync());
                                    collectFiles(jsonObject, "personnels", new PersonnelSync());
                                    collectFiles(jsonObject, "speakercategory", new PersonnelCategorySync());
                                    collectFiles(jsonObject, "attachments", new AttachmentParser());
                                    collectFiles(jsonObject, "infopages", new InfoPageParser());
                                    collectFiles(jsonObject, "projects", new ProjectSync());
                                    collectFiles(jsonObject, "projectfolders", new ProjectFolderSync());
                                    collectFiles(jsonObject, "rooms", new RoomSync());
                                    collectFiles(jsonObject, "checkins", new CheckinMapper());
                                    collectFiles(jsonObject, "files", new FileParser());
                                    collectFiles(jsonObject, "schedulepersonnel", new SchedulePersonnelParser());
                                    collectFiles(jsonObject, "days", new DayParser());
                                    collectFiles(jsonObject, "banners", new BannerParser());
                                    collectFiles(jsonObject, "tweets", new TweetParser());
                                    collectFiles(jsonObject, "feeds", new FeedParser());
                                    collectFiles(jsonObject, "floorplans", new FloorplanMapper());
                                    collectFiles(jsonObject, "booths", new BoothMapper());
                                    collectFiles(jsonObject, "boothitems", new BoothItemMapper());
                                    collectFiles(jsonObject, "exhibitors", new ExhibitorMapper());
                                    collectFiles(jsonObject, "delegates", new DelegateParser());

                                    // Reached only when every parser above succeeded, so a failed
                                    // parse leaves the stored "DownloadAll" timestamp unchanged
                                    // for the next request.
                                    CommonUtils.updateMaxTimeStamp("DownloadAll", CDLanguageDao.class,
                                            CDModuleDao.class, CDSettingDao.class, CDSurveyDao.class,
                                            CDSurveyItemDao.class, CDScheduleDao.class, CDContentDao.class,
                                            CDQuizDao.class, CDQuizQuestionDao.class, CDPersonnelDao.class,
                                            CDPersonnelCategoryDao.class, CDAttachmentDao.class,
                                            CDInfoPageDao.class, CDProjectDao.class, CDProjectFolderDao.class,
                                            CDRoomDao.class, CDCheckinDao.class, CDFileDao.class,
                                            CDSchedulePersonnelDao.class, CDDayDao.class, CDBannerDao.class,
                                            CDTweetDao.class, CDFeedDao.class, CDFloorplanDao.class,
                                            CDBoothDao.class, CDBoothItemDao.class, CDExhibitorDao.class,
                                            CDDelegateDao.class);

                                    // Releases the second count itself, at once when no files are
                                    // pending, or from DownloadUtil's complete listener after the
                                    // downloads.
                                    downloadPendingFiles();
                                } catch (JSONException e) {
                                    logError("updateAllExceptProfile", e);
                                    // No files will be downloaded, so the file part is released too.
                                    releaseLatch();
                                } finally {
                                    // Runs on every path, giving the first count; on a
                                    // JSONException the catch block supplies the second, since
                                    // downloadPendingFiles is never reached.
                                    releaseLatch();
                                }
                            }
                        });
                    }
                })
                .setErrorListener(new RestCall.RestErrorListener() {
                    @Override
                    public void onErrorResponse(Exception exception, String responseBody) {
                        Log.w(TAG, "Error response: " + responseBody);
                        logError("updateAllExceptProfile", exception);
                        // Released for both the data part and the file part of the full download.
                        releaseLatch();
                        releaseLatch();
                    }
                })
                .send();
    }

    /**
     * Unpacks the archive at destinationFolder + zipFileName into a folder named after the archive
     * without its extension, dropping the story folder prefix from entry names. With
     * destinationFolder "/cache/", "pack.zip" and entry "course1/story_html5.html", the file is
     * written to "/cache/pack/story_html5.html".
     */
    private boolean extractZip(final String destinationFolder, String zipFileName) {
        //Check If Story is Located inside a Folder//
        String storyfolder = findStoryFolder(destinationFolder,zipFileName);

        try {
            FileInputStream fin = new FileInputStream(destinationFolder + zipFileName);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
            ZipEntry ze = null;
            int size;
            byte[] buffer = new byte[1024];

            while ((ze = zin.getNextEntry()) != null) {
                String filename = ze.getName();

                //create new Folder if it exists in the zip file
                if (ze.isDirectory()) {
                    // Directory entries are created directly under destinationFolder with their
                    // full names, not inside the archive's folder and without the story folder
                    // removed.
                    File file = new File(destinationFolder + filename);
                    file.mkdirs();
                } else {
                    String oldfilename = filename;

                    //Get Filename (if it is in a folder)
                    if (filename.lastIndexOf("/") > 0) {
                        oldfilename = oldfilename.substring(oldfilename.lastIndexOf("/")+1);
                    }

                    Log.d("pulse8","storyFolder: "+storyfolder);
                    Log.d("pulse8","Only The Filename: "+oldfilename);
                    Log.d("pulse8","Old Filename: "+filename);

                    // Only entries inside the story folder lose the prefix; entries elsewhere keep
                    // their full path under the final directory.
                    if (!storyfolder.equals("") && filename.startsWith(storyfolder)) {
                        filename = filename.substring(storyfolder.length());
                    }

                    Log.d("pulse8","New Filename: "+filename);

                    String destFolderPath = destinationFolder + filename;
                    // Computed from the archive name alone, so it is the same for every entry:
                    // "pack.zip" in "/cache/" gives "/cache/pack/".
                    final String finalDirectory = destinationFolder + stripExtension(zipFileName)+"/";

                    Log.d("pulse8","Final Directory: "+finalDirectory);

                    //full path of the file inside the final directory
                    final String Finalpath = finalDirectory + filename;

                    //skip entries that would be written outside the final directory
                    if (!new File(Finalpath).getCanonicalPath()
                            .startsWith(new File(finalDirectory).getCanonicalPath() + File.separator)) {
                        // The canonical form resolves ".." segments, so an entry like "../x" lands
                        // above finalDirectory and fails the prefix test. Adding the separator
                        // keeps a sibling such as "/cache/pack2" from matching "/cache/pack".
                        zin.closeEntry();
                        continue;
                    }

                    // finalDirectory always ends with "/", so this branch runs for each file
                    // entry. It stores the same assets path in AppState and in the "assetfolder"
                    // preference each time, for example "/cache/pack/assets/".
                    if (!finalDirectory.isEmpty()) {
                        AppState.assetFolder = finalDirectory+"assets/";

                        Log.d("Constant.assetFolder", AppState.assetFolder);

                        CommonUtils.getPrefs().edit().putString("assetfolder", AppState.assetFolder).apply();

                        //check the directory structure for the file
                        if (Finalpath.lastIndexOf("/") > 0) {
                            String foldername2 = Finalpath.substring(0, Finalpath.lastIndexOf("/"));
                            File directory  = new File(foldername2);
                            //if directory is not exists, create the directory
                            if (!directory.exists() && !directory.isDirectory()) {
                                Log.d("pulse9","Making Directory: "+foldername2);
                                directory.mkdirs();
                            }
                        }
                    }

                    //Write the File into the Destination Folder (final part)
                    FileOutputStream fout = new FileOutputStream(Finalpath);

                    //read and write until last byte is encountered
                    while ((size = zin.read(buffer)) != -1) {
                        // Copies the current entry in chunks of up to 1024 bytes; read returns -1
                        // at the end of this entry, not the end of the archive.
                        fout.write(buffer, 0, size);
                    }

                    fout.close();
                    zin.closeEntry();
                }
            }

            zin.close();
            // True only once every entry has been read; entries skipped by the path check do not
            // change the result.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException stops the extraction midway and returns false; downloadPendingFiles
            // ignores this result and deletes the archive either way.
            return false;
        }
    }

    /**
     * Cuts at the last dot: "pack.zip" gives "pack" and "a.b.c" gives "a.b". A name starting with
     * its only dot, such as ".hidden", or one with no dot is returned unchanged.
     */
    private String stripExtension (String str) {
        // Get position of last '.'.
        int pos = str.lastIndexOf(".");

        // If there is no '.' after the first character, return the string as is.
        if (pos <= 0) return str;

        // Otherwise return the string, up to the dot.
        return str.substring(0, pos);
    }

    /**
     * Minimal download: owns one latch count and reads and writes its timestamp under
     * "DownloadMinimal". It starts no download itself; its strings only join pendingFiles.
     */
    private void fetchMinimalData() throws JSONException {
        RestCall.post()
                .setUrl(ApiEndpoints.DOWNLOAD_MINIMAL_URL)
                .asObject()
                .addParam("apikey", AppState.apiKey)
                .addParam("timestamp", CommonUtils.getMaxTimeStamp("DownloadMinimal"))
                .addParam("allinstances", "yes")
                .setResponseListener(new RestCall.RestResponseListener() {
                    @Override
                    public void onResponse(Object responseObject) {
                        CommonUtils.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = (JSONObject) responseObject;
                                try {
                                    collectFiles(jsonObject, "contents", new ContentMapper());
                                    collectFiles(jsonObject, "feeds", new FeedParser());
                                    collectFiles(jsonObject, "bm_interests", new BmInterestParser());

                                    CommonUtils.updateMaxTimeStamp("DownloadMinimal", CDContentDao.class, com.wellatia.main.CDBmInterestDao.class,
                                            CDFeedDao.class);
                                } catch (JSONException e) {
                                    logError("updateAllExceptProfile", e);
                                } finally {
                                    // Released whether parsing succeeded or failed, so this
                                    // request always contributes exactly one count once its
                                    // response is handled.
                                    releaseLatch();
                                }
                            }
                        });
                    }
                })
                .setErrorListener(new RestCall.RestErrorListener() {
                    @Override
                    public void onErrorResponse(Exception exception, String responseBody) {
                        Log.w(TAG, "Error response: " + responseBody);
                        logError("downloadMinimal", exception);
                        // A failed request also gives its single count, so start does not wait for
                        // a response that will not come.
                        releaseLatch();
                    }
                })
                .send();
    }

    /**
     * Social download: owns one latch count, sends its timestamp as last_timestamp under the key
     * "GetSocial" and scopes the request to the current event id. As with the minimal download,
     * its strings only join pendingFiles.
     */
    private void fetchSocialData() throws JSONException {
        RestCall.post()
                .setUrl(ApiEndpoints.SOCIAL_URL)
                .asObject()
                .addParam("apikey", AppState.apiKey)
                .addParam("last_timestamp", CommonUtils.getMaxTimeStamp("GetSocial"))
                .addParam("instanceid", AppState.eventId)
                .addParam("roomid ", 0)
                .setResponseListener(new RestCall.RestResponseListener() {
                    @Override
                    public void onResponse(Object responseObject) {
                        CommonUtils.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = (JSONObject) responseObject;
                                try {
                                    collectFiles(jsonObject, "messages", new MessageParser());
                                    collectFiles(jsonObject, "rooms", new RoomSync());
                                    collectFiles(jsonObject, "channels", new ChatChannelMapper());
                                    collectFiles(jsonObject, "chatmessages", new ChatMessageMapper());
                                    collectFiles(jsonObject, "chatparticipants", new ChatParticipantMapper());
                                    collectFiles(jsonObject, "profiles", new ProfileSync());
                                    collectFiles(jsonObject, "socialusers", new SocialUserParser());
                                    collectFiles(jsonObject, "canvas", new CanvasMapper());
                                    collectFiles(jsonObject, "feed", new FeedParser());

                                    CommonUtils.updateMaxTimeStamp("GetSocial", CDMessageDao.class, CDRoomDao.class,
                                            CDChatChannelDao.class, CDChatMessageDao.class, CDChatParticipantDao.class,
                                            CDProfileDao.class, CDSocialUserDao.class, CDFeedDao.class, CDCanvasDao.class);
                                } catch (JSONException e) {
                                    logError("updateAllExceptProfile", e);
                                } finally {
                                    // One count for this request, released after parsing succeeds
                                    // or fails.
                                    releaseLatch();
                                }
                            }
                        });
                    }
                })
                .setErrorListener(new RestCall.RestErrorListener() {
                    @Override
                    public void onErrorResponse(Exception exception, String responseBody) {
                        Log.w(TAG, "Error response: " + responseBody);
                        logError("updateSocial", exception);
                        // One count on a failed request, matching the single count released by the
                        // response path.
                        releaseLatch();
                    }
                })
                .send();
    }

    /**
     * Downloads everything in pendingFiles and post-processes each file as it arrives. The file is
     * looked up in AppState.cacheDirectory by name alone, so the handling relies on downloads
     * landing there.
     */
    private void downloadPendingFiles() {
        Log.w(TAG, "Files to download: " + pendingFiles.size());

        // Drops an empty string a parser may have returned, so it is neither counted as pending
        // nor passed to DownloadUtil.
        pendingFiles.remove(""); //just in case

        // With nothing to fetch, the download count is released at once; otherwise DownloadUtil's
        // complete listener releases it.
        if (pendingFiles.isEmpty())
            releaseLatch();
        else {
            DownloadUtil.create()
                    .setUrls(pendingFiles)
                    .setUpdateListener(new DownloadUtil.UpdateListener() {
                        @Override
                        public void onUpdate(Uri uri, long downloadCount) {
                            // A null uri gives no file to process, so the update is ignored.
                            if (uri != null) {

                                // The extension comes from the resolved path of the downloaded
                                // file, so "/cache/pack.zip" selects the zip branch.
                                String extension = getFileExtension(FileUtil.resolvePath(AppState.appContext, uri));

                                String path = AppState.cacheDirectory + "/";

                                // Keeps only the last path segment, which is joined with the cache
                                // directory below.
                                String filename = FileUtil.resolvePath(AppState.appContext, uri)
                                        .substring(FileUtil.resolvePath(AppState.appContext, uri).lastIndexOf("/")+1);

                                File from, to;

                                if (extension.equals("zip")) {
                                    //zip activity
                                    extractZip(path, filename);

                                    from = new File(path,filename);
                                    from.delete();
                                } else if (extension.equals("strings")) {
                                    //Rename the .strings file to .txt
                                    from = new File(path, filename);

                                    String oldfilename = stripExtension(filename);
                                    String newfilename = oldfilename.concat(".txt");

                                    to = new File(path, newfilename);

                                    // Same folder, new extension: "Localizable.strings" becomes
                                    // "Localizable.txt". Files with any other extension are left
                                    // as downloaded.
                                    from.renameTo(to);
                                }
                            }
                        }
                    })
                    .setCompleteListener(new DownloadUtil.CompleteListener() {
                        @Override
                        public void onComplete() {
                            // This is the second count of the full download when files were
                            // pending.
                            releaseLatch();
                        }
                    })
                    .setErrorListener(new DownloadUtil.ErrorListener() {
                        @Override
                        public void onError(Exception exception) {
                            exception.printStackTrace();
                        }
                    })
                    .start();
        }
    }

    /**
     * Reports success with a null payload; errors are only logged, so they do not change which
     * callback method runs.
     */
    private void notifyCallbackSuccess() {
        if (callback != null)
            callback.success(null);
    }

    /**
     * Every handler counts down through here, so all of them are skipped while latch is still
     * null.
     */
    private void releaseLatch() {
        if (latch != null)
            latch.countDown();
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        Log.w(TAG, "Retrieving data from server");

        try {
            fetchAllData();
            fetchMinimalData();
            fetchSocialData();
        } catch (JSONException e) {
            logError("doInBackground", e);
        }

        // The Boolean result is null, so onPostExecute receives null.
        return null;
    }

    /**
     * Blocks the calling thread until four counts arrive: two from the full download and one each
     * from the minimal and social downloads. An interrupt ends the wait early and is only printed.
     */
    public void start() {
        try {
            // released twice by the full download (data and files), once each by the minimal and social downloads
            latch = new CountDownLatch(4);
            execute();
            // Waits for the responses and downloads, not just for doInBackground, which returns as
            // soon as the requests are sent.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        notifyCallbackSuccess();
    }
}
