/*
 * Shows the user's networks and lets them switch to one, start a new one or log out. The injected
 * view model gets the authorization service built in onCreate and reports back through callbacks.
 * These callbacks fill the subtitle, add child adapters to one ConcatAdapter, show or hide the
 * new-network row, and attach the adapter to the list on success. onDestroy disposes that
 * authorization service.
 */
package com.syvavia.signin.network

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.AccountManagerV2
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonActivity
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.network.adapter.NetworkItemAdapter
import com.syvavia.signin.network.adapter.PersonalModeAdapter
import com.syvavia.signin.workspace.true_.SignInWorkspaceTrueActivity

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.openid.appauth.AuthorizationService

class NetworkActivity : CommonActivity() {

    /**
     * Created in onCreate and disposed in onDestroy, so it is only valid between those two calls.
     */
    private lateinit var authService: AuthorizationService

    @Inject
    lateinit var preference: AuthTokenPreference

    @Inject
    lateinit var viewModel: NetworkViewModel

    /**
     * Child adapters are added to this from the render callbacks, but it is set on the recycler
     * only in onSuccess.
     */
    private var adapter = ConcatAdapter()

    /**
     * Fills preference and viewModel, which onCreate reads.
     */
    override fun injectDependencies() =
        DaggerNetworkComponent.factory()
            .create(
                application = application,
                clientProperties = EkoClientProperties(),
                client = NetUtil.getOkHttpClient()
            ).inject(this)

    override fun layoutResource() = R.layout.activity_network

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authService = AuthorizationService(this)

        findViewById<RecyclerView>(R.id.rvWelcome).layoutManager =
            LinearLayoutManager(this)

        // The title string is formatted with an empty argument.
        findViewById<AppCompatTextView>(R.id.activity_network_welcome_title).text = getString(R.string.multi_network_title, "")
        // Team workspace lists are inserted at index sliceCount among the child adapters, while
        // personal mode is appended at the end. Tapping a network switches to it through a new
        // SwitchNetworkBottomSheetViewModel, and errors go to ErrorConsumer.
        findViewById<AppCompatTextView>(R.id.activity_network_welcome_sub_title).let { view ->
            viewModel.renderNetworks(
                authService = authService,
                subTitle = networkViewCallback(view),
                teamWorkspace = { sliceCount, environments ->
                    adapter.addAdapter(sliceCount, NetworkItemAdapter(environments) { network ->
                        SwitchNetworkBottomSheetViewModel(preference).switchTo(this, network)
                    })
                },
                personalMode = { idToken ->
                    adapter.addAdapter(PersonalModeAdapter(idToken, preference))
                },
                isEnableNewNetwork = { isShow ->
                    findViewById<LinearLayout>(R.id.activity_network_new_network).visibility =
                        if (isShow) View.VISIBLE else View.GONE
                },
                onSuccess = { findViewById<RecyclerView>(R.id.rvWelcome).adapter = adapter }
            )
        }.untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe(
                {},
                ErrorConsumer()
            )

        // Opens the new workspace sign-in screen without finishing this one.
        findViewById<AppCompatTextView>(R.id.activity_network_new_network_button).setOnClickListener {
            startActivity(Intent(this, SignInWorkspaceTrueActivity::class.java))
        }

        // finish() runs as soon as logout is requested, not after it completes. The extra block
        // runs AccountManagerV2.logout(true) on the io scheduler.
        findViewById<AppCompatTextView>(R.id.activity_network_logout_button).setOnClickListener {
            viewModel
                .logout(logoutSuccessCallback(this)) {
                    Completable.fromAction { AccountManagerV2.logout(true) }
                        .untilLifecycleEnd(this)
                        .allowInComplete()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the authorization service created in onCreate.
        authService.dispose()
    }
}
