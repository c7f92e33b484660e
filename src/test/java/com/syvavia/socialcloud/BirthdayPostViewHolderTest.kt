// Jobs: K17 (special feed posts: birthday)
package com.syvavia.socialcloud

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostsGetUseCase
import com.elvivik.socialcloud.uikit.community.newsfeed.activity.AmityPostDetailsActivity
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.JsonObject
import com.syvavia.chatsdk.SdkSession
import com.syvavia.eko.R
import com.syvavia.testing.CoreTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first commit's EkoPostItemBirthdayViewHolder showing a birthday post made through the chat SDK (PostRepository,
 * PostsGetUseCase) on the stand-in SDK server: the day and month, the title and the person's name; a tap opens the
 * post's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class BirthdayPostViewHolderTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("amy")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun aBirthdayPostShowsTheDayTheTitleAndThePerson() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            .also { it.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }
        val data = JsonObject().apply { addProperty("title", "Happy birthday!"); addProperty("date", "2026-03-05T12:00:00.000Z") }
        val post = sdk.onWorker {
            val made = PostRepository().createPost("user", "amy", "birthday", data, null, null, null).blockingGet()
            PostsGetUseCase().execute(listOf(made.getPostId())).single()
        }

        val itemView = FrameLayout(activity)
        fun <V : android.view.View> add(view: V, id: Int) = view.also { it.id = id; itemView.addView(it, ViewGroup.LayoutParams(10, 10)) }
        val date = add(TextView(activity), R.id.tvDate)
        val name = add(TextView(activity), R.id.tvName)
        val title = add(TextView(activity), R.id.tvTitle)
        add(ShapeableImageView(activity), R.id.ivAvatar)
        val container = add(ConstraintLayout(activity), R.id.containerBirthdayMessage)

        EkoPostItemBirthdayViewHolder(itemView).bind(post)

        assertEquals("05 March", date.text.toString())
        assertEquals("Happy birthday!", title.text.toString())
        assertEquals("Amy!", name.text.toString())
        container.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AmityPostDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals(post.getPostId(), opened.extras!!.getString(opened.extras!!.keySet().first()))
    }
}
