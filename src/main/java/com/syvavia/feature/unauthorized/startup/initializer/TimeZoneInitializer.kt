/*
 * Seeds the time zone store at startup from the time_zone_array string resource. The use case is
 * wired by hand from a local data store and a repository, then executed with the full list.
 * take(1) keeps only the first emission, which is discarded, and errors go to ErrorConsumer.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context

import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.data.timezone.repository.TimeZoneRepositoryImpl
import com.syvavia.data.timezone.repository.datasource.local.TimeZoneLocalDataStoreImpl
import com.syvavia.domain.timezone.initializetimezones.InitializeTimeZonesUC
import com.syvavia.domain.timezone.initializetimezones.InitializeTimeZonesUCRequest
import com.syvavia.eko.R
import com.syvavia.rx.ErrorConsumer

class TimeZoneInitializer : StartupInitializer {

  override fun shouldBeInitialized(): Boolean = true

  override fun initialize(context: Context) {
    val timeZoneLocalDataStore = TimeZoneLocalDataStoreImpl()
    val timeZoneRepository = TimeZoneRepositoryImpl(timeZoneLocalDataStore)
    val initializeTimeZonesUC = InitializeTimeZonesUC(timeZoneRepository)
    val timeZones = context.resources.getStringArray(R.array.time_zone_array).toList()
    initializeTimeZonesUC
      .execute(InitializeTimeZonesUCRequest(timeZones))
      .take(1)
      .subscribe(EmptyConsumer(), ErrorConsumer())
  }
}
