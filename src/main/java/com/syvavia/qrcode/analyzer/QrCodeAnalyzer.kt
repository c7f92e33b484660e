/*
 * Reads QR codes from CameraX frames. analyze copies each frame's first plane, builds a ZXing
 * luminance source from it, decodes with hints limited to QR and passes each decoded Result to
 * onQrCodeRead. As a fun interface, it can be given as a lambda that implements onQrCodeRead.
 */
package com.syvavia.qrcode.analyzer

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/** Looks for a QR code in each camera frame and hands every one it reads to onQrCodeRead. */
fun interface QrCodeAnalyzer : ImageAnalysis.Analyzer {

    fun onQrCodeRead(result: Result)

    override fun analyze(image: ImageProxy) {
        try {
            // Plane 0 of a YUV frame is its luminance, the only input PlanarYUVLuminanceSource
            // needs.
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
            // rowStride is the data width, since rows may be padded past image.width; the crop is
            // width by height from the origin, not mirrored.
            val source = PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
            val reader = MultiFormatReader().apply {
                setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
            }
            // decode throws NotFoundException when a frame holds no code; that is caught below.
            // Other exceptions still propagate after the finally block.
            onQrCodeRead(reader.decode(BinaryBitmap(HybridBinarizer(source))))
        } catch (e: NotFoundException) {
            // no QR code in this frame
        } finally {
            // CameraX delivers no further frames until each image is closed, so this runs on every
            // path.
            image.close()
        }
    }
}
