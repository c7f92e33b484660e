// Stand-in for the upload service fork net.gotevcustom.uploadservice: a real multipart/form-data upload with OkHttp.
package net.gotevcustom.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads files and form fields to serverUrl as one multipart/form-data request (POST unless
 * setMethod says otherwise). The delegate gets progress, then completed (HTTP 2xx), error (another
 * code or an I/O failure) or cancelled, on the main thread.
 */
public class MultipartUploadRequest {

    private static final class FilePart {
        final String path;
        final String paramName;
        final String fileName;
        final String contentType;

        FilePart(String path, String paramName, String fileName, String contentType) {
            this.path = path;
            this.paramName = paramName;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    private final Context context;
    private final String uploadId;
    private final String serverUrl;
    private final List<String[]> parameters = new ArrayList<>();
    private final List<FilePart> files = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method = "POST";
    private boolean utf8Charset = false;
    private int maxRetries = 0;
    private UploadNotificationConfig notificationConfig;
    private UploadServiceBroadcastReceiver delegate;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context;
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new String[]{name, value});
        return this;
    }

    public MultipartUploadRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) {
        return addFileToUpload(path, parameterName, null, null);
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName, String fileName, String contentType) {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IllegalArgumentException("no file to upload at " + path);
        }
        files.add(new FilePart(path, parameterName, fileName, contentType));
        return this;
    }

    public MultipartUploadRequest setUtf8Charset() {
        utf8Charset = true;
        return this;
    }

    public MultipartUploadRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
        return this;
    }

    /**
     * The config is only stored here and never read, so no notification appears; the upload
     * service uses it to show the upload's status in a notification.
     */
    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadServiceBroadcastReceiver delegate) {
        this.delegate = delegate;
        return this;
    }

    /** Starts the upload in the background; returns its upload id. */
    public String startUpload() {
        Task task = new Task();
        UploadService.TASKS.put(uploadId, task);
        task.future = UploadService.EXECUTOR.submit(task);
        return uploadId;
    }

    final class Task implements Runnable {
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        private final Handler main = new Handler(Looper.getMainLooper());
        private final long startTime = System.currentTimeMillis();
        private final List<String> filesLeft = new ArrayList<>();
        volatile Future<?> future;
        private volatile Call call;
        private long totalBytes;

        void cancel() {
            if (cancelled.compareAndSet(false, true)) {
                Call running = call;
                if (running != null) {
                    running.cancel();
                }
            }
        }

        private UploadInfo info(long uploaded) {
            return new UploadInfo(uploadId, startTime, uploaded, totalBytes, uploadId.hashCode(), filesLeft);
        }

        @Override
        public void run() {
            for (FilePart part : files) {
                filesLeft.add(part.path);
                totalBytes += new File(part.path).length();
            }
            int attempt = 0;
            try {
                while (true) {
                    try {
                        Response response = execute();
                        try {
                            byte[] body = response.body() != null ? response.body().bytes() : new byte[0];
                            Map<String, String> responseHeaders = new LinkedHashMap<>();
                            for (String name : response.headers().names()) {
                                responseHeaders.put(name, response.header(name));
                            }
                            ServerResponse serverResponse = new ServerResponse(response.code(), body, responseHeaders);
                            if (response.isSuccessful()) {
                                filesLeft.clear();
                                deliver(d -> d.onCompleted(context, info(totalBytes), serverResponse));
                            } else {
                                deliver(d -> d.onError(context, info(totalBytes), serverResponse,
                                        new IOException("upload answered HTTP " + response.code())));
                            }
                        } finally {
                            response.close();
                        }
                        return;
                    } catch (IOException e) {
                        if (cancelled.get()) {
                            deliver(d -> d.onCancelled(context, info(0)));
                            return;
                        }
                        // Here a failed attempt is retried at once, whereas the upload service
                        // waits before each retry, with a wait that grows from one attempt to the
                        // next.
                        if (attempt++ >= maxRetries) {
                            deliver(d -> d.onError(context, info(0), null, e));
                            return;
                        }
                    }
                }
            } finally {
                UploadService.TASKS.remove(uploadId);
            }
        }

        private Response execute() throws IOException {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] parameter : parameters) {
                body.addFormDataPart(parameter[0], parameter[1] != null ? parameter[1] : "");
            }
            for (FilePart part : files) {
                File file = new File(part.path);
                String fileName = part.fileName != null ? part.fileName : file.getName();
                String contentType = part.contentType != null ? part.contentType : guessType(fileName);
                body.addFormDataPart(part.paramName, fileName, RequestBody.create(file, MediaType.parse(contentType)));
            }
            RequestBody counting = new CountingBody(body.build());
            Request.Builder request = new Request.Builder().url(serverUrl).method(method, counting);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            if (utf8Charset) {
                request.header("Accept-Charset", "UTF-8");
            }
            call = UploadService.HTTP_CLIENT.newCall(request.build());
            if (cancelled.get()) {
                call.cancel();
            }
            return call.execute();
        }

        private String guessType(String fileName) {
            int dot = fileName.lastIndexOf('.');
            String type = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase()) : null;
            return type != null ? type : "application/octet-stream";
        }

        private void deliver(DelegateCall call) {
            UploadServiceBroadcastReceiver target = delegate;
            if (target != null) {
                main.post(() -> call.on(target));
            }
        }

        /** Reports progress while the body is written. */
        private final class CountingBody extends RequestBody {
            private final RequestBody body;

            CountingBody(RequestBody body) {
                this.body = body;
            }

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Sink counting = new ForwardingSink(sink) {
                    private long written;
                    private int lastPercent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        long uploaded = Math.min(written, totalBytes);
                        UploadInfo progress = info(uploaded);
                        if (progress.getProgressPercent() != lastPercent) {
                            lastPercent = progress.getProgressPercent();
                            deliver(d -> d.onProgress(context, progress));
                        }
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                buffered.flush();
            }
        }
    }

    private interface DelegateCall {
        void on(UploadServiceBroadcastReceiver delegate);
    }
}
