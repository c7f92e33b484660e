// Communities: update, leave/join, members, ban/unban, roles, delete
package com.elvivik.socialcloud.sdk.api.social.community

import com.elvivik.socialcloud.sdk.api.social.AmitySocialClient
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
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

/**
 * The AmityCommunityRepository against the stand-in SDK server: a community is renamed, left (not
 * joined, one member less), joined again; members are added, banned, given a role, unbanned and removed (the member
 * lists follow); it is deleted (read back as deleted).
 */
@RunWith(RobolectricTestRunner::class)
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
        // The community is created public. Its id keys every later step.
        val id = sdk.onWorker { repository.createCommunity("Hikers").isPublic(true).build().create().blockingGet().getCommunityId() }

        // update() emits the updated community, so the new name is checked on its result rather
        // than read back.
        val renamed = sdk.onWorker { repository.updateCommunity(id).displayName("Hiking club").build().update().blockingGet() }
        assertEquals("Hiking club", renamed.getDisplayName())

        sdk.onWorker { repository.leaveCommunity(id).blockingAwait(20, TimeUnit.SECONDS) }
        val left = sdk.onWorker { repository.getCommunity(id).blockingFirst() }
        assertFalse(left.isJoined())
        // Leaving is expected to bring the count from 1 to 0, so the creator is the only member at
        // this point; joining again makes it 1.
        assertEquals(0, left.getMemberCount())

        sdk.onWorker { repository.joinCommunity(id).blockingAwait(20, TimeUnit.SECONDS) }
        val joined = sdk.onWorker { repository.getCommunity(id).blockingFirst() }
        assertTrue(joined.isJoined())
        assertEquals(1, joined.getMemberCount())

        // The membership object is taken once and reused for adding, removing and listing members.
        val members = repository.membership(id)
        // Both users are added first, because one of them is then banned and the other given the
        // moderator role, all in order on one worker.
        sdk.onWorker {
            members.addMembers(listOf("bob", "cara")).blockingAwait(20, TimeUnit.SECONDS)
            repository.moderation(id).banMembers(listOf("cara")).blockingAwait(20, TimeUnit.SECONDS)
            repository.moderation(id).addRoles(listOf("moderator"), listOf("bob")).blockingAwait(20, TimeUnit.SECONDS)
        }
        // The default member query is expected to list the user given the role and the session
        // user, and to leave out the banned user.
        val listed = sdk.page(members.getMembers().build().query(), 2) { it.getUserId() }
        assertEquals(listOf("bob", "nina"), listed.map { it.getUserId() })
        // The first listed entry is the user given the moderator role, so that role is the only
        // one expected.
        assertEquals(listOf("moderator"), listed.first().getRoles().toList())
        // Filtering on BANNED alone lists only the banned user.
        val banned = members.getMembers().membershipFilter(listOf(AmityCommunityMembership.BANNED)).build().query()
        assertEquals(listOf("cara"), sdk.page(banned, 1) { it.getUserId() }.map { it.getUserId() })

        sdk.onWorker {
            repository.moderation(id).unbanMembers(listOf("cara")).blockingAwait(20, TimeUnit.SECONDS)
            members.removeMembers(listOf("bob")).blockingAwait(20, TimeUnit.SECONDS)
        }
        // With MEMBER and BANNED both in the filter, only the session user is expected. The
        // unbanned user is expected to count as neither, and the removed user is gone.
        val remaining = members.getMembers().membershipFilter(listOf(AmityCommunityMembership.MEMBER, AmityCommunityMembership.BANNED))
            .sortBy(AmityCommunityMembershipSortOption.FIRST_CREATED).build().query()
        assertEquals(listOf("nina"), sdk.page(remaining, 1) { it.getUserId() }.map { it.getUserId() })

        sdk.onWorker { repository.deleteCommunity(id).blockingAwait(20, TimeUnit.SECONDS) }
        // A deleted community is still returned by getCommunity, marked isDeleted.
        assertTrue(sdk.onWorker { repository.getCommunity(id).blockingFirst() }.isDeleted())
    }
}
