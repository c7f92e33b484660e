// Jobs: O5 (card push), O7 (chat-SDK push), O8 (client-menu push)
package com.syvavia.push.processor

import com.syvavia.card.activity.CardAutoSaveActivity
import com.syvavia.card.intent.CardIntent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.home.HomeActivity2
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.processor.PushBed.info
import com.syvavia.testing.CoreTestApp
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
import org.robolectric.annotation.Config

/**
 * The first commit's card, chat-SDK and client-menu processors as the push receiver asks them: which pushes they
 * take, the badge a card push raises, and the screen each notification opens after the launcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class CardAndHomePushTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        EkoSharedPreferences.myUserId().set("user-1")
        EkoSharedPreferences.cardBadgeCount().set(3)
        EkoSharedPreferences.formBadgeCount().set(0)
    }

    /** The badge counts are kept for the process: later tests count from none. */
    @After
    fun clearBadge() = EkoSharedPreferences.cardBadgeCount().delete()

    @Test
    fun aCardPushRaisesTheCardBadgeAndOpensTheCard() {
        val badge = BadgesSingleton.getInstance().applicationBadgeCount().test()
        val push = CardPushProcessor(info("""{"type":"CARD_MENTION","groupId":"g-1","cardData":{"_id":"card-1"}}"""))
        assertTrue(push.canProcess())
        push.process()
        assertEquals(4, EkoSharedPreferences.cardBadgeCount().get())
        assertEquals(4, badge.values().last())
        assertEquals("card-1", push.notificationId())
        val opened = push.pendingIntents(context).last()
        assertEquals(CardAutoSaveActivity::class.java.name, opened.component!!.className)
        assertEquals("card-1", CardIntent.getCardId(opened))

        assertFalse(CardPushProcessor(info("""{"type":"CARD_DELETE","cardData":{"_id":"card-1"}}""")).canProcess())
        assertEquals(1, CardPushProcessor(info("""{"type":"CARD_ADD_MEMBER","groupId":"g-1"}""")).pendingIntents(context).size)
    }

    @Test
    fun aCardCommentIsANewMessageInACardGroup() {
        fun comment(groupType: String) = CardCommentPushProcessor(info(
            """{"type":"NEW_MESSAGE","groupType":"$groupType","threadId":"t-1","cardData":{"_id":"card-2"},"message":{"_id":"m-1","tid":"t-1","data":"done"}}"""))
        assertTrue(comment("card").canProcess())
        assertFalse(comment("form").canProcess())
        assertEquals("t-1", comment("card").notificationId())
        assertEquals("done", comment("card").notificationContent(context))
        assertEquals("card-2", CardIntent.getCardId(comment("card").pendingIntents(context).last()))
    }

    @Test
    fun aChatSdkPushOpensHomeWithItsChannel() {
        val push = ChatSdkPushProcessor(info("""{"title":"Team","body":"hi all","channelId":"ch-9"}"""))
        assertTrue(push.canProcess())
        assertEquals("ch-9", push.notificationId())
        assertEquals(listOf("Team", "hi all"), listOf(push.notificationTitle(context), push.notificationContent(context)))
        val opened = push.pendingIntents(context).last()
        assertEquals(HomeActivity2::class.java.name, opened.component!!.className)
        assertEquals("ch-9", opened.getStringExtra(ChatSdkPushProcessor.KEY_CHANNEL_ID))
        assertFalse(ChatSdkPushProcessor(info("""{"title":"Team","channelId":""}""")).canProcess())
    }

    @Test
    fun aClientMenuPushOpensHomeOnTheFeatureAndNeverReplacesAnother() {
        val json = """{"type":"CLIENT_MENU_NOTIFY","title":"Payslip","clientMenuData":{"identifier":"hr"},"redirectUri":"https://hr.local/p/1"}"""
        val push = ClientMenuProcessor(info(json))
        assertTrue(push.canProcess())
        assertNotEquals(push.notificationId(), ClientMenuProcessor(info(json)).notificationId())
        val opened = push.pendingIntents(context).last()
        assertEquals(HomeActivity2::class.java.name, opened.component!!.className)
        assertEquals("hr", opened.getStringExtra(ClientMenuProcessor.KEY_FEATURE_ID))
        assertEquals("https://hr.local/p/1", opened.getStringExtra(ClientMenuProcessor.KEY_URL))
        assertFalse(ClientMenuProcessor(info("""{"type":"TASK_ASSIGN","title":"x"}""")).canProcess())
    }
}
