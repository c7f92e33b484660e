// Jobs: O33 (client-menu / web-app tab)
package com.syvavia.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.config.model.custom.ToolbarMode
import com.syvavia.testing.CoreTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first commit's DynamicWebViewFragment and DynamicWebViewClient in an activity: the tab opens its
 * configured page, or the page a link asked for under it, and goes back home; links on the app-link host go to
 * the app instead of being loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class DynamicWebViewFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    private fun show(fragment: DynamicWebViewFragment): DynamicWebViewFragment {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun DynamicWebViewFragment.loaded() = shadowOf(webView()).lastLoadedUrl

    @Test
    fun theTabOpensTheRequestedPageUnderItsHomeAndGoesHome() {
        val fragment = DynamicWebViewFragment.newInstance("https://portal.test/home", ToolbarMode.Fixed, true)
        fragment.requireArguments().putString(DynamicWebViewFragment.REDIRECT_PATH_KEY, "/tasks/7")
        show(fragment)
        assertEquals("https://portal.test/home/tasks/7", fragment.loaded())

        fragment.goToHomePage()
        assertEquals("https://portal.test/home", fragment.loaded())
    }

    @Test
    fun aFullRedirectUrlWinsOverThePath() {
        val fragment = DynamicWebViewFragment.newInstance("https://portal.test/home")
        fragment.requireArguments().putString(DynamicWebViewFragment.REDIRECT_URL_KEY, "https://other.test/x")
        fragment.requireArguments().putString(DynamicWebViewFragment.REDIRECT_PATH_KEY, "/tasks/7")
        assertEquals("https://other.test/x", show(fragment).loaded())
    }

    @Test
    fun appLinksGoToTheAppAndOtherLinksLoad() {
        val client = DynamicWebViewClient(activity, ProgressBar(activity))
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val host = activity.getString(com.syvavia.eko.R.string.app_link_host)

        assertTrue(client.shouldOverrideUrlLoading(null, request("https://$host/open?eko_action=library")))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.ekocustom.makro", opened.`package`)
        assertEquals("https://$host/open?eko_action=library", opened.dataString)

        assertFalse(client.shouldOverrideUrlLoading(null, request("https://portal.test/page")))
    }
}
