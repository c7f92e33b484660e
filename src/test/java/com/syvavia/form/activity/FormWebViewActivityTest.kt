/*
 * Starts FormWebViewActivity from an OpenSecureWebView intent built with a page URL and a done
 * URL, then inspects the WebView through its Robolectric shadow. The page must load with the
 * signed-in access token in the x-eko-access-token header. A page start on the done URL with a
 * query added must finish the activity with RESULT_OK.
 */
package com.syvavia.form.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.syvavia.common.intent.OpenSecureWebView
import com.syvavia.network.SignedInBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A form's web page is loaded with the signed-in user's token; reaching the done URL ends it with OK. */
@RunWith(RobolectricTestRunner::class)
class FormWebViewActivityTest {

    @Test
    fun theFormPageGetsTheUsersTokenAndTheDoneUrlEndsIt() {
        SignedInBed.signIn("access-9")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(OpenSecureWebView(app).withUrl("http://127.0.0.1/form/f1").withDoneUrl("http://127.0.0.1/done"))
            .setClass(app, FormWebViewActivity::class.java)
        val controller = Robolectric.buildActivity(FormWebViewActivity::class.java, intent)
        // The theme is set before setup runs onCreate, because AppCompat widgets need an AppCompat
        // theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val web = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

        assertEquals("http://127.0.0.1/form/f1", shadowOf(web).lastLoadedUrl)
        assertEquals("access-9", shadowOf(web).lastAdditionalHttpHeaders["x-eko-access-token"])

        // Calls the activity's WebViewClient directly, as the WebView would on navigation. The
        // query part, ?id=f1, still counts as reaching the done URL.
        shadowOf(web).webViewClient.onPageStarted(web, "http://127.0.0.1/done?id=f1", null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        SignedInBed.signOut()
    }
}
