// Posts: composed with my reactions, my flag and the latest comments
package com.elvivik.socialcloud.sdk.social.domain.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType;
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost;
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository;
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository;
import com.google.gson.JsonObject;
import com.syvavia.chatsdk.SdkSession;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PostsGetUseCase / PostComposerUseCase composing a post from the device's store after the user
 * commented on it, reacted to it and flagged it on the stand-in SDK server: the post carries my reaction, my flag and
 * its latest comment; unflagged, it no longer carries the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCompositionTest {

    private SdkSession sdk;

    @Before
    public void setUp() {
        sdk = new SdkSession("wes");
    }

    @After
    public void tearDown() {
        sdk.close();
    }

    /**
     * Builds post or comment data holding a single text property.
     */
    private static JsonObject text(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        return data;
    }

    @Test
    public void aPostIsComposedWithMyReactionAndItsLatestComment() {
        // Every SDK call runs on the session's worker, and the composed post is handed back to the
        // test thread.
        AmityPost post = sdk.onWorker(() -> {
            AmityPost made = new PostRepository().createPost("user", "wes", null, text("Lunch at noon"), null, null, null).blockingGet();
            // The comment is a JSON object that points at the post through referenceId with
            // referenceType post; its data holds the text.
            JsonObject comment = new JsonObject();
            comment.addProperty("referenceId", made.getPostId());
            comment.addProperty("referenceType", "post");
            comment.add("data", text("I'm in"));
            new CommentRepository().createComment(comment).blockingGet();
            // The reaction and the flag are each awaited for up to 20 seconds before the post is
            // composed.
            new ReactionRepository().addReaction(AmityReactionReferenceType.POST, made.getPostId(), "like").blockingAwait(20, TimeUnit.SECONDS);
            new PostRepository().flagPost(made.getPostId()).blockingAwait(20, TimeUnit.SECONDS);
            // execute takes a list of ids. The one-element list yields one post, taken with
            // get(0).
            return new PostsGetUseCase().execute(Collections.singletonList(made.getPostId())).get(0);
        });

        // The single reaction added, like, is expected as my only reaction, alongside exactly one
        // latest comment.
        assertEquals(Collections.singletonList("like"), post.getMyReactions());
        assertEquals(1, post.getLatestComments().size());
        assertEquals("I'm in", post.getLatestComments().get(0).getData().get("text").getAsString());
        assertTrue(post.isFlaggedByMe());
        // After unflagging, the post is composed again and is expected to no longer carry my flag.
        assertFalse(sdk.onWorker(() -> {
            new PostRepository().unflagPost(post.getPostId()).blockingAwait(20, TimeUnit.SECONDS);
            return new PostsGetUseCase().execute(Collections.singletonList(post.getPostId())).get(0);
        }).isFlaggedByMe());
    }

    @Test
    public void aFlaggedPostIsComposedWhenTheLookupOfMyFlagFails() throws Exception {
        // The list is thread-safe because the error handler may run on any thread while the test
        // thread polls it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // An error that no subscriber handles comes here (on a device it crashes the app).
        RxJavaPlugins.setErrorHandler(e -> {
            // Only OnErrorNotImplementedException is collected, meaning an error that reached a
            // subscription without an error consumer; every other error routed here is ignored.
            if (e instanceof OnErrorNotImplementedException) crashes.add(e);
        });
        try {
            String postId = sdk.onWorker(() -> {
                AmityPost made = new PostRepository().createPost("user", "wes", null, text("Bake sale"), null, null, null).blockingGet();
                new PostRepository().flagPost(made.getPostId()).blockingAwait(20, TimeUnit.SECONDS);
                return made.getPostId();
            });
            sdk.getServer().stop(); // the server is gone: asking whether I flagged the post fails
            // Composing is expected to succeed and still report the post as flagged by me, even
            // though the flag lookup cannot reach the server.
            AmityPost post = sdk.onWorker(() -> new PostsGetUseCase().execute(Collections.singletonList(postId)).get(0));
            assertTrue(post.isFlaggedByMe());
            // An unhandled error can reach the global handler after composing has returned. The
            // test therefore waits up to 3 seconds, polling every 50 ms, before asserting that
            // none came.
            long end = System.currentTimeMillis() + 3000;
            while (crashes.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // null restores RxJava's default error handling, so the replaced handler does not
            // carry over into other tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
