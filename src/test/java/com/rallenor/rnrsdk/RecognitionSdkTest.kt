/*
 * Runs the recognition SDK's network calls end to end against a local RecognitionServer. A user
 * logs in, fetches the categories, fetches the badges of the first category, sends a recognition
 * with the first badge, and reads it back by id. The test then logs in as the receiver and reads
 * the receiver's achievement summary. Each step feeds the next: the category id selects the
 * badges, the badge id goes into the send, and the returned id into the lookup.
 */
package com.rallenor.rnrsdk

import com.rallenor.rnr.main.RnRCoreClient
import com.rallenor.rnrsdk.achievement.model.AchievementsSummaryState
import com.rallenor.rnrsdk.achievement.model.RecognitionState
import com.rallenor.rnrsdk.achievement.usecase.RnRGetAchievementsSummaryUseCase
import com.rallenor.rnrsdk.achievement.usecase.RnRGetRecognitionUseCase
import com.rallenor.rnrsdk.badge.model.BadgeListState
import com.rallenor.rnrsdk.badge.usecase.RnRGetBadgeNetworkUseCase
import com.rallenor.rnrsdk.category.model.CategoryListStatus
import com.rallenor.rnrsdk.category.repository.RnRCategoryRepository
import com.rallenor.rnrsdk.category.usecase.RnRGetCategoryNetworkUseCase
import com.rallenor.rnrsdk.recognition.RnRSendRecognitionRepository
import com.syvavia.standin.RecognitionServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The recognition SDK (its auth, badge, category and achievement repositories, use
 * cases and result states) against the stand-in recognition server: a user logs in, picks a badge of a
 * category, recognizes a colleague, and both read the recognition and the receiver's totals back.
 */
@RunWith(RobolectricTestRunner::class)
class RecognitionSdkTest {

    private lateinit var server: RecognitionServer
    /**
     * A getter, so every use reads the current Robolectric application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A new server is started for each test and registered with useAsRecognitionServer before
        // any login, then stopped in tearDown.
        server = RecognitionServer.start(0).useAsRecognitionServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Logs in with a secure token built from the user id and waits for the result.
     */
    private fun login(userId: String, name: String) {
        RnRCoreClient.Builder(context).setServerUrl("").setApiKey("sdk-key").setSecure("app-token-$userId")
            .login(userId, name).blockingGet()
    }

    @Test
    fun recognizesAColleagueAndReadsTheRecognitionBack() = runBlocking {
        login("alice", "Alice")

        // The raw category result is wrapped in CategoryListResponse, and isSuccess is checked
        // before the list is read.
        val categories = CategoryListStatus.CategoryListResponse(
            RnRGetCategoryNetworkUseCase(RnRCategoryRepository(context)).execute()
        )
        assertTrue(categories.isSuccess)
        // first() throws when the list is empty, so the server has to offer at least one category.
        val category = categories.categoryList.first()

        val badges = BadgeListState.BadgeListResponse(RnRGetBadgeNetworkUseCase(context).execute(category.id))
        assertTrue(badges.isSuccess())
        val badge = badges.getBadgeList().first()
        // The badge is expected to belong to the category it was requested for.
        assertEquals(category.id, badge.categoryId)

        // Sends to the receiver with the badge id, the message and the type text. The response
        // body and its data must both be present, or !! fails.
        val sent = RnRSendRecognitionRepository(context).sendRecognition("bob", badge.id, "Thanks for the help", "text")
        val recognitionId = sent.body()!!.data!!.id

        // The cast throws ClassCastException if the use case returns any state other than
        // RecognitionsResponse.
        val state = RnRGetRecognitionUseCase(context).execute(recognitionId) as RecognitionState.RecognitionsResponse
        assertTrue(state.isSuccess())
        val recognition = state.getRecognition()!!.data!!
        assertEquals("Thanks for the help", recognition.message.text)
        assertEquals("bob", recognition.receiver.id)
        assertEquals(badge.id, recognition.badge.id)

        // Logging in as the receiver switches the user before the summary is read.
        login("bob", "Bob")
        val summary = RnRGetAchievementsSummaryUseCase(context).execute("bob")
            as AchievementsSummaryState.AchievementsSummaryResponse
        // The single recognition sent is expected to count as exactly one badge.
        assertEquals(1, summary.getAchievementSummary().totalBadges)
        // The server's call log must contain the send request, a POST to api/v1/recognitions.
        assertTrue(server.calls().contains("POST /api/v1/recognitions"))
    }
}
