// Jobs: K11 (communities: update, leave/join, delete)
package com.elvivik.socialcloud.sdk.api.social.community

import android.app.Application
import com.elvivik.socialcloud.sdk.api.social.AmitySocialClient
import com.syvavia.chatsdk.SdkSession
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first commit's AmityCommunityRepository against the stand-in SDK server: a community is renamed, left (not
 * joined, one member less), joined again, and deleted (read back as deleted).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CommunityLifecycleTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("nina")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun aCommunityIsRenamedLeftJoinedAndDeleted() {
        val repository = AmitySocialClient.newCommunityRepository()
        val id = sdk.onWorker { repository.createCommunity("Hikers").isPublic(true).build().create().blockingGet().getCommunityId() }

        val renamed = sdk.onWorker { repository.updateCommunity(id).displayName("Hiking club").build().update().blockingGet() }
        assertEquals("Hiking club", renamed.getDisplayName())

        sdk.onWorker { repository.leaveCommunity(id).blockingAwait(20, TimeUnit.SECONDS) }
        val left = sdk.onWorker { repository.getCommunity(id).blockingFirst() }
        assertFalse(left.isJoined())
        assertEquals(0, left.getMemberCount())

        sdk.onWorker { repository.joinCommunity(id).blockingAwait(20, TimeUnit.SECONDS) }
        val joined = sdk.onWorker { repository.getCommunity(id).blockingFirst() }
        assertTrue(joined.isJoined())
        assertEquals(1, joined.getMemberCount())

        sdk.onWorker { repository.deleteCommunity(id).blockingAwait(20, TimeUnit.SECONDS) }
        assertTrue(sdk.onWorker { repository.getCommunity(id).blockingFirst() }.isDeleted())
    }
}
