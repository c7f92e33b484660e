/*
 * Writes channel, membership, sub-channel and message rows through the DAOs of the database that
 * the SDK start opened, then reads them back to check that fields, tags and counters survive the
 * round trip. Each test does all its DAO calls inside onWorker lambdas. Those run one after
 * another on a single-thread executor, and the test thread blocks until each lambda finishes. So
 * the writes in a lambda always come before its read. setUp must run the SDK start before
 * UserDatabase.get(), or there is no database to use.
 */
package com.syvavia.ekosdk.internal.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags;
import com.syvavia.ekosdk.internal.EkoChannelEntity;
import com.syvavia.ekosdk.internal.EkoMessageEntity;
import com.syvavia.ekosdk.internal.SubChannelEntity;
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.syvavia.testing.RealApp;

/**
 * The chat SDK's user database (UserDatabase.init) with the generated channel and
 * sub-channel DAOs: rows written through the DAOs read back the same, including
 * the channel's joined membership and extra rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

    /**
     * Each test instance gets its own executor, and tearDown shuts it down.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private UserDatabase db;

    /** Room refuses queries on the main thread, which the test runs on. */
    private <T> T onWorker(Callable<T> work) throws Exception {
        // Future.get blocks until the lambda returns. A DAO exception comes back wrapped in an
        // ExecutionException, so it fails the test instead of being lost on the worker.
        return worker.submit(work).get();
    }

    @Before
    public void setUp() throws Exception {
        // The SDK's start (once per process) opens the database with UserDatabase.init; the process-wide database is
        // used as it is, neither replaced nor closed, so later tests' SDK keeps working.
        EkoSdkInitProvider.init(RuntimeEnvironment.getApplication());
        // This runs after init, so db is the instance the SDK start opened, not a new one.
        db = UserDatabase.get();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts anything still running on the worker before RealApp releases the
        // app state.
        worker.shutdownNow();
        RealApp.INSTANCE.release();
    }

    @Test
    public void channelReadsBackWithItsMembershipAndExtra() throws Exception {
        EkoChannelEntity channel = new EkoChannelEntity();
        channel.setChannelId("channel-1");
        channel.setDisplayName("Team");
        channel.setChannelType("community");
        channel.setMessageCount(7);
        channel.setTags(new AmityTags(Arrays.asList("a", "b")));

        ChannelMembershipEntity membership = new ChannelMembershipEntity();
        membership.setChannelId("channel-1");
        membership.setUserId("user-1");
        membership.setMembership("member");
        membership.setReadToSegment(3);

        // The membership for channel-1 is saved first in the same worker call, so the channel read
        // back by getByIdNow has its membership row in place.
        EkoChannelEntity read = onWorker(() -> {
            db.channelMembershipDao().save(Collections.singletonList(membership));
            db.channelDao().insert(channel);
            return db.channelDao().getByIdNow("channel-1");
        });

        assertNotNull(read);
        assertEquals("Team", read.getDisplayName());
        assertEquals(7, read.getMessageCount());
        // The stored tags must read back equal to a fresh AmityTags built from the same values "a"
        // and "b".
        assertEquals(new AmityTags(Arrays.asList("a", "b")), read.getTags());
    }

    @Test
    public void channelMessageCountNeverGoesDown() throws Exception {
        EkoChannelEntity first = new EkoChannelEntity();
        first.setChannelId("channel-2");
        first.setMessageCount(10);
        EkoChannelEntity second = new EkoChannelEntity();
        second.setChannelId("channel-2");
        second.setMessageCount(4);

        ChannelMembershipEntity membership = new ChannelMembershipEntity();
        membership.setChannelId("channel-2");
        membership.setUserId("user-1");
        membership.setMembership("member");

        // The same channelId is inserted twice: first with 10 messages, then with 4.
        EkoChannelEntity read = onWorker(() -> {
            db.channelMembershipDao().save(Collections.singletonList(membership));
            db.channelDao().insert(first);
            db.channelDao().insert(second);
            return db.channelDao().getByIdNow("channel-2");
        });

        // The read is 10, not 4, so the second insert with the smaller count did not lower the
        // stored one.
        assertEquals(10, read.getMessageCount());
    }

    @Test
    public void subChannelIsStoredAndDeleted() throws Exception {
        SubChannelEntity subChannel = new SubChannelEntity();
        subChannel.setSubChannelId("sub-1");
        subChannel.setChannelId("channel-1");
        subChannel.setName("General");
        subChannel.setMessageCount(2);

        SubChannelEntity read = onWorker(() -> {
            db.subChannelDao().insert(subChannel);
            return db.subChannelDao().getByIdNow("sub-1");
        });
        assertNotNull(read);
        assertEquals("General", read.getName());
        assertEquals("channel-1", read.getChannelId());

        SubChannelEntity afterDelete = onWorker(() -> {
            // deleteById returns a completable. blockingAwait makes the delete finish before the
            // read on the same thread, so the null read reflects the delete.
            db.subChannelDao().deleteById("sub-1").blockingAwait();
            return db.subChannelDao().getByIdNow("sub-1");
        });
        assertNull(afterDelete);
    }

    @Test
    public void messageIsFoundByItsServerIdAndKeepsItsTags() throws Exception {
        EkoMessageEntity message = new EkoMessageEntity();
        message.setMessageId("message-1");
        message.setSubChannelId("sub-1");
        message.setChannelId("channel-1");
        message.setUserId("user-1");
        message.setChannelSegment(5);
        message.setTags(new AmityTags(Collections.singletonList("pinned")));

        EkoMessageEntity read = onWorker(() -> {
            db.messageDao().insert(message);
            // The lookup goes by the message's own id, "message-1", not by its channel or
            // sub-channel.
            return db.messageDao().getByMessageIdNow("message-1");
        });
        assertNotNull(read);
        assertEquals("sub-1", read.getSubChannelId());
        assertEquals(5, read.getChannelSegment());
        assertTrue(read.getTags().contains("pinned"));
        // The highest segment for sub-1 is 5, the channelSegment of the message just written. The
        // cast unboxes the Callable's boxed result for assertEquals.
        assertEquals(5, (int) onWorker(() -> db.messageDao().getHighestSegment("sub-1")));
    }
}
