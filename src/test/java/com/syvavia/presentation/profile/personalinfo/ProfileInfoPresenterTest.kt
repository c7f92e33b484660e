package com.syvavia.presentation.profile.personalinfo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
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
import com.syvavia.domain.user.getprofileinfo.GetProfileInfoUseCase
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.testing.CoreTestApp
import com.syvavia.worktest.Calls
import com.syvavia.worktest.TestLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** W54: tapping another user's e-mail composes a mail, a phone number dials (with the caller's external phone); own lines do nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class ProfileInfoPresenterTest {

    private val calls = Calls()
    private val lifecycle = TestLifecycle(FragmentEvent.DESTROY)

    private val view = object : ProfileInfoContract.View {
        override fun getProvider(): LifecycleProvider<FragmentEvent> = lifecycle
        override fun setMoodSticker(sticker: String) = Unit
        override fun composeEmail(email: String) { calls.add("mail $email") }
        override fun dial(phoneNumber: String) { calls.add("dial $phoneNumber") }
        override fun onExternalPhoneNumberFetched(phoneNumber: String, externalPhone: ExternalPhone) { calls.add("call options $phoneNumber") }
    }

    /** Not started: the presenter's profile loading waits, the taps are what is tried here. */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun presenter(): ProfileInfoPresenter {
        val app = RuntimeEnvironment.getApplication()
        val db = RoomDBProvider.provide(app)
        val external = ExternalDomain(
            ExternalInvitationRepository(db.externalInvitation(), ExternalInvitationRemote(SocketRemote(RxSocketProvider.getManager())),
                ExternalInvitationLiveEvent(MQTTManager(app))),
            ExternalPhoneRepository(db.externalPhone()))
        val users = UserDataModule().let { it.provideRepository(it.provideLocalDataStore(), it.provideRemoteDataStore()) }
        val info = GetProfileInfoUseCase(GetUserProfileFieldsUseCase(NetworkDataModule().provideRepository()), GetUserUseCase(users),
            ExternalPhoneById(external), ExternalPhoneOnUpdateById(external))
        return ProfileInfoPresenter(view, owner, app.resources, ProfileInfoViewModel().apply { userId = "u5" }, info, ExternalPhoneById(external))
    }

    @Test
    fun anotherUsersMailAndPhoneAreUsableOwnLinesAreNot() {
        EkoSharedPreferences.myUserId().set("me")
        val resources = RuntimeEnvironment.getApplication().resources
        val presenter = presenter()
        val lines = ProfileInfoItemMapper.mapList(resources, com.syvavia.Models.UserDB(), listOf(
            com.syvavia.domain.user.`object`.ProfileInfo(ProfileInfoField.Type.EMAIL, "Mail", "ann@example.com"),
            com.syvavia.domain.user.`object`.ProfileInfo(ProfileInfoField.Type.MOBILE_PHONE, "Mobile", "0812345678"),
            com.syvavia.domain.user.`object`.ProfileInfo(ProfileInfoField.Type.TEXT, "Team", "Sales")), false, false)
        lines.forEach { presenter.handleItemClick(it) }
        ProfileInfoItemMapper.mapList(resources, com.syvavia.Models.UserDB(), listOf(
            com.syvavia.domain.user.`object`.ProfileInfo(ProfileInfoField.Type.MOBILE_PHONE, "Mobile", "0899999999")), true, false)
            .forEach { presenter.handleItemClick(it) }
        presenter.onDialRequested("0812345678")

        assertEquals("mail ann@example.com", calls.next())
        assertEquals("dial 0812345678", calls.next())
        assertEquals("call options 0812345678", calls.next())
        assertEquals(emptyList<String>(), calls.drain())
    }
}
