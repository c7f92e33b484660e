/*
 * Shows a bottom sheet that offers to take a new photo or choose an existing one, and passes the
 * tap to a callback. No arguments are needed. onViewCreated finds the two rows and attaches
 * handlers, and each handler dismisses the sheet before calling the listener.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.syvavia.eko.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.jvm.JvmStatic

class UploadPhotoOptionBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        val TAG: String = "UploadPhotoOptionBottomSheetDialogFragment"

        @JvmStatic fun newInstance() : UploadPhotoOptionBottomSheetDialogFragment {
            return UploadPhotoOptionBottomSheetDialogFragment()
        }
    }

    lateinit var takePhoto: TextView
    lateinit var choosePhoto: TextView

    /**
     * Not persisted across recreation, so while it is null a tap only dismisses the sheet.
     */
    private var listener: ChatRoomMediaOptionClickListener? = null

    interface ChatRoomMediaOptionClickListener {
        fun takePhoto()
        fun choosePhoto()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.upload_photo_option_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
    }

    private fun setUpViews() {
        // Both IDs must resolve to TextViews in the inflated layout, or the as cast throws.
        choosePhoto = view!!.findViewById(R.id.choose_photo) as TextView
        takePhoto = view!!.findViewById(R.id.take_photo) as TextView

        choosePhoto.setOnClickListener {
            // Dismissal is requested before the callback runs, so the sheet is closing by the time
            // the caller reacts.
            dismissAllowingStateLoss()
            listener?.choosePhoto()
        }
        takePhoto.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.takePhoto()
        }
    }

    /**
     * Tags the transaction with the class name and returns this so setListener can be chained.
     */
    fun show(fm: FragmentManager): UploadPhotoOptionBottomSheetDialogFragment {
        show(fm, UploadPhotoOptionBottomSheetDialogFragment::class.java.name)
        return this
    }

    fun setListener(listener: ChatRoomMediaOptionClickListener) {
        this.listener = listener
    }

    override fun getTheme() = R.style.RoundedCornerBottomSheetDialogTheme
}
