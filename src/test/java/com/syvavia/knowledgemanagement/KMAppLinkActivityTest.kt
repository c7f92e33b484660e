package com.syvavia.knowledgemanagement

import android.app.Activity
import android.webkit.WebView
import com.syvavia.eko.R
import com.syvavia.eko.intent.KMAppLinkIntent
import com.syvavia.testing.MainLoop
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * KMAppLinkActivity opened by KMAppLinkIntent in the real Application (the library's request
 * headers read the app's token through its Dagger domain): the knowledge library (Dagger-built address: the chosen
 * region's, else its default) opens at the asked path, telling the library the app's link domain.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KMAppLinkActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The real Application's app-wide subscriptions end with this test (testing/RealApp). */
    @After
    fun tearDown() = RealApp.release()

    private fun Activity.loaded(): String? {
        val fragment = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single()
        return shadowOf(fragment.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
    }

    @Test
    fun theLibraryOpensAtTheAskedPath() {
        val library = Robolectric.buildActivity(KMAppLinkActivity::class.java, KMAppLinkIntent(app, "articles/12")).setup().get()
        assertTrue(library.supportFragmentManager.fragments.single() is KnowledgeManagementFragment)
        assertTrue(MainLoop.until { library.loaded() != null })
        // the library's address: its default, or the chosen region's (an earlier test may have signed in to one)
        assertTrue(library.loaded(), Regex("https?://[^/:]+/articles/12\\?client_domain=eko%3A%2F%2Fapp").matches(library.loaded()!!))
    }
}
