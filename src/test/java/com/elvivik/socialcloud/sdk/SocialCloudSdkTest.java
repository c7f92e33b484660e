package com.elvivik.socialcloud.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient;
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient;
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint;
import com.elvivik.socialcloud.sdk.api.social.AmitySocialClient;
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity;
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel;
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage;
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel;
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser;
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost;
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository;
import com.elvivik.socialcloud.sdk.social.domain.post.PostEditUseCase;
import com.elvivik.socialcloud.sdk.social.domain.post.PostsGetUseCase;
import com.google.gson.JsonObject;
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider;
import com.syvavia.standin.SocialCloudServer;

import com.syvavia.ekosdk.internal.data.UserDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The chat SDK (AmityCoreClient setup and login, the message creators, the message
 * repository, the MQTT client and its event listeners) against the stand-in SDK server: a user logs in, makes
 * a channel and sends a message, which the server stores and the SDK reads back; a colleague's answer reaches
 * the SDK over MQTT and is stored on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialCloudSdkTest {

    /**
     * One thread runs all submitted work in submission order, so SDK calls never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private SocialCloudServer server;

    /** The SDK's database refuses queries on the main thread, which the test runs on. */
    private <T> T onWorker(Callable<T> work) throws Exception {
        // get waits up to 60 seconds and then throws a TimeoutException; an exception thrown by
        // the work arrives wrapped in an ExecutionException.
        return worker.submit(work).get(60, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() throws Exception {
        server = SocialCloudServer.start(0, 0).useAsSdkEndpoint();
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        try {
            // the SDK's real-time connections are closed before their server goes away
            onWorker(() -> {
                // blockingAwait with a timeout returns false when time runs out rather than
                // throwing, so a slow disconnect does not fail teardown.
                AmityCoreClient.INSTANCE.disconnect().blockingAwait(10, TimeUnit.SECONDS);
                return null;
            });
        } catch (Exception ignored) {
            // nothing was connected
        }
        // The server is stopped even when the disconnect failed, because that exception is
        // swallowed above.
        server.stop();
        // shutdownNow interrupts any work still running, such as a wait that is still pending.
        worker.shutdownNow();
    }

    @Test
    public void logsInMakesAChannelAndSendsAMessage() throws Exception {
        String address = server.httpAddress();
        onWorker(() -> {
            AmityCoreClient.INSTANCE.setup("api-key", new AmityEndpoint.CUSTOM(address, address, "127.0.0.1"))
                    .blockingAwait(20, TimeUnit.SECONDS);
            AmityCoreClient.INSTANCE.login("alice", null).displayName("Alice").build().submit()
                    .blockingAwait(20, TimeUnit.SECONDS);
            return null;
        });
        assertEquals("alice", AmityCoreClient.INSTANCE.getUserId());
        // The display name given at login is read from the server's own user record, not from the
        // SDK.
        assertEquals("Alice", server.user("alice").getString("displayName"));

        AmityChannel channel = onWorker(() -> AmityChatClient.INSTANCE.newChannelRepository()
                .createChannel("Team").community().userIds(Collections.singletonList("bob")).build().create()
                .blockingGet());
        assertEquals("Team", channel.getDisplayName());
        String subChannelId = channel.getDefaultSubChannelId();
        // The default sub-channel id is the message feed that the messages below are sent to and
        // stored under.
        assertFalse(subChannelId.isEmpty());

        onWorker(() -> {
            AmityChatClient.INSTANCE.newMessageRepository().createMessage(subChannelId).with()
                    .text("hello").build().send().blockingAwait(20, TimeUnit.SECONDS);
            return null;
        });
        // messagesOf reads the server's store directly, so these checks do not depend on the SDK's
        // local copy.
        List<JSONObject> stored = server.messagesOf(subChannelId);
        assertEquals(1, stored.size());
        assertEquals("hello", stored.get(0).getJSONObject("data").getString("text"));
        assertEquals("alice", stored.get(0).getString("creatorId"));

        String messageId = stored.get(0).getString("messageId");
        // getMessage keeps emitting as the local copy changes; the filter skips states other than
        // SYNCED, and blockingFirst takes the first synced emission.
        AmityMessage message = onWorker(() -> AmityChatClient.INSTANCE.newMessageRepository().getMessage(messageId)
                .filter(m -> m.getState() == AmityMessage.State.SYNCED)
                .blockingFirst());
        assertEquals("hello", ((AmityMessage.Data.TEXT) message.getData()).getText());
        // calls() lists requests as "METHOD /path" strings.
        assertTrue(server.calls().contains("POST /api/v5/messages"));

        // Bob answers through the server; the SDK hears of it over MQTT and stores it without asking.
        awaitTrue(() -> server.subscribed(SocialCloudServer.NETWORK_ID + "/smartfeed/alice/messages"));
        // Bob gets his own token through the sessions endpoint, with no Authorization header since
        // the token argument is null.
        String bobToken = post("api/v4/sessions", null, new JSONObject().put("userId", "bob").put("deviceId", "bob-phone"))
                .getString("accessToken");
        // Bob posts into the same sub-channel; the new message's id is taken from the first entry
        // of the response's "messages" array.
        String answerId = post("api/v5/messages", bobToken, new JSONObject().put("messageFeedId", subChannelId)
                .put("dataType", "text").put("data", new JSONObject().put("text", "hi alice")))
                .getJSONArray("messages").getJSONObject(0).getString("messageId");
        // getByMessageIdNow returns null until the MQTT event has been stored, so this polls the
        // database on the worker until it does.
        awaitTrue(() -> onWorker(() -> UserDatabase.get().messageDao().getByMessageIdNow(answerId) != null));

        // The user and sub-channel repositories.
        AmityUser bob = onWorker(() -> AmityCoreClient.INSTANCE.newUserRepository().getUser("bob").blockingFirst());
        assertEquals("bob", bob.getUserId());
        AmitySubChannel topic = onWorker(() -> AmityChatClient.INSTANCE.newSubChannelRepository()
                .createSubChannel(channel.getChannelId(), "Planning").blockingGet());
        AmitySubChannel readTopic = onWorker(() -> AmityChatClient.INSTANCE.newSubChannelRepository()
                .getSubChannel(topic.getSubChannelId()).blockingFirst());
        assertEquals("Planning", readTopic.getDisplayName());
        assertEquals(channel.getChannelId(), readTopic.getChannelId());

        // The community repository: a new community, read back live.
        AmityCommunity community = onWorker(() -> AmitySocialClient.INSTANCE.newCommunityRepository()
                .createCommunity("Runners").isPublic(true).build().create().blockingGet());
        assertEquals("Runners", community.getDisplayName());
        assertTrue(community.isJoined());
        AmityCommunity readCommunity = onWorker(() -> AmitySocialClient.INSTANCE.newCommunityRepository()
                .getCommunity(community.getCommunityId()).blockingFirst());
        // A count of 1 means only alice, the creator, is a member, matching isJoined above.
        assertEquals(1, readCommunity.getMemberCount());

        // A post on Alice's feed, edited through PostEditUseCase and read back composed
        // (text, poster) by its PostsGetUseCase.
        AmityPost post = onWorker(() -> new PostRepository()
                .createPost("user", "alice", null, text("first post"), null, null, null).blockingGet());
        // The edit replaces the post's text data; the three nulls match the nulls passed when the
        // post was created.
        onWorker(() -> {
            new PostEditUseCase().execute(post.getPostId(), text("edited post"), null, null, null)
                    .blockingAwait(20, TimeUnit.SECONDS);
            return null;
        });
        // PostsGetUseCase returns the list directly rather than a stream, so it is called inside
        // onWorker.
        List<AmityPost> read = onWorker(() -> new PostsGetUseCase().execute(Collections.singletonList(post.getPostId())));
        assertEquals(1, read.size());
        assertEquals("edited post", ((AmityPost.Data.TEXT) read.get(0).getData()).getText());
        assertEquals("Alice", read.get(0).getPostedUser().getDisplayName());
        // The post has to read back as edited as well as carry the new text.
        assertTrue(read.get(0).isEdited());
    }

    /**
     * Builds the Gson object {"text": text} that the post calls take as their data.
     */
    private static JsonObject text(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        return data;
    }

    /**
     * Unlike BooleanSupplier, ok() may throw checked exceptions, so a check can call onWorker.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    /**
     * The check runs at least once. The deadline is tested only after a failed check, and a check
     * that blocks inside onWorker can run past the 15 seconds. Between tries it sleeps 100 ms.
     */
    private static void awaitTrue(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not within 15 s");
            Thread.sleep(100);
        }
    }

    /** A REST call to the stand-in as a client other than the SDK. */
    private JSONObject post(String path, String token, JSONObject body) throws Exception {
        // The path is appended to the server address as given, e.g. "api/v4/sessions".
        HttpURLConnection connection = (HttpURLConnection) new URL(server.httpAddress() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The API key is the same "api-key" that the SDK was set up with.
        connection.setRequestProperty("X-API-Key", "api-key");
        // A null token sends no Authorization header, as for creating a session.
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status getInputStream throws an IOException, so a failed REST call fails
        // the test here.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
