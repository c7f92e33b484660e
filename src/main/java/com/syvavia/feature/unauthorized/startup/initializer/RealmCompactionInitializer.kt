/*
 * Compacts the Realm database at startup and falls back to wiping local data when Realm raises a
 * RealmFileException during init or compaction. The erase path first starts the account-erase use
 * case. It then deletes the main, KMS and cache Realm files, resets KMS and logs each delete
 * result.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context

import com.syvavia.App.Eko
import com.syvavia.App.RealmLogger
import com.syvavia.common.rx.NoAction
import com.syvavia.crypto.kms.KMS
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmFileException

import timber.log.Timber

class RealmCompactionInitializer : StartupInitializer {

  override fun shouldBeInitialized(): Boolean = true

  override fun initialize(context: Context) {
    try {
      Realm.init(context)
      RealmLogger.compactRealmDB()
    } catch (e: RealmFileException) {
      eraseDatabases(context)
    }
  }

  private fun eraseDatabases(context: Context) {
    eraseAccountDatabases()
    eraseRealm(context)
  }

  private fun eraseRealm(context: Context) {
    val realmConfig: RealmConfiguration = RealmLogger.getConfigBuilder().build()
    val kmsRealmConfig: RealmConfiguration = KMS.getRealmConfig()
    val cacheRealmConfig: RealmConfiguration = RealmLogger.getCacheConfigBuilder().build()
    val deleteRealm = Realm.deleteRealm(realmConfig)
    val deleteKmsRealm = Realm.deleteRealm(kmsRealmConfig)
    val deleteCacheRealm = Realm.deleteRealm(cacheRealmConfig)
    // KMS clears its cache and is initialized again after its Realm file has been deleted. Each
    // log line records the boolean that Realm.deleteRealm returned for that file.
    KMS.get().clearCache()
    KMS.initialize(context)

    Timber.e("RealmFileException: migration. Delete realm file: %s", deleteRealm)
    Timber.e("RealmFileException: migration. Delete kms file: %s", deleteKmsRealm)
    Timber.e("RealmFileException: migration. Delete cache file: %s", deleteCacheRealm)
  }

  private fun eraseAccountDatabases(){
    Eko.app()
      .domain
      .eraseAccount
      .execute()
      .subscribe(NoAction(), BaseErrorConsumer())
  }

}
