/*
 * Drives the network switcher from home's toolbar in two ways. One goes through HomeBed, whose
 * server answers the networks request; the other renders MultipleNetworkToolbarRenderer directly
 * onto a bare HomeToolbar with prepared data. Each test taps the expand image, runs the main loop
 * until a dialog shows, and flattens the dialog's views into their TextViews in layout order, so
 * the assertions compare visible row texts. The HomeBed tests stop it in finally, so a failing
 * assertion does not leave it running.
 */
package com.syvavia.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.eko.R
import com.syvavia.eko.views.HomeToolbar
import com.syvavia.signin.auto.SignInAutoIntent
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel
import com.syvavia.start.HomeBed
import com.syvavia.testing.MainLoop
import io.reactivex.Maybe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Network switcher: on home, reached through the identity provider's sign-in (which keeps the account's networks),
 * a tap on the toolbar loads the networks from the app server and opens the switch-network sheet
 * (MultipleNetworkToolbarRenderer with the data HomeActivityPresenter.onClickToolbar gives); a tap on another network
 * signs in to it.
 */
@RunWith(RobolectricTestRunner::class)
class MultipleNetworkToolbarRendererTest {

    /**
     * Only the name is shown in a row. The id is what lastLoginNetworkId is matched against, which
     * puts the check mark on n1's row.
     */
    private fun network(id: String, name: String) = AuthNetwork(id).apply { this.name = name }

    /**
     * Depth-first walk that collects every TextView in child order, buttons included since they
     * are TextViews. Other views add nothing.
     */
    private fun rows(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun toolbarTapOpensTheNetworksAndSwitches() {
        val server = HomeBed.start()
        try {
            val home = HomeBed.home()
            // Registered after home is open, so it answers the request the tap makes. The check
            // mark expected on network-1's row marks it as the current network.
            server.rest("GET", "/api/v2/auth/networks") { _, _ -> JSONObject().put("networks", JSONArray()
                .put(JSONObject().put("_id", "network-1").put("name", "Stand-in network"))
                .put(JSONObject().put("_id", "n2").put("name", "Work"))) }
            home.findViewById<View>(R.id.expand_image_view).performClick()
            // The networks load asynchronously, so the test runs the main loop until the sheet
            // shows instead of asserting right after the click.
            assertTrue(MainLoop.until { ShadowDialog.getLatestDialog()?.isShowing == true })
            val texts = rows(ShadowDialog.getLatestDialog().window!!.decorView)
            // The current network's name is followed by two spaces and a check mark (U+2713).
            // Other networks show the name alone.
            assertEquals(listOf("Stand-in network  \u2713", "Work"), texts.map { it.text.toString() })
            texts[1].performClick()
            // Tapping Work starts automatic sign-in carrying network id n2.
            assertEquals("n2", SignInAutoIntent.getNetworkId(shadowOf(home).nextStartedActivity))
        } finally {
            HomeBed.stop()
        }
    }

    /** An expired access token (the server no longer takes it) is refreshed with the refresh token before the networks load. */
    @Test
    fun expiredAccessTokenIsRefreshedForTheNetworks() {
        HomeBed.start()
        try {
            val home = HomeBed.home()
            val tokens = RoomAuthProvider.provide(RuntimeEnvironment.getApplication()).authTokenMulti()
            // Stores access token "expired" with an expiry of 0. The sheet still opening with
            // network-1 listed shows the networks request succeeded after the refresh.
            tokens.createOrReplace(tokens.current().blockingGet().apply { accessToken = "expired"; accessTokenExpiresIn = 0 }).blockingAwait()
            home.findViewById<View>(R.id.expand_image_view).performClick()
            assertTrue(MainLoop.until { ShadowDialog.getLatestDialog()?.isShowing == true })
            assertEquals(listOf("Stand-in network  \u2713"), rows(ShadowDialog.getLatestDialog().window!!.decorView).map { it.text.toString() })
        } finally {
            HomeBed.stop()
        }
    }

    /** The identity provider's variant (a client configured for it): the id token's user heads the sheet, with "add". */
    @Test
    fun identityProviderVariantShowsTheUserAndAdd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preferences = activity.getSharedPreferences("auth-test", 0)
        // Marks n1 as the last network signed in to, which is what puts the check on Home's row.
        preferences.edit().putString("lastLoginNetworkId", "n1").commit()
        val viewModel = SwitchNetworkBottomSheetViewModel(AuthTokenPreference(RxSharedPreferences.create(preferences)))
        val toolbar = HomeToolbar(activity).also { activity.setContentView(it) }
        val idToken = AuthIdToken().apply { user = AuthUser().apply { firstname = "Ann"; lastname = "Lee" } }
        // Data.TrueVirtualWorld carries the id token, the networks and the view model. Both
        // sources are Maybe.just, so their values are available as soon as they are subscribed to.
        MultipleNetworkToolbarRenderer().render(activity, toolbar, MultipleNetworkToolbarRenderer.Data.TrueVirtualWorld(
            Maybe.just(idToken), Maybe.just(listOf(network("n1", "Home"), network("n2", "Work"))), viewModel))
        toolbar.findViewById<View>(R.id.expand_image_view)!!.performClick()
        assertTrue(MainLoop.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Rows come in this order: the id token user's first and last name joined by a space, then
        // the networks with the current one checked, then the add-network text.
        assertEquals(listOf("Ann Lee", "Home  \u2713", "Work", activity.getString(R.string.multi_network_add_network)),
            rows(ShadowDialog.getLatestDialog().window!!.decorView).map { it.text.toString() })
    }
}
