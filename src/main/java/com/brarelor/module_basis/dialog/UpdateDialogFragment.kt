/*
 * Shows an update prompt built from serialized UpdateData and, on confirm, downloads the APK and
 * passes it to ApkInstaller. The confirm click dismisses the prompt and calls startDownload.
 * startDownload shows a horizontal ProgressDialog that cannot be cancelled, builds a Retrofit
 * client on the OkHttp client from ProgressInterceptor, registers a ProgressListener and then
 * enqueues the download. ProgressListener shows progress in kilobytes. DownloadCallback writes the
 * body to a file, starts the install and closes the progress dialog.
 */
package com.brarelor.module_basis.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.text.HtmlCompat
import app.api.CalendarApi
import app.AppContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brarelor.lib_base.data.UpdateData
import com.brarelor.module_basis.databinding.DialogUpdateBinding
import config.AppConfig
import retrofit2.converter.gson.GsonConverterFactory
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import progress.ProgressCallback
import progress.ProgressInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import app.activity.ApkInstaller

class UpdateDialogFragment() :
    AppCompatDialogFragment() {

    // Kept in the arguments, so the dialog re-created after a rotation or process restore still has it.
    private val updateData by lazy { requireArguments().getSerializable("updateData") as UpdateData }

    private lateinit var binding: DialogUpdateBinding

    /**
     * The framework re-creates fragments through the no-argument constructor, so this one only
     * stores the data in the arguments, where the lazy property reads it back.
     */
    constructor(updateData: UpdateData) : this() {
        arguments = Bundle().apply { putSerializable("updateData", updateData) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUpdateBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tvTitle.text = "${updateData.name} 更新功能"

            // The content is parsed as HTML, so tags in it are rendered rather than shown as text.
            tvContent.text = HtmlCompat.fromHtml(updateData.content, HtmlCompat.FROM_HTML_MODE_COMPACT)

            btnCancel.setOnClickListener(this@UpdateDialogFragment::onCancelClick)
            btnConfirm.setOnClickListener(this@UpdateDialogFragment::onConfirmClick)
        }

        // This is true only when the fragment is shown as a dialog; the inflated layout then
        // becomes the content of the empty AlertDialog from onCreateDialog.
        if (showsDialog) {
            val dialog = requireDialog() as AlertDialog
            dialog.setView(binding.root)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext()).create()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()

        startDownload()
    }

    fun startDownload() {
        val progressDialog = ProgressDialog(context)
        progressDialog.apply {
            // The two placeholders receive progress and max, which ProgressListener sets in
            // kilobytes rather than bytes.
            setProgressNumberFormat("%1d KB/%2d KB")
            setTitle("下载")
            setMessage("正在下载，请稍候...")
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // Back presses cannot close it, so it is closed only by DownloadCallback.
            setCancelable(false)
            show()
        }

        // GsonConverterFactory.create() supplies the converter factory
        val mockRetrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppConfig.baseUrl())
            .client(ProgressInterceptor.okHttpBuilder(null).build())
            .build()

        val mockApi = mockRetrofit.create(CalendarApi::class.java)

        // The millisecond timestamp gives each download its own file name under the app's external
        // "apk" directory.
        val filePath =
            "${AppContext.instance.getExternalFilesDir("apk")!!.absolutePath}/${System.currentTimeMillis()}.apk"

        ProgressInterceptor.addListener(ProgressListener(progressDialog))

        // The update URL is passed as the request path, resolved against AppConfig.baseUrl().
        mockApi.downloadPath(updateData.url)
            .enqueue(DownloadCallback(filePath, progressDialog))
    }

    companion object {
        /**
         * This is a nested class, not an inner one, so it holds the ProgressDialog but no
         * reference to the fragment.
         */
        class ProgressListener(private val progressDialog: ProgressDialog) : ProgressCallback() {
            override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                // The listener unregisters itself on the final callback but still applies that
                // last update below.
                if (done) ProgressInterceptor.removeListener(this)
                progressDialog.apply {
                    // Integer division truncates. For example, a length of 2,560,000 bytes with
                    // 1,024,000 read gives max 2500 and progress 1000.
                    max = (contentLength / 1024).toInt()
                    progress = (bytesRead / 1024).toInt()
                }
            }
        }

        class DownloadCallback(
            private val filePath: String,
            private val progressDialog: ProgressDialog
        ) :
            Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    val inputStream = response.body()?.byteStream() ?: return
                    val file = File(filePath) //制定文件路径

                    val fos = FileOutputStream(file)
                    val bis = BufferedInputStream(inputStream)

                    // The inner finally closes all three streams before the install starts, even
                    // when a read or write throws.
                    try {
                        val buffer = ByteArray(1024)

                        var len = bis.read(buffer)
                        while (len != -1) {
                            fos.write(buffer, 0, len)
                            fos.flush()
                            len = bis.read(buffer)
                        }
                    } finally {
                        fos.close()
                        bis.close()
                        inputStream.close()
                    }

                    ApkInstaller.install(
                        AppContext.instance,
                        Uri.parse(filePath)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Removes the partly written file so an incomplete APK is not left behind.
                    File(filePath).delete()
                } finally {
                    // Also on an error answer (no body) or a failed write, so the progress never stays up.
                    progressDialog.dismiss()
                }
            }

            /**
             * Reached on network or transport errors, where there is no response; the only step is
             * closing the progress dialog.
             */
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                progressDialog.dismiss()
            }

        }
    }
}
