/*
 * Drives a contact's profile toolbar. At construction it starts two lookups keyed by the view
 * model's user id: one decides whether the favorite button is shown, and the other loads the
 * user's data. Later it toggles the favorite flag through the add or remove use case. Each use
 * case's publisher is wrapped as LiveData and observed against the supplied lifecycle owner, so
 * results arrive only while that owner is active. The view model holds the shared state (favorite
 * flag, button visibility and enablement), and every handler writes that state before asking the
 * view to redraw the favorite button from it.
 */
package com.syvavia.presentation.profile.contactprofile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.domain.user.addfavorite.AddFavoriteContactUseCase
import com.syvavia.domain.user.addfavorite.AddFavoriteContactUseCaseRequest
import com.syvavia.domain.user.addfavorite.AddFavoriteContactUseCaseResult
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.domain.user.getuser.GetUserUseCaseResult
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseRequest
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseResult
import com.syvavia.domain.user.removefavorite.RemoveFavoriteContactUseCase
import com.syvavia.domain.user.removefavorite.RemoveFavoriteContactUseCaseRequest
import com.syvavia.domain.user.removefavorite.RemoveFavoriteContactUseCaseResult
import com.syvavia.presentation.extensions.livedata.observeOnce
import com.syvavia.presentation.extensions.livedata.observeUntil

/**
 * Keeps no mutable state of its own. All flags live in viewModel, and the view reads them only
 * when told to refresh.
 */
class ContactProfilePresenter(val view: ContactProfileContract.View,
                              val lifecycleOwner: LifecycleOwner,
                              val viewModel: ContactProfileViewModel,
                              val isUserMySelfUseCase: IsUserMySelfUseCase,
                              val getUserUseCase: GetUserUseCase,
                              val addFavoriteContactUseCase: AddFavoriteContactUseCase,
                              val removeFavoriteContactUseCase: RemoveFavoriteContactUseCase) : ContactProfileContract.Presenter {
    /**
     * Visibility is settled by the first lookup and enablement by the second, so the two flags are
     * set independently and can arrive in either order.
     */
    init {
        checkIfUserMySelf()
        getUserData()
    }

    private fun checkIfUserMySelf() {
        val request = IsUserMySelfUseCaseRequest(viewModel.getUserId())
        val data = LiveDataReactiveStreams.fromPublisher(isUserMySelfUseCase.execute(request))

        data.observeOnce(lifecycleOwner, Observer { result ->
            processIsUserMySelfResult(result)
        })
    }

    private fun processIsUserMySelfResult(result: IsUserMySelfUseCaseResult) {
        // The button is visible only for the NOT_MY_SELF status; any other status hides it, so a
        // user viewing their own profile gets no favorite toggle.
        viewModel.setFavoriteButtonVisible(result.status == IsUserMySelfUseCase.Status.NOT_MY_SELF)
        view.updateToolbarFavoriteButton()
    }

    private fun getUserData() {
        val request = GetUserUseCaseRequest(viewModel.getUserId())
        val data = LiveDataReactiveStreams.fromPublisher(getUserUseCase.execute(request))

        // Plain observe keeps listening while the owner is active, so every later user update
        // refreshes the toolbar and overwrites the local favorite flag.
        data.observe(lifecycleOwner, Observer { result ->
            processUserData(result)
        })
    }

    private fun processUserData(result: GetUserUseCaseResult) {
        // Only DATA_FOUND with a non-null user acts; other statuses and a null user leave the
        // screen unchanged. A deleted user closes the screen instead of showing stale data.
        when (result.status) {
            GetUserUseCase.Status.DATA_FOUND -> {
                result.userDB?.let {
                    if (!it.isDeleted) {
                        view.updateToolbarData(it)
                        viewModel.isFavoriteContact = it.isFavoriteContact
                        viewModel.setFavoriteButtonEnable(true)
                        view.updateToolbarFavoriteButton()
                    } else
                        view.finishActivity()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Picks the request from the current flag: true removes, false adds. The flag is not changed
     * here; the result handlers change it.
     */
    override fun updateFavoriteState() {
        when (viewModel.isFavoriteContact) {
            true -> {
                removeFavoriteContact()
            }
            false -> {
                addFavoriteContact()
            }
        }
    }

    private fun addFavoriteContact() {
        val request = AddFavoriteContactUseCaseRequest(viewModel.getUserId())
        val data = LiveDataReactiveStreams.fromPublisher(addFavoriteContactUseCase.execute(request))

        // The handler expects a LOADING result that flips the flag, followed by the SUCCESS or
        // FAIL result that ends the request.
        data.observeUntil(2, lifecycleOwner, Observer { result ->
            processAddFavoriteContact(result)
        })
    }

    private fun removeFavoriteContact() {
        val request = RemoveFavoriteContactUseCaseRequest(viewModel.getUserId())
        val data = LiveDataReactiveStreams.fromPublisher(removeFavoriteContactUseCase.execute(request))

        data.observeUntil(2, lifecycleOwner, Observer { result ->
            processRemoveFavoriteContact(result)
        })
    }

    /**
     * Worked case: the flag is false and the user taps. LOADING sets it to true and disables the
     * button. SUCCESS keeps true and re-enables the button, while FAIL flips it back to false and
     * re-enables the button.
     */
    private fun processAddFavoriteContact(result: AddFavoriteContactUseCaseResult) {
        when (result.status) {
            AddFavoriteContactUseCase.Status.SUCCESS -> {
                enableFavoriteButton()
            }
            AddFavoriteContactUseCase.Status.FAIL -> {
                revertOptimisticFavoriteChange()
            }
            AddFavoriteContactUseCase.Status.LOADING -> {
                updateFavoriteStateOptimistically()
            }
        }
    }

    /**
     * Mirrors the add handling: starting from true, LOADING shows false, and FAIL restores true.
     */
    private fun processRemoveFavoriteContact(result: RemoveFavoriteContactUseCaseResult) {
        when (result.status) {
            RemoveFavoriteContactUseCase.Status.SUCCESS -> {
                enableFavoriteButton()
            }
            RemoveFavoriteContactUseCase.Status.FAIL -> {
                revertOptimisticFavoriteChange()
            }
            RemoveFavoriteContactUseCase.Status.LOADING -> {
                updateFavoriteStateOptimistically()
            }
        }
    }

    /**
     * Flipping before the answer makes the icon change at once. Disabling the button stops a
     * second tap from starting another request while this one is pending.
     */
    private fun updateFavoriteStateOptimistically() {
        viewModel.isFavoriteContact = !viewModel.isFavoriteContact
        viewModel.setFavoriteButtonEnable(false)
        view.updateToolbarFavoriteButton()
    }

    /**
     * Undoes exactly one flip, so it relies on the LOADING flip having happened for the same
     * request.
     */
    private fun revertOptimisticFavoriteChange() {
        viewModel.isFavoriteContact = !viewModel.isFavoriteContact
        viewModel.setFavoriteButtonEnable(true)
        view.updateToolbarFavoriteButton()
    }

    private fun enableFavoriteButton() {
        viewModel.setFavoriteButtonEnable(true)
        view.updateToolbarFavoriteButton()
    }


}
