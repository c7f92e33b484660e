// Client-menu / web-app tab
package com.syvavia.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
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
 * The DynamicWebViewFragment and DynamicWebViewClient: home's web app tab opens its configured page
 * and goes back home; a page a link asked for opens under it; links on the app-link host go to the app instead of
 * being loaded.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicWebViewFragmentTest {

    /**
     * Built only when a test first uses it; the AppCompat theme is set before setup() runs
     * onCreate, so the fragments added later inflate under an AppCompat theme.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get() }

    /**
     * Ends the real Application's app-wide subscriptions and process-lifecycle observer so they do
     * not react to later tests' connections.
     */
    @After
    fun tearDown() = RealApp.release()

    /**
     * commitNow attaches the fragment at once, so its web view exists and has loaded when the
     * caller reads the URL.
     */
    private fun show(fragment: DynamicWebViewFragment): DynamicWebViewFragment {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * The last URL passed to loadUrl, as Robolectric's shadow records it; no page is fetched.
     */
    private fun DynamicWebViewFragment.loaded() = shadowOf(webView()).lastLoadedUrl

    @Test
    fun theWebAppTabOpensItsPageAndGoesHome() {
        HomeBed.start()
        try {
            val tab = WorkBed.homeTab(EkoFeature.WEB_APP, JSONObject().put("url", "https://portal.test/home")) as DynamicWebViewFragment
            assertEquals("https://portal.test/home", tab.loaded())
            // A deeper page first, so going home must load the configured URL again rather than
            // leave the current one.
            tab.webView().loadUrl("https://portal.test/home/tasks/7")
            tab.goToHomePage()
            assertEquals("https://portal.test/home", tab.loaded())
        } finally {
            // Runs even when an assertion fails, so the home and its server do not outlive this
            // test.
            WorkBed.stopHome()
        }
    }

    @Test
    fun aLinksPageOpensUnderTheHomeAndAFullUrlWinsOverThePath() {
        val fragment = DynamicWebViewFragment.newInstance("https://portal.test/home")
        fragment.requireArguments().putString(DynamicWebViewFragment.REDIRECT_PATH_KEY, "/tasks/7")
        assertEquals("https://portal.test/home/tasks/7", show(fragment).loaded())
        val full = DynamicWebViewFragment.newInstance("https://portal.test/home")
        full.requireArguments().putString(DynamicWebViewFragment.REDIRECT_URL_KEY, "https://other.test/x")
        full.requireArguments().putString(DynamicWebViewFragment.REDIRECT_PATH_KEY, "/tasks/7")
        assertEquals("https://other.test/x", show(full).loaded())
    }

    @Test
    fun appLinksGoToTheAppAndOtherLinksLoad() {
        val client = DynamicWebViewClient(activity, ProgressBar(activity))
        // A main-frame GET with a user gesture; only its URL varies.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val host = activity.getString(com.syvavia.eko.R.string.app_link_host)

        // true means the client started an activity itself instead of letting the web view load
        // the link.
        assertTrue(client.shouldOverrideUrlLoading(null, request("https://$host/open?eko_action=library")))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.ekocustom.makro", opened.`package`)
        assertEquals("https://$host/open?eko_action=library", opened.dataString)

        // false leaves the load to the web view, since the host is not the app-link host.
        assertFalse(client.shouldOverrideUrlLoading(null, request("https://portal.test/page")))
    }
}
