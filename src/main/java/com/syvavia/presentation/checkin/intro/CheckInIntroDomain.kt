package com.syvavia.presentation.checkin.intro

import com.syvavia.checkin.usercases.CheckIODirectReportSync
import com.syvavia.checkin.usercases.CheckIOIntroNextScreen
import com.syvavia.checkin.usercases.CheckIOSettingsSync
import com.syvavia.domain.account.AccountCopyUC

/**
 * What the intro presenter uses.
 */
class CheckInIntroDomain(
  val accountCopyUC: AccountCopyUC,
  val settingsSync: CheckIOSettingsSync,
  val directReportSync: CheckIODirectReportSync,
  val nextScreen: CheckIOIntroNextScreen
)
