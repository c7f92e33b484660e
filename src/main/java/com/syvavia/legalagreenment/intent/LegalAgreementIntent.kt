package com.syvavia.legalagreenment.intent

import android.content.Context
import android.content.Intent
import com.syvavia.legalagreenment.LegalAgreementActivity

/** Opens the legal agreement the user has to accept before using the app. */
class LegalAgreementIntent(context: Context) : Intent(context, LegalAgreementActivity::class.java)
