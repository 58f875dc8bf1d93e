/*
 * Wraps the Android DownloadManager so that a set of URLs can be fetched into the app's cache
 * directory as one job, with callbacks for each file's result, for progress and for the end of the
 * job. A caller chains setters on an instance from create() and then calls start(). start()
 * validates the options, adds the single url to the url set, shows a dialog in MODAL mode, and
 * hands off to enqueueDownloads. That method stores a DownloadJob in the static jobs map,
 * registers a completion receiver and enqueues one request per URL, recording each returned id in
 * the job. Each completion broadcast goes through onDownloadComplete, which removes the id from
 * its job and calls the listeners; when the job's id list empties, the job leaves the map and the
 * receiver is unregistered.
 */
package com.wellatia.main.net;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.RepeatingTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * simplified android DownloadManager api
 *
 */
public class DownloadUtil {

    /**
     * Called by onDownloadComplete only after the job's last id has been handled, and after
     * onError or onUpdate for that id; in MODAL mode showProgressDialog wraps it.
     */
    public interface CompleteListener {
        /**
         * Download complete. This callback will be executed after success or error (err, if set, will be executed first)
         */
        void onComplete();
    }

    /**
     * Receives a DownloadException carrying the describeStatus text, once for each failed request.
     */
    public interface ErrorListener {
        /**
         * An error occurred during download
         *
         * @param e The exception that occurred.
         */
        void onError(Exception e);
    }

    /**
     * In onDownloadComplete, remainingFiles is counted after the finished id has been removed, so
     * the last file reports 0.
     */
    public interface UpdateListener {
        /**
         * A single file has finished downloading, or the job has just been set up
         *
         * @param localUri       Uri of the downloaded file. null is passed for the initial call before the requests are enqueued.
         * @param remainingFiles The number of remaining file in the associated download job
         */
        void onUpdate(Uri localUri, long remainingFiles);
    }

    /**
     * Driven by the polling task from scheduleProgressUpdate, which reports only the first running
     * download of the job on each tick.
     */
    public interface ProgressListener {
        /**
         * Progress update for a single file
         *
         * @param localUri  Uri of the file that is being updated
         * @param totalSize Total size of the file in bytes.
         * @param progress  Total bytes downloaded.
         */
        void onProgress(Uri localUri, long totalSize, long progress);
    }

    /**
     * A non-static inner class, so it needs a DownloadUtil instance; onDownloadComplete creates it
     * with the message from describeStatus.
     */
    public class DownloadException extends Exception {
        public DownloadException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * create() picks SILENT; SILENT and MODAL both hide the system notification in
     * enqueueDownloads, and start() shows a dialog only for MODAL.
     */
    private enum DownloadMode {
        NORMAL,
        MODAL,
        SILENT
    }

    private DownloadUtil() {
    }

    private DownloadUtil(DownloadMode operation) {
        options.operation = operation;
    }

    /**
     * Returns a fresh builder in SILENT mode; each instance keeps its own options but shares the
     * static jobs map and processedKeys.
     */
    public static DownloadUtil create() {
        return new DownloadUtil(DownloadMode.SILENT);
    }

    /**
     * Returns null for STATUS_SUCCESSFUL and a message naming status and reason otherwise; for
     * example, a failed row whose reason is none of the listed constants, say 1234, gives
     * "Download not successful: STATUS_FAILED: 1234".
     */
    private String describeStatus(Cursor cursor) {
        String downloadError = null;
        int statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = cursor.getInt(statusColumnIndex);
        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason = cursor.getInt(columnReason);

        String sStatus = "";
        String sReason = "";

        switch (status) {
            case DownloadManager.STATUS_FAILED:
                sStatus = "STATUS_FAILED";
                switch (reason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        sReason = "ERROR_CANNOT_RESUME";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        sReason = "ERROR_DEVICE_NOT_FOUND";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        sReason = "ERROR_FILE_ALREADY_EXISTS";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        sReason = "ERROR_FILE_ERROR";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        sReason = "ERROR_HTTP_DATA_ERROR";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        sReason = "ERROR_INSUFFICIENT_SPACE";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        sReason = "ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        sReason = "ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        sReason = "ERROR_UNKNOWN";
                        break;
                    default:
                        sReason = String.valueOf(reason);
                }
                break;
            case DownloadManager.STATUS_PAUSED:
                sStatus = "STATUS_PAUSED";
                // An unlisted pause reason leaves sReason empty, as do pending and running rows,
                // so those messages end in ": ".
                switch (reason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        sReason = "PAUSED_QUEUED_FOR_WIFI";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        sReason = "PAUSED_UNKNOWN";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        sReason = "PAUSED_WAITING_FOR_NETWORK";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        sReason = "PAUSED_WAITING_TO_RETRY";
                        break;
                }
                break;
            case DownloadManager.STATUS_PENDING:
                sStatus = "STATUS_PENDING";
                break;
            case DownloadManager.STATUS_RUNNING:
                sStatus = "STATUS_RUNNING";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                // The only path that returns null, which onDownloadComplete reads as success.
                return downloadError;
            default:
                sStatus = "Unknown Status";
                break;
        }

        return "Download not successful: " + sStatus + ": " + sReason;
    }

    /**
     * Polls DownloadManager through a RepeatingTask created with 500L until the callable returns
     * STOP, which happens once the job leaves the jobs map or its id list is empty.
     */
    private void scheduleProgressUpdate(final long jobId) {
        RepeatingTask.create(500L, new Callable<RepeatingTask.TaskStatus>() {
            @Override
            public RepeatingTask.TaskStatus call() {
                DownloadManager dm = getDownloadManager();
                DownloadJob job = jobs.get(jobId);
                if (job == null) {
                    log("ProgressUpdate stopped: Current job not found. Was it cancelled?");
                    return RepeatingTask.TaskStatus.STOP;
                }

                if (job.getDownloadIds() != null && !job.getDownloadIds().isEmpty()) {
                    // setFilterById takes long varargs, so the job's boxed ids are copied into a
                    // primitive array.
                    long[] ids = new long[job.getDownloadIds().size()];
                    for (int i = 0; i < job.getDownloadIds().size(); i++)
                        ids[i] = job.getDownloadIds().get(i);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(ids).setFilterByStatus(DownloadManager.STATUS_RUNNING);
                    Cursor cursor = dm.query(query);
                    try {
                        // Only the first running row is reported on each tick, so with several
                        // parallel downloads the listener sees one file at a time.
                        if (cursor.moveToFirst()) {
                            int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // DownloadManager reports -1 as the total size until the size is
                            // known, so this tick is skipped instead of passing -1 to the
                            // listener.
                            if (total == -1) {
                                log("ProgressUpdate skipped: Download not started yet");
                                return RepeatingTask.TaskStatus.CONTINUE;
                            }
                            Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(
                                    DownloadManager.COLUMN_LOCAL_URI)));
                            int progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            if (options.progressListener != null)
                                options.progressListener.onProgress(uri, total, progress);
                        } else {
                            log("ProgressUpdate skipped: No requests found with STATUS_RUNNING");
                            return RepeatingTask.TaskStatus.CONTINUE;
                        }
                    } finally {
                        cursor.close();
                    }
                } else {
                    // An empty id list ends polling for good.
                    log("ProgressUpdate stopped: No remaining requests in job");
                    return RepeatingTask.TaskStatus.STOP;
                }
                return RepeatingTask.TaskStatus.CONTINUE;
            }
        }).start();
    }

    /**
     * Runs for every ACTION_DOWNLOAD_COMPLETE broadcast, including those for ids of other jobs, so
     * it filters first: a missing id, an id already in processedKeys, a job no longer in jobs, or
     * an id not in this job each end the call quietly. Example: for a job with 3 ids, the first
     * two broadcasts call onUpdate with 2 and then 1; the third removes the job, calls onUpdate
     * with 0 and then onComplete.
     */
    private void onDownloadComplete(final long jobId, Context context, Intent intent) {
        DownloadManager dm = getDownloadManager();

        long requestId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (requestId == -1) {
            log("requestId not returned");
            return;
        }
        if (isProcessed(jobId, requestId)) {
            log("Skipping request: This requestId has already been processed. requestId: " + requestId);
            return;
        }

        DownloadJob job = jobs.get(jobId);

        if (job == null) {
            log("Current job not found. Was it cancelled?");
            return;

        }

        if (job.getDownloadIds() == null || !job.getDownloadIds().contains(requestId)) {
            log("Skipping request: " +
                    "requestId not found in associated job. " +
                    "This could be due to parallel running jobs.");
            return;
        }
        // requestId is a primitive long, so after boxing this resolves to List.remove(Object) and
        // removes by value, not by index; contains above works the same way.
        job.getDownloadIds().remove(requestId);
        rememberProcessed(jobId, requestId);

        // completed is decided before any listener runs, so by the time onComplete fires, the job
        // is already gone from jobs and BroadcastHelper.unregisterReceiver has been called.
        boolean completed = job.getDownloadIds().isEmpty();
        if (completed) {
            jobs.remove(jobId);
            BroadcastHelper.unregisterReceiver(this);
            job.detach();
        }

        // With no listener set, the status query is skipped entirely.
        if (options.errorListener != null || options.completeListener != null || options.updateListener != null) {
            // get request status
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(requestId);
            Cursor cursor = dm.query(query);
            String error;
            try {
                if (!cursor.moveToFirst()) {
                    log("requestId not found in DownloadManager.");
                    // If the row is gone from DownloadManager, no listener runs for this id, not
                    // even onComplete on the job's last id.
                    return;
                }
                error = describeStatus(cursor);
            } finally {
                cursor.close();
            }
            if (error != null) {
                log(error);
                if (options.errorListener != null)
                    options.errorListener.onError(new DownloadException(error));
                // A failed last file still ends the job: onError fires first and then onComplete,
                // while onUpdate is skipped for the failed id.
                if (completed && options.completeListener != null)
                    options.completeListener.onComplete();
                return;
            }
            if (options.completeListener == null && options.updateListener == null)
                return;
            // getUriForDownloadedFile is asked only for an id whose status is successful.
            Uri localUri = dm.getUriForDownloadedFile(requestId);
            if (options.updateListener != null)
                options.updateListener.onUpdate(localUri, job.getDownloadIds().size());
            if (completed && options.completeListener != null)
                options.completeListener.onComplete();
        }
    }

    /**
     * Static and shared by all instances and jobs; keeps only the 26 most recent "jobId-requestId"
     * keys and drops the oldest first, so a repeat broadcast that arrives after 26 newer
     * completions is no longer recognised.
     */
    private final static Queue<String> processedKeys = new ConcurrentLinkedQueue<>();

    private void rememberProcessed(long jobId, long downloadId) {
        // Joins both ids; for example, job 7 and download 12 give "7-12".
        String key = jobId + "-" + downloadId;
        processedKeys.offer(key);
        if (processedKeys.size() > 26) {
            processedKeys.poll();
        }
    }

    private boolean isProcessed(long jobId, long downloadId) {
        String key = jobId + "-" + downloadId;
        return processedKeys.contains(key);
    }


    private static void log(String msg) {
        Log.w("DownloadUtil", msg);
    }

    /**
     * Tracks the outstanding DownloadManager ids of one start() call: ids are appended as enqueue
     * returns them and removed as completions arrive. The copy-on-write list lets the polling task
     * read while the receiver removes.
     */
    private static class DownloadJob {
        private List<Long> downloadIds = new CopyOnWriteArrayList<>();
        private DownloadUtil downloadUtil;
        private long id;

        public DownloadJob(DownloadUtil downloadUtil) {
            this.downloadUtil = downloadUtil;
            Random r = new Random(); // random long used as map key
            this.id = r.nextLong();
        }

        public long getId() {
            return id;
        }

        public List<Long> getDownloadIds() {
            return downloadIds;
        }

        public void detach() {
            this.downloadUtil = null;
        }
    }

    /**
     * Static, so jobs are visible across DownloadUtil instances; an entry stays until its last id
     * completes, and while it exists both the progress task and the receiver keep working.
     */
    static private Map<Long, DownloadJob> jobs = new ConcurrentHashMap<>();

    /**
     * Per-instance settings filled by the setters and read by start, enqueueDownloads and the
     * callbacks; context and progressDialog are used only on the MODAL dialog path.
     */
    private class Options {
        public DownloadMode operation;
        public String url;
        public Set<String> urls;
        public CompleteListener completeListener;
        public ErrorListener errorListener;
        public UpdateListener updateListener;
        public ProgressListener progressListener;
        public Context context;
        public ProgressDialog progressDialog;

    }

    private Options options = new Options();


    /**
     * Throws only when url is null or empty and urls is null, empty or contains ""; a non-empty
     * url therefore lets a urls set containing "" through. It runs before start merges url into
     * urls.
     */
    private void validate() {
        if ((options.url == null || options.url.equals("")) &&
                (options.urls == null || options.urls.isEmpty() || options.urls.contains("")))
            throw new IllegalStateException("Invalid urls passed in");
        log("Download Call ==> " +
                "| operation: " + options.operation +
                " | url: " + options.url +
                " | urls: " + options.urls +
                " | completeListener: " + options.completeListener +
                " | errorListener: " + options.errorListener +
                " | updateListener: " + options.updateListener +
                " | pd: " + options.progressDialog

        );
    }

    /**
     * Builds a non-cancelable indeterminate dialog if none was supplied and wraps the current
     * completeListener. It must run before enqueueDownloads so the wrapper is in place when
     * completions arrive; a later setCompleteListener call would replace the wrapper.
     */
    private void showProgressDialog() {
        if (options.progressDialog == null) {
            ProgressDialog pd = new ProgressDialog(options.context);
            pd.setIndeterminate(true);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Downloading...");
            pd.setCancelable(false);
            options.progressDialog = pd;
        }
        final ProgressDialog progressDialog = options.progressDialog;
        final CompleteListener previousListener = options.completeListener;
        // dismiss the dialog before handing over to the caller's listener
        options.completeListener = new CompleteListener() {
            @Override
            public void onComplete() {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Drops the Options reference to the context once the job ends.
                options.context = null;
                if (previousListener != null)
                    previousListener.onComplete();
            }
        };
        options.progressDialog.show();
    }


    /**
     * Returns the new job id, or 0 without registering or enqueueing anything when the cache
     * directory can't be resolved.
     */
    private long enqueueDownloads() {
        // String concatenation of a null value gives "null": for example, a null external cache
        // dir yields "null/" plus the package name, which the second check then rejects.
        if(AppState.cacheDirectory.contains("null")){
            AppState.cacheDirectory = AppState.appContext.getExternalCacheDir() + "/" + AppState.appContext.getPackageName();
            // give up if the folder still can't be resolved
            if(AppState.cacheDirectory.contains("null")) {
                return 0;
            }
        }

        File folder = new File(AppState.cacheDirectory);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        DownloadManager dm = getDownloadManager();
        final DownloadJob job = new DownloadJob(this);
        final long jobId = job.getId();
        // The job is put in jobs and the receiver registered before any request is enqueued, so a
        // completion that arrives right after enqueue finds both.
        jobs.put(jobId, job);

        BroadcastHelper.registerReceiver(this, DownloadManager.ACTION_DOWNLOAD_COMPLETE,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        onDownloadComplete(jobId, context, intent);
                    }
                });

        List<DownloadManager.Request> requests = new ArrayList<>();
        for (String urlS : options.urls) {
            // The local file name is the raw last segment of the unencoded URL, query included:
            // ".../a/x.pdf?v=2" is saved as "x.pdf?v=2".
            File file = new File(AppState.cacheDirectory, urlS.substring(urlS.lastIndexOf('/') + 1));
            try {
                // Only the last segment, up to any query, is encoded: ".../a/x&y.pdf" is requested as
                // ".../a/x%26y.pdf".
                String lastSegment = urlS.substring(urlS.lastIndexOf('/') + 1);
                int queryStart = lastSegment.indexOf('?');
                // Passing "%" as an allowed character keeps existing escapes such as %20 from
                // being encoded again into %2520.
                String encodedUri = queryStart < 0 ? Uri.encode(lastSegment, "%")
                        : Uri.encode(lastSegment.substring(0, queryStart), "%") + lastSegment.substring(queryStart);
                urlS = urlS.substring(0,urlS.lastIndexOf('/')+1) + encodedUri;
            } catch (Exception e) {
                // On any failure here the URL is requested unencoded.
                e.printStackTrace();
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlS));

            // Mobile and Wi-Fi are allowed but roaming is not, so requests wait while the device
            // is roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setTitle("Wellatia Download");
            request.setDescription("File for Wellatia");

            request.setDestinationUri(Uri.fromFile(file));
            request.setVisibleInDownloadsUi(false);

            // NORMAL falls through the switch and keeps DownloadManager's default notification
            // visibility.
            switch (options.operation) {
                case SILENT:
                case MODAL:
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            requests.add(request);
        }

        // The first onUpdate passes null and the total request count, for example 3 for three
        // URLs, before any id exists.
        if (options.updateListener != null)
            options.updateListener.onUpdate(null, requests.size());
        if (options.progressListener != null)
            scheduleProgressUpdate(jobId);
        // Ids are appended one at a time as enqueue returns them; onDownloadComplete and the
        // progress task both read this list.
        for (DownloadManager.Request request : requests)
            job.getDownloadIds().add(dm.enqueue(request));
        return jobId;
    }

    /**
     * Looks the service up from AppState.appContext on every call, not from the options context,
     * so AppState.appContext must be set first.
     */
    private static DownloadManager getDownloadManager() {
        DownloadManager dm = (DownloadManager) AppState.appContext.getSystemService(AppState.appContext.DOWNLOAD_SERVICE);
        if (dm == null)
            throw new IllegalStateException("DownloadManager not available. Is Api Level > 9?");
        return dm;
    }

    /**
     * Each setter stores into options and returns this for chaining; urls are read only in start
     * and enqueueDownloads, while listeners are read as each broadcast is handled.
     */
    public DownloadUtil setCompleteListener(CompleteListener completeListener) {
        this.options.completeListener = completeListener;
        return this;
    }

    public DownloadUtil setErrorListener(ErrorListener errorListener) {
        this.options.errorListener = errorListener;
        return this;
    }

    public DownloadUtil setUpdateListener(UpdateListener updateListener) {
        this.options.updateListener = updateListener;
        return this;
    }

    public DownloadUtil setUrl(String url) {
        this.options.url = url;
        return this;
    }

    public DownloadUtil setUrls(Set<String> urls) {
        this.options.urls = urls;
        return this;
    }

    /**
     * The order matters: validate checks url and urls separately, then url is added to urls (a
     * HashSet is created only if none was given, otherwise url goes into the caller's set). The
     * MODAL dialog then wraps the listener, and only after that are the requests enqueued. A url
     * already present in urls is stored once.
     */
    public long start() {
        validate();
        if (options.url != null) {
            if (options.urls == null)
                options.urls = new HashSet<>();
            options.urls.add(options.url);
        }
        if (options.operation == DownloadMode.MODAL)
            showProgressDialog();
        return enqueueDownloads();
    }


}
