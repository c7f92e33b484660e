/*
 * Tests the profile info list in two ways. The first goes end to end from home's directory tab.
 * The welcome defines network profile field f1 ("Mobile", type mobilePhone) and gives the
 * signed-in user an ekocall ext_number. The colleague's extraData holds f1's value, so the profile
 * lists the number. The call button then offers a dialog with two options, and the first starts an
 * ekocall URI. The second test builds ProfileInfoPresenter directly with real use cases, a
 * recording View and a CREATED lifecycle. It feeds the presenter items mapped by
 * ProfileInfoItemMapper and checks which taps reach the View.
 */
package com.syvavia.presentation.profile.personalinfo

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.Models.UserDB
import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.domain.external.phone.ExternalPhoneById
import com.syvavia.core.domain.external.phone.ExternalPhoneOnUpdateById
import com.syvavia.core.model.external.invitation.ExternalInvitationLiveEvent
import com.syvavia.core.model.external.invitation.ExternalInvitationRemote
import com.syvavia.core.model.external.invitation.ExternalInvitationRepository
import com.syvavia.core.model.external.phone.ExternalPhone
import com.syvavia.core.model.external.phone.ExternalPhoneRepository
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.service.room.db.RoomDBProvider
import com.syvavia.data.network.di.NetworkDataModule
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.user.di.UserDataModule
import com.syvavia.domain.network.getuserprofilefield.GetUserProfileFieldsUseCase
import com.syvavia.domain.user.ProfileInfoField
import com.syvavia.domain.user.`object`.ProfileInfo
import com.syvavia.domain.user.getprofileinfo.GetProfileInfoUseCase
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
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
 * A colleague's profile (from home's directory tab) lists their info; the user has an external number (the
 * welcome names it), so calling the colleague's phone offers the external call app, which gets the call.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileInfoPresenterTest {

    @After
    fun tearDown() = WorkBed.stopHome()

    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    @Test
    fun aColleaguesPhoneIsCalledThroughTheExternalCallApp() {
        // Home runs against a test server, stopped by stopHome after the test.
        val server = HomeBed.start()
        // Welcome payload: network field f1 of type mobilePhone, and the signed-in user user-1
        // with an ekocall ext_number of 1001.
        server.welcome(JSONObject().put("currentTime", System.currentTimeMillis()).put("latestUpdate", JSONObject())
            .put("network", JSONObject().put("_id", "network-1").put("name", "Stand-in network").put("isSuspended", false)
                .put("userProfileFields", JSONArray().put(JSONObject().put("_id", "f1").put("name", "Mobile").put("type", "mobilePhone"))))
            .put("user", JSONObject().put("_id", "user-1").put("firstname", "Stand").put("lastname", "In")
                .put("ekocall", JSONObject().put("ext_number", "1001"))))
        // The directory lists one active contact, u2.
        server.rpc("user.getActiveContacts") { JSONObject().put("onlineUserCount", 1).put("contacts", JSONArray().put(JSONObject().put("_id", "u2").put("lastSeen", 1000L))) }
        // extraData is a JSON object serialised to a string and keyed by field id, here f1 =
        // 0812345678.
        server.rpc("user.getById") { p ->
            JSONObject().put("_id", p.getString(0)).put("firstname", "Bea").put("lastname", "Ray").put("extraData", JSONObject().put("f1", "0812345678").toString())
        }
        val app = RuntimeEnvironment.getApplication()
        // Registers a package named EkoCall.appId with the shadow package manager, so package
        // lookups find it installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = EkoCall.appId })
        val directory = WorkBed.homeTab(EkoFeature.DIRECTORY)
        val list = directory.requireView().findViewById<RecyclerView>(R.id.active_contact_recycler_view)
        assertTrue(SignInBed.until { list.childCount > 0 })
        list.getChildAt(0).performClick()
        val profile = WorkBed.opened(directory.requireActivity(), UserProfileActivity::class.java)
        // The call button is found by its resource label, not by fixed text.
        val call = app.getString(R.string.profile_call)
        // The number appears once the colleague and the network's fields are both loaded.
        assertTrue(SignInBed.until { profile.window.decorView.all().any { it is TextView && it.text == "0812345678" } })
        // single fails if no action button, or more than one, carries the call label.
        profile.window.decorView.all().filterIsInstance<TextView>()
            .single { it.id == R.id.profile_action_button_textview && it.text == call }.performClick()
        assertTrue(SignInBed.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The options list is the only RecyclerView in the dialog.
        val options = ShadowDialog.getLatestDialog().window!!.decorView.all().filterIsInstance<RecyclerView>().single()
        // Waits until exactly two options are bound before tapping the first.
        assertTrue(SignInBed.until { options.childCount == 2 })
        options.getChildAt(0).performClick()
        // The external app gets the number in the path, the signed-in user as callerId and the
        // colleague u2 as calleeId.
        assertEquals("ekocall://call/0812345678?callerId=user-1&calleeId=u2", shadowOf(profile).nextStartedActivity.data.toString())
    }

    /** Rule: another user's e-mail composes a mail and a phone dials (then offers the call options); own lines do nothing. */
    @Test
    fun anotherUsersMailAndPhoneAreUsableOwnLinesAreNot() {
        // The View's calls, read in order through next and drain.
        val calls = Calls()
        val view = object : ProfileInfoContract.View {
            val lifecycle = TestLifecycle(FragmentEvent.DESTROY)
            override fun getProvider(): LifecycleProvider<FragmentEvent> = lifecycle
            override fun setMoodSticker(sticker: String) = Unit
            override fun composeEmail(email: String) { calls.add("mail $email") }
            override fun dial(phoneNumber: String) { calls.add("dial $phoneNumber") }
            override fun onExternalPhoneNumberFetched(phoneNumber: String, externalPhone: ExternalPhone) { calls.add("call options $phoneNumber") }
        }
        // not started: the presenter's profile loading waits, the taps are what is tried here
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
            override val lifecycle: Lifecycle get() = registry
        }
        val app = RuntimeEnvironment.getApplication()
        // The external-phone domain is built on the app's Room database, with invitations going
        // through the socket manager and MQTT.
        val db = RoomDBProvider.provide(app)
        val external = ExternalDomain(
            ExternalInvitationRepository(db.externalInvitation(), ExternalInvitationRemote(SocketRemote(RxSocketProvider.getManager())),
                ExternalInvitationLiveEvent(MQTTManager(app))),
            ExternalPhoneRepository(db.externalPhone()))
        val users = UserDataModule().let { it.provideRepository(it.provideLocalDataStore(), it.provideRemoteDataStore()) }
        // Profile info combines the network's profile fields, the user, and external phone
        // lookups.
        val info = GetProfileInfoUseCase(GetUserProfileFieldsUseCase(NetworkDataModule().provideRepository()), GetUserUseCase(users),
            ExternalPhoneById(external), ExternalPhoneOnUpdateById(external))
        // u5 is the profile's user and the signed-in user is set to "me" below, so u5's lines
        // count as another user's.
        val presenter = ProfileInfoPresenter(view, owner, app.resources, ProfileInfoViewModel().apply { userId = "u5" }, info, ExternalPhoneById(external))
        EkoSharedPreferences.myUserId().set("me")
        // Builds one ProfileInfo line from a type, a name and a value.
        val line = { type: ProfileInfoField.Type, name: String, value: String -> ProfileInfo(type, name, value) }
        // Another user's lines: the e-mail should compose a mail, the mobile should dial, and the
        // TEXT line does nothing.
        ProfileInfoItemMapper.mapList(app.resources, UserDB(), listOf(line(ProfileInfoField.Type.EMAIL, "Mail", "ann@example.com"),
            line(ProfileInfoField.Type.MOBILE_PHONE, "Mobile", "0812345678"), line(ProfileInfoField.Type.TEXT, "Team", "Sales")), false, false)
            .forEach { presenter.handleItemClick(it) }
        // The same mapper with its fourth argument true. The assertions below show that this phone
        // line's tap reaches the View with nothing.
        ProfileInfoItemMapper.mapList(app.resources, UserDB(), listOf(line(ProfileInfoField.Type.MOBILE_PHONE, "Mobile", "0899999999")), true, false)
            .forEach { presenter.handleItemClick(it) }
        // Requesting a dial leads to the call options for that number.
        presenter.onDialRequested("0812345678")
        // The first three calls, in order: mail, dial, call options.
        assertEquals(listOf("mail ann@example.com", "dial 0812345678", "call options 0812345678"), List(3) { calls.next() })
        // Nothing else reached the View, so the TEXT line and the second phone line were ignored.
        assertEquals(emptyList<String>(), calls.drain())
    }
}
