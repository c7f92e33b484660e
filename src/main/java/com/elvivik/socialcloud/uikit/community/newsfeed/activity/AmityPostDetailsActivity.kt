/*
 * Shows one post and its comments, and posts new comments to it. onCreate reads the post id from
 * the intent, builds every view in code, then starts two streams into one CompositeDisposable: one
 * binds the post into a feed-style row, and one feeds comment pages into CommentAdapter. A send
 * tap builds a JSON comment body, creates it on an IO thread, then refreshes the comment pages so
 * the new comment can show. onDestroy clears the disposable set, so no stream reaches the views
 * after the activity is gone.
 */
package com.elvivik.socialcloud.uikit.community.newsfeed.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostLiveObjectUseCase
import com.elvivik.socialcloud.uikit.common.utils.AmityScreenUtils
import com.elvivik.socialcloud.uikit.community.newsfeed.adapter.AmityPostItemTextViewHolder
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One post with its comments (newest first) and a box to add a comment. The post id comes in the
 * extra [EXTRA_POST_ID].
 */
class AmityPostDetailsActivity : AppCompatActivity() {

    /**
     * Holds the post stream, the comment stream and each send request, so onDestroy can end them
     * all at once.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val postId = intent.getStringExtra(EXTRA_POST_ID)
        // Without an id there is nothing to load, so the screen closes; the return keeps the rest
        // of onCreate from running with a null id.
        if (postId == null) {
            finish()
            return
        }
        val pad = AmityScreenUtils.dpToPx(this, 12)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Reuses the feed's post row for the header; the empty lambdas make taps on the user or
        // the post do nothing here.
        val postHolder = AmityPostItemTextViewHolder.create(root, onUserClick = {}, onPostClick = {})
        root.addView(postHolder.itemView)

        val comments = CommentAdapter()
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AmityPostDetailsActivity)
            adapter = comments
        }
        // A height of 0 with weight 1 gives the list all the height left between the post header
        // and the input row.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val inputRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(pad, pad, pad, pad)
        }
        val input = EditText(this).apply { hint = "Write a comment" }
        val send = Button(this).apply { text = "Send" }
        // Weight 1 lets the text box take the row's width beside the button.
        inputRow.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        inputRow.addView(send)
        root.addView(inputRow)
        setContentView(root)

        // Each post the use case emits is bound again on the main thread, so the header follows
        // changes to the post.
        disposables.add(
            PostLiveObjectUseCase().execute(postId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postHolder.bind(it) }, { AmityLog.e(it) })
        )
        // Each PagingData emitted replaces the adapter's current comments; submitting against the
        // activity lifecycle stops paging when the activity is destroyed.
        disposables.add(
            CommentRepository()
                .getCommentPagingData(postId, "post", true, null, false, AmityCommentSortOption.LAST_CREATED, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comments.submitData(lifecycle, it) }, { AmityLog.e(it) })
        )
        send.setOnClickListener {
            val text = input.text.toString().trim()
            // Empty or whitespace-only input, such as "   ", sends nothing.
            if (text.isEmpty()) return@setOnClickListener
            // Disabled while a request is in flight, so a second tap cannot send the same comment
            // twice; doFinally enables it again after success or failure.
            send.isEnabled = false
            // The body names the post as the reference, with reference type "post", and carries
            // the text under data.text.
            val body = JsonObject().apply {
                addProperty("referenceId", postId)
                addProperty("referenceType", "post")
                add("data", JsonObject().apply { addProperty("text", text) })
            }
            disposables.add(
                CommentRepository().createComment(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { send.isEnabled = true }
                    .subscribe(
                        {
                            // The box is cleared only on success, so after a failure the user can
                            // tap send again with the same text.
                            input.setText("")
                            // Reloads the comment pages so the new comment appears without leaving
                            // the screen.
                            comments.refresh()
                        },
                        {
                            AmityLog.e(it)
                            Toast.makeText(this, "The comment could not be sent", Toast.LENGTH_SHORT).show()
                        }
                    )
            )
        }
    }

    /**
     * Clearing disposes every stream and pending send, so none of their callbacks touch views
     * after destruction.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private class CommentHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    private class CommentAdapter : PagingDataAdapter<AmityComment, CommentHolder>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
            val pad = AmityScreenUtils.dpToPx(parent.context, 12)
            return CommentHolder(TextView(parent.context).apply {
                setPadding(pad, pad / 2, pad, pad / 2)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            })
        }

        /**
         * Each row reads "name: text", or "name: (deleted)" when the comment is deleted.
         */
        override fun onBindViewHolder(holder: CommentHolder, position: Int) {
            // getItem can give null for a position whose page is not loaded yet; such a row is
            // left as it is.
            val comment = getItem(position) ?: return
            // Falls back to the user id when there is no creator or no display name; for example,
            // a comment by user "u1" with no creator shows "u1: hello".
            val name = comment.getCreator()?.displayName ?: comment.getUserId()
            // Only a primitive "text" value is shown; a missing value or an object under "text"
            // gives an empty text.
            val text = comment.getData()?.get("text")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            holder.view.text = if (comment.isDeleted()) "$name: (deleted)" else "$name: $text"
        }

        companion object {
            private val DIFF = object : DiffUtil.ItemCallback<AmityComment>() {
                // Comments with the same id are the same row, so a change moves or rebinds the row
                // instead of adding a new one.
                override fun areItemsTheSame(oldItem: AmityComment, newItem: AmityComment) =
                    oldItem.getCommentId() == newItem.getCommentId()

                // A row is bound again only when the update time or the deleted flag changes; an
                // edit or a deletion therefore redraws it.
                override fun areContentsTheSame(oldItem: AmityComment, newItem: AmityComment) =
                    oldItem.getUpdatedAt() == newItem.getUpdatedAt() && oldItem.isDeleted() == newItem.isDeleted()
            }
        }
    }

    companion object {
        const val EXTRA_POST_ID = "EXTRA_POST_ID"

        /**
         * Builds the intent whose extra onCreate reads; without it the screen would close at once.
         */
        @JvmStatic
        fun newIntent(context: Context, postId: String): Intent =
            Intent(context, AmityPostDetailsActivity::class.java).putExtra(EXTRA_POST_ID, postId)
    }
}
