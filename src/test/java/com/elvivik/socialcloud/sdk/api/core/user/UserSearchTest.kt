// Users: search by name
package com.elvivik.socialcloud.sdk.api.core.user

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.syvavia.chatsdk.SdkSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AmityUserSearch (searchUserByDisplayName) paging the stand-in SDK server's users: only those whose
 * name holds the keyword, in display-name order.
 */
@RunWith(RobolectricTestRunner::class)
class UserSearchTest {

    private lateinit var sdk: SdkSession

    @Before
    fun setUp() {
        sdk = SdkSession("uma")
    }

    @After
    fun tearDown() = sdk.close()

    @Test
    fun findsTheUsersWhoseNameHoldsTheKeywordInNameOrder() {
        // the server knows the colleagues once they are in a chat together
        sdk.onWorker {
            AmityChatClient.newChannelRepository().createChannel("Office").community()
                .userIds(listOf("zoe-park", "lee-mia", "adam-park")).build().create().blockingGet()
        }

        val found = sdk.page(
            AmityCoreClient.newUserRepository().searchUserByDisplayName("park").sortBy(AmityUserSortOption.DISPLAYNAME).build().query(),
            2
        ) { it.getUserId() }

        assertEquals(listOf("adam-park", "zoe-park"), found.map { it.getUserId() })
    }
}
