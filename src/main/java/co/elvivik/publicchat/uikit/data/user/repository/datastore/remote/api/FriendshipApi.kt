package co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Contact (friend) requests on the kit's server. A request is {"_id", "requesterId",
 * "responderId", "status": "pending" | "accepted" | "unknown"}; lists are
 * {"contactRequests": [...], "users": [...]}.
 */
interface FriendshipApi {

    /** {"responder": user, "contactRequest": request or null} for the user with this e-mail. */
    @GET("api/v1/contact-requests/search")
    fun search(@Header("Authorization") authorization: String, @Query("email") email: String): Single<ResponseBody>

    /** Requests others sent to the current user. */
    @GET("api/v1/contact-requests/incoming")
    fun incoming(
        @Header("Authorization") authorization: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): Single<ResponseBody>

    /** Requests the current user sent. */
    @GET("api/v1/contact-requests/outgoing")
    fun outgoing(
        @Header("Authorization") authorization: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): Single<ResponseBody>

    /** Asks [userId] to be friends; answers the new request. */
    @FormUrlEncoded
    @POST("api/v1/contact-requests")
    fun makeRequest(@Header("Authorization") authorization: String, @Field("userId") userId: String): Single<ResponseBody>

    @PUT("api/v1/contact-requests/{requestId}/accept")
    fun acceptRequest(@Header("Authorization") authorization: String, @Path("requestId") requestId: String): Single<ResponseBody>

    @PUT("api/v1/contact-requests/{requestId}/reject")
    fun rejectRequest(@Header("Authorization") authorization: String, @Path("requestId") requestId: String): Single<ResponseBody>

    @DELETE("api/v1/friends/{userId}")
    fun removeFriend(@Header("Authorization") authorization: String, @Path("userId") userId: String): Single<ResponseBody>

    /** Invites people who have no account yet, by e-mail. */
    @FormUrlEncoded
    @POST("api/v1/invitations")
    fun inviteRequest(@Header("Authorization") authorization: String, @Field("emails[]") emails: List<String>): Single<ResponseBody>
}
