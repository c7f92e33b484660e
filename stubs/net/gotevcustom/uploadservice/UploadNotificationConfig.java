// Stand-in for the upload service fork net.gotevcustom.uploadservice: the upload's notification settings (uploads run without a notification here).
package net.gotevcustom.uploadservice;

public class UploadNotificationConfig {

    public UploadNotificationStatusConfig progress = new UploadNotificationStatusConfig();
    public UploadNotificationStatusConfig completed = new UploadNotificationStatusConfig();
    public UploadNotificationStatusConfig error = new UploadNotificationStatusConfig();
    public UploadNotificationStatusConfig cancelled = new UploadNotificationStatusConfig();
    private boolean ringToneEnabled = true;

    public UploadNotificationConfig setClearOnActionForAllStatuses(boolean clearOnAction) {
        progress.clearOnAction = clearOnAction;
        completed.clearOnAction = clearOnAction;
        error.clearOnAction = clearOnAction;
        cancelled.clearOnAction = clearOnAction;
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(Boolean enabled) {
        ringToneEnabled = enabled != null && enabled;
        return this;
    }

    public boolean isRingToneEnabled() {
        return ringToneEnabled;
    }
}
