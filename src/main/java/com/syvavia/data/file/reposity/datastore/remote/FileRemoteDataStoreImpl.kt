package com.syvavia.data.file.reposity.datastore.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.network.retrofit.RetrofitApiCreator
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit.mime.TypedFile

/**
 * Uploads files to the app server: asks whether it takes a file type, and uploads a file, which
 * answers with the key it is stored under.
 */
class FileRemoteDataStoreImpl {

    fun isMimeTypeSupported(mimeType: String): Single<Boolean> =
        RxEkoStream.send(RPCAction.fromAction(IS_MIME_TYPE_SUPPORTED), mimeType)
            .map { result -> result.result1.orNull() as? Boolean ?: false }
            .subscribeOn(Schedulers.io())

    fun uploadFile(file: TypedFile): Single<String> =
        RxJavaInterop.toV2Single(RetrofitApiCreator.upload().uploadFile(file).toSingle())
            .map { response -> response.key ?: throw IllegalStateException("upload answered no key") }
            .subscribeOn(Schedulers.io())

    private companion object {
        const val IS_MIME_TYPE_SUPPORTED = "file.isMimeTypeSupported"
    }
}
