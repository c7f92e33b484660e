package co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The users of the kit's server: {"users": [...]}, filtered by keyword (name or e-mail), paged.
 */
interface UserApi {

    @GET("api/v1/users")
    fun fetchUsers(
        @Header("Authorization") authorization: String,
        @Query("keyword") keyword: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): Single<ResponseBody>
}
