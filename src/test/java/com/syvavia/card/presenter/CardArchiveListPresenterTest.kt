/*
 * Robolectric tests of CardArchiveListPresenter, wired to real use cases over a Realm-backed
 * repository and the WorkBed server. setUp stores three archived cards, a1 to a3. Both archive
 * RPCs answer with an empty array and keep the params they received in sent. The view does nothing
 * and reports a DESTROY lifecycle. The unarchive tests check Realm and the request; the last test
 * runs a load and an option change in a set order.
 */
package com.syvavia.card.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.datastore.local.CardLocalDataStoreImpl
import com.syvavia.card.data.datastore.remote.CardRemoteDataStoreImpl
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.repository.kotlin.CardRepositoryImpl
import com.syvavia.card.domain.ArchiveCardsUseCase
import com.syvavia.card.domain.fetchcard.FetchCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCase
import com.syvavia.card.domain.getunreadcount.GetCardUnreadCountUseCase
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.realm.CardDBGetter
import com.syvavia.standin.AppServer
import com.syvavia.worktest.TestLifecycle
import com.syvavia.worktest.WorkBed
import com.syvavia.worktest.settle
import com.trello.rxlifecycle3.android.FragmentEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** W8: archived cards are unarchived (picked ones, or all but the ones picked off) here and on the server. */
@RunWith(RobolectricTestRunner::class)
class CardArchiveListPresenterTest {

    private lateinit var server: AppServer
    private lateinit var presenter: CardArchiveListPresenter
    /**
     * Holds the last params seen for each RPC method name; a method never called has no entry, so
     * !! on it fails the test.
     */
    private val sent = mutableMapOf<String, JSONArray>()

    private val view = object : CardArchiveListContract.View {
        override fun updateView(cardDBs: List<CardDB>) {}
        override fun scrollToTop() {}
        override fun hideLoadingView() {}
        override fun onFirstConnection() {}
        override fun getLifecycleProvider() = TestLifecycle(FragmentEvent.DESTROY)
    }

    @Before
    fun setUp() {
        server = WorkBed.start()
        val realm = RealmLogger.getInstance()
        realm.executeTransaction { r -> listOf("a1", "a2", "a3").forEach { r.copyToRealmOrUpdate(CardDB().apply { _id = it; isArchived = true }) } }
        val repository = CardRepositoryImpl(CardLocalDataStoreImpl(realm), CardRemoteDataStoreImpl())
        presenter = CardArchiveListPresenter(view, null, GetAllCardUseCase(repository), FetchCardUseCase(repository),
            GetCardUnreadCountUseCase(), ArchiveCardsUseCase(repository))
        listOf("card.archiveCards", "card.archiveAllCards").forEach { method ->
            server.rpc(method) { params -> sent[method] = params; JSONArray() }
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    private fun archived(id: String) = CardDBGetter.with()._idEqualTo(id).get()!!.isArchived

    @Test
    fun pickedCardsAreUnarchived() {
        // false selects picked mode: only a1, from the second array, is unarchived, and the third
        // array of excluded ids is empty.
        presenter.unarchiveCards(false, arrayOf("a1"), emptyArray()).settle()?.let { throw it }

        assertEquals(listOf(false, true, true), listOf("a1", "a2", "a3").map { archived(it) })
        // archive false in the first param tells the server this is an unarchive.
        assertEquals(false, sent["card.archiveCards"]!!.getJSONObject(0).getBoolean("archive"))
    }

    @Test
    fun allButThePickedOffOnesAreUnarchived() {
        // true selects select-all mode: every archived card except the excluded a2 is unarchived,
        // so a1 and a3 end up false.
        presenter.unarchiveCards(true, emptyArray(), arrayOf("a2")).settle()?.let { throw it }

        assertEquals(listOf(false, true, false), listOf("a1", "a2", "a3").map { archived(it) })
        // The select-all path uses a different RPC, which carries the excluded ids rather than the
        // picked ones.
        assertEquals("a2", sent["card.archiveAllCards"]!!.getJSONObject(0).getJSONArray("excludeIds").getString(0))
    }

    @Test
    fun aSortPickedWhileAPageLoadsFetchesThatSort() {
        val asked = LinkedBlockingQueue<String>()
        val answer = CountDownLatch(1)
        // The handler records each sortBy it is asked for, then blocks on the latch for up to ten
        // seconds, holding the first page request open.
        server.rpc("card.queryCards") { p -> asked.add(p.getJSONObject(0).getString("sortBy")); answer.await(10, TimeUnit.SECONDS); JSONArray() }
        presenter.load()
        // The first load asks with the default sort, lastActivity.
        assertEquals("lastActivity", asked.poll(10, TimeUnit.SECONDS))
        // The sort changes while that request is still blocked. Once the latch is released, the
        // next request must use dueDate, so a sort picked mid-load is not lost.
        presenter.onOptionChange(CardQueryOption(sortBy = CardQueryOption.SORT_DUE_DATE))
        answer.countDown()
        assertEquals("dueDate", asked.poll(10, TimeUnit.SECONDS))
    }
}
