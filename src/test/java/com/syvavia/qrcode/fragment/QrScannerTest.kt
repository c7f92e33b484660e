/*
 * Covers QR scanning at three levels. QrCodeAnalyzer is fed Frame objects, whose single plane
 * holds a 240×240 grey image drawn from a ZXing QR matrix. WebHookQRFragment is added under a bare
 * parent fragment, capped at CREATED, and its private onQRCodeDetected is called through
 * reflection. The ConfirmDialogFragmentV4 dialogs are then counted, answered and checked for a
 * started activity. Last, the home QR tab is started with camera permission granted, to check that
 * CameraX opens the back camera. tearDown releases the app after each test.
 */
package com.syvavia.qrcode.fragment

import android.Manifest
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.syvavia.config.EkoFeature
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.qrcode.analyzer.QrCodeAnalyzer
import com.syvavia.start.HomeBed
import com.syvavia.testing.RealApp
import com.syvavia.worktest.WorkBed
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home's QR tab opens the scanner, which binds the back camera (preview + analysis) once the camera may be used.
 * QrCodeAnalyzer reads a QR code from a camera frame (and closes every frame); WebHookQRFragment
 * asks once per code: a link is opened on confirm, other text is only shown.
 */
@RunWith(RobolectricTestRunner::class)
class QrScannerTest {

    @After
    fun tearDown() = RealApp.release()

    /** A grey-scale camera frame (the Y plane) showing text as a QR code, or a blank one. */
    private inner class Frame(text: String?) : ImageProxy {
        // Set by close(); the analyzer test asserts it for both the code frame and the blank
        // frame.
        var closed = false
        private val size = 240
        // Every byte starts at 255 (white), and each dark module becomes 0. The row-major index y
        // * size + x matches rowStride = size and pixelStride = 1.
        private val bytes = ByteArray(size * size) { 255.toByte() }.also { pixels ->
            if (text != null) {
                // The matrix is requested at frame size, so matrix[x, y] lines up with pixel (x,
                // y).
                val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
                for (y in 0 until size) for (x in 0 until size) if (matrix[x, y]) pixels[y * size + x] = 0
            }
        }
        override fun close() { closed = true }
        // The crop covers the whole frame.
        override fun getCropRect() = Rect(0, 0, size, size)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = 35
        override fun getHeight() = size
        override fun getWidth() = size
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = size
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        })
        // Throws, so the tests pass only if the analyzer never reads the image info.
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage() = null
    }

    @Test
    fun theAnalyzerReadsTheCodeAndClosesEveryFrame() {
        val read = mutableListOf<String>()
        // The callback collects the text of each code read.
        val analyzer = QrCodeAnalyzer { read += it.text }
        val code = Frame("https://portal.test/hook?id=7")
        val blank = Frame(null)

        analyzer.analyze(code)
        analyzer.analyze(blank)

        // Only the code frame yields text; the blank frame yields nothing.
        assertEquals(listOf("https://portal.test/hook?id=7"), read)
        // Both frames are closed, whether or not a code was found.
        assertTrue(code.closed && blank.closed)
    }

    /**
     * The AppCompat theme is set before setup because AppCompat dialogs need one; lazy creates the
     * activity only in tests that use it.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get() }

    private fun scanner(): Pair<Fragment, WebHookQRFragment> {
        val parent = Fragment()
        val scanner = WebHookQRFragment()
        // The parent is added first, so its child manager can host the scanner.
        activity.supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
        // attached and created, without its camera view (no camera device here)
        parent.childFragmentManager.beginTransaction().add(scanner, "scanner")
            .setMaxLifecycle(scanner, androidx.lifecycle.Lifecycle.State.CREATED).commitNow()
        return parent to scanner
    }

    private fun WebHookQRFragment.detect(text: String) {
        // getDeclaredMethod looks only on the scanner's own class; isAccessible lets the private
        // method be called.
        val method = javaClass.getDeclaredMethod("onQRCodeDetected", String::class.java)
        method.isAccessible = true
        method.invoke(this, text)
        // Idling the main looper runs whatever the detection posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Called on the parent, this searches the activity's manager, which is where the scanner's
     * dialogs are counted.
     */
    private fun Fragment.dialogs() = parentFragmentManager.fragments.filterIsInstance<ConfirmDialogFragmentV4>()

    @Test
    fun aLinkIsAskedForOnceAndOpenedOnConfirm() {
        val (parent, scanner) = scanner()
        // The same code arrives twice but must raise only one dialog.
        scanner.detect("https://portal.test/hook?id=7")
        scanner.detect("https://portal.test/hook?id=7")

        val dialogs = parent.dialogs()
        assertEquals(1, dialogs.size)
        (dialogs[0].dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Confirming starts an activity whose data is the scanned link.
        assertEquals(Uri.parse("https://portal.test/hook?id=7"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun plainTextIsOnlyShown() {
        val (parent, scanner) = scanner()
        scanner.detect("TABLE-12")

        val dialog = parent.dialogs().single().dialog as AlertDialog
        // The dialog's message is the raw text.
        assertEquals("TABLE-12", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Answering plain text starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun scanningStaysOffForASecondAfterAnAnswer() {
        val (parent, scanner) = scanner()
        scanner.detect("TABLE-12")
        (parent.dialogs().single().dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Straight after an answer, a detection raises no dialog.
        scanner.detect("TABLE-12")
        assertTrue(parent.dialogs().isEmpty())
        // Moves the main looper's clock on by one second, after which the same code is asked about
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        scanner.detect("TABLE-12")
        assertEquals(1, parent.dialogs().size)
    }

    @Test
    fun theHomeQrTabBindsTheBackCameraOnceAllowed() {
        // Granted before start, so the screen finds the permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        HomeBed.start()
        try {
            val view = WorkBed.homeTab(EkoFeature.QR_CODE).requireView()
            val provider = ProcessCameraProvider.getInstance(view.context)
            // waitFor returns silently at its deadline, so the next line asserts the result.
            waitFor { provider.isDone }
            assertTrue(provider.isDone)
            val camera = provider.get().getCameraInfo(CameraSelector.DEFAULT_BACK_CAMERA)
            waitFor { camera.cameraState.value?.type == CameraState.Type.OPEN }
            assertEquals(CameraState.Type.OPEN, camera.cameraState.value?.type)
            // The empty stage is hidden once the camera is open.
            assertEquals(android.view.View.GONE, view.findViewById<android.view.View>(com.syvavia.qrcode.R.id.emptyStage).visibility)
            // the preview asked the screen's PreviewView for a surface to show the camera on
            assertTrue(view.findViewById<PreviewView>(com.syvavia.qrcode.R.id.previewView).childCount > 0)
            // Unbinding releases the camera before the home stops.
            provider.get().unbindAll()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            WorkBed.stopHome()
        }
    }

    /** CameraX starts on its own threads: the main looper runs until [done] (10 s at most). */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is 10 s of wall time; each pass advances the looper 50 ms, so the loop ends
        // on the condition or after 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }
}
