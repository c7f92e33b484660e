/*
 * Provides user and friendship data by pairing a local data store with a remote data store and the
 * SDK user repository. Read methods return the local query as the visible stream and run the
 * remote fetch alongside it, writing its results into the local store rather than emitting them
 * directly. Friendship lists use Paging 3 Pagers: a remote mediator fills the local store, and the
 * local store supplies the pages. Write methods call the server first and change the local copy
 * only after that call succeeds, so a failed request leaves local data as it was.
 */
package co.elvivik.publicchat.uikit.data.user.repository

import android.content.Context
import android.net.Uri

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.flowable

import co.elvivik.publicchat.uikit.data.base.model.AmityGson
import co.elvivik.publicchat.uikit.data.base.repository.AmityRepository
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserEntity
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.UserLocalDataStore
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.UserRemoteDataStore
import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Holds no fields; each method builds its own data store instances for every call.
 */
class UserRepository : AmityRepository<UserEntity> {

    /**
     * Emits the signed-in user from the local store, keyed by the SDK's current user id, while the
     * user fetched remotely with the access token is saved locally. The merged Completable adds no
     * items, so the stream completes only after both sides complete, and an error from either side
     * ends it.
     */
    fun getUser(context: Context, accessToken: String): Flowable<UserWithFriendship> {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        val localData = localDataStore.queryUserById(context, AmityCoreClient.getUserId())
        val remoteDataFlow = remoteDataStore.fetchUser(context, accessToken).flatMapCompletable {
            localDataStore.insertUser(context, it)
        }

        return localData
            .mergeWith(remoteDataFlow)
    }

    fun getUserById(context: Context, userId: String): Flowable<UserWithFriendship> {
        val localDataStore = UserLocalDataStore()
        val userRepository = AmityCoreClient.newUserRepository()

        val localData = localDataStore.queryUserById(context, userId)
        // The SDK lookup takes only the first user it emits and converts it to the local entity
        // shape. It stores that entity under a "user" key, then queries the local store again so
        // this branch also emits the stored record.
        val sdkFetch = userRepository
            .getUser(userId)
            .firstElement()
            .flatMapCompletable { amityUser ->
                val idpUser = amityUserToIdpUser(amityUser)
                // Serialising and then re-parsing turns the entity into a JsonObject, which can
                // then be nested under "user" for insertUser.
                val json = AmityGson.default().toJson(idpUser)
                val obj = JsonObject().apply {
                    add("user", JsonParser.parseString(json).asJsonObject)
                }
                localDataStore.insertUser(context, obj).toRx3()
            }
            .andThen(localDataStore.queryUserById(context, userId))

        // Whichever source emits first wins; the other one is cancelled.
        return localData.ambWith(sdkFetch)
    }

    /**
     * Maps an SDK AmityUser to the UserEntity shape stored by UserLocalDataStore.insertUser.
     * Fields the SDK user doesn't carry are left empty.
     */
    private fun amityUserToIdpUser(amityUser: AmityUser): UserEntity = UserEntity().apply {
        _id = amityUser.getUserId()
        firstname = ""
        lastname = ""
        username = ""
        email = ""
        phoneNumber = ""
        birthdate = ""
        displayName = amityUser.getDisplayName() ?: ""
        description = amityUser.getDescription()
        // The avatar URL is taken at the medium image size.
        avatarUrl = amityUser.getAvatar()?.getUrl(AmityImage.Size.MEDIUM) ?: ""
    }

    @ExperimentalPagingApi
    fun searchFriendsByEmail(context: Context, email: String, accessToken: String): Flowable<PagingData<UserWithFriendship>> {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        // Only the first local match is shown, so an email matching three stored users yields a
        // one-item PagingData; no match yields an empty one.
        val localData = localDataStore.queryUsersByEmail(context, email).map { userList ->
            if (userList.isNotEmpty())
                PagingData.from(listOf(userList.first()))
            else
                PagingData.empty()
        }

        // Remote search results are written to the local store. This Completable emits nothing, so
        // those results reach subscribers only through later emissions of the local query.
        val remoteDataFlow = remoteDataStore.searchFriendshipByEmail(context, email, accessToken)
            .flatMapCompletable {
                localDataStore.insertUserAndFriendship(context, it)
            }

        return localData
            .mergeWith(remoteDataFlow)
    }

    @ExperimentalPagingApi
    fun getFriendship(context: Context, accessToken: String, keyword: String?): Flowable<PagingData<UserWithFriendship>> {
        // The mediator loads pages from the server into the local store, and the local query
        // supplies what is displayed. The factory builds a new source each time Paging asks for
        // one, as invalidation requires. Pages hold 15 items.
        val remoteMediator = FriendshipRemoteMediator(context, accessToken, keyword)
        return Pager(
            config = PagingConfig(
                pageSize = 15
            ),
            remoteMediator = remoteMediator,
            pagingSourceFactory = {
                UserLocalDataStore().queryUsers(context, keyword)
            }
        ).flowable
    }

    @ExperimentalPagingApi
    fun getIncomingFriendships(
        context: Context,
        accessToken: String,
        keyword: String?
    ): Flowable<PagingData<UserWithFriendship>> {
        // Incoming requests are those whose responder is the current user; the keyword filters
        // only the local query, not the mediator.
        return Pager(
            config = PagingConfig(
                pageSize = 15
            ),
            remoteMediator = IncomingFriendshipRemoteMediator(
                context,
                accessToken,
                AmityCoreClient.getUserId()
            ),
            pagingSourceFactory = {
                UserLocalDataStore().queryUsersByResponderId(context, keyword, AmityCoreClient.getUserId())
            }
        ).flowable
    }

    @ExperimentalPagingApi
    fun getOutgoingFriendships(
        context: Context,
        accessToken: String,
        keyword: String?
    ): Flowable<PagingData<UserWithFriendship>> {
        // Outgoing requests match the current user as requester; here too the keyword narrows only
        // the local query.
        return Pager(
            config = PagingConfig(
                pageSize = 15
            ),
            remoteMediator = OutgoingFriendshipRemoteMediator(
                context,
                accessToken,
                AmityCoreClient.getUserId()
            ),
            pagingSourceFactory = {
                UserLocalDataStore().queryUsersByRequestId(context, keyword, AmityCoreClient.getUserId())
            }
        ).flowable
    }

    fun makeFriendRequest(context: Context, accessToken: String, userId: String): Completable {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        // The target userId is added to the server's response before storing, so the local
        // friendship record carries who the request went to.
        return remoteDataStore.makeFriendRequest(context, accessToken, userId)
            .flatMapCompletable { jsonObject ->
                jsonObject.addProperty("userId", userId)
                localDataStore.insertFriendship(context, jsonObject)
            }
    }

    fun acceptFriendRequest(context: Context, accessToken: String, requestId: String): Completable {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        // The local status changes only if the server call succeeds; a failure propagates and
        // skips the update.
        return remoteDataStore.acceptRequest(context, accessToken, requestId)
            .flatMapCompletable {
                localDataStore.updateFriendshipByRequestId(context, requestId, Status.Accepted)
            }
    }

    fun rejectFriendRequest(context: Context, accessToken: String, requestId: String): Completable {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        return remoteDataStore.rejectRequest(context, accessToken, requestId)
            .flatMapCompletable {
                // A rejected request is stored as Unknown, the same status removeFriend uses, not
                // as a separate rejected state.
                localDataStore.updateFriendshipByRequestId(context, requestId, Status.Unknown)
            }
    }

    fun removeFriend(context: Context, accessToken: String, userId: String): Completable {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        return remoteDataStore.removeFriend(context, accessToken, userId)
            .flatMapCompletable {
                // Here the record is found by user id instead of request id and set back to
                // Unknown.
                localDataStore.updateFriendshipByUserId(context, userId, Status.Unknown)
            }
    }

    fun inviteFriendByEmailRequest(context: Context, email: List<String>, accessToken: String): Completable {
        val remoteDataStore = UserRemoteDataStore()

        // The server response is dropped; only success or failure is reported.
        return remoteDataStore.inviteFriendRequest(context, accessToken, email)
            .ignoreElement()
    }

    fun setProfile(context: Context, accessToken: String, displayName: String, description: String): Completable {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        // The profile returned by the server is written to the local user store.
        return remoteDataStore.updateProfile(context, accessToken, displayName, description)
            .flatMapCompletable {
                localDataStore.insertUser(context, it)
            }
    }

     fun setAvatar(context: Context, accessToken: String, uri: Uri): Completable {
        val localDataStore = UserLocalDataStore()
        val remoteDataStore = UserRemoteDataStore()

        // The server's response to the upload is saved as the local user, so the new avatar
        // appears locally only after the upload succeeds.
        return remoteDataStore.uploadAvatar(context, accessToken, uri)
            .flatMapCompletable {
                localDataStore.insertUser(context, it)
            }
    }
}
