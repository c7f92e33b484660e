/*
 * Hosts a WebView and connects it to Android features the page asks for: blob and plain downloads,
 * fullscreen video, file upload pickers, JS alerts, camera capture and geolocation. Chrome-client
 * callbacks store the WebView's pending callback in a field, then start a picker activity or a
 * permission request. onActivityResult or onRequestPermissionsResult later answers that stored
 * callback and clears it. Back presses walk the WebView history first. Subclasses can override
 * isWebViewEnabled, webViewClient and webChromeClient to change how the page is shown.
 */
package com.syvavia.common.webview

import android.Manifest
import android.annotation.TargetApi
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.syvavia.common.api.OnBackPressedListener
import com.syvavia.common.fragment.CommonFragment
import com.syvavia.common.util.Intents
import com.syvavia.common.util.Views
import com.syvavia.common.util.WebViews
import com.syvavia.common.view.R

abstract class CommonWebViewFragment : CommonFragment(),
    CommonWebViewChromeClient.VideoEventListener, OnBackPressedListener {

    /**
     * The two file request codes keep the upload paths apart in onActivityResult.
     * FILECHOOSER_RESULTCODE serves the single-Uri openFileChooser path and REQUEST_SELECT_FILE
     * serves the Uri-array onShowFileChooser path.
     */
    private val FILECHOOSER_RESULTCODE = 9000
    internal val REQUEST_SELECT_FILE = 9035

    companion object {
        /**
         * onRequestPermissionsResult routes these codes; any other code goes to super.
         */
        val REQUEST_CAMERA_PERMISSION = 10
        val REQUEST_LOCATION_PERMISSION = 11
    }

    /**
     * Pending upload callbacks, at most one of each kind at a time. Each is set to null once it
     * has been answered, so a late result does nothing.
     */
    internal var valueCallback: ValueCallback<Uri>? = null
    internal var valueCallbackArray: ValueCallback<Array<Uri>>? = null

    /**
     * Saved while the location permission dialog is up, then replayed with the user's answer in
     * onRequestPermissionsResult.
     */
    internal var geoLocationCallback: GeolocationPermissions.Callback? = null
    internal var geoLocationOrigin: String? = null

    /**
     * The camera request waiting on the runtime CAMERA permission; it is answered and cleared in
     * onRequestPermissionsResult.
     */
    private var permissionRequest: PermissionRequest? = null

    private var videoFullscreenDialog: Dialog? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When isWebViewEnabled is false, the outdated-version box shows and the WebView is
        // hidden. The setup below still runs either way.
        view.findViewById<View>(R.id.outdated_version_box).visibility =
            Views.booleanToPresence(!isWebViewEnabled())
        view.findViewById<WebView>(R.id.web_view).visibility = Views.booleanToPresence(isWebViewEnabled())

        WebViews.applyDefaultSettings(view.findViewById(R.id.web_view))
        view.findViewById<WebView>(R.id.web_view).webViewClient = webViewClient()
        view.findViewById<WebView>(R.id.web_view).webChromeClient = webChromeClient()
        // Pages can reach the downloader from JavaScript under the name "Android".
        val blobFileDownloader = BlobFileDownloader(requireContext())
        view.findViewById<WebView>(R.id.web_view).addJavascriptInterface(blobFileDownloader, "Android")

        // A blob URL only exists inside the page, so the WebView itself loads the string the
        // downloader builds from the URL, MIME type and content disposition. Any other URL is
        // handed to an outside activity. activity!! throws if the fragment is detached.
        view.findViewById<WebView>(R.id.web_view).setDownloadListener { url, _, contentDisposition, mimeType, _ ->
            if (url.startsWith("blob")) {
                view.findViewById<WebView>(R.id.web_view).loadUrl(
                    blobFileDownloader.getBase64StringFromBlobUrl(
                        url,
                        mimeType,
                        contentDisposition
                    )
                )
            } else {
                Intents.startActivitySafe(activity!!, Uri.parse(url))
            }
        }
    }

    @LayoutRes
    override fun layoutResource(): Int {
        return R.layout.fragment_web_view
    }

    override fun onFullscreenRequested(view: View, callback: WebChromeClient.CustomViewCallback) {
        // The video view is moved into a black fullscreen dialog. Dismissing the dialog in any way
        // calls onCustomViewHidden, so the WebView takes the view back.
        view.setBackgroundColor(Color.TRANSPARENT)

        videoFullscreenDialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        videoFullscreenDialog?.setContentView(view)
        videoFullscreenDialog?.setOnDismissListener { callback.onCustomViewHidden() }

        videoFullscreenDialog?.show()
    }

    override fun onFullscreenHidden() {
        videoFullscreenDialog?.dismiss()
    }

    open fun isWebViewEnabled(): Boolean {
        return true
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun webViewClient(): WebViewClient {
        // Both clients share the progress_bar view. requireView means this must run after the view
        // exists, which onViewCreated guarantees.
        return CommonWebViewClient(requireView().findViewById(R.id.progress_bar))
    }

    open fun webChromeClient(): WebChromeClient {
        return object : CommonWebViewChromeClient(this, requireView().findViewById(R.id.progress_bar)) {
            override fun onJsAlert(view: WebView, url: String, message: String, result: android.webkit.JsResult): Boolean {
                // Returning true tells the WebView the alert is handled here; the page stays
                // blocked until showDialog confirms the result.
                showDialog(message, result)
                return true
            }

            override fun onShowFileChooser(
                mWebView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // Each WebView file callback must be answered once. An older pending one is
                // cancelled with null before the new one replaces it.
                if (valueCallbackArray != null) {
                    valueCallbackArray?.onReceiveValue(null)
                    valueCallbackArray = null
                }
                valueCallbackArray = filePathCallback
                val intent = fileChooserParams.createIntent()

                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    // If no activity can pick files, the callback is dropped and false is
                    // returned, so the WebView treats the chooser as not shown.
                    valueCallbackArray = null
                    Toast.makeText(
                        context, "Cannot Open File Chooser", Toast.LENGTH_LONG
                    ).show()
                    return false
                }

                return true
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                handlePermission(request)
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                if (hasLocationPermission()) {
                    // The arguments are origin, allow and retain. retain is false, so the WebView
                    // does not remember the grant and asks again next time.
                    callback?.invoke(origin, true, false)
                } else {
                    geoLocationOrigin = origin
                    geoLocationCallback = callback
                    requestLocationPermission()
                }
            }

            /**
             * Not an override, just a plain method on the client for the single-Uri upload path.
             * Its result comes back under FILECHOOSER_RESULTCODE.
             */
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                valueCallback = uploadMsg
                showFileChooser()
            }
        }
    }

    internal fun requestLocationPermission() {
        // Asks for both coarse and fine location, while hasLocationPermission checks only fine.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            REQUEST_LOCATION_PERMISSION
        )
    }

    internal fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    internal fun handlePermission(request: PermissionRequest) {
        // Stored before anything else so onRequestPermissionsResult can answer it. Only requests
        // whose first resource is video capture are acted on. For resources [VIDEO_CAPTURE,
        // AUDIO_CAPTURE], only video capture is granted.
        permissionRequest = request

        if (isVideoCaptureRequest(request)) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            } else {
                request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            }
        }
    }

    private fun isVideoCaptureRequest(request: PermissionRequest): Boolean {
        val resources = request.resources
        return (resources != null && resources.isNotEmpty() && resources[0] == PermissionRequest.RESOURCE_VIDEO_CAPTURE)
    }

    /**
     * Returns false after stepping back in WebView history, and true when there is no history to
     * go back to.
     */
    override fun onBackPressed(): Boolean {
        val canGoBack = webView().canGoBack()

        goBack(canGoBack)

        return !canGoBack
    }

    fun webView(): WebView {
        return requireView().findViewById(R.id.web_view)
    }

    fun progressBar(): ProgressBar {
        return requireView().findViewById(R.id.progress_bar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // From Lollipop on, only REQUEST_SELECT_FILE is handled. parseResult turns the result code
        // and intent into a Uri array, and a cancelled pick yields null. Below Lollipop, a code
        // other than FILECHOOSER_RESULTCODE shows a toast and then falls through to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (valueCallbackArray == null) {
                    return
                }
                valueCallbackArray?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                valueCallbackArray = null
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (valueCallback == null) {
                    return
                }
                valueCallback?.onReceiveValue(data?.data)
                valueCallback = null
            } else {
                Toast.makeText(requireContext(),
                    "Failed to open file uploader, please check app permissions.",
                    Toast.LENGTH_LONG).show()
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun goBack(canGoBack: Boolean) {
        if (canGoBack) {
            webView().goBack()
        }
    }

    internal fun showDialog(message: String, result: android.webkit.JsResult) {
        // The dialog cannot be cancelled, so OK is the only way out and result.confirm is always
        // reached.
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ -> result.confirm() }
        builder.create().show()
    }

    internal fun showFileChooser() {
        // Legacy picker that accepts any openable file of any MIME type.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(
            Intent.createChooser(intent, "File Browser"),
            FILECHOOSER_RESULTCODE
        )
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array, as happens when the request is interrupted, counts as a
            // denial. For location only the first entry, coarse location, is checked. Both
            // branches clear the stored callbacks so a later result cannot reuse them.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            } else {
                permissionRequest?.deny()
            }
            permissionRequest = null
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            geoLocationCallback?.invoke(geoLocationOrigin, granted, false)
            geoLocationCallback = null
            geoLocationOrigin = null
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
