package com.syvavia.pdf

import android.net.Uri
import com.syvavia.pdf.extendsions.model.entity.infra.fileupload.PDFFileUpload
import com.syvavia.pdf.internal.InternalPDFApp
import com.syvavia.pdf.signature.FreeHandViewModel
import com.syvavia.pdf.signature.SignatureView
import com.syvavia.standin.AppServer
import com.syvavia.worktest.settle
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The signature screens (the app's PDF functions set at start-up), and PDF and signature uploads to the app server, with progress, ending in the server's key. */
@RunWith(RobolectricTestRunner::class)
class EkoPDFUploadUtilsTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start(0)
        // Set after start because the address is only known once the server is bound; tearDown
        // clears it before stopping the server.
        System.setProperty("syvavia.server.http", server.address())
    }

    @After
    fun tearDown() {
        System.clearProperty("syvavia.server.http")
        server.stop()
    }

    @Test
    fun theSignatureScreensOpenWithTheirTitlesAndTheStartUpsUploads() {
        // setup() takes the activity through create, start and resume, so its views exist.
        val signatures = org.robolectric.Robolectric.buildActivity(com.syvavia.pdf.signature.SignatureActivity::class.java).setup().get()
        assertEquals("Your signature", signatures.findViewById<android.widget.TextView>(com.syvavia.pdf.R.id.toolbar_title).text.toString())
        signatures.findViewById<android.view.View>(com.syvavia.pdf.R.id.create_signature).performClick()
        // The click only records the next started intent, and that intent is used to build the
        // drawing screen.
        val drawing = org.robolectric.Robolectric.buildActivity(com.syvavia.pdf.signature.EasyFreeHandActivity::class.java,
            org.robolectric.Shadows.shadowOf(signatures).nextStartedActivity).setup().get()
        assertEquals("Add your signature", drawing.findViewById<android.widget.TextView>(com.syvavia.pdf.R.id.toolbar_title).text.toString())
    }

    @Test
    fun aPdfIsUploadedAndItsKeyReturned() {
        // Only the bytes are checked by the server, so a short text beginning with a PDF header is
        // enough.
        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "doc.pdf").apply { writeText("%PDF-1.4 test") }

        // takeUntil keeps the first emission that is not IN_PROGRESS and then completes. toList
        // gathers every emission, so last() is the final one.
        val results = EkoPDFUploadUtils(RuntimeEnvironment.getApplication()).uploadFile(Uri.fromFile(pdf), "up-1")
            .takeUntil { it.status != PDFFileUpload.Status.IN_PROGRESS }.toList().settle()

        assertEquals(PDFFileUpload.Status.UPLOADED, results.last().status)
        // The server's stored files are keyed by upload key, so this checks that the returned key
        // names the stored upload.
        assertTrue(server.files().containsKey(results.last().keyId))
    }

    @Test
    fun aDrawnSignatureIsSentToTheUsersSignature() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the app's PDF functions before uploading, as the application start would.
        InternalPDFApp.init(EkoPDFEssentialFunctions(app))
        var body = ""
        server.rest("PUT", "/api/v1/users/signature") { b, _ -> body = b; JSONObject().put("key", "sig-1") }
        // layout gives the view bounds of 200 by 100 before its drawing is uploaded.
        val view = SignatureView(app).apply { measure(200, 100); layout(0, 0, 200, 100) }

        // Skips the progress updates and takes the first final result; firstOrError errors if the
        // stream ends without one.
        val result = FreeHandViewModel().uploadFreeHand(app, view)
            .filter { it.status != PDFFileUpload.Status.IN_PROGRESS }.firstOrError().settle()

        assertEquals(PDFFileUpload.Status.UPLOADED, result.status)
        assertEquals("sig-1", result.keyId)
        // The request body must carry the signature image's file name.
        assertTrue(body.contains("pdf_signature.png"))
    }
}
