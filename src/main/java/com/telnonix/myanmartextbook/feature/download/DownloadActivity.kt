/*
 * Shows the download screen for one textbook, taking the book's title, file id, grade and cover
 * from the launching intent. It asks for storage write permission through Dexter, and on grant
 * passes a Subject to DownloadViewModel, which holds this activity as its view. showSubject queues
 * a WorkManager job that needs a network connection and gives its id to the view model.
 * showContent watches that job by id: progress fills the bar, success opens the reader, and
 * failure or cancellation switches the screen to its retry state. Myanmar labels go through
 * MDetect.getText whenever MDetect reports that the device lacks Unicode support.
 */
package com.telnonix.myanmartextbook.feature.download

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.telnonix.myanmartextbook.R
import com.telnonix.myanmartextbook.feature.reader.ReaderActivity
import app.download.coroutine.BaseDownloadActivity
import app.download.coroutine.DownloadView
import app.layout.ActivityDownloadBinding
import app.logging.Logger
import app.model.Subject
import mdetect.MDetect
import kotlinx.coroutines.launch
import java.util.UUID

class DownloadActivity : BaseDownloadActivity(), DownloadView {

    private val binding by lazy { ActivityDownloadBinding.inflate(layoutInflater) }
    private val title by lazy { intent.getStringExtra("title") }
    /**
     * Int extras fall back to 0 when the intent lacks them.
     */
    private val rawFileId by lazy { intent.getIntExtra("raw_file_id", 0) }
    private val grade by lazy { intent.getIntExtra("grade", 0) }
    private val coverResId by lazy { intent.getIntExtra("cover_res_id", 0) }

    private lateinit var viewModel: DownloadViewModel

    /**
     * Back press only asks for confirmation; the activity leaves only through super.onBackPressed
     * on the positive button, while the negative button just closes the dialog.
     */
    override fun onBackPressed() {
        val needsConversion = !MDetect.isUnicode()
        val title = if (needsConversion) MDetect.getText("\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038 \u101b\u101a\u1030\u1014\u1031\u1015\u102b\u101e\u100a\u103a") else "\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038 \u101b\u101a\u1030\u1014\u1031\u1015\u102b\u101e\u100a\u103a"
        val ok = if (needsConversion) MDetect.getText("\u1011\u103d\u1000\u103a\u1019\u100a\u103a") else "\u1011\u103d\u1000\u103a\u1019\u100a\u103a"
        val cancel = if (needsConversion) MDetect.getText("\u1019\u1011\u103d\u1000\u103a\u1015\u102b") else "\u1019\u1011\u103d\u1000\u103a\u1015\u102b"
        AlertDialog.Builder(this).setTitle(title)
            .setPositiveButton(ok) { _, _ -> super.onBackPressed() }
            .setNegativeButton(cancel) { _, _ -> }
            .create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        // The provider keeps one view model across configuration changes, so view is reassigned on
        // each onCreate to point at the current activity.
        viewModel = ViewModelProvider(this).get(DownloadViewModel::class.java)
        viewModel.view = this
        val downloading = if (!MDetect.isUnicode()) MDetect.getText("\u101b\u101a\u1030\u1014\u1031\u1015\u102b\u101e\u100a\u103a") else "\u101b\u101a\u1030\u1014\u1031\u1015\u102b\u101e\u100a\u103a"
        binding.labelDownload.text = "$title $downloading"
        binding.ivCover.setImageResource(coverResId)
        binding.btnRetry.setOnClickListener { checkPermissionAndStart() }
        // The permission check and download start run on every onCreate, including after
        // recreation, and the retry button repeats them.
        checkPermissionAndStart()
    }

    override fun showSubject(subject: Subject) {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // The worker input carries the same four Subject fields the activity read from its intent.
        val inputData = Data.Builder()
            .putString("title", subject.title)
            .putInt("cover_res_id", subject.coverResId)
            .putInt("grade", subject.grade)
            .putInt("raw_file_id", subject.rawFileId)
            .build()
        val workRequest = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setConstraints(constraints)
            .setInputData(inputData)
            .addTag(MYANMAR_TEXT_BOOK_DOWNLOAD_WORKER_TAG)
            .build()
        WorkManager.getInstance(this).enqueue(workRequest)
        // The request id exists once the request is built, so it can be stored through the view
        // model straight after enqueueing.
        val workerId = workRequest.id.toString()
        viewModel.viewModelScope.launch { viewModel.setDownloadWorkerId(workerId, subject) }
    }

    override fun showContent(downloadWorkerId: String, subject: Subject) {
        // Observing with this activity as lifecycle owner stops updates once it is destroyed; a
        // null info or any other state, such as ENQUEUED, leaves the screen unchanged.
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(UUID.fromString(downloadWorkerId)).observe(this, { workInfo ->
            if (workInfo != null && workInfo.state == WorkInfo.State.SUCCEEDED) {
                Logger.log("Worker Success")
                // The stored worker record is removed before the reader opens, so the finished job
                // is not watched again.
                viewModel.deleteDownloadWorker(subject)
                downloadSubject(subject)
            } else if (workInfo != null && workInfo.state == WorkInfo.State.RUNNING) {
                val value = workInfo.progress.keyValueMap["worker_progress"]
                // A missing or non-Float progress value shows as 0; 42.7f becomes 42 after the
                // truncation in updateProgress.
                val progress: Float = if (value is Float) value else 0F
                Logger.log("Worker Running $progress")
                updateProgress(progress)
            } else if (workInfo != null && workInfo.state == WorkInfo.State.FAILED) {
                Logger.log("Worker Failed")
                // A null message makes showMessage fall back to R.string.fail.
                showMessage(null)
                viewModel.viewModelScope.launch { viewModel.downloadFailed(subject) }
            } else if (workInfo != null && workInfo.state == WorkInfo.State.CANCELLED) {
                Logger.log("Worker Cancelled")
                viewModel.deleteDownloadWorker(subject)
                showMessage("Download Cancelled")
            }
        })
    }

    override fun downloadSubject(subject: Subject) {
        startActivity(ReaderActivity.createIntent(this, subject))
        finish()
    }

    /**
     * Puts the screen into its retry state; the label shows R.string.fail unless a non-empty
     * message replaces it.
     */
    override fun showMessage(message: String?) {
        binding.btnRetry.visibility = View.VISIBLE
        binding.btnRetry.isClickable = true
        binding.progress.visibility = View.INVISIBLE
        binding.labelDownload.text = getString(R.string.fail)
        if (!message.isNullOrEmpty()) {
            binding.labelDownload.text = message
        }
    }

    /**
     * Reverses showMessage: the retry button is hidden and disabled, the progress bar returns and
     * the downloading label is restored.
     */
    override fun hideProgress() {
        binding.btnRetry.visibility = View.INVISIBLE
        binding.btnRetry.isClickable = false
        binding.progress.visibility = View.VISIBLE
        val downloading = if (!MDetect.isUnicode()) MDetect.getText("\u101b\u101a\u1030\u1014\u1031\u1015\u102b\u101e\u100a\u103a") else "\u101b\u101a\u1030\u1014\u1031\u1015\u102b\u101e\u100a\u103a"
        binding.labelDownload.text = "$title $downloading"
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(percentage: Float) {
        // toInt truncates the value, and with the total fixed at "100" the value is shown as a
        // percentage.
        binding.progress.progress = percentage.toInt()
        binding.tvCompletedCount.text = percentage.toInt().toString()
        binding.tvTotalCount.text = "100"
    }

    private fun checkPermissionAndStart() {
        val needsConversion = !MDetect.isUnicode()
        // The message and button text start as literals and are replaced through MDetect when
        // conversion is needed.
        var message = "\u1016\u1010\u103a\u1005\u102c\u1021\u102f\u1015\u103a\u1019\u103b\u102c\u1038\u101e\u102d\u1019\u103a\u1038\u101b\u1014\u103a \u1001\u103d\u1004\u1037\u103a\u1015\u103c\u102f\u1001\u103b\u1000\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b"
        var ok = "\u1001\u103d\u1004\u1037\u103a\u1015\u103c\u102f\u1010\u101a\u103a"
        if (needsConversion) {
            MDetect.getText("\u1001\u103d\u1004\u1037\u103a\u1015\u103c\u102f\u1001\u103b\u1000\u103a\u101c\u102d\u102f\u1021\u1015\u103a\u101e\u100a\u103a")
            message = MDetect.getText(message)
            ok = MDetect.getText(ok)
        }
        // This Dexter listener shows its dialog only when permission is denied.
        val dialog = DialogOnDeniedPermissionListener.Builder.withContext(this)
            .withTitle(title)
            .withMessage(message)
            .withButtonText(ok)
            .build()
        val listener = object : PermissionListener {
            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?,
                token: PermissionToken?
            ) {
            }

            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                // The Subject is rebuilt from the intent extras; title!! throws if the "title"
                // extra was absent.
                val book = Subject(title = title!!, rawFileId = rawFileId, grade = grade, coverResId = coverResId)
                // viewModel.view is this activity, so the screen switches to the progress state
                // before the download coroutine starts.
                viewModel.view.hideProgress()
                viewModel.viewModelScope.launch { viewModel.download(book) }
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                // On denial the activity finishes while the dialog listener also gets the denial.
                finish()
            }
        }
        Dexter.withContext(this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            .withListener(CompositePermissionListener(dialog, listener)).check()
    }

    companion object {
        /**
         * The tag value added to every download request built in showSubject.
         */
        const val MYANMAR_TEXT_BOOK_DOWNLOAD_WORKER_TAG: String =
            "myanmar_text_book_download_worker_tag"
    }
}
