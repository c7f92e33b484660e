/*
 * Runs a back-camera preview with live QR decoding and asks for the camera permission on each
 * resume. When permission is granted it hides the empty-state panel. prepareCamera then waits for
 * the camera provider, and startCamera binds preview and analysis to this fragment's lifecycle.
 * Frames are decoded on one background thread, and each result is posted to the UI thread before
 * onQRCodeDetected, which subclasses override. After a refusal the empty-state panel offers a
 * button to the app's system settings page.
 */
package com.syvavia.qrcode.presentation.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.syvavia.qrcode.R
import com.syvavia.qrcode.analyzer.QrCodeAnalyzer
import com.google.common.util.concurrent.ListenableFuture
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executors

open class QRScannerFragment: RxFragment() {
  /**
   * Single worker thread for frame analysis, shut down in onDestroy.
   */
  private val cameraExecutor = Executors.newSingleThreadExecutor()
  private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
  private var shouldAnalyze = true
  /**
   * Set before each request and left set after a refusal, so later resumes stop asking until the
   * settings button clears it. A grant clears it, so the next resume asks again and rebinds the
   * camera.
   */
  private var isPermissionDenied = false

  fun pauseScan() {

  }

  fun resumeScan() {

  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_qr_scanner, container, false)


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
    requireView().findViewById<Button>(R.id.settingsButton).setOnClickListener {
      isPermissionDenied = false
      startAppSettings()
    }
  }

  override fun onResume() {
    super.onResume()

    if(!isPermissionDenied) {
      isPermissionDenied = true
      // RxPermissions answers an already granted permission as granted, which is how every resume
      // re-runs prepareCamera.
      RxPermissions(this).request(Manifest.permission.CAMERA).toFlowable(BackpressureStrategy.BUFFER)
        .observeOn(AndroidSchedulers.mainThread()).subscribe({ isGranted: Boolean ->
          if (isGranted) {
            requireView().findViewById<LinearLayout>(R.id.emptyStage).visibility = View.GONE
            isPermissionDenied = false
            prepareCamera()
          } else {
            onPermissionDenied()
          }
        }
        ) {
          // An error from the permission stream is handled like a refusal.
          onPermissionDenied()
        }
    }
  }

  protected open fun onPermissionDenied() {
    Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
    requireView().findViewById<LinearLayout>(R.id.emptyStage).visibility = View.VISIBLE
  }

  private fun prepareCamera() {
    if (cameraProviderFuture == null) {
      cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
    }
    // The listener runs on the main executor once the provider is ready, so get() there does not
    // block.
    cameraProviderFuture?.addListener({
      startCamera(cameraProviderFuture!!.get())
    }, ContextCompat.getMainExecutor(requireContext()))
  }


  private fun startCamera(cameraProvider: ProcessCameraProvider) {

    val cameraSelector = CameraSelector.Builder()
      .requireLensFacing(CameraSelector.LENS_FACING_BACK)
      .build()

    val preview = Preview.Builder().apply {
      setTargetResolution(Size(requireView().findViewById<PreviewView>(R.id.previewView).width, requireView().findViewById<PreviewView>(R.id.previewView).height))
    }.build()

    val analysis = ImageAnalysis.Builder().apply {
      setTargetResolution(Size(requireView().findViewById<PreviewView>(R.id.previewView).width, requireView().findViewById<PreviewView>(R.id.previewView).height))
      // Drops frames that arrive while the analyser is busy, so results come from the newest
      // image.
      setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
    }.build()

    analysis.setAnalyzer(cameraExecutor, QrCodeAnalyzer{ qrResult ->
      requireView().findViewById<PreviewView>(R.id.previewView).post {
        if (shouldAnalyze) {
          Log.d("QRCodeAnalyzer", "Barcode scanned: ${qrResult.text}")
          onQRCodeDetected(qrResult.text)
        }
      }
    })

    // Clears use cases bound by an earlier resume, so binding again does not stack duplicates.
    cameraProvider.unbindAll()

    cameraProvider.bindToLifecycle(this, cameraSelector, preview, analysis)
    preview.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.previewView).surfaceProvider)
  }

  override fun onDestroy() {
    super.onDestroy()
    cameraExecutor.shutdown()
  }

  private fun startAppSettings() {
    activity?.applicationContext?.let {
      val intent = Intent()
      intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
      intent.data = Uri.fromParts("package", it.packageName, null)
      context?.startActivity(intent)
    }

  }

  /**
   * Hook called on the UI thread for every decoded frame; the base version does nothing.
   */
  protected open fun onQRCodeDetected(text: String) {
  }

}
