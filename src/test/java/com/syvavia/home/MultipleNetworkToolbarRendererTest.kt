package com.syvavia.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.syvavia.core.model.auth.AuthTokenMulti
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.eko.R
import com.syvavia.eko.views.HomeToolbar
import com.syvavia.signin.auto.SignInAutoIntent
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel
import com.syvavia.testing.CoreTestApp
import com.syvavia.testing.MainLoop
import io.reactivex.Maybe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * C40 network switcher: a tap on home's toolbar (first commit: MultipleNetworkToolbarRenderer with the data
 * HomeActivityPresenter.onClickToolbar gives) loads the tokens and networks and opens the switch-network sheet;
 * a tap on another network signs in to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class)
class MultipleNetworkToolbarRendererTest {

    private fun network(id: String, name: String) = AuthNetwork(id).apply { this.name = name }

    private fun rows(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun toolbarTapOpensTheNetworksAndSwitches() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preferences = activity.getSharedPreferences("auth-test", 0)
        preferences.edit().putString("lastLoginNetworkId", "n1").commit()
        val viewModel = SwitchNetworkBottomSheetViewModel(AuthTokenPreference(RxSharedPreferences.create(preferences)))
        val networks = Maybe.just(listOf(network("n1", "Home"), network("n2", "Work")))
        val toolbar = HomeToolbar(activity).also { activity.setContentView(it) }
        val idToken = AuthIdToken().apply { user = AuthUser().apply { firstname = "Ann"; lastname = "Lee" } }

        MultipleNetworkToolbarRenderer().render(activity, toolbar,
            MultipleNetworkToolbarRenderer.Data.TrueVirtualWorld(Maybe.just(idToken), networks, viewModel))
        toolbar.findViewById<View>(R.id.expand_image_view)!!.performClick()
        assertTrue(MainLoop.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog()
        val texts = rows(sheet.window!!.decorView)
        assertEquals(listOf("Ann Lee", "Home  \u2713", "Work", activity.getString(R.string.multi_network_add_network)),
            texts.map { it.text.toString() })
        texts[2].performClick()
        val next = shadowOf(activity.application).nextStartedActivity
        assertEquals("n2", SignInAutoIntent.getNetworkId(next))

        // Other sign-ins: no user row and no "add"; without a token nothing opens.
        sheet.dismiss()
        MultipleNetworkToolbarRenderer().render(activity, toolbar,
            MultipleNetworkToolbarRenderer.Data.Other(Maybe.just(AuthTokenMulti()), networks, viewModel))
        toolbar.findViewById<View>(R.id.expand_image_view)!!.performClick()
        assertTrue(MainLoop.until { ShadowDialog.getLatestDialog() !== sheet && ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals(listOf("Home  \u2713", "Work"), rows(ShadowDialog.getLatestDialog().window!!.decorView).map { it.text.toString() })
    }
}
