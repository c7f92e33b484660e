/*
 * Drives the sign-in screen by wiring the username/password form, the domain and region spinners
 * and the Okta, OneLogin, Google and True login buttons to two injected presenters, and by
 * implementing the view callbacks those presenters use. The config presenter supplies domains,
 * regions and a global config that decide which controls are visible. The auth presenter runs each
 * login flow and calls back to lock or reset buttons, show errors or navigate. Results of flows
 * started for a result come back through onActivityResult and are dispatched by the request codes
 * in Settings. Both presenters are lateinit and only become usable after injectDependencies has
 * run.
 */
package com.syvavia.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.text.method.TransformationMethod
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner

import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonActivity
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.common.util.SimpleTextWatcher
import com.syvavia.common.util.Views
import com.syvavia.common.view.TintedButtonWithProgress
import com.syvavia.config.EkoConfig
import com.syvavia.config.intent.UpdateConfigIntent
import com.syvavia.core.model.auth.AuthDomain
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.data.legalagreement.repository.LegalAgreementRepositoryImpl
import com.syvavia.data.legalagreement.repository.datastore.local.LegalAgreementLocalDataStoreImpl
import com.syvavia.data.legalagreement.repository.datastore.remote.LegalAgreementRemoteDataStoreImpl
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.legalagreement.IsLegalAgreementEnabledUC
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.legalagreenment.intent.LegalAgreementIntent
import com.syvavia.login.view.GoogleLoginButton
import com.syvavia.login.view.OktaLoginButton
import com.syvavia.login.view.OneLoginButton
import com.syvavia.login.view.TrueLoginButton
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rx.autoSubscribe
import com.syvavia.signin.auth.SignInAuthContract
import com.syvavia.signin.auth.SignInAuthError
import com.syvavia.signin.config.SignInConfigContract
import com.syvavia.signin.network.NetworkIntent
import com.syvavia.signin.saml.SignInSAMLListener
import com.syvavia.util.Colors
import com.google.gson.JsonObject
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.functions.Consumer

import javax.inject.Inject

import timber.log.Timber

open class SignInActivity : CommonActivity(), SignInContract.View, SignInSAMLListener {
    @Inject
    lateinit var configPresenter: SignInConfigContract.Presenter

    @Inject
    lateinit var authPresenter: SignInAuthContract.Presenter

    /**
     * Built directly in the activity instead of through injection; its only consumer here is
     * isLegalAgreementEnabledUC, which goToHomeActivity consults before opening the home screen.
     */
    private val repository = LegalAgreementRepositoryImpl(
        LegalAgreementLocalDataStoreImpl(),
        LegalAgreementRemoteDataStoreImpl()
    )
    private val isLegalAgreementEnabledUC = IsLegalAgreementEnabledUC(
        repository
    )

    override fun layoutResource(): Int {
        return R.layout.activity_sign_in
    }

    /**
     * Called by the region spinner listener only for a position other than 0, and only after
     * configPresenter.onRegionChanged has received the same region; the base implementation is
     * empty, so an override adds behaviour without replacing the presenter call.
     */
    protected open fun onRegionSelected(region: AuthRegion) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TintedButtonWithProgress>(R.id.login_button).setText(R.string.login_sign_in)
        findViewById<TintedButtonWithProgress>(R.id.login_button).setBackgroundColor(Colors.action())
        val helpTextView = findViewById<TextView>(R.id.login_help_center_textview)
        helpTextView.visibility = Views.booleanToPresence(true)
        val signUpTextView = findViewById<TextView?>(R.id.sign_up_textview)
        signUpTextView?.visibility = Views.booleanToPresence(false)
        val signUpMessage = ""
        if (signUpMessage.isNotEmpty()) {
            findViewById<TextView?>(R.id.sign_up_textview)?.text = signUpMessage
        }
        findViewById<ImageView>(R.id.powered_by_eko_view).visibility = View.VISIBLE
        // Both watchers call credentialsAreProvided after every edit, so the login button's
        // enabled state always follows the current contents of both fields.
        findViewById<EditText>(R.id.login_username_edittext).addTextChangedListener(UserNameWatcher())
        findViewById<EditText>(R.id.login_password_edittext).addTextChangedListener(PasswordWatcher())
        // The button starts unclickable, and only the watchers can enable it; with username "a"
        // and an empty password it stays disabled until the password gets a character.
        findViewById<TintedButtonWithProgress>(R.id.login_button).enableClick(false)
        findViewById<TextView>(R.id.login_reset_password_textview).setOnClickListener {
            configPresenter.onResetPasswordClicked(this)
        }
        findViewById<TextView>(R.id.login_create_new_workpace_textview).setOnClickListener {
            configPresenter.onCreateWorkspaceClicked(this)
        }
        findViewById<TextView>(R.id.login_join_workspace_textview).setOnClickListener {
            configPresenter.onJoinWorkspaceClicked(this)
        }
        findViewById<TextView>(R.id.login_help_center_textview).setOnClickListener {
            configPresenter.onHelpCenterClicked(this)
        }
        findViewById<TextView?>(R.id.sign_up_textview)?.setOnClickListener {
            configPresenter.onSignUpClicked(this)
        }
        findViewById<ImageView>(R.id.login_show_password_imageview).setOnClickListener { onShowPasswordClicked() }
        findViewById<ImageView>(R.id.login_logo_imageview).setOnClickListener { onLogoClicked() }
        findViewById<TintedButtonWithProgress>(R.id.login_button).setOnClickListener { onLoginButtonClicked() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one, so any presenter work done here repeats
        // each time the screen comes back to the foreground.
        configPresenter.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The True authentication service is released only here, after the base class has finished
        // its own destroy handling.
        authPresenter.disposeTrueAuthService()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes outside Settings are ignored after the base class has seen them, so a new
        // flow that starts an activity for a result needs its own code and branch here.
        when (requestCode) {
            Settings.GoogleRequestCode -> onGoogleActivityResult(resultCode = resultCode, intent = data)
            Settings.TrueRequestCode -> onTrueActivityResult(resultCode = resultCode, intent = data)
            Settings.NetworkRequestCode -> onNetworkActivityResult(resultCode = resultCode, intent = data)
        }
    }

    override fun onDomainsChanged(domains: List<AuthDomain>) {
        findViewById<AppCompatSpinner>(R.id.login_domain_spinner).adapter = SignInDomainSpinnerAdapter(domains)
        // The domain picker is shown only when there are at least two domains; with exactly one,
        // the box is hidden but the adapter is still set, so currentDomainId reads from the same
        // spinner.
        findViewById<RelativeLayout>(R.id.login_domain_box).visibility = Views.booleanToPresence(domains.size > 1)
    }

    override fun onRegionsChanged(regions: List<AuthRegion>) {
        findViewById<AppCompatSpinner>(R.id.login_region_spinner).adapter = SignInRegionSpinnerAdapter(regions)
        // A new listener is installed with each list, so positions reported by the spinner always
        // index into the regions that were passed in this call.
        findViewById<AppCompatSpinner>(R.id.login_region_spinner).onItemSelectedListener =
            RegionSpinnerOnItemSelectedListener(regions)
        findViewById<RelativeLayout>(R.id.login_region_box).visibility = Views.booleanToPresence(regions.size > 1)
    }

    @Suppress("detekt.ComplexMethod")
    override fun onGlobalConfigChanged(config: AuthGlobalConfig) {
        // Each login option's visibility comes from one config flag; for example, a non-empty SAML
        // URL shows the Okta button, and a true OneSSO flag shows the OneLogin button.
        findViewById<OktaLoginButton>(R.id.okta_button).visibility =
            Views.booleanToPresence(config.requireSamlUrl().isNotEmpty())
        findViewById<OktaLoginButton>(R.id.okta_button).setOnClickListener {
            authPresenter.onLoginWithSAMLClicked(supportFragmentManager)
        }
        findViewById<OneLoginButton>(R.id.one_login_button).visibility =
            Views.booleanToPresence(config.requireOneSSOEnabled())
        findViewById<OneLoginButton>(R.id.one_login_button).setOnClickListener {
            authPresenter.onLoginWithOneClicked(this)
        }
        findViewById<GoogleLoginButton>(R.id.google_button).visibility =
            Views.booleanToPresence(config.requireGoogleSSOEnabled())
        findViewById<GoogleLoginButton>(R.id.google_button).setOnClickListener {
            authPresenter.onLoginWithGoogleClicked(this)
        }
        findViewById<TrueLoginButton>(R.id.true_button).visibility =
            Views.booleanToPresence(config.requireIdpSSOEnabled())
        findViewById<TrueLoginButton>(R.id.true_button).setOnClickListener {
            authPresenter.onLoginWithTrueClicked(this)
        }
        findViewById<LinearLayout>(R.id.login_register_layout).visibility =
            Views.booleanToPresence(config.requireSignUpEnabled())
        findViewById<EditText>(R.id.login_username_edittext).visibility =
            Views.booleanToPresence(config.requireUsernamePasswordEnabled())
        findViewById<RelativeLayout>(R.id.login_password_layout).visibility =
            Views.booleanToPresence(config.requireUsernamePasswordEnabled())
        findViewById<TintedButtonWithProgress>(R.id.login_button).visibility =
            Views.booleanToPresence(config.requireUsernamePasswordEnabled())
        findViewById<TextView>(R.id.login_reset_password_textview).visibility =
            Views.booleanToPresence(config.requireForgetPasswordEnabled())
        // The divider appears only when the password form and at least one of Google, SAML or IdP
        // login are enabled; OneLogin does not count. For example, password enabled, Google off,
        // empty SAML URL and IdP on gives a visible divider.
        findViewById<View>(R.id.login_divider).visibility = Views.booleanToPresence(
            config.requireUsernamePasswordEnabled() &&
                (config.requireGoogleSSOEnabled() || config.requireSamlUrl().isNotEmpty() ||
                    config.requireIdpSSOEnabled())
        )
    }

    /**
     * Also reached from onNetworkActivityResult, so a successful return from the network screen
     * starts the True login flow straight away.
     */
    override fun autoSelectIdpLogIn() {
        authPresenter.onLoginWithTrueClicked(context = this)
    }

    override fun getProvider(): LifecycleProvider<ActivityEvent> {
        return this
    }

    override fun showOneLoginError(error: String) {
        ConfirmDialogFragment.builder()
            .setTitle(getString(R.string.general_error))
            .setText(error)
            .setConfirmText(getString(R.string.button_ok))
            .setCancelText("")
            .build()
            .show(supportFragmentManager)
    }

    override fun resetLoginButton() {
        findViewById<TintedButtonWithProgress>(R.id.login_button).reset()
    }

    override fun resetSAMLButtonState() {
        findViewById<OktaLoginButton>(R.id.okta_button).reset()
    }

    override fun resetOneLoginButtonState() {
        findViewById<OneLoginButton>(R.id.one_login_button).reset()
    }

    override fun onSAMLResponse(authenticationCode: String) {
        authPresenter.loginWithSAML(authenticationCode)
    }

    override fun resetGoogleButtonState() {
        findViewById<GoogleLoginButton>(R.id.google_button).reset()
    }

    /**
     * Three outcomes in order: a missing active config opens the config update screen; otherwise
     * an enabled legal agreement that has not been accepted opens the agreement screen; only if
     * neither applies does the home screen open.
     */
    override fun goToHomeActivity() {
        val ekoConfig = EkoConfig()
        if (ekoConfig.isActiveConfigMissing()) {
            startActivity(UpdateConfigIntent(context = this))
        } else {
            // The accepted flag is compared with != true, so both false and null send the user to
            // the agreement screen.
            if (isLegalAgreementEnabledUC.execute() && EkoSharedPreferences.hasAcceptedLegalAgreement().get() != true) {
                startActivity(LegalAgreementIntent(context = this))
            } else {
                // NEW_TASK together with CLEAR_TASK starts home in a fresh task and removes this
                // sign-in activity from the back stack, so Back from home does not return here.
                startActivity(
                    OpenHomeIntent(context = this)
                        .setCheckSecure(true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
    }

    override fun lockLoginButton() {
        findViewById<TintedButtonWithProgress>(R.id.login_button).showProgress(true)
    }

    override fun lockSAMLButton() {
        findViewById<OktaLoginButton>(R.id.okta_button).showProgress(true)
    }

    override fun lockOneLoginButton() {
        findViewById<OneLoginButton>(R.id.one_login_button).showProgress(true)
    }

    override fun goToAuthenticationActivity(intent: Intent) {
        // Uses TrueRequestCode, so the authorization result is routed to onTrueActivityResult.
        startActivityForResult(intent, Settings.TrueRequestCode)
    }

    override fun goToNetworkActivity() {
        startActivityForResult(
            NetworkIntent(context = this),
            Settings.NetworkRequestCode
        )
    }

    override fun showErrorDialog(error: SignInAuthError) {
        // The dialog's confirm stream is converted to an RxJava 2 Flowable and subscribed with
        // this activity as the lifecycle provider. Each confirmation is passed to
        // ErrorDialogConsumer together with the error's params, and stream errors go to
        // ErrorConsumer.
        RxJavaInterop.toV2Flowable(
            ConfirmDialogFragment
                .fromBackendErrorType(this, error.type)
                .build()
                .show(supportFragmentManager)
                .confirm()
        )
            .autoSubscribe(
                provider = this,
                onNext = ErrorDialogConsumer(error.params),
                onError = ErrorConsumer()
            )
    }

    override fun injectDependencies() {
        // Builds the Dagger component with this activity as the navigator and fills the @Inject
        // fields; reading configPresenter or authPresenter before this call throws
        // UninitializedPropertyAccessException.
        DaggerSignInComponent
            .factory()
            .create(
                application = application,
                clientProperties = EkoClientProperties(),
                client = NetUtil.getOkHttpClient(),
                navigator = this
            )
            .inject(
                activity = this
            )
    }

    private fun onLoginButtonClicked() {
        // Reads both fields at the moment of the click; domainId comes from the domain spinner,
        // with an empty-string fallback when no domain can be read.
        authPresenter.loginWithCredentials(
            userName = findViewById<EditText>(R.id.login_username_edittext).text.toString(),
            password = findViewById<EditText>(R.id.login_password_edittext).text.toString(),
            domainId = currentDomainId()
        )
    }

    /**
     * Both fields must be non-empty; a field containing only spaces still counts as provided.
     */
    private fun credentialsAreProvided(): Boolean {
        return findViewById<EditText>(R.id.login_username_edittext).text.isNotEmpty() &&
            findViewById<EditText>(R.id.login_password_edittext).text.isNotEmpty()
    }

    /**
     * Any result other than RESULT_OK, including a cancel, just returns the Google button from its
     * progress state.
     */
    private fun onGoogleActivityResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            authPresenter.loginWithGoogle(context = this, googleIntent = intent)
        } else {
            findViewById<GoogleLoginButton>(R.id.google_button).reset()
        }
    }

    /**
     * The presenter is called only for RESULT_OK with a non-null intent; the other two cases only
     * write a log line and leave every button as it is.
     */
    private fun onTrueActivityResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            Timber.tag("eko_idp").e("received the idp authorization response.")
            if (intent != null) {
                authPresenter.onTrueAuthorizationResponseReceived(intent)
            } else {
                Timber.tag("eko_idp").e("the intent is null.")
            }
        } else {
            Timber.tag("eko_idp").e("the idp authorization is cancelled.")
        }
    }

    /**
     * Only RESULT_OK continues into the IdP login; any other result is dropped.
     */
    private fun onNetworkActivityResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            autoSelectIdpLogIn()
        }
    }

    /**
     * Order matters: the transformation is swapped first, and passwordShowImageView then reads the
     * new state. Starting masked, the field switches to single-line text and the icon becomes
     * ic_password_show. The last step collapses any selection into a cursor at its end.
     */
    private fun onShowPasswordClicked() {
        findViewById<EditText>(R.id.login_password_edittext).transformationMethod =
            passwordShowTransformationMethod()
        findViewById<ImageView>(R.id.login_show_password_imageview).setImageResource(
            passwordShowImageView()
        )
        findViewById<EditText>(R.id.login_password_edittext).setSelection(
            findViewById<EditText>(R.id.login_password_edittext).selectionEnd
        )
    }

    /**
     * Toggles the field: a masked field gets a plain single-line transformation, and anything
     * else, including null, becomes masked.
     */
    private fun passwordShowTransformationMethod(): TransformationMethod {
        return if (findViewById<EditText>(R.id.login_password_edittext).transformationMethod is PasswordTransformationMethod) {
            SingleLineTransformationMethod()
        } else {
            PasswordTransformationMethod()
        }
    }

    /**
     * Gives ic_password_hide while the field is masked and ic_password_show otherwise, based on
     * the transformation in place at the time of the call.
     */
    private fun passwordShowImageView(): Int {
        return if (findViewById<EditText>(R.id.login_password_edittext).transformationMethod is PasswordTransformationMethod) {
            R.drawable.ic_password_hide
        } else {
            R.drawable.ic_password_show
        }
    }

    /**
     * Falls back to an empty string when the spinner has no selection, so loginWithCredentials
     * always receives a non-null domain ID.
     */
    private fun currentDomainId(): String {
        return if (domainSelected()) {
            currentSelectedDomainId()
        } else {
            ""
        }
    }

    private fun domainSelected(): Boolean {
        // AdapterView reports -1 (INVALID_POSITION) when nothing is selected, for example when the
        // adapter is empty.
        return findViewById<AppCompatSpinner>(R.id.login_domain_spinner).selectedItemPosition != -1
    }

    private fun currentSelectedDomainId(): String {
        // The safe cast and the elvis also give an empty string if the selected adapter item is
        // not an AuthDomain.
        return (
            findViewById<AppCompatSpinner>(R.id.login_domain_spinner).adapter.getItem(
                findViewById<AppCompatSpinner>(R.id.login_domain_spinner).selectedItemPosition
            ) as? AuthDomain
            )?.requireDomainId() ?: ""
    }

    @Suppress("EmptyFunctionBlock")
    private fun onLogoClicked() {
    }

    /**
     * Re-evaluates both fields, not just the username, so clearing either one disables the login
     * button again.
     */
    inner class UserNameWatcher : SimpleTextWatcher {
        override fun afterTextChanged(editable: Editable) {
            findViewById<TintedButtonWithProgress>(R.id.login_button).enableClick(
                credentialsAreProvided()
            )
        }
    }

    inner class PasswordWatcher : SimpleTextWatcher {
        override fun afterTextChanged(editable: Editable) {
            findViewById<TintedButtonWithProgress>(R.id.login_button).enableClick(credentialsAreProvided())
            // The show-password icon is visible only while the password field holds text.
            findViewById<ImageView>(R.id.login_show_password_imageview).visibility =
                Views.booleanToVisibility(editable.isNotEmpty())
        }
    }

    /**
     * Receives each confirmation of the backend error dialog. The Boolean result is not checked,
     * so any emitted value triggers the token check.
     */
    inner class ErrorDialogConsumer(val params: JsonObject) : Consumer<Boolean> {
        override fun accept(result: Boolean) {
            // Only errors whose params contain a "token" key lead to the change-password flow, and
            // that key's value is read as a string and passed to the config presenter.
            if (params.has(Settings.Token)) {
                configPresenter.onChangePasswordRequested(
                    activity = this@SignInActivity,
                    token = params[Settings.Token].asString
                )
            }
        }
    }

    private inner class RegionSpinnerOnItemSelectedListener(val regions: List<AuthRegion>) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is never forwarded, so the first region in the list never reaches the
            // presenter or onRegionSelected. This includes the selection a Spinner reports for its
            // initial item. For example, with regions [A, B, C], choosing index 2 forwards C.
            if (position == 0) {
                return
            }
            configPresenter.onRegionChanged(regions[position])
            onRegionSelected(regions[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * The three request codes must stay distinct because onActivityResult dispatches on them;
     * Token is the params key that ErrorDialogConsumer looks for.
     */
    object Settings {
        const val GoogleRequestCode = 1000
        const val TrueRequestCode = 1001
        const val NetworkRequestCode = 1002
        const val Token = "token"
    }
}
