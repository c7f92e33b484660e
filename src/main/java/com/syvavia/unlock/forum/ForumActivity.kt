/*
 * Reads the hub id from the intent, finishing at once if it is missing, then syncs the first page
 * of the hub's topics. Every server call goes through request(), which on success rereads all
 * stored topics of the hub and hands them to the adapter as plain row objects. Poll topics get
 * their poll fetched lazily when first bound, once per topic, guarded by pollsAsked. Edit and
 * delete come back from the options dialog through the Listener callbacks and also end in
 * request(). Pending calls are cleared in onDestroy.
 */
package com.syvavia.unlock.forum

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.Poll
import com.syvavia.Models.Thread
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.ThreadType
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.data.thread.datastore.local.ThreadLocalDataStoreImpl
import com.syvavia.data.thread.datastore.remote.ThreadRemoteDataStoreImpl
import com.syvavia.data.thread.repository.ThreadRepositoryImpl
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.realm.ThreadDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.unlock.topic.recylerviewAdapter.UnlockTopicDialogFragment
import com.syvavia.unlock.topic.usecase.GetPollLegacyUC
import com.syvavia.unlock.topic.usecase.VotePollLegacyUC
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * A hub's forum, opened by the hub's id: its topics from the server, each opening its conversation. A topic's
 * options (UnlockTopicDialogFragment) edit its title or delete it (someone else's topic: delete only); a poll topic
 * shows its poll, loaded by the topic's id, and a tap on an answer votes for it.
 */
class ForumActivity : AppCompatActivity(), UnlockTopicDialogFragment.Listener {

    /**
     * These are plain copies, because readTopics closes its database instance before the rows are
     * bound.
     */
    private class PollAnswer(val id: String, val text: String, val votes: Int, val voted: Boolean)
    private class PollRow(val id: String, val question: String, val answers: List<PollAnswer>)
    private class TopicRow(val id: String, val title: String, val mine: Boolean, val isPoll: Boolean, val poll: PollRow?)

    private val repository = ThreadRepositoryImpl(ThreadLocalDataStoreImpl(), ThreadRemoteDataStoreImpl())
    private val disposables = CompositeDisposable()
    private val adapter = TopicAdapter()
    /**
     * Holds the ids of poll topics whose poll was already requested. Set.add returns false for a
     * repeat, so rebinding never asks twice, and a failed fetch is not retried.
     */
    private val pollsAsked = mutableSetOf<String>()
    private var groupId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(GROUP_ID).orEmpty()
        if (groupId.isEmpty()) {
            finish()
            return
        }
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        val query = mapOf("gid" to groupId)
        // Asks for the first PAGE_SIZE non-archived topics, newest activity first (-1); only this
        // first page is requested.
        val options = mapOf("skip" to 0, "limit" to PAGE_SIZE, "isArchived" to false, "sort" to mapOf("lastActivity" to -1))
        request(repository.syncDiscoverThreads(ThreadDBGetter.with().gidEqualTo(groupId), query, options, false))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Runs a server call off the main thread, then shows the stored topics again. */
    private fun request(call: Completable) {
        // On error the list is not reread; ErrorConsumer handles the error.
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.show(readTopics()) }, ErrorConsumer()))
    }

    /**
     * Reads every stored topic of the hub, not only the synced page, drops deleted ones and puts a
     * missing lastActivity (treated as 0) last; use closes the instance after mapping.
     */
    private fun readTopics(): List<TopicRow> = RealmLogger.getInstance().use { realm ->
        val me = EkoSharedPreferencesSingleWrapper.myUserId()
        realm.where(ThreadDB::class.java).equalTo("gid", groupId).findAll()
            .filter { !it.isDeleted }
            .sortedByDescending { it.lastActivity?.time ?: 0L }
            .map { topic ->
                val poll = realm.where(Poll::class.java).equalTo("tid", topic._id).findFirst()?.let { poll ->
                    PollRow(poll._id, poll.question.orEmpty(),
                        poll.options.map { PollAnswer(it._id, it.text.orEmpty(), it.votes, it.isVoted) })
                }
                // mine is true when the author is the current user, and isPoll comes from the
                // topic's API type.
                TopicRow(topic._id, topic.title.orEmpty(), topic.uid == me,
                    ThreadType.fromApiString(topic.type) == ThreadType.UNLOCK_POLL, poll)
            }
    }

    private fun showOptions(topic: TopicRow) {
        // The second argument is true for someone else's topic, which limits the dialog to delete.
        UnlockTopicDialogFragment.newInstance(topic.id, !topic.mine).show(supportFragmentManager, UnlockTopicDialogFragment.TAG)
    }

    override fun onEditRequested(objectId: String) {
        // The field is prefilled with the current title, or left empty if the topic is no longer
        // in the list.
        val title = EditText(this).apply { setText(adapter.topic(objectId)?.title) }
        AlertDialog.Builder(this)
            .setTitle(R.string.chatsdk_topic_edit_topic)
            .setView(title)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                request(RxEkoStream.send(ThreadRequestAction.UPDATE, objectId, mapOf("title" to title.text.toString()))
                    .flatMapCompletable { answer ->
                        EkoRealmTransaction.executeAsCompletable { realm ->
                            if (answer.result1.isPresent) Thread.createOrUpdate(realm, answer.result1.get() as JSONObject)
                        }
                    })
            }
            .setNegativeButton(R.string.general_default_dialog_cancel, null)
            .show()
    }

    override fun onDeleteRequested(objectId: String) {
        request(repository.deleteDiscoverThread(objectId))
    }

    private inner class TopicAdapter : RecyclerView.Adapter<TopicAdapter.Holder>() {

        private var topics: List<TopicRow> = emptyList()

        inner class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

        /**
         * The whole list is replaced and every row is rebound.
         */
        fun show(rows: List<TopicRow>) {
            topics = rows
            notifyDataSetChanged()
        }

        fun topic(id: String): TopicRow? = topics.firstOrNull { it.id == id }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            return Holder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val topic = topics[position]
            val context = holder.row.context
            // Rows are reused, so their old child views are removed before rebuilding.
            holder.row.removeAllViews()
            holder.row.addView(TextView(context).apply {
                text = topic.title
                textSize = 16f
                setOnClickListener {
                    startActivity(OpenThreadIntent(context).withThreadId(topic.id).withGroupId(groupId).withChatTitle(topic.title))
                }
            })
            holder.row.addView(Button(context).apply {
                setText(R.string.unlock_topic_options)
                setOnClickListener { showOptions(topic) }
            })
            // A poll is fetched only when the row has none yet and it was never asked for; after
            // the fetch, request() rereads, and the poll appears if it was stored under the
            // topic's id.
            if (topic.isPoll && topic.poll == null && pollsAsked.add(topic.id)) request(GetPollLegacyUC.execute(topic.id))
            topic.poll?.let { poll ->
                holder.row.addView(TextView(context).apply { text = poll.question })
                poll.answers.forEach { answer ->
                    holder.row.addView(Button(context).apply {
                        // An answer "Yes" with 3 votes that the user picked reads "Yes (3) ✓".
                        text = "${answer.text} (${answer.votes})" + if (answer.voted) " \u2713" else ""
                        // Votes with a one-answer list; the list is reread afterwards to show the
                        // new counts.
                        setOnClickListener { request(VotePollLegacyUC.execute(poll.id, listOf(answer.id))) }
                    })
                }
            }
        }

        override fun getItemCount(): Int = topics.size
    }

    companion object {
        const val GROUP_ID = "com.syvavia.eko.GROUP_ID"
        private const val PAGE_SIZE = 15
    }
}
