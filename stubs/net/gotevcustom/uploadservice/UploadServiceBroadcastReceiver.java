// Stand-in for the upload service fork net.gotevcustom.uploadservice: receives the events of an upload (on the main thread).
package net.gotevcustom.uploadservice;

import android.content.Context;

public class UploadServiceBroadcastReceiver {

    public void onProgress(Context context, UploadInfo uploadInfo) {
    }

    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
    }

    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
    }

    public void onCancelled(Context context, UploadInfo uploadInfo) {
    }
}
