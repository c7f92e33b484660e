/*
 * Implements the PDF library's hooks with its own OkHttp client, built on first use with 30-second
 * connect and 60-second read timeouts. The signature download and delete each wrap one blocking
 * call in Single.fromCallable or Completable.fromAction. No request is sent until the caller
 * subscribes, and the call runs on whatever scheduler the caller picks. Both build the address
 * from the stored server address at call time, so a changed server applies to the next request.
 */
package com.syvavia.pdf

import android.content.Context
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentManager
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.pdf.extendsions.essential.PDFDownloadUtils
import com.syvavia.pdf.extendsions.essential.PDFEssentialFunctions
import com.syvavia.pdf.extendsions.essential.PDFUploadUtils
import com.syvavia.pdf.extendsions.model.PDFDownloadSignatureResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's side of the PDF screens: uploads (EkoPDFUploadUtils) and the user's signature image on
 * the app server ("<server>/api/v1/users/signature": GET downloads it, DELETE removes it). The
 * downloaded signature is kept as ImageFreeHand/pdf_signature.png in the app's files; the response's
 * imageFile is that files directory (where the signature lists look for ImageFreeHand).
 */
class EkoPDFEssentialFunctions(private val context: Context) : PDFEssentialFunctions {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    override val uploadUtils: PDFUploadUtils by lazy { EkoPDFUploadUtils(context) }

    /**
     * The returned object reads the files directory from the context passed here, not from the one
     * given to the constructor.
     */
    override fun getDownloadUtils(context: Context, fragmentManager: FragmentManager): PDFDownloadUtils =
        object : PDFDownloadUtils {
            override fun downloadImage(): Single<PDFDownloadSignatureResponse> = Single.fromCallable {
                val request = Request.Builder().url(signatureUrl()).get().build()
                // use closes the response, and with it the body, on every path, including the
                // throws.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Signature download failed: HTTP ${response.code}")
                    // bytes() reads the whole body into memory at once.
                    val bytes = response.body?.bytes() ?: throw IOException("Signature download failed: empty body")
                    // The image is decoded before anything is written, so a body that is not an
                    // image is rejected and any signature file already saved stays as it was.
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        ?: throw IOException("Signature download failed: not an image")
                    val directory = File(context.filesDir, "ImageFreeHand").apply { mkdirs() }
                    // writeBytes replaces any earlier file and stores the bytes as received, not a
                    // re-encoding of the bitmap.
                    File(directory, "pdf_signature.png").writeBytes(bytes)
                    PDFDownloadSignatureResponse(bitmap, context.filesDir)
                }
            }
        }

    /**
     * Any status outside 2xx becomes an IOException, which the Completable reports as its error.
     */
    override fun deleteUserSignature(): Completable = Completable.fromAction {
        val request = Request.Builder().url(signatureUrl()).delete().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Signature delete failed: HTTP ${response.code}")
        }
    }

    private fun signatureUrl(): String = EkoSharedPreferencesSingleWrapper.serverHttpUrl() + "/api/v1/users/signature"
}
