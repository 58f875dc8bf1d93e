// Stand-in for the device's download service behind android.app.DownloadManager, which Robolectric
// (the app's host here) records but does not run: each enqueued request is fetched over HTTP into
// its destination file, marked successful (or failed), and ACTION_DOWNLOAD_COMPLETE is broadcast,
// as the service does. Registered for every run in src/test/resources/robolectric.properties.
package com.wellatia.standin;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(DownloadManager.class)
public class DeviceDownloads extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest shadow = Shadow.extract(request);
        new Thread(() -> fetch(id, shadow)).start();
        return id;
    }

    /** The downloaded file (the service answers with a content Uri whose data column is this file). */
    @Implementation
    protected Uri getUriForDownloadedFile(long id) {
        ShadowRequest shadow = Shadow.extract(getRequest(id));
        return shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL ? shadow.getDestination() : null;
    }

    private static void fetch(long id, ShadowRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            File file = new File(request.getDestination().getPath());
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            request.setTotalSize(file.length());
            // Progress is set only once the whole file is written, unlike the device's service,
            // which updates bytes so far while it downloads.
            request.setBytesSoFar(file.length());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (Exception e) {
            // Only the status is set; the device's service also gives a failure reason.
            request.setStatus(DownloadManager.STATUS_FAILED);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }
}
