package com.syvavia.card.activity

import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.standin.AppServer
import com.syvavia.testing.CoreTestApp
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** W8: the archived-cards screen (a ButterKnife-bound BaseActivity with the archive list fragment) opens and lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class CardArchiveListActivityTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = WorkBed.start()
        server.rpc("card.queryCards") { JSONArray() }
        RealmLogger.getInstance().executeTransaction { r ->
            listOf("a1", "a2").forEach { r.copyToRealmOrUpdate(CardDB().apply { _id = it; title = "Old $it"; isArchived = true }) }
        }
    }

    @After
    fun tearDown() = WorkBed.stop(server)

    @Test
    fun theArchivedCardsAreListed() {
        val controller = Robolectric.buildActivity(CardArchiveListActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = activity.findViewById<RecyclerView>(com.syvavia.eko.R.id.card_recyclerview)!!

        val until = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < until) WorkBed.runMain()
        assertTrue((list.adapter?.itemCount ?: 0) >= 2)
    }
}
