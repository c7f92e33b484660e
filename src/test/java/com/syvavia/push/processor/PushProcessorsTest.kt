// calendar push, form push
package com.syvavia.push.processor

import com.google.gson.JsonObject
import com.syvavia.calendar.presentation.activity.EventActivity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.intent.OpenFormInformationIntent
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.processor.PushBed.info
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The push processors for calendar and form pushes: a push as FCM delivers it is shown and opens its
 * screen (a form push raises the form badge); which pushes they take, the notification they share.
 */
@RunWith(RobolectricTestRunner::class)
class PushProcessorsTest {

    /**
     * A getter, so each use gets the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Set before every test; the signed-out test deletes it again.
        EkoSharedPreferences.myUserId().set("user-1")
        // The form badge starts at 3, so one form push should give 4.
        EkoSharedPreferences.formBadgeCount().set(3)
    }

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun calendarInviteOpensTheEventAndDeletionOpensNothing() {
        // Goes through the FCM messaging service, as a real push would.
        PushBed.receive("""{"type":"CALENDAR_EVENT_CREATE","title":"Lunch","body":"Invited","calendarData":{"_id":"ev-1"}}""")
        val opened = PushBed.opens(PushBed.shown().single())
        assertEquals(EventActivity::class.java.name, opened.component!!.className)
        assertEquals("ev-1", CalendarIntent.EventIntent.getEventId(opened))

        // A deletion is still taken, but its intent list has a single entry.
        val deleted = CalendarPushProcessor(info("""{"type":"CALENDAR_EVENT_DELETE","calendarData":{"_id":"ev-1"}}"""))
        assertTrue(deleted.canProcess())
        assertEquals(1, deleted.pendingIntents(context).size)

        // The wrong type, or no type at all, is refused even with calendar data present.
        assertFalse(CalendarPushProcessor(info("""{"type":"TASK_ASSIGN","calendarData":{"_id":"ev-1"}}""")).canProcess())
        assertFalse(CalendarPushProcessor(info("""{"calendarData":{"_id":"ev-1"}}""")).canProcess())
    }

    @Test
    fun pushesAreNotTakenWhenNobodyIsSignedIn() {
        // Without a user id, both processors refuse pushes they would otherwise take.
        EkoSharedPreferences.myUserId().delete()
        assertFalse(CalendarPushProcessor(info("""{"type":"CALENDAR_EVENT_UPDATE","calendarData":{"_id":"e"}}""")).canProcess())
        assertFalse(FormPushProcessor(info("""{"type":"TYPE_FORM_CREATE","formData":{"_id":"f"}}""")).canProcess())
    }

    @Test
    fun formPushRaisesTheFormBadgeAndOpensTheForm() {
        // Records every emitted badge value.
        val badge = BadgesSingleton.getInstance().applicationBadgeCount().test()
        PushBed.receive("""{"type":"TYPE_FORM_UPDATE","title":"Leave","body":"Updated","groupId":"g-1","formData":{"_id":"form-1"}}""")
        // 3 from signIn plus this push gives 4.
        assertEquals(4, EkoSharedPreferences.formBadgeCount().get())
        assertEquals(4, badge.values().last())
        assertEquals("form-1", OpenFormInformationIntent.getFormId(PushBed.opens(PushBed.shown().single())))

        // No formData here: the notification id is the groupId, and one intent is built.
        val withoutForm = FormPushProcessor(info("""{"type":"TYPE_FORM_CREATE","groupId":"g-1"}"""))
        assertEquals("g-1", withoutForm.notificationId())
        assertEquals(1, withoutForm.pendingIntents(context).size)
        // NEW_MESSAGE is refused here even with form data; FormCommentPushProcessor below takes it
        // when groupType is form.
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
