package com.syvavia.eko.Activities

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.eko.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/** What the people-of-a-department screen does: adds a person to the user's favourites. */
class DepartmentPeoplePresenter(private val container: View) {

    /** Adds the person to the favourites on the app server; tells the user how it went. */
    fun onFavoriteButtonClicked(userId: String) {
        RxEkoStream.send(UserRequestAction.ADD_FAVORITE_CONTACT, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Snackbar.make(container, R.string.people_added_to_favorites, Snackbar.LENGTH_SHORT).show()
            }, { error ->
                Timber.e(error)
                Snackbar.make(container, R.string.general_error, Snackbar.LENGTH_SHORT).show()
            })
    }
}
