// Jobs: O4 (calendar push), O6 (form push)
package com.syvavia.push.processor

import com.google.gson.JsonObject
import com.syvavia.calendar.presentation.activity.EventActivity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.intent.OpenFormInformationIntent
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.processor.PushBed.info
import com.syvavia.testing.CoreTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The first commit's push processors for calendar and form pushes, as the push receiver asks them: which
 * pushes they take, the screen the notification opens, the notification they share, and the form badge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class PushProcessorsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        EkoSharedPreferences.myUserId().set("user-1")
        EkoSharedPreferences.formBadgeCount().set(3)
    }

    @Test
    fun calendarInviteOpensTheEventAndDeletionOpensNothing() {
        val create = CalendarPushProcessor(info("""{"type":"CALENDAR_EVENT_CREATE","calendarData":{"_id":"ev-1"}}"""))
        assertTrue(create.canProcess())
        assertEquals("ev-1", create.notificationId())
        val opened = create.pendingIntents(context).last()
        assertEquals(EventActivity::class.java.name, opened.component!!.className)
        assertEquals("ev-1", CalendarIntent.EventIntent.getEventId(opened))

        val deleted = CalendarPushProcessor(info("""{"type":"CALENDAR_EVENT_DELETE","calendarData":{"_id":"ev-1"}}"""))
        assertTrue(deleted.canProcess())
        assertEquals(1, deleted.pendingIntents(context).size)

        assertFalse(CalendarPushProcessor(info("""{"type":"TASK_ASSIGN","calendarData":{"_id":"ev-1"}}""")).canProcess())
        assertFalse(CalendarPushProcessor(info("""{"calendarData":{"_id":"ev-1"}}""")).canProcess())
    }

    @Test
    fun pushesAreNotTakenWhenNobodyIsSignedIn() {
        EkoSharedPreferences.myUserId().delete()
        assertFalse(CalendarPushProcessor(info("""{"type":"CALENDAR_EVENT_UPDATE","calendarData":{"_id":"e"}}""")).canProcess())
        assertFalse(FormPushProcessor(info("""{"type":"TYPE_FORM_CREATE","formData":{"_id":"f"}}""")).canProcess())
    }

    @Test
    fun formPushRaisesTheFormBadgeAndOpensTheForm() {
        val badge = BadgesSingleton.getInstance().applicationBadgeCount().test()
        val push = FormPushProcessor(info("""{"type":"TYPE_FORM_UPDATE","groupId":"g-1","formData":{"_id":"form-1"}}"""))
        assertTrue(push.canProcess())
        push.process()
        assertEquals(4, EkoSharedPreferences.formBadgeCount().get())
        assertEquals(4, badge.values().last())
        assertEquals("form-1", push.notificationId())
        assertEquals("form-1", OpenFormInformationIntent.getFormId(push.pendingIntents(context).last()))

        val withoutForm = FormPushProcessor(info("""{"type":"TYPE_FORM_CREATE","groupId":"g-1"}"""))
        assertEquals("g-1", withoutForm.notificationId())
        assertEquals(1, withoutForm.pendingIntents(context).size)
        assertFalse(FormPushProcessor(info("""{"type":"NEW_MESSAGE","formData":{"_id":"form-1"}}""")).canProcess())
    }

    @Test
    fun formCommentIsANewMessageInAFormGroup() {
        fun comment(groupType: String) = FormCommentPushProcessor(info(
            """{"type":"NEW_MESSAGE","groupType":"$groupType","threadId":"t-1","formData":{"_id":"form-2"}}"""))
        assertTrue(comment("form").canProcess())
        assertFalse(comment("card").canProcess())
        assertEquals("t-1", comment("form").notificationId())
        assertEquals("form-2", OpenFormInformationIntent.getFormId(comment("form").pendingIntents(context).last()))
    }
}
