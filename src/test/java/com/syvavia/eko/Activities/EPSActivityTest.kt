/*
 * Drives EPSActivity under Robolectric and reads back what its single tab fragment's WebView last
 * loaded. The link test brings up HomeBed's server and signed-in home first, lets
 * SyvaViaLinkActivity route the app link, then builds EPSActivity from whatever intent the link
 * screen started. The other tests build EPSActivity directly from EPSIntent and then work through
 * the tab fragment, its WebView and its WebViewClient. tearDown stops HomeBed after every test.
 */
package com.syvavia.eko.Activities

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.syvavia.eko.R
import com.syvavia.eko.intent.EPSIntent
import com.syvavia.webview.view.EPSWebViewTabFragment
import android.content.Intent
import android.net.Uri
import com.syvavia.applink.SyvaViaLinkActivity
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * EPSActivity: a review's app link opened by a signed-in user shows the insights tab on that
 * review; EPSIntent without an item shows the insights home; a submitted entry (result 12140 OK) reloads the item,
 * other results don't.
 */
@RunWith(RobolectricTestRunner::class)
class EPSActivityTest {

    /**
     * A getter, so each use fetches the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Assumes the activity is a FragmentActivity holding exactly one fragment, because single()
     * throws on none or several. Returns the URL Robolectric's WebView shadow recorded as last
     * loaded into that fragment's web_view, or null if nothing was loaded.
     */
    private fun Activity.loaded(): String? {
        val fragment = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single()
        return shadowOf(fragment.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
    }

    /**
     * Runs after every test, even after a failed assertion and in tests that never call
     * HomeBed.start().
     */
    @After
    fun tearDown() = HomeBed.stop()

    @Test
    fun aReviewLinkOpensTheInsightsOnTheReviewWithoutItTheirHome() {
        // The case under test is a signed-in user, so HomeBed's server and home come up before the
        // link screen is built.
        HomeBed.start()
        HomeBed.home()
        val link = Robolectric.buildActivity(SyvaViaLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/link?eko_action=open_provide_review&id=r-42"))).setup().get()
        // The link screen may start its target asynchronously, so until polls until a start is
        // queued. peek leaves that start queued for the next line to take.
        assertTrue(SignInBed.until { shadowOf(link).peekNextStartedActivity() != null })
        val item = Robolectric.buildActivity(EPSActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
        assertTrue(item.supportFragmentManager.fragments.single() is EPSWebViewTabFragment)
        assertEquals("eko://app?eko_action=open_provide_review&id=r-42&device=mobile", item.loaded())

        // With no item given, EPSIntent leads to the insights home URL.
        val home = Robolectric.buildActivity(EPSActivity::class.java, EPSIntent(app)).setup().get()
        assertEquals("https://insights.example/app/insights", home.loaded())
    }

    @Test
    fun aSubmittedEntryReloadsTheItem() {
        // Opens the tab on item type review with id r-42, so a reload should target that item.
        val item = Robolectric.buildActivity(EPSActivity::class.java, EPSIntent(app, "review", "r-42")).setup().get()
        val tab = item.supportFragmentManager.fragments.single()
        val web = tab.requireView().findViewById<WebView>(R.id.web_view)
        // Navigates away so that a reload shows up as a change of the last loaded URL.
        web.loadUrl("https://insights.example/app/review/r-42/edit")

        // A cancelled result under the tab's request code leaves the page as it was.
        tab.onActivityResult(12140, Activity.RESULT_CANCELED, null)
        assertEquals("https://insights.example/app/review/r-42/edit", item.loaded())
        tab.onActivityResult(12140, Activity.RESULT_OK, null)
        assertEquals("eko://app?eko_action=review&id=r-42&device=mobile", item.loaded())
    }

    @Test
    fun aMailLinkInTheInsightsOpensTheMailApp() {
        val home = Robolectric.buildActivity(EPSActivity::class.java, EPSIntent(app)).setup().get()
        val web = home.supportFragmentManager.fragments.single().requireView().findViewById<WebView>(R.id.web_view)
        // A hand-built request for a main-frame, user-initiated GET to a mailto: address.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mailto:insights@example.com")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the WebViewClient handled the URL itself and the WebView did not load it. The
        // activity it started carries the same mailto: Uri as its data.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, link))
        assertEquals(Uri.parse("mailto:insights@example.com"), shadowOf(home).nextStartedActivity?.data)
    }
}
