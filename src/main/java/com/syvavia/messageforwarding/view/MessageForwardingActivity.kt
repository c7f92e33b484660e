/*
 * Reads the source group id from the launching intent and shows a ListView of the local groups
 * except that one, each row drawn by a WorkspaceChatRenderer built with this activity. A tap comes
 * back through onTargetChatClick, which forwards the message ids carried by the same intent and
 * closes the screen only when the forward reports true. Each forward subscription is held in one
 * CompositeDisposable that onDestroy clears.
 */
package com.syvavia.messageforwarding.view

import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.pedrogomez.renderers.ListAdapteeCollection
import com.pedrogomez.renderers.RendererAdapter
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.Models.GroupDB
import com.syvavia.messageforwarding.intent.MessageForwardingIntent
import com.syvavia.messageforwarding.model.MessageForwarder
import com.syvavia.messageforwarding.model.OnTargetChatClickListener
import com.syvavia.messageforwarding.view.renderer.WorkspaceChatRenderer
import com.syvavia.realm.GroupDBGetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Picks the chat to forward messages to: lists the user's chats (not archived, not deleted, most
 * recent first); a tap asks for confirmation and forwards (see [MessageForwarder]), then closes the
 * screen with RESULT_OK.
 */
class MessageForwardingActivity : AppCompatActivity(), OnTargetChatClickListener {

    /**
     * Keeps each forward running only while the activity lives, so a late result can't call
     * setResult or finish on a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives "", so the filter below then removes no group that has a non-empty
        // id.
        val fromGroupId = MessageForwardingIntent.getFromGroupId(intent)
        // The query runs once, here on the main thread, and filter makes a new list, so the rows
        // are a snapshot that later group changes don't reach; for example, groups with
        // lastActivity 5 and 9 are listed as 9 then 5.
        val groups = GroupDBGetter.with()
            .deletedEqualTo(false)
            .isArchivedEqualTo(false)
            .get()
            .filter { it._id != fromGroupId }
            .sortedByDescending { it.lastActivity }
        val list = ListView(this)
        // The builder has a single prototype renderer, so every row is a WorkspaceChatRenderer.
        list.adapter = RendererAdapter(
            RendererBuilder<GroupDB>(WorkspaceChatRenderer(this)),
            ListAdapteeCollection(groups)
        )
        setContentView(list)
    }

    override fun onTargetChatClick(id: String, name: String, type: String?, resultType: String) {
        // The result is moved to the main thread because setResult and finish must run there.
        disposables.add(
            MessageForwarder.create()
                .forwardToGroup(this, supportFragmentManager, id, name, MessageForwardingIntent.getMessageIds(intent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ forwarded ->
                    if (forwarded) {
                        // A false result leaves the screen open, so the user can pick another
                        // chat.
                        setResult(RESULT_OK)
                        finish()
                    }
                }, { Timber.e(it) })
        )
    }

    override fun onDestroy() {
        // clear disposes the forwards still running and leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }
}
