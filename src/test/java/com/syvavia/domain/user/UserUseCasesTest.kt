// users: get, favourites
package com.syvavia.domain.user

import com.syvavia.App.RealmLogger
import com.syvavia.Models.UserDB
import com.syvavia.data.user.datastore.local.UserLocalDataStoreImpl
import com.syvavia.data.user.datastore.remote.UserRemoteDataStoreImpl
import com.syvavia.data.user.repository.UserRepositoryImpl
import com.syvavia.domain.user.addfavorite.AddFavoriteContactUseCase
import com.syvavia.domain.user.addfavorite.AddFavoriteContactUseCaseRequest
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.network.SignedInBed
import com.syvavia.standin.AppServer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user use cases through UserRepositoryImpl and its socket and Realm stores, against the
 * stand-in app server: a colleague is fetched and kept; making them a favourite asks the server first and marks
 * them only when it agrees.
 * Run on the signed-in app, its socket opened as the program opens it.
 */
@RunWith(RobolectricTestRunner::class)
class UserUseCasesTest {

    private lateinit var server: AppServer
    /**
     * A getter, so every use builds a new repository with its own stores.
     */
    private val repository get() = UserRepositoryImpl(UserLocalDataStoreImpl(), UserRemoteDataStoreImpl())

    @Before
    fun setUp() {
        server = SignedInBed.online()
        // Echoes the requested id as _id, so any fetched user comes back as "Bob Lee".
        server.rpc("user.getById") { p -> JSONObject().put("_id", p.getString(0)).put("firstname", "Bob").put("lastname", "Lee") }
    }

    @After
    fun tearDown() = SignedInBed.stop(server)

    /**
     * Waits for the DATA_FOUND emission on the io scheduler for up to 10 seconds and returns its
     * userDB; the !! fails if that emission carries no user.
     */
    private fun fetch(id: String) = GetUserUseCase(repository).execute(GetUserUseCaseRequest(id))
        .filter { it.status == GetUserUseCase.Status.DATA_FOUND }.subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst().userDB!!

    /**
     * Reads the flag from the live row inside use, before the Realm closes; !! requires that the
     * user was stored first.
     */
    private fun favourite(id: String) = RealmLogger.getInstance().use {
        it.where(UserDB::class.java).equalTo("_id", id).findFirst()!!.isFavoriteContact
    }

    @Test
    fun aColleagueIsFetchedAndKept() {
        assertEquals("Bob", fetch("bob").firstname)
        // The last name is read from Realm rather than from the result, which shows the user was
        // stored locally.
        RealmLogger.getInstance().use { assertEquals("Lee", it.where(UserDB::class.java).equalTo("_id", "bob").findFirst()!!.lastname) }
    }

    @Test
    fun aFavouriteIsMarkedOnlyWhenTheServerAgrees() {
        // The user is fetched first so a local row exists for favourite() to read.
        fetch("bob")
        server.rpc("user.addFavoriteContact") { throw AppServer.RpcError(403, "no") }
        val refused = AddFavoriteContactUseCase(repository).execute(AddFavoriteContactUseCaseRequest("bob")).blockingLast()
        assertEquals(AddFavoriteContactUseCase.Status.FAIL, refused.status)
        // After the refusal the local flag is still false.
        assertFalse(favourite("bob"))

        // An object with success true counts as the server agreeing.
        server.rpc("user.addFavoriteContact") { JSONObject().put("success", true) }
        val added = AddFavoriteContactUseCase(repository).execute(AddFavoriteContactUseCaseRequest("bob")).blockingLast()
        assertEquals(AddFavoriteContactUseCase.Status.SUCCESS, added.status)
        // The local flag becomes true only after that agreement.
        assertTrue(favourite("bob"))
    }
}
