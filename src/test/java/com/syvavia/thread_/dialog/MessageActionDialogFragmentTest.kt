/*
 * Builds a MessageActionDialogFragment on a bare FragmentActivity with four actions added, reads
 * back the rows its list shows, taps one and collects what its result stream gives. Whether
 * sharing out is allowed comes from a configuration JSON written into the app's preferences, so
 * pick writes it before the dialog is built. Each call makes its own activity and dialog, so one
 * test can compare both settings.
 */
package com.syvavia.thread_.dialog

import android.content.Context
import android.os.Looper
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.syvavia.config.EkoConfig
import com.syvavia.thread_.dialog.MessageActionDialogFragment.Action
import org.json.JSONObject
import org.junit.Assert.assertEquals
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Message long-press actions: MessageActionDialogFragment lists the actions it was built
 * with in its fixed order (share only when the configuration allows sharing out) and gives the one tapped.
 */
@RunWith(RobolectricTestRunner::class)
class MessageActionDialogFragmentTest {

    /**
     * Each test makes a real Application, and its process-wide subscriptions would otherwise react
     * to later tests.
     */
    @After
    fun release() = RealApp.release()

    /**
     * Returns the rows in shown order and the actions emitted; the subscription is made before any
     * idling so an emission from the tap is not missed.
     */
    private fun pick(shareOut: Boolean, position: Int): Pair<List<Action>, List<Action>> {
        val config = JSONObject().put("com.syvavia.shareout", JSONObject().put("enabled", shareOut))
        // commit() writes at once, so the dialog built just below already reads the new
        // configuration.
        RuntimeEnvironment.getApplication().getSharedPreferences(EkoConfig.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(EkoConfig.ACTIVE_CONFIG, config.toString()).commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = MessageActionDialogFragment.builder().setTitle("Message").addDelete().addShare().addCopy()
            .addReply().build().show(activity.supportFragmentManager)
        val picked = mutableListOf<Action>()
        dialog.result().subscribe { picked.add(it) }
        // Runs the pending show transaction; until then dialog is null and the window has no list.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.dialog!!.window!!.decorView.lists().single()
        val rows = (0 until list.adapter.count).map { list.adapter.getItem(it) as Action }
        shadowOf(list).performItemClick(position)
        // Lets the click's result reach picked before it is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return rows to picked
    }

    private fun android.view.View.lists(): List<ListView> = when (this) {
        is ListView -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }

    @Test
    fun listsTheActionsInOrderAndGivesTheTappedOne() {
        val (rows, picked) = pick(shareOut = false, position = 1)
        // The builder added delete, share, copy, reply, yet the rows come out as reply, copy,
        // delete, so the order is the fragment's own; position 1 is therefore COPY.
        assertEquals(listOf(Action.REPLY, Action.COPY, Action.DELETE), rows)
        assertEquals(listOf(Action.COPY), picked)

        // A second configuration, with enabled true, now adds SHARE between COPY and DELETE.
        val (withShare, _) = pick(shareOut = true, position = 0)
        assertEquals(listOf(Action.REPLY, Action.COPY, Action.SHARE, Action.DELETE), withShare)
    }
}
