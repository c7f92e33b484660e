/*
 * Shows the public network screen. On creation it logs out any account that is already
 * authenticated, then fetches an ID token. With a valid token it shows the user's first name,
 * wires the expand button to a network switcher and adds the chat MainFragment built from both
 * tokens. With no valid token, or on any error in that chain, it logs out of Amity, unregisters
 * push notifications and calls AccountManagerV2.logout(true). The AuthorizationService made in
 * onCreate is shared by the token and network fetches and is released in onDestroy.
 */
package com.syvavia.signin.network

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import co.elvivik.publicchat.uikit.presentation.auth.MainFragment
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.bumptech.glide.Glide
import com.syvavia.App.AccountManagerV2
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonActivity
import com.syvavia.core.domain.account.AccountSwitchNetwork
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.openid.appauth.AuthorizationService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PublicNetworkActivity : CommonActivity() {

  @Inject lateinit var viewModel: NetworkViewModel
  @Inject lateinit var accountSwitchNetwork: AccountSwitchNetwork
  @Inject lateinit var authTokenPreference: AuthTokenPreference

  /**
   * Created in onCreate and disposed in onDestroy, so switchNetwork may only run between the two.
   */
  private lateinit var authService: AuthorizationService

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    findViewById<Toolbar>(R.id.activity_public_network_toolbar).title = ""
    setSupportActionBar(findViewById<Toolbar>(R.id.activity_public_network_toolbar))

    authService = AuthorizationService(this)

    // One instance per onCreate; the expand button's listener captures it and passes it to every
    // bottom sheet it opens.
    val switchNetworkViewModel = SwitchNetworkBottomSheetViewModel(authTokenPreference)
    // Runs on the io scheduler. A true result clears the existing account with logout(false); a
    // false result completes without doing anything.
    viewModel.isAuthenticated()
        .flatMapCompletable { isAuthenticated ->
          if (isAuthenticated) {
            Completable.fromAction {
              AccountManagerV2.logout(false)
            }
          } else {
            Completable.complete()
          }
        }
        .untilLifecycleEnd(this)
        .allowInComplete()
        .subscribeOn(Schedulers.io())
        .subscribe()

    // filter turns an invalid token into an empty Maybe. isEmpty then emits true only when no
    // token got through, and filter { it } lets just that case reach the logout. A valid token
    // updates the UI, isEmpty emits false, and nothing else runs.
    viewModel.getAuthIdToken(authService)
        .filter { it.areTokensValid() }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { idToken ->
          findViewById<View>(R.id.activity_public_view_account)
              .findViewById<AppCompatTextView>(R.id.view_account_title_text_view).text =
              getString(R.string.multi_network_public_network_name, idToken.user?.firstname ?: "")
          findViewById<View>(R.id.activity_public_view_account)
              .findViewById<AppCompatImageView>(R.id.view_account_expand_button).setOnClickListener {
                switchNetwork(idToken.user, switchNetworkViewModel)
              }

          // The !! on accessToken and idToken throws inside doOnSuccess when either is null. That
          // error reaches onErrorResumeNext, which runs the same logout sequence as the empty
          // case.
          supportFragmentManager.beginTransaction()
              .add(
                  R.id.activity_public_network_main_fragment_container,
                  MainFragment.builder(
                      idToken.accessToken!!,
                      idToken.idToken!!
                  ).build()
              ).commit()
        }
        .isEmpty()
        .filter { it }
        .flatMapCompletable {
          // No valid ID token: log out of the Amity and Eko services
          AmityCoreClient.logout()
              .toRx2()
              .andThen(AmityCoreClient.unregisterDeviceForPushNotification().toRx2())
              .andThen(Completable.fromAction {
                AccountManagerV2.logout(true)
              })
        }
        .onErrorResumeNext {
          // On error: log out of the Amity and Eko services
          AmityCoreClient.logout()
              .toRx2()
              .andThen(AmityCoreClient.unregisterDeviceForPushNotification().toRx2())
              .andThen(Completable.fromAction {
                AccountManagerV2.logout(true)
              })
        }
        .untilLifecycleEnd(this)
        .allowInComplete()
        .subscribeOn(Schedulers.io())
        .subscribe()

    //Initialize View Account Component
    Flowable.interval(1L, TimeUnit.SECONDS)
        .filter { AmityCoreClient.getUserId().isNotEmpty() }
        .firstElement()
        .flatMapPublisher { AmityCoreClient.getCurrentUser() }
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { user ->
          Glide.with(this@PublicNetworkActivity)
              .load(user.avatar?.getUrl(AmityImage.Size.MEDIUM))
              .circleCrop()
              .error(R.drawable.ic_chatkit_avatar_person_96px)
              .into(
                  findViewById<View>(R.id.activity_public_view_account)
                      .findViewById<ImageView>(R.id.view_account_icon_image_view))
          // The view-account component is started by a one-second poll that stops at the first
          // non-empty Amity user id and then follows the current user. Each distinct user reloads
          // the avatar, falling back to the person drawable, and makes the expand button visible.
          // The click listener on that button is attached separately, on token success.
          findViewById<View>(R.id.activity_public_view_account)
              .findViewById<View>(R.id.view_account_expand_button).visibility = View.VISIBLE
        }
        .untilLifecycleEnd(this)
        .subscribeOn(Schedulers.io())
        .subscribe()

  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases the service created in onCreate, so the token and network calls stop using it.
    authService.dispose()
  }

  override fun finish() {
    // With no Amity user id, super.finish is not called; only logout(true) is started on the io
    // scheduler.
    if (AmityCoreClient.getUserId().isEmpty()) {
      Completable.fromAction {
        AccountManagerV2.logout(true)
      }.untilLifecycleEnd(this).allowInComplete().subscribeOn(Schedulers.io()).subscribe()
    } else {
      super.finish()
    }
  }

  override fun layoutResource(): Int {
    return R.layout.activity_public_network
  }

  override fun injectDependencies() {
    // Builds the network component from the application, client properties and OkHttp client, and
    // fills the three @Inject fields.
    DaggerNetworkComponent.factory()
        .create(
            application,
            EkoClientProperties(),
            NetUtil.getOkHttpClient()
        ).inject(this)
  }

  /**
   * Opens the network switcher. When networks are returned, the sheet lists them; when the Maybe
   * is empty, the sheet opens without a network list. onErrorComplete swallows failures, so on
   * error no sheet appears.
   */
  private fun switchNetwork(user: AuthUser?,
      switchNetworkViewModel: SwitchNetworkBottomSheetViewModel) {
    viewModel.fetchNetworksIDP(authService)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess {
          SwitchNetworkBottomSheet.show(
              SwitchNetworkBottomSheet.Data(
                  context = this@PublicNetworkActivity,
                  user = user,
                  networks = it,
                  isPublicNetwork = true, // for public networks
                  switchNetworkViewModel = switchNetworkViewModel
              )
          )
        }
        .isEmpty()
        .filter { it }
        .doOnSuccess {
          // Reached only when fetchNetworksIDP completed without a value, because the isEmpty and
          // filter pair passes just the true result.
          SwitchNetworkBottomSheet.show(
              SwitchNetworkBottomSheet.Data(
                  context = this@PublicNetworkActivity,
                  user = user,
                  isPublicNetwork = true, // for public networks
                  switchNetworkViewModel = switchNetworkViewModel
              )
          )
        }
        .onErrorComplete()
        .untilLifecycleEnd(this)
        .subscribeOn(Schedulers.io())
        .subscribe()
  }
}
