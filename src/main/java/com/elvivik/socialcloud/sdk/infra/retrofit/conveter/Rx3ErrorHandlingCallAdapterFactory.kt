/*
 * Makes Retrofit's RxJava3 calls report their errors as AmityException. get asks the stock
 * RxJava3CallAdapterFactory for an adapter and wraps it in RxCallAdapterWrapper. The wrapper keeps
 * the stock response type and converts the errors of the Single, Observable or Completable that
 * the stock adapter returns, using AmityException.fromThrowable. It returns any other result type,
 * such as Flowable or Maybe, unchanged.
 */
package com.elvivik.socialcloud.sdk.infra.retrofit.conveter

import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.lang.reflect.Type

class Rx3ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val original: RxJava3CallAdapterFactory =
        RxJava3CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A null result means the stock factory cannot handle this return type, so Retrofit moves
        // on to its other registered factories.
        val adapter = original[returnType, annotations, retrofit] ?: return null
        // The unchecked cast lets the wrapper pass Call<R> to the stock adapter, which built that
        // adapter for the same return type.
        return RxCallAdapterWrapper(adapter as CallAdapter<Any, *>)
    }

    companion object {
        fun create(): CallAdapter.Factory =
            Rx3ErrorHandlingCallAdapterFactory()
    }

    internal class RxCallAdapterWrapper<R>(
        private val wrapped: CallAdapter<R, *>
    ) : CallAdapter<R, Any> {
        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<R>): Any {
            // The stream is decorated rather than rebuilt, so the stock adapter's subscription
            // behaviour and response wrapping are kept.
            return when (val result = wrapped.adapt(call)) {
                is Single<*> ->
                    (result as Single<Any>)
                        .onErrorResumeNext { Single.error(AmityException.fromThrowable(it)) }
                is Observable<*> ->
                    (result as Observable<Any>)
                        .onErrorResumeNext { Observable.error(AmityException.fromThrowable(it)) }
                is Completable ->
                    result.onErrorResumeNext {
                        Completable.error(AmityException.fromThrowable(it))
                    }
                else -> result
            }
        }
    }
}
