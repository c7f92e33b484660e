// Stand-in for the upload service fork net.gotevcustom.uploadservice: notification settings of one upload state.
package net.gotevcustom.uploadservice;

public class UploadNotificationStatusConfig {
    public String title = "File upload";
    public String message = "";
    public boolean autoClear = false;
    public boolean clearOnAction = false;
}
