// Stand-in for the upload service fork net.gotevcustom.uploadservice (no artifact): runs multipart uploads with OkHttp on a background pool.
package net.gotevcustom.uploadservice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Keeps the running uploads by upload id, so they can be stopped.
 */
public final class UploadService {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    static final Map<String, MultipartUploadRequest.Task> TASKS = new ConcurrentHashMap<>();

    private UploadService() {
    }

    /** Cancels the upload with this id, if it is running; its delegate gets onCancelled. */
    public static void stopUpload(String uploadId) {
        MultipartUploadRequest.Task task = TASKS.get(uploadId);
        if (task != null) {
            task.cancel();
        }
    }

    public static void stopAllUploads() {
        for (MultipartUploadRequest.Task task : TASKS.values()) {
            task.cancel();
        }
    }
}
