package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.entity.CheckInShareType
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetches a page (from skip) of one sharing list into the store; emits the page's size (0: no more).
 */
class CheckInSharingUserSync @Inject constructor(private val repository: CheckIORepository) {

  fun execute(shareType: CheckInShareType, skip: Int): Single<Int> = when (shareType) {
    CheckInShareType.MY_SHARING -> repository.syncManagers(skip)
    CheckInShareType.SHARED_WITH_ME -> repository.syncDirectReports(skip)
  }
}
