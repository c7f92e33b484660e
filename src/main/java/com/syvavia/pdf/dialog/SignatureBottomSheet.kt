/*
 * Shows a bottom sheet listing saved signature images, or a single "add signature" row when there
 * are none. After the view is created, the list is set up and a download helper is asked for
 * signature images off the main thread. On success the returned file is read as server signatures;
 * on error the app's files directory is read as local ones. Both paths go through renderSignature,
 * which fills one ConcatAdapter and attaches it to the list.
 */
package com.syvavia.pdf.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.pdf.R
import com.syvavia.pdf.adapter.ShortcutAddSignatureRecycleViewAdapter
import com.syvavia.pdf.adapter.SignatureRecycleViewAdapter
import com.syvavia.pdf.adapter.listener.AddSignatureOnItemClickListener
import com.syvavia.pdf.adapter.listener.SignatureOnItemClickListener
import com.syvavia.pdf.databinding.BottomSheetRecyclerviewBinding
import com.syvavia.pdf.internal.InternalPDFApp
import com.syvavia.pdf.signature.DigitalSignatureViewModel
import com.syvavia.pdf.signature.FreeHandDisk
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class SignatureBottomSheet : BottomSheetDialogFragment() {
  companion object {
    const val TAG = "SignatureBottomSheet"
  }

  private lateinit var binding: BottomSheetRecyclerviewBinding
  private lateinit var concatAdapter: ConcatAdapter
  private var signatureAdapter: SignatureRecycleViewAdapter? = null
  private var shortcutAddSignatureAdapter: ShortcutAddSignatureRecycleViewAdapter? = null
  /**
   * Read only when the download result arrives. If it is still null then and signatures exist, no
   * signature rows are added.
   */
  private var onClickListener: SignatureOnItemClickListener? = null
  /**
   * Read only when the add row is tapped, so it can be set at any time before that.
   */
  private var onAddSignatureListener: AddSignatureOnItemClickListener? = null
  private val viewModel: DigitalSignatureViewModel by viewModels()

  fun setOnItemClickListener(onClickListener: SignatureOnItemClickListener) {
    this.onClickListener = onClickListener
  }

  fun setOnAddSignatureListener(onClickListener: AddSignatureOnItemClickListener) {
    this.onAddSignatureListener = onClickListener
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Passes false because the fragment attaches the returned root view itself.
    binding = BottomSheetRecyclerviewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecycleViewer(view.context)
  }

  private fun setupRecycleViewer(context: Context) {
    binding.mainRecycleView.setHasFixedSize(true)
    binding.mainRecycleView.itemAnimator = DefaultItemAnimator()
    binding.mainRecycleView.layoutManager = LinearLayoutManager(context)

    setupAdapter()
  }

  private fun setupAdapter() {
    // renderSignature appends to this adapter, and each result adds at most one child adapter to
    // it.
    concatAdapter = ConcatAdapter()
    // If the context or fragment manager is null, nothing is loaded and the list never gets an
    // adapter.
    context?.let { context ->
      fragmentManager?.let { fragmentManager ->
        // Server signatures first; fall back to locally stored ones on failure
        InternalPDFApp.essentialFunctions.getDownloadUtils(context, fragmentManager)
          .downloadImage()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSuccess { response ->
            renderSignature(response.imageFile, FreeHandDisk.FREEHAND_SERVER_DISK)
          }
          .doOnError {
            // The empty error consumer in subscribe stops this already-handled error from reaching
            // RxJava's global handler. autoDispose cancels the callbacks once the fragment is
            // destroyed.
            renderSignature(context.filesDir, FreeHandDisk.FREEHAND_LOCAL_DISK)
          }
          .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
          .subscribe({ }, { })
      }
    }
  }

  private fun renderSignature(file: File, diskType: FreeHandDisk) {
    // signatureFiles is called again below to build the adapter. For example, an empty directory
    // gives only the add row.
    if (viewModel.signatureFiles(file, diskType).isEmpty()) {
      showAddYourSignature()
    } else {
      // adding signature list recycle view
      onClickListener?.let { listener ->
        signatureAdapter = SignatureRecycleViewAdapter(
          viewModel.signatureFiles(file, diskType),
          diskType,
          R.layout.shortcut_signature_item,
          listener
        )
        concatAdapter.addAdapter(signatureAdapter!!)
      }
    }
    // The adapter is set on both branches, so the list is attached even when it holds only the add
    // row.
    binding.mainRecycleView.adapter = concatAdapter
  }

  private fun showAddYourSignature() {
    shortcutAddSignatureAdapter = ShortcutAddSignatureRecycleViewAdapter(object :
        AddSignatureOnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
          // The sheet is dismissed first, then the tap is passed on with the row's view and
          // position.
          this@SignatureBottomSheet.dismiss()
          onAddSignatureListener?.onItemClick(view, position)
        }
      })
    concatAdapter.addAdapter(shortcutAddSignatureAdapter!!)
  }
}
