// commendation points and status
package com.syvavia.domain.commendation

import com.syvavia.data.commendation.repository.CommendationRepositoryImpl
import com.syvavia.data.commendation.repository.datastore.remote.CommendationRemoteDataStoreImpl
import com.syvavia.domain.commendation.getpoints.GetCommendationPointsUseCase
import com.syvavia.domain.commendation.getpoints.GetCommendationPointsUseCaseRequest
import com.syvavia.domain.commendation.getstatus.GetCommendationStatusUseCase
import com.syvavia.domain.commendation.getstatus.GetCommendationStatusUseCase.Status
import com.syvavia.domain.commendation.getstatus.GetCommendationStatusUseCaseRequest
import com.syvavia.standin.AppServer
import com.syvavia.testing.SocketBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The commendation use cases through CommendationRepositoryImpl and its socket store, against the
 * stand-in app server: the status text "Total: n / Redeemable: m" becomes the user's points; a status the server
 * can't give, or an unreadable one, shows as no data; per-type points come back in order.
 */
@RunWith(RobolectricTestRunner::class)
class CommendationUseCasesTest {

    private lateinit var server: AppServer
    /**
     * A getter, so every use builds a new repository and remote store, with no state carried
     * between calls.
     */
    private val repository get() = CommendationRepositoryImpl(CommendationRemoteDataStoreImpl())
    /**
     * The first parameter of the latest getStatus call; it lets a test check which user id was
     * sent.
     */
    private var askedFor: String? = null

    @Before
    fun setUp() {
        // A new server is started for each test and stopped in tearDown, so handlers registered in
        // one test do not leak into another.
        server = SocketBed.start()
    }

    @After
    fun tearDown() = SocketBed.stop(server)

    /**
     * Registers answer as the getStatus handler, then runs the use case and gathers every emitted
     * result with toList; blockingGet returns only when the stream completes.
     */
    private fun status(answer: () -> Any) = run {
        server.rpc("commendation.getStatus") { p -> askedFor = p.getString(0); answer() }
        GetCommendationStatusUseCase(repository).execute(GetCommendationStatusUseCaseRequest("bob")).toList().blockingGet()
    }

    @Test
    fun theStatusTextBecomesThePoints() {
        // For the text "Total points: 120\nRedeemable points: 80" the use case yields totalPoints
        // "120" and redeemablePoints "80", kept as strings.
        val results = status { "Total points: 120\nRedeemable points: 80" }
        // LOADING is emitted before the server answers, and DATA_FOUND comes last.
        assertEquals(listOf(Status.LOADING, Status.DATA_FOUND), results.map { it.status })
        assertEquals("120", results.last().data!!.totalPoints)
        assertEquals("80", results.last().data!!.redeemablePoints)
        assertEquals("bob", askedFor)
    }

    @Test
    fun aRefusedOrUnreadableStatusShowsNoData() {
        // A server error does not end the stream with an error, since blockingGet would then
        // throw; it ends with NO_DATA_FOUND, as does text that has no numbers in it.
        assertEquals(Status.NO_DATA_FOUND, status { throw AppServer.RpcError(500, "down") }.last().status)
        assertEquals(Status.NO_DATA_FOUND, status { "no points yet" }.last().status)
    }

    @Test
    fun pointsPerTypeComeBackInOrder() {
        server.rpc("commendation.getScoreForUser") {
            JSONArray().put(JSONObject().put("typeId", "thanks").put("name", "Thanks").put("points", 3))
                .put(JSONObject().put("typeId", "star").put("name", "Star").put("points", 1))
        }
        // blockingLast skips the earlier statuses and takes the final result.
        val last = GetCommendationPointsUseCase(repository).execute(GetCommendationPointsUseCaseRequest("bob")).blockingLast()
        assertEquals(GetCommendationPointsUseCase.Status.DATA_FOUND, last.status)
        // The ids keep the order the server sent them in: "thanks" first, then "star".
        assertEquals(listOf("thanks", "star"), last.data!!.data.map { it.typeId })
    }
}
