/*
 * Implements the intro screen's presenter by running domain use cases as Rx streams and passing
 * their results back to the view. Each subscription is bound to the view's lifecycle provider so
 * it ends with the fragment, and errors go to ErrorConsumer instead of the subscriber.
 */
package com.syvavia.presentation.checkin.intro

import com.syvavia.Models.AccountDB
import com.syvavia.checkin.usercases.CheckIOIntroNextScreen
import com.syvavia.common.rx.NoAction
import com.syvavia.contacts.model.Contacts
import com.syvavia.realm.AccountDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CheckInIntroPresenter(
    private val view: CheckInIntroContract.View,
    private val domain: CheckInIntroDomain
) : CheckInIntroContract.Presenter {

    override fun getUserName() {
        // Only the first emitted account copy is used. AccountConsumer turns it into the title
        // name.
        domain.accountCopyUC.execute(AccountDBGetter.with().first())
            .firstOrError()
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .subscribe(AccountConsumer(), ErrorConsumer())
    }

    override fun syncManager() {
        // The sync runs on the io scheduler and finishes on the main thread. Its completion is
        // ignored through NoAction.
        domain.settingsSync.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe(NoAction(), ErrorConsumer())
    }

    override fun syncDirectReports() {
    }

    override fun goToNextScreen() {
        domain.nextScreen.execute()
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .subscribe(Consumer { nextScreen -> goToNextScreen(nextScreen) }, ErrorConsumer())
    }

    /**
     * Whatever NextScreen value arrives, the view is sent to the check-in dashboard.
     */
    private fun goToNextScreen(nextScreen: CheckIOIntroNextScreen.NextScreen) {
        when {
            else -> view.goToCheckInDashBoard()
        }
    }

    inner class AccountConsumer : Consumer<AccountDB> {
        override fun accept(account: AccountDB) {
            // If the account has no user, setUsername is never called and the title keeps its
            // layout text.
            account.user?.apply {
                view.setUsername(shortName(Contacts.getNameSettings()))
            }
        }
    }
}
