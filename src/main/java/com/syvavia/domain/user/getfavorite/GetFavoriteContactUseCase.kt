/*
 * Loads the favorite contacts and reports them as results. LOADING comes first; then each list the
 * repository emits becomes either FOUND_DATA carrying that list, or NO_DATA_FOUND when the list is
 * empty. A repository error is replaced by an empty list, so it also shows up as NO_DATA_FOUND.
 */
package com.syvavia.domain.user.getfavorite

import com.syvavia.data.user.repository.UserRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.user.getfavorite.GetFavoriteContactUseCase.Status.FOUND_DATA
import com.syvavia.domain.user.getfavorite.GetFavoriteContactUseCase.Status.LOADING
import com.syvavia.domain.user.getfavorite.GetFavoriteContactUseCase.Status.NO_DATA_FOUND
import io.reactivex.Flowable
import javax.inject.Inject

class GetFavoriteContactUseCase @Inject constructor(
        val repository: UserRepository
) : UseCase<GetFavoriteContactUseCaseRequest, GetFavoriteContactUseCaseResult> {

    override fun execute(request: GetFavoriteContactUseCaseRequest): Flowable<GetFavoriteContactUseCaseResult> {
        return Flowable.just(GetFavoriteContactUseCaseResult(LOADING))
                .concatWith(getFavoriteContacts())
    }

    private fun getFavoriteContacts(): Flowable<GetFavoriteContactUseCaseResult> {
        return repository.getFavoriteContacts()
                .onErrorReturn { arrayListOf() }
                .map {
                    when {
                        // Only a non-empty list sets data; NO_DATA_FOUND results leave data unset.
                        it.isNotEmpty() -> GetFavoriteContactUseCaseResult(FOUND_DATA).also { result -> result.data = it }
                        else -> GetFavoriteContactUseCaseResult(NO_DATA_FOUND)
                    }
                }
    }

    enum class Status {
        LOADING,
        FOUND_DATA,
        NO_DATA_FOUND
    }
}
