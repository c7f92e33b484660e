/*
 * Loads posts by ID from PostRepository and composes each one with PostComposerUseCase, blocking
 * the caller until every composed post has been collected into a list.
 */
package com.elvivik.socialcloud.sdk.social.domain.post

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PostsGetUseCase {

    fun execute(postIds: List<String>): List<AmityPost> {
        return Single.fromCallable {
            PostRepository().getPosts(postIds)
        }
            .flattenAsObservable {
                it
            }
            .flatMap {
                Observable.fromCallable {
                    PostComposerUseCase().execute(it)
                }.subscribeOn(Schedulers.io())
            }
            .toList()
            .blockingGet()
    }
}
