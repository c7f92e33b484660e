// Rule of the openers: each resolves to a declared screen
package com.syvavia.eko.intent

import android.content.Intent
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import com.syvavia.presentation.chatroom.activity.ChatRoomActivityV2
import com.syvavia.thread_.activity.ThreadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The openers (eko/intent) lead to a screen the app declares: every opener, naming its screen or only
 * an action, resolves to one through the app's manifest; the thread opener picks the chat room or the thread screen.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyOpenersTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun everyOpenerReachesADeclaredScreen() {
        // Explicit openers carry a component, while action-only ones carry only an action.
        // resolveActivity matches a component directly and an action against the manifest's intent
        // filters.
        val openers: List<Intent> = listOf(
            OpenThreadIntent(app), OpenArchivedThreadIntent(app), OpenMoreIntent(app), OpenPinLockIntent(app),
            PinLockSettingIntent(app), PinLockVerifyIntentV2(app), LoginIntent(app), EPSIntent(app),
            KMAppLinkIntent(app, "a"), CallParticipantsIntent(app, "g"), OpenImageViewerIntent(app),
            OpenImagePickerIntent(app), OpenFormInformationIntent(app), OpenFormCreateIntent(app),
            OpenFormPreviewIntent(app), OpenFormDenyIntent(app), OpenFormUserListIntent(app),
            OpenFormRecipientsDetailIntent(app), OpenSignatureActivityIntent(app), OpenSelectFormIntent(app),
            OpenSelectUserSearchIntent(app), OpenRecipientChooserIntent(app), OpenGroupAssigneeChooserIntent(app, "g"),
            OpenGroupSelectAssigneeIntent(app, "g"), OpenGroupHierarchyAssigneeChooserIntent(app, "t", 1, true),
            OpenTaskGroupAssigneeChooserIntent(app, "g"), OpenTaskUserPickerIntent(app),
            OpenPeopleOfDepartmentsIntent.create(app, "tag", "Sales"), TaskLogIntent.create(app, "task-1"),
            GroupMemberIntent(app), GroupMediaIntent(app), GroupEngagementIntent(app), NewDirectMessageIntent(app),
            OpenBroadcastIntent(app), OpenVideoPreviewerIntent(app).setType("record"), OpenVideoViewerIntent(app).setVideoUrl("https://v/a.mp4"),
            OpenPinLockSuspendedUserIntent(app), TaskAddDetailIntent(app, "t", arrayOf("u")),
        )
        // Collects every opener the package manager cannot resolve, named by class or else by
        // action, so a single run reports all of them in the failure message.
        val unresolved = openers.filter { app.packageManager.resolveActivity(it, 0) == null }.map { it.component?.className ?: it.action }
        assertTrue("not declared: $unresolved", unresolved.isEmpty())
    }

    @Test
    fun theThreadOpenerPicksTheChatRoomOrTheThread() {
        // true selects the chat room screen. The thread id travels in the
        // com.syvavia.eko.THREAD_ID extra.
        val room = OpenThreadIntent(app, true).withGroupId("g-1").withThreadId("t-1")
        assertEquals(ChatRoomActivityV2::class.java.name, room.component!!.className)
        assertEquals("t-1", room.getStringExtra("com.syvavia.eko.THREAD_ID"))
        // Without the flag, the opener names ThreadActivity.
        assertEquals(ThreadActivity::class.java.name, OpenThreadIntent(app).component!!.className)
    }
}
