// card push, client-menu push
package com.syvavia.push.processor

import com.syvavia.card.activity.CardAutoSaveActivity
import com.syvavia.card.intent.CardIntent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.home.HomeActivity2
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.processor.PushBed.info
import com.syvavia.testing.RealApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The card, chat-SDK and client-menu processors: a card or client-menu push as FCM delivers it is
 * shown and opens its screen after the launcher (a card push raises the card badge); which pushes they take.
 */
@RunWith(RobolectricTestRunner::class)
class CardAndHomePushTest {

    /**
     * A getter, so each use fetches the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The processors refuse pushes when no user id is stored (as PushProcessorsTest shows), so
        // each test starts signed in.
        EkoSharedPreferences.myUserId().set("user-1")
        // Card badge starts at 3 and form badge at 0, so one card push should give 4 for both
        // counts.
        EkoSharedPreferences.cardBadgeCount().set(3)
        EkoSharedPreferences.formBadgeCount().set(0)
    }

    /** The badge counts are kept for the process: later tests count from none. */
    @After
    fun clearBadge() {
        // The card badge count is deleted so that later tests start with no count.
        EkoSharedPreferences.cardBadgeCount().delete()
        RealApp.release()
    }

    @Test
    fun aCardPushRaisesTheCardBadgeAndOpensTheCard() {
        // test() subscribes and records every value the badge count emits.
        val badge = BadgesSingleton.getInstance().applicationBadgeCount().test()
        PushBed.receive("""{"type":"CARD_MENTION","title":"Card","body":"You were mentioned","groupId":"g-1","cardData":{"_id":"card-1"}}""")
        // 3 from signIn plus this push gives 4.
        assertEquals(4, EkoSharedPreferences.cardBadgeCount().get())
        assertEquals(4, badge.values().last())
        // single() requires exactly one non-summary notification.
        val opened = PushBed.opens(PushBed.shown().single())
        assertEquals(CardAutoSaveActivity::class.java.name, opened.component!!.className)
        assertEquals("card-1", CardIntent.getCardId(opened))

        // A delete push is refused even though it carries card data.
        assertFalse(CardPushProcessor(info("""{"type":"CARD_DELETE","cardData":{"_id":"card-1"}}""")).canProcess())
        // Without card data, an add-member push still yields one intent.
        assertEquals(1, CardPushProcessor(info("""{"type":"CARD_ADD_MEMBER","groupId":"g-1"}""")).pendingIntents(context).size)
    }

    @Test
    fun aCardCommentIsANewMessageInACardGroup() {
        // Builds the same comment push, changing only groupType.
        fun comment(groupType: String) = CardCommentPushProcessor(info(
            """{"type":"NEW_MESSAGE","groupType":"$groupType","threadId":"t-1","cardData":{"_id":"card-2"},"message":{"_id":"m-1","tid":"t-1","data":"done"}}"""))
        assertTrue(comment("card").canProcess())
        assertFalse(comment("form").canProcess())
        // The notification id comes from threadId.
        assertEquals("t-1", comment("card").notificationId())
        // The content is the message's data text.
        assertEquals("done", comment("card").notificationContent(context))
        // last() is the card screen; any intents before it come first in the stack.
        assertEquals("card-2", CardIntent.getCardId(comment("card").pendingIntents(context).last()))
    }

    @Test
    fun aChatSdkPushOpensHomeWithItsChannel() {
        // No type field is given; title, body and channelId are enough to be taken.
        val push = ChatSdkPushProcessor(info("""{"title":"Team","body":"hi all","channelId":"ch-9"}"""))
        assertTrue(push.canProcess())
        assertEquals("ch-9", push.notificationId())
        assertEquals(listOf("Team", "hi all"), listOf(push.notificationTitle(context), push.notificationContent(context)))
        val opened = push.pendingIntents(context).last()
        assertEquals(HomeActivity2::class.java.name, opened.component!!.className)
        assertEquals("ch-9", opened.getStringExtra(ChatSdkPushProcessor.KEY_CHANNEL_ID))
        // An empty channelId is refused.
        assertFalse(ChatSdkPushProcessor(info("""{"title":"Team","channelId":""}""")).canProcess())
    }

    @Test
    fun aClientMenuPushOpensHomeOnTheFeatureAndNeverReplacesAnother() {
        // The same payload is delivered twice.
        val json = """{"type":"CLIENT_MENU_NOTIFY","title":"Payslip","body":"Ready","clientMenuData":{"identifier":"hr"},"redirectUri":"https://hr.local/p/1"}"""
        PushBed.receive(json)
        PushBed.receive(json)
        val shown = PushBed.shown().filter { it.extras.getString(android.app.Notification.EXTRA_TITLE) == "Payslip" }
        // Two notifications remain, so the second push does not replace the first.
        assertEquals(2, shown.size)
        val opened = PushBed.opens(shown.last())
        assertEquals(HomeActivity2::class.java.name, opened.component!!.className)
        assertEquals("hr", opened.getStringExtra(ClientMenuProcessor.KEY_FEATURE_ID))
        assertEquals("https://hr.local/p/1", opened.getStringExtra(ClientMenuProcessor.KEY_URL))
        // Other push types are refused even when they have a title.
        assertFalse(ClientMenuProcessor(info("""{"type":"TASK_ASSIGN","title":"x"}""")).canProcess())
    }
}
