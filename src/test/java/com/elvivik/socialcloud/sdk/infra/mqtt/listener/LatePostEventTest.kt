// Live events, post edit: a late event does not undo an edit
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostEditUseCase
import com.elvivik.socialcloud.sdk.social.domain.post.PostsGetUseCase
import com.google.gson.JsonObject
import com.syvavia.chatsdk.SdkSession
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.standin.SocialCloudServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A post.created event (PostCreated) that reaches the SDK only after the user edited the post: the stored post keeps
 * the edit, while a new post of the same event is stored.
 */
@RunWith(RobolectricTestRunner::class)
class LatePostEventTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("pia")
    }

    @After
    fun tearDown() = sdk.close()

    /**
     * Builds post data holding a single text property.
     */
    private fun text(text: String) = JsonObject().apply { addProperty("text", text) }

    /** A REST call to the stand-in as a client other than the SDK. */
    private fun call(method: String, path: String, token: String?, body: JSONObject?): JSONObject {
        // Paths are appended to httpAddress as they stand; the callers pass them without a leading
        // slash.
        val connection = URL(sdk.server.httpAddress() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Content-Type", "application/json")
        // A null token sends the request without authorization, as the session creation below
        // does.
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        // Output is enabled and the JSON written only when a body is given. use closes the stream
        // before the response is read.
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // Reading the input stream sends the request and parses the whole reply as one JSON
        // object. getInputStream throws IOException on an error status.
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    @Test
    fun aLateCreatedEventDoesNotUndoAnEdit() {
        // The SDK creates a text post with draft; its id keys the rest of the test.
        val postId = sdk.onWorker { PostRepository().createPost("user", "pia", null, text("draft"), null, null, null).blockingGet().getPostId() }
        // A second user opens a session by a direct POST, so the post can be fetched from the
        // server apart from the SDK's store.
        val reader = call("POST", "api/v4/sessions", null, JSONObject().put("userId", "reader").put("deviceId", "reader-phone"))
        // This response is fetched before the edit, so it still carries draft, and it becomes the
        // late event's data.
        val created = call("GET", "api/v3/posts/$postId", reader.getString("accessToken"), null)
        // The edit runs after the fetch and before the event is published, so the event arrives
        // late relative to it.
        sdk.onWorker { PostEditUseCase().execute(postId, text("final"), null, null, null).blockingAwait(20, TimeUnit.SECONDS) }

        val newId = "late-" + System.nanoTime()
        val posts = created.getJSONArray("posts")
        // A copy with a new postId is appended to the response's posts array, so one event carries
        // both the old post and a new one.
        posts.put(JSONObject(posts.getJSONObject(0).toString()).put("postId", newId))
        // Post events are published to the network id topic on its own.
        val topic = SocialCloudServer.NETWORK_ID
        val end = System.currentTimeMillis() + 20000
        while (!sdk.server.subscribed(topic) && System.currentTimeMillis() < end) Thread.sleep(50)
        sdk.server.publish(topic, JSONObject().put("eventType", "post.created").put("data", created).toString())
        // The new post showing up in the post DAO marks the event as handled. Polling stops at the
        // shared 20-second deadline.
        while (sdk.onWorker { UserDatabase.get().postDao().getByIdNow(newId) } == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
        }

        // Both posts are read through PostsGetUseCase and keyed by id; getValue throws if either
        // one is missing.
        val read = sdk.onWorker { PostsGetUseCase().execute(listOf(postId, newId)) }.associateBy { it.getPostId() }
        assertEquals("final", (read.getValue(postId).getData() as AmityPost.Data.TEXT).getText())
        assertEquals("draft", (read.getValue(newId).getData() as AmityPost.Data.TEXT).getText())
    }
}
