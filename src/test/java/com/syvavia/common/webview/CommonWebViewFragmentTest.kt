/*
 * Tests CommonWebViewFragment through Page, a bare subclass added to a plain AppCompat activity.
 * The tests call the WebChromeClient, download listener and "Android" JavaScript interface that
 * the fragment installs on its WebView. Robolectric shadows then show what it starts, answers,
 * saves or shows. activity, page and web are lazy: the first touch of web adds page, which builds
 * activity. The file chooser test uses home's real web app tab from HomeBed and WorkBed.
 */
package com.syvavia.common.webview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.common.view.R
import com.syvavia.config.EkoFeature
import com.syvavia.start.HomeBed
import com.syvavia.testing.RealApp
import com.syvavia.worktest.WorkBed
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * CommonWebViewFragment (home's web app tab extends it) with BlobFileDownloader: a page's file
 * chooser opens the system's (a newer request cancels the older), a page's location prompt is answered once the
 * user grants location, a blob download is read by script and saved to Downloads by the "Android" downloader,
 * full-screen video shows in a dialog until the page hides it; back goes back in the page first.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewFragmentTest {

    /**
     * Adds nothing, so only CommonWebViewFragment's own behaviour is under test.
     */
    class Page : CommonWebViewFragment()

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get() }
    /**
     * commitNow creates the view at once, so web can be read right after.
     */
    private val page by lazy { Page().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() } }
    /**
     * A getter, so each use looks up the WebView in the page's current view.
     */
    private val web: WebView get() = page.requireView().findViewById(R.id.web_view)

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun aPagesFileChooserOpensAndANewOneCancelsTheLastOne() {
        HomeBed.start()
        try {
            // Opens home's web app tab for the WEB_APP feature with its url setting; that tab's
            // host activity is where the chooser is started.
            val tab = WorkBed.homeTab(EkoFeature.WEB_APP, JSONObject().put("url", "https://portal.test/home"))
            chooseFiles(tab.requireView().findViewById(R.id.web_view), tab.requireActivity())
        } finally {
            WorkBed.stopHome()
        }
    }

    private fun chooseFiles(web: WebView, activity: android.app.Activity) {
        val answers = mutableListOf<String>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // Returning true means the fragment keeps the callback and will answer it later.
        assertTrue(web.webChromeClient!!.onShowFileChooser(web, ValueCallback { answers += "first ${it?.size}" }, params))
        // Drains every intent started for a result, since the host may start others, and then
        // looks for GET_CONTENT among them.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertTrue("$started", Intent.ACTION_GET_CONTENT in started)

        // A second chooser while the first is pending answers the first with null (cancelled); the
        // second stays pending, so only one answer is recorded.
        assertTrue(web.webChromeClient!!.onShowFileChooser(web, ValueCallback { answers += "second ${it?.size}" }, params))
        assertEquals(listOf("first null"), answers)
    }

    @Test
    fun aLocationPromptIsAnsweredOnceLocationIsGranted() {
        val answers = mutableListOf<String>()
        val callback = GeolocationPermissions.Callback { origin, allow, retain -> answers += "$origin $allow $retain" }
        // Location is not granted yet, so the prompt is held and the callback is not called.
        web.webChromeClient!!.onGeolocationPermissionsShowPrompt("https://portal.test", callback)
        assertEquals(emptyList<String>(), answers)

        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Grant result 0 is PERMISSION_GRANTED. It answers the held prompt with allow true and
        // retain false.
        page.onRequestPermissionsResult(CommonWebViewFragment.REQUEST_LOCATION_PERMISSION,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        // With location granted, a new prompt is answered at once.
        web.webChromeClient!!.onGeolocationPermissionsShowPrompt("https://other.test", callback)
        assertEquals(listOf("https://portal.test true false", "https://other.test true false"), answers)
    }

    @Test
    fun aPagesCameraRequestIsDeniedWhenTheUserRefusesTheCamera() {
        val answers = mutableListOf<String>()
        web.webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://portal.test")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>?) { answers += "grant" }
            override fun deny() { answers += "deny" }
        })
        // A camera refusal reported for REQUEST_CAMERA_PERMISSION denies the page's pending
        // request.
        page.onRequestPermissionsResult(CommonWebViewFragment.REQUEST_CAMERA_PERMISSION,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("deny"), answers)
    }

    @Test
    fun aBlobDownloadIsReadByScriptAndSavedToDownloads() {
        // A blob URL cannot be fetched directly, so the download loads a javascript: URL that
        // reads the blob instead.
        shadowOf(web).downloadListener.onDownloadStart("blob:https://portal.test/f00d", "ua", "attachment", "text/plain", 5)
        val script = shadowOf(web).lastLoadedUrl
        assertTrue(script.startsWith("javascript:"))
        // The script passes the base64 data back with the blob URL, mime type and content
        // disposition.
        assertTrue(script.contains("Android.processBase64Data(base64data, 'blob:https://portal.test/f00d', 'text/plain', 'attachment')"))
        assertTrue(shadowOf(web).getJavascriptInterface("Android") is BlobFileDownloader)

        // what the script hands back: the file goes to Downloads under the blob's name
        (shadowOf(web).getJavascriptInterface("Android") as BlobFileDownloader).processBase64Data("data:text/plain;base64,aGVsbG8=", "blob:https://portal.test/f00d", "text/plain", "attachment")
        // Exactly one row is inserted into MediaStore Downloads, named after the blob URL's last
        // segment and placed under Download, followed by a toast.
        val saved = shadowOf(activity.contentResolver).insertStatements.single()
        assertEquals(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("f00d", saved.contentValues.getAsString(android.provider.MediaStore.Downloads.DISPLAY_NAME))
        assertEquals("Download", saved.contentValues.getAsString(android.provider.MediaStore.Downloads.RELATIVE_PATH))
        assertEquals("Downloaded File", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFileThePageDidNotOfferForDownloadIsNotSaved() {
        (shadowOf(web).getJavascriptInterface("Android") as BlobFileDownloader)
            .processBase64Data("data:text/plain;base64,aGVsbG8=", "blob:https://portal.test/f00d", "text/plain", "attachment")
        // With no onDownloadStart for this blob URL beforehand, the downloader inserts nothing.
        assertEquals(0, shadowOf(activity.contentResolver).insertStatements.size)
    }

    @Test
    fun fullScreenVideoShowsInADialogUntilThePageHidesIt() {
        val hidden = mutableListOf<Boolean>()
        // Full-screen content is shown in a dialog, and the callback records when it is hidden.
        web.webChromeClient!!.onShowCustomView(android.view.View(activity), WebChromeClient.CustomViewCallback { hidden += true })
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        web.webChromeClient!!.onHideCustomView()
        // The dismissal is posted, so the looper is idled before the dialog is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Hiding calls the page's CustomViewCallback exactly once.
        assertEquals(listOf(true), hidden)
    }

    @Test
    fun backGoesBackInThePageFirst() {
        shadowOf(web).setCanGoBack(true)
        // While the page has history, back calls goBack once and returns false.
        assertFalse(page.onBackPressed())
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        // With no history left, back returns true.
        assertTrue(page.onBackPressed())
    }
}
