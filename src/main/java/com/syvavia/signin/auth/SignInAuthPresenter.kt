/*
 * Drives the sign-in screen by turning each login option (credentials, Google, SAML, OneLogin and
 * an AppAuth code flow called True) into an Rx chain. Each chain calls the matching use case on
 * signInDomain, observes on the main thread, and subscribes with SignInAction on success and a
 * per-flow error consumer. The True flow has two phases: onLoginWithTrueClicked builds the
 * authorization intent and stores the AuthorizationService, request, config and AuthState in
 * fields, and onTrueAuthorizationResponseReceived later reads those fields to exchange the code,
 * persist the id token through idTokenDomain and then sign in. Error consumers map failures
 * through throwableToErrorType, which turns a LegacyBackendException's ekoCode into a
 * SignInErrorType. They then reset the view's buttons, show a dialog or route to the network
 * screen.
 */
package com.syvavia.signin.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.syvavia.App.CommonErrorType
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.model.ErrorTypes
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.core.service.rxsocket.LegacyBackendException
import com.syvavia.eko.R
import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.SignInErrorType
import com.syvavia.signin.landing.AuthConfiguration
import com.syvavia.signin.saml.SignInSAMLDialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.onelogin.oidc.Callback
import com.onelogin.oidc.OneLoginOIDC
import com.onelogin.oidc.login.SignInError
import com.onelogin.oidc.login.SignInSuccess
import com.onelogin.oidc.revoke.RevokeError
import com.onelogin.oidc.revoke.RevokeSuccess
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONObject
import org.reactivestreams.Subscriber
import timber.log.Timber

/**
 * Holds no Rx subscriptions of its own; each chain is routed through
 * untilLifecycleEnd(view.provider) before subscribing, and every outcome is reported back through
 * view calls.
 */
class SignInAuthPresenter(
    val view: SignInAuthContract.View,
    private val signInDomain: SignInAuthDomain,
    private val idTokenDomain: IdTokenDomain,
    private val preference: AuthTokenPreference
) : SignInAuthContract.Presenter {

    /**
     * These four fields carry the True flow across two calls: createTrueAuthIntent writes all of
     * them, and the response and token-exchange handlers read them. They stay null until the True
     * button has been handled at least once.
     */
    private var idpAuthService: AuthorizationService? = null
    private var idpAuthRequest: AuthorizationRequest? = null
    private var idpAuthConfiguration: AuthConfiguration? = null
    /**
     * This state is updated twice: once with the authorization response and once with the token
     * response. Its serialized form is what gets persisted with the id token.
     */
    private var idpAuthState: AuthState? = null

    /**
     * Compared against the "code" value in an AuthorizationException's JSON; when the codes match,
     * oneLoginError skips the error message but still resets the button.
     */
    private val oneLoginErrorCodeUserCancelledFlow = 1

    object Settings {
        /**
         * Fragment tag used when the SAML dialog is shown through the FragmentManager.
         */
        const val LoginFragmentAlias = "login_SAML_fragment"
    }

    override fun loginWithGoogle(context: Context, googleIntent: Intent?) {
        // googleIdToken runs while the execute arguments are built, before anything subscribes. An
        // ApiException from reading the Google result is therefore caught here, while failures of
        // the sign-in call itself reach SignInWithGoogleErrorConsumer.
        try {
            val completable =
                signInDomain
                    .withGoogle
                    .execute(
                        googleIdToken(googleIntent),
                        preference.lastLoginNetwork().first,
                        false,
                        EkoClientProperties()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
            completable
                .untilLifecycleEnd(view.provider)
                .allowInComplete()
                .subscribe(SignInAction(), SignInWithGoogleErrorConsumer(context))
        } catch (ignore: ApiException) {
            view.resetGoogleButtonState()
        }
    }

    override fun loginWithCredentials(userName: String, password: String, domainId: String) {
        // lockLoginButton runs at subscription time, before the request is made. Only the error
        // consumer unlocks the button, through resetLoginButton; on success the view moves to the
        // home screen instead.
        val completable = signInDomain
            .withCredentials
            .execute(
                userName,
                password,
                preference.lastLoginNetwork().first,
                false,
                domainId,
                EkoClientProperties()
            )
            .doOnSubscribe { view.lockLoginButton() }
            .observeOn(AndroidSchedulers.mainThread())

        completable
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe(SignInAction(), SignInWithCredentialsErrorConsumer())
    }

    override fun loginWithSAML(authCode: String) {
        // The auth code comes from outside this class. Every failure here is shown as a generic
        // UNKNOWN error.
        val completable = signInDomain
            .withSAML
            .execute(
                authCode,
                EkoClientProperties()
            )
            .doOnSubscribe { view.lockSAMLButton() }
            .observeOn(AndroidSchedulers.mainThread())
        completable
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe(SignInAction(), SignInWithSAMLErrorConsumer())
    }

    override fun onLoginWithGoogleClicked(activity: Activity) {
        // Asks Google for an id token issued for the client id in resources, plus the email scope.
        // googleIdToken later reads exactly that token from the returned intent.
        val googleOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.google_auth_client_id))
            .requestEmail()
            .build()
        val googleIntent = GoogleSignIn.getClient(activity, googleOptions).signInIntent
        // The result comes back through the activity's result callback under request code 1000.
        activity.startActivityForResult(googleIntent, 1000)
    }

    override fun onLoginWithSAMLClicked(fragmentManager: FragmentManager) {
        // Fetches the current SAML address and, on success, opens the SAML dialog fragment. Errors
        // go to the shared ErrorConsumer instead of a SAML-specific one.
        val single = signInDomain
            .currentSAMLAddressUC
            .execute()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.lockSAMLButton() }
        single
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .subscribe(SAMLUrlConsumer(fragmentManager), ErrorConsumer())
    }

    override fun onLoginWithTrueClicked(context: Context) {

        // createTrueAuthIntent reads a raw resource and builds an AuthorizationService, so it runs
        // on the io scheduler. The finished intent is handed to SignInWithTrueConsumer on the main
        // thread, which asks the view to launch it.
        val single = Single.fromCallable {
            return@fromCallable createTrueAuthIntent(context)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        single
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .subscribe(SignInWithTrueConsumer(), SignInWithTrueErrorConsumer())
    }

    /** creating an authorization request with `response_type=code`. */
    private fun createTrueAuthIntent(context: Context): Intent {
        // The error log level is used only as a trace for the idp flow; nothing is thrown here.
        Timber.tag("eko_idp").e("sign in with idp, settings up the environment.")
        val authService = AuthorizationService(context)
        val config = AuthConfiguration.from(context, R.raw.auth_config)
        val authRequest = getTrueAuthorizationRequest(config)
        // The custom tab is warmed with the request's URI, and AppAuth wraps it into an intent
        // that opens the authorization endpoint.
        val customTabsIntent =
            authService.createCustomTabsIntentBuilder(authRequest.toUri()).build()
        val authIntent = authService.getAuthorizationRequestIntent(authRequest, customTabsIntent)
        // Any service from an earlier tap is disposed before it is replaced, so only the latest
        // AuthorizationService stays referenced.
        idpAuthService?.dispose()
        idpAuthService = authService
        idpAuthConfiguration = config
        idpAuthRequest = authRequest
        // A fresh AuthState is seeded from this request's configuration, so a response from a
        // later tap never updates the state of an earlier one.
        idpAuthState = AuthState(authRequest.configuration)
        return authIntent
    }

    override fun onTrueAuthorizationResponseReceived(intent: Intent) {
        // The exception is checked first. If the intent carries neither an exception nor a
        // response, neither branch runs and nothing is shown.
        val ae = AuthorizationException.fromIntent(intent)
        val authorizationResponse = AuthorizationResponse.fromIntent(intent)
        when {
            ae != null -> {
                Timber.tag("eko_idp").e(ae)
                view.showErrorDialog(
                    SignInAuthError(
                        CommonErrorType.UNKNOWN,
                        JsonObject()
                    )
                )
            }

            authorizationResponse != null -> {
                // Records the authorization response in the stored state before the exchange. The
                // serialized state persisted below then includes both the response and the token
                // response.
                idpAuthState?.update(authorizationResponse, null)
                // The exchange request carries the authorization code and the nonce from the
                // original request. The same nonce is stored and also sent to the backend sign-in.
                val tokenExchangeRequest = authorizationResponse.createTokenExchangeRequest()
                Timber.tag("eko_idp").e("trying to exchange the auth_code with the id_token.")
                exchangeTrueToken(tokenExchangeRequest)
                    .doOnSuccess {
                        Timber.tag("eko_idp").e("persisting the id_token onto the database.")
                    }
                    .flatMapCompletable { tokenResponse ->
                        updateIdToken(
                            idToken = tokenResponse.idToken!!,
                            idTokenExpiresIn = tokenResponse.accessTokenExpirationTime!!,
                            nonce = tokenExchangeRequest.nonce!!,
                            state = idpAuthState!!.jsonSerializeString(),
                            accessToken = tokenResponse.accessToken!!
                        )
                            .doOnComplete {
                                Timber.tag("eko_idp").e("signing in with the id_token.")
                            }.andThen(
                                signInDomain
                                    .withTrue
                                    .execute(
                                        tokenResponse.idToken!!,
                                        tokenExchangeRequest.nonce!!,
                                        cp = EkoClientProperties()
                                    )
                            )
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .untilLifecycleEnd(view.provider)
                    .allowInComplete()
                    .subscribe(SignInAction(), SignInWithTrueErrorConsumer())
            }
        }
    }

    override fun disposeTrueAuthService() {
        // Releases the service kept from the last createTrueAuthIntent; the field itself keeps its
        // reference.
        idpAuthService?.dispose()
    }

    override fun onLoginWithOneClicked(activity: Activity) {
        // oneLoggedIn never completes, so firstOrError turns its first success into a Single. The
        // button is locked when the chain subscribes.
        val signIn = oneLoggedIn(activity)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.lockOneLoginButton() }
        signIn
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .doOnError { throwable: Throwable ->
                oneLoginError(
                    throwable
                )
            }
            .subscribe({ success: SignInSuccess ->
                val accessToken = success.sessionInfo.accessToken!!
                // Exchanges the OneLogin access token for a backend session; see
                // loginWithOneLogin.
                loginWithOneLogin(accessToken, activity)
            }, { })
    }

    private fun oneLoginError(throwable: Throwable) {
        // Only AuthorizationException errors are inspected. Any other throwable just resets the
        // button without a message.
        if (throwable is AuthorizationException) {
            // Reads "code" from the exception's JSON form. For example, code 1 suppresses the
            // dialog, while any other code shows throwable.message.
            val notCancelledByUser =
                throwable.toJsonString().run {
                    JSONObject(this).getInt("code")
                } != oneLoginErrorCodeUserCancelledFlow
            if (notCancelledByUser) {
                view.showOneLoginError(throwable.message!!)
            }
        }
        // Runs for every error, whether or not a dialog was shown.
        view.resetOneLoginButtonState()
    }

    private fun oneLoggedIn(activity: Activity): Observable<SignInSuccess> {
        // Bridges the OneLogin callback into an Observable. A success emits one item without
        // completing, and an error without a cause is wrapped in a Throwable carrying the error's
        // message.
        return Observable.create { emitter: ObservableEmitter<SignInSuccess> ->
            OneLoginOIDC.getClient().signIn(
                activity,
                object : Callback<SignInSuccess, SignInError> {

                    override fun onSuccess(response: SignInSuccess) {
                        emitter.onNext(response)
                    }

                    override fun onError(response: SignInError) {
                        emitter.onError(response.cause ?: Throwable(response.message))
                    }
                }
            )
        }
    }

    private fun loginWithOneLogin(
        token: String,
        context: Context
    ) {
        // Mirrors loginWithGoogle: an ApiException raised while building or subscribing resets the
        // OneLogin button, while sign-in failures go to SignInWithOneLoginErrorConsumer.
        try {
            val signIn = signInDomain.withOneLogin
                .execute(
                    token,
                    EkoClientProperties()
                )
                .observeOn(AndroidSchedulers.mainThread())
            signIn
                .untilLifecycleEnd(view.provider)
                .allowInComplete()
                .subscribe(SignInAction(), SignInWithOneLoginErrorConsumer(context))
        } catch (apiException: ApiException) {
            view.resetOneLoginButtonState()
        }
    }

    private fun getTrueAuthorizationRequest(config: AuthConfiguration): AuthorizationRequest {
        // The third argument, the registration endpoint, is left null; only the auth and token
        // URIs from config are used.
        val authServiceConfig =
            AuthorizationServiceConfiguration(
                config.authUri, config.tokenUri, null
            )
        // Builds a code-flow request (response_type=code) with the client id, redirect URI and
        // scope from the raw config.
        return AuthorizationRequest.Builder(
            authServiceConfig,
            config.clientId,
            ResponseTypeValues.CODE,
            config.redirectUri
        )
            .setScope(config.authScope)
            .build()
    }

    private fun exchangeTrueToken(request: TokenRequest): Single<TokenResponse> {
        // Wraps AppAuth's callback in a Single through fromPublisher. The callback emits a single
        // response followed by onComplete, or an error.
        return Single.fromPublisher<TokenResponse> { subscriber: Subscriber<in TokenResponse> ->
            run {
                // NoClientAuthentication sends no client secret with the token request. Reading
                // idpAuthService assumes createTrueAuthIntent has already run.
                idpAuthService!!.performTokenRequest(request, NoClientAuthentication.INSTANCE) { response: TokenResponse?, e: AuthorizationException? ->
                    when {
                        e != null -> {
                            subscriber.onError(e)
                        }
                        response != null -> {
                            // Applies the token response to the shared state before emitting, so
                            // subscribers that serialize idpAuthState see the tokens.
                            idpAuthState!!.update(
                                response,
                                null
                            )
                            subscriber.onNext(response)
                            subscriber.onComplete()
                        }
                    }
                }
            }
        }
    }

    private fun updateIdToken(
        idToken: String,
        idTokenExpiresIn: Long,
        nonce: String,
        state: String,
        accessToken: String
    ): Completable {
        // Hands all five values to the id-token update use case; the Completable finishes when
        // that use case finishes.
        return idTokenDomain
            .authIdTokenUpdateUC
            .execute(
                idToken,
                idTokenExpiresIn,
                nonce,
                state,
                accessToken
            )
    }

    @Throws(ApiException::class)
    private fun googleIdToken(googleIntent: Intent?): String {
        val googleAuth = GoogleSignIn.getSignedInAccountFromIntent(googleIntent)
        // getResult rethrows the task's failure as ApiException. A success without an id token is
        // turned into an ApiException with RESULT_INTERNAL_ERROR, so the caller's catch resets the
        // Google button in both cases.
        return googleAuth.getResult(ApiException::class.java)?.idToken
            ?: throw ApiException(Status.RESULT_INTERNAL_ERROR)
    }

    private inner class SignInWithGoogleErrorConsumer(val context: Context) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            val googleOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
            // Signs the Google client out before reporting the error.
            GoogleSignIn.getClient(context, googleOptions).signOut()
            view.resetGoogleButtonState()
            val type = throwableToErrorType(
                ErrorTypes.fromThrowable(throwable)
            )
            // An exact message match is checked before the mapped type. Both suspension cases lead
            // to the network screen, and anything else shows the mapped error in a dialog.
            if (throwable.message.equals("All network are suspended.")) {
                Timber.tag("eko_idp").e("all network has been suspended")
                view.goToNetworkActivity()
            } else if (type.type == SignInErrorType.NETWORK_HAS_BEEN_SUSPENDED) {
                Timber.tag("eko_idp").e("network has been suspended")
                view.goToNetworkActivity()
            } else {
                view.showErrorDialog(
                    throwableToErrorType(
                        ErrorTypes.fromThrowable(throwable)
                    )
                )
            }
        }
    }

    private inner class SAMLUrlConsumer(val fragmentManager: FragmentManager) : Consumer<String> {
        /**
         * Opens the SAML dialog; the received URL is not passed to it.
         */
        override fun accept(samlUrl: String) {
            SignInSAMLDialogFragment().show(
                fragmentManager,
                Settings.LoginFragmentAlias
            )
        }
    }

    private inner class SignInWithCredentialsErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            view.resetLoginButton()
            val type = throwableToErrorType(
                ErrorTypes.fromThrowable(throwable)
            )
            // The suspension check uses the error mapped through ErrorTypes.fromThrowable, while
            // the dialog below maps the raw throwable directly.
            if (throwable.message.equals("All network are suspended.")) {
                Timber.tag("eko_idp").e("all network has been suspended")
                view.goToNetworkActivity()
            } else if (type.type == SignInErrorType.NETWORK_HAS_BEEN_SUSPENDED) {
                Timber.tag("eko_idp").e("network has been suspended")
                view.goToNetworkActivity()
            } else {
                view.showErrorDialog(throwableToErrorType(throwable))
            }
        }
    }

    private inner class SignInWithSAMLErrorConsumer : Consumer<Throwable> {
        /**
         * Every SAML sign-in failure resets the button and shows UNKNOWN with empty params,
         * whatever the cause.
         */
        override fun accept(throwable: Throwable) {
            view.resetSAMLButtonState()
            view.showErrorDialog(
                SignInAuthError(
                    CommonErrorType.UNKNOWN,
                    JsonObject()
                )
            )
        }
    }

    private inner class SignInWithTrueConsumer : Consumer<Intent> {
        override fun accept(intent: Intent) {
            view.goToAuthenticationActivity(intent)
        }
    }

    private inner class SignInWithTrueErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Three error types lead to the network screen. Every other type is logged, together
            // with its Gson JSON, and shown in a dialog.
            val error = throwableToErrorType(
                ErrorTypes.fromThrowable(throwable)
            )
            when (error.type) {
                SignInErrorType.IDP_NOT_REGISTER_NETWORK -> {
                    Timber.tag("eko_idp").e("the user isn't registered.")
                    view.goToNetworkActivity()
                }

                SignInErrorType.NETWORK_HAS_BEEN_SUSPENDED -> {
                    Timber.tag("eko_idp").e("network has been suspended")
                    view.goToNetworkActivity()
                }

                SignInErrorType.ALL_NETWORK_SUSPENDED -> {
                    Timber.tag("eko_idp").e("all network has been suspended")
                    view.goToNetworkActivity()
                }
                else -> {
                    Timber.tag("eko_idp").e(
                        throwable,
                        "message:%s auth_error:%s",
                        throwable.message,
                        Gson().toJson(error)
                    )
                    view.showErrorDialog(error)
                }
            }
        }
    }

    private inner class SignInAction : Action {
        /**
         * Shared success handler for all sign-in chains: navigates to the home screen.
         */
        override fun run() {
            view.goToHomeActivity()
        }
    }

    inner class SignInWithOneLoginErrorConsumer(val context: Context) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // the OneLogin session is revoked before the sign-in error is reported
            OneLoginOIDC.getClient()
                .revokeToken(
                    object : Callback<RevokeSuccess, RevokeError> {
                        // The success and error callbacks for the revoke do the same thing. A
                        // failed revoke therefore still resets the button and shows the original
                        // sign-in error.
                        override fun onSuccess(success: RevokeSuccess) {
                            view.resetOneLoginButtonState()
                            view.showErrorDialog(
                                throwableToErrorType(ErrorTypes.fromThrowable(throwable))
                            )
                        }

                        override fun onError(error: RevokeError) {
                            view.resetOneLoginButtonState()
                            view.showErrorDialog(
                                throwableToErrorType(ErrorTypes.fromThrowable(throwable))
                            )
                        }
                    }
                )
        }
    }

    /**
     * Only a LegacyBackendException yields a specific type. For example, an ekoCode equal to some
     * SignInErrorType's code gives that type with refData as params. An unmatched code gives
     * UNKNOWN with refData, and any other throwable or null gives UNKNOWN.
     */
    internal fun throwableToErrorType(throwable: Throwable?): SignInAuthError {
        return if (throwable is LegacyBackendException) {
            val authError = typeToError(
                findErrorByCode(throwable.ekoCode),
                throwable.refData
            )
            authError ?: SignInAuthError(CommonErrorType.UNKNOWN)
        } else SignInAuthError(CommonErrorType.UNKNOWN)
    }

    private fun findErrorByCode(code: Int): SignInErrorType? {
        // Linear scan in declaration order. If several values share a code, the first one wins,
        // and no match returns null.
        for (value in SignInErrorType.values()) if (code == value.code) return value
        return null
    }

    private fun typeToError(type: SignInErrorType?, params: JsonObject?): SignInAuthError {
        // A null type falls back to CommonErrorType.UNKNOWN, and params pass through unchanged,
        // including null.
        return SignInAuthError(type ?: CommonErrorType.UNKNOWN, params)
    }
}
