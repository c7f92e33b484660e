package com.syvavia.presentation.profile.personalinfo

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.ekocall.EkoCall
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.userprofile.UserProfileActivity
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * W54, O19: a colleague's profile (from home's directory tab) lists their info; the user has an external number (the
 * welcome names it), so calling the colleague's phone offers the external call app, which gets the call.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileInfoPresenterTest {

    @After
    fun tearDown() = WorkBed.stopHome()

    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    @Test
    fun aColleaguesPhoneIsCalledThroughTheExternalCallApp() { // Jobs: W54, O19
        val server = HomeBed.start()
        server.welcome(JSONObject().put("currentTime", System.currentTimeMillis()).put("latestUpdate", JSONObject())
            .put("network", JSONObject().put("_id", "network-1").put("name", "Stand-in network").put("isSuspended", false)
                .put("userProfileFields", JSONArray().put(JSONObject().put("_id", "f1").put("name", "Mobile").put("type", "mobilePhone"))))
            .put("user", JSONObject().put("_id", "user-1").put("firstname", "Stand").put("lastname", "In")
                .put("ekocall", JSONObject().put("ext_number", "1001"))))
        server.rpc("user.getActiveContacts") { JSONObject().put("onlineUserCount", 1).put("contacts", JSONArray().put(JSONObject().put("_id", "u2").put("lastSeen", 1000L))) }
        server.rpc("user.getById") { p ->
            JSONObject().put("_id", p.getString(0)).put("firstname", "Bea").put("lastname", "Ray").put("extraData", JSONObject().put("f1", "0812345678").toString())
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = EkoCall.appId })
        val directory = WorkBed.homeTab(EkoFeature.DIRECTORY)
        val list = directory.requireView().findViewById<RecyclerView>(R.id.active_contact_recycler_view)
        assertTrue(SignInBed.until { list.childCount > 0 })
        list.getChildAt(0).performClick()
        val profile = WorkBed.opened(directory.requireActivity(), UserProfileActivity::class.java)
        val call = app.getString(R.string.profile_call)
        assertTrue(SignInBed.until { profile.window.decorView.all().any { it is TextView && it.text == "0812345678" } })
        profile.window.decorView.all().filterIsInstance<TextView>()
            .single { it.id == R.id.profile_action_button_textview && it.text == call }.performClick()
        assertTrue(SignInBed.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        val options = ShadowDialog.getLatestDialog().window!!.decorView.all().filterIsInstance<RecyclerView>().single()
        assertTrue(SignInBed.until { options.childCount == 2 })
        options.getChildAt(0).performClick()
        assertEquals("ekocall://call/0812345678?callerId=user-1&calleeId=u2", shadowOf(profile).nextStartedActivity.data.toString())
    }
}
