package com.rallenor.media.gallery.callback

import com.rallenor.media.gallery.entity.MediaStoreImage

/** Told when the user picks or drops an image in the gallery; keeps the picked images in order. */
interface IImageSelectListener {
    fun onImageSelected(image: MediaStoreImage)

    fun onImageUnselected(image: MediaStoreImage)

    fun selectedImages(): List<MediaStoreImage>?
}
