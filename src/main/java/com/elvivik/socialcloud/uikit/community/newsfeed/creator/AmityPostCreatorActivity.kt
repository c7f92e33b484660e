/*
 * Writes a text post. onCreate builds a text box and a button in code and reads the optional
 * community id once. A tap sends the trimmed text through PostRepository on an IO thread, to that
 * community or else to the logged-in user's own feed. The screen closes on success; on failure it
 * logs the error, enables the button again and shows a toast. onDestroy clears the pending
 * request.
 */
package com.elvivik.socialcloud.uikit.community.newsfeed.creator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.uikit.common.utils.AmityScreenUtils
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Writes a text post on a feed: the logged-in user's own feed, or the community given in
 * [EXTRA_COMMUNITY_ID].
 */
class AmityPostCreatorActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = AmityScreenUtils.dpToPx(this, 16)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val input = EditText(this).apply {
            hint = "What's on your mind?"
            gravity = Gravity.TOP or Gravity.START
            minLines = 5
        }
        val post = Button(this).apply { text = "Post" }
        root.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(post, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        setContentView(root)

        // Read once; null means the post goes to the logged-in user's own feed.
        val communityId = intent.getStringExtra(EXTRA_COMMUNITY_ID)
        post.setOnClickListener {
            val text = input.text.toString().trim()
            // Empty or whitespace-only text, such as "  ", posts nothing.
            if (text.isEmpty()) return@setOnClickListener
            // Blocks a second post while one is sending; only the error path enables it again,
            // since success closes the screen.
            post.isEnabled = false
            // With community "c1" this gives ("community", "c1"); without a community, ("user",
            // the logged-in user's id).
            val (targetType, targetId) =
                if (communityId != null) "community" to communityId else "user" to AmityCoreClient.getUserId()
            // The post carries only its text under data.text; every other part is left null.
            disposables.add(
                PostRepository()
                    .createPost(
                        targetType = targetType,
                        targetId = targetId,
                        dataType = null,
                        data = JsonObject().apply { addProperty("text", text) },
                        metadata = null,
                        mentionees = null,
                        attachments = null
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { finish() },
                        {
                            AmityLog.e(it)
                            post.isEnabled = true
                            Toast.makeText(this, "The post could not be sent", Toast.LENGTH_SHORT).show()
                        }
                    )
            )
        }
    }

    /**
     * Disposes a request still in flight, so its callbacks do not run on a destroyed screen.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_COMMUNITY_ID = "EXTRA_COMMUNITY_ID"

        /**
         * The extra is put only for a non-null id, so its absence is what sends the post to the
         * user's own feed.
         */
        @JvmStatic
        fun newIntent(context: Context, communityId: String? = null): Intent =
            Intent(context, AmityPostCreatorActivity::class.java).apply {
                communityId?.let { putExtra(EXTRA_COMMUNITY_ID, it) }
            }
    }
}
