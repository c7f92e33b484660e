// Stand-in for img.ly PhotoEditor SDK (ly.img.android.pesdk, vendor repository, not served): the result key of the photo editor.
package ly.img.android.pesdk.ui.activity;

/** Keys of the photo editor's result intent. */
public final class ImgLyIntent {

    /** The uri of the edited image in the editor's result. */
    public static final String RESULT_IMAGE_URI = "RESULT_IMAGE_URI";

    private ImgLyIntent() {
    }
}
