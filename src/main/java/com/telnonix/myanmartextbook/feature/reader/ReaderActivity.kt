/*
 * Displays one textbook as a sequence of chapter PDFs stored under the app's external files
 * directory. Intent extras written by createIntent describe the subject. onCreate loads the
 * chapter list from a raw resource and wires navigation, the chapter list and the option menu.
 * onResume hands the list to the shared ReaderViewModel, flags chapters whose PDF is already on
 * disk and shows the current one. ReaderViewModel keeps the current index and page list across
 * recreation, and its view field must point at this activity before any button or adapter callback
 * runs.
 */
package com.telnonix.myanmartextbook.feature.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnonix.myanmartextbook.R
import app.model.Subject
import com.telnonix.myanmartextbook.model.Content
import app.reader.coroutine.CancelDialogListener
import app.reader.coroutine.ContentAdapter
import app.reader.coroutine.ReaderBaseActivity
import app.reader.coroutine.ReaderDeleteListener
import app.reader.coroutine.ReaderMenuListener
import app.reader.coroutine.ReaderView
import app.reader.coroutine.onFileNotFound
import app.content.item.ContentViewItem
import app.content.loader.ContentLoader
import app.layout.ActivityReaderBinding
import app.logging.Logger
import kotlinx.coroutines.launch
import java.io.File
import mdetect.MDetect

class ReaderActivity : ReaderBaseActivity(), ReaderView {

    /**
     * Assigned in onCreate before any listener can fire; the buttons and the adapter read all
     * their state through it.
     */
    lateinit var viewModel: ReaderViewModel

    private val binding: ActivityReaderBinding by lazy {
        ActivityReaderBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Read lazily from the extras written by createIntent; absent integer extras fall back to 0.
     */
    private val title by lazy {
        intent.getStringExtra("title")
    }
    private val rawFileId: Int by lazy {
        intent.getIntExtra("raw_file_id", 0)
    }

    private val grade: Int by lazy {
        intent.getIntExtra("grade", 0)
    }

    private val coverResId: Int by lazy {
        intent.getIntExtra("cover_res_id", 0)
    }

    /**
     * Filled in onCreate and copied into the view model on every onResume.
     */
    private var contentList: List<Content> = listOf()

    private val adapter: ContentAdapter =
        ContentAdapter(object : ContentAdapter.ContentListener {
            // Scans the whole list, so every entry whose id equals the tapped one becomes current
            // and is shown.
            override fun onContentClick(content: ContentViewItem) {
                viewModel.contentList.forEachIndexed { index, item ->
                    if (item.id == content.id) {
                        viewModel.currentIndex = index
                        viewModel.view.showContent(
                            viewModel.subject,
                            viewModel.contentList[index]
                        )
                        viewModel.refreshPages()
                    }
                }
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.rootView)

        // The provider returns the same view model after a configuration change, so the view
        // reference is reset to this new activity instance.
        viewModel = ViewModelProvider(this).get(ReaderViewModel::class.java)
        viewModel.view = this

        contentList = ContentLoader.loadContents(this, rawFileId)

        binding.ivLeft.setOnClickListener {
            // Index 0 is the first chapter; going back from it only shows a toast.
            if (viewModel.currentIndex > 0) {
                viewModel.currentIndex--
                viewModel.refreshPages()
                viewModel.view.showContent(
                    viewModel.subject,
                    viewModel.contentList[viewModel.currentIndex]
                )
            } else {
                viewModel.view.showTitle("No More Chapter")
            }
        }
        binding.ivRight.setOnClickListener {
            // lastIndex is the list size minus one. With three chapters the index stops at 2, and
            // with no chapters it is -1, so the index never moves.
            if (viewModel.currentIndex < viewModel.lastIndex) {
                viewModel.currentIndex++
                viewModel.refreshPages()
                viewModel.view.showContent(
                    viewModel.subject,
                    viewModel.contentList[viewModel.currentIndex]
                )
            } else {
                viewModel.view.showTitle("No More Chapter")
            }
        }
        binding.ivMenu.setOnClickListener {
            with(binding.rvContent) {
                // Tapping the menu icon shows or hides the chapter list; showContent hides it
                // again after every chapter change.
                visibility = if (visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
        binding.ivOption.setOnClickListener {
            val popup = PopupMenu(this, binding.ivOption)
            popup.setOnMenuItemClickListener(ReaderMenuListener(this))
            popup.inflate(R.menu.popup_reader)
            popup.show()
        }

        binding.rvContent.adapter = adapter
        binding.rvContent.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Every page list set on pagesLiveData, including the one from onResume, is handed to the
        // chapter list adapter.
        viewModel.pagesLiveData.observe(this, Observer {
            adapter.submitList(it)
        })

    }

    override fun onResume() {
        super.onResume()

        // A missing title extra makes this non-null assertion throw.
        val bookItem = Subject(title!!, rawFileId, grade, coverResId)
        val baseDest = getExternalFilesDir(null)

        // When external storage is unavailable, getExternalFilesDir returns null and the whole
        // refresh, including showing a chapter, is skipped.
        baseDest?.let { baseDir ->
            viewModel.subject = bookItem
            viewModel.lastIndex = contentList.size - 1
            viewModel.contentList = contentList
            viewModel.pages = contentList.map {
                ContentViewItem(it.name, it.type, it.id, false, false)
            }
            viewModel.refreshPages()

            // Downloads live at <external files>/grade<N>/<title>/<chapter id>.pdf. mkdir returns
            // false when the folder already exists, so isDirectory decides whether to go on.
            val gradeDir = File(baseDir, "grade${bookItem.grade}")
            gradeDir.mkdir()
            if (gradeDir.isDirectory) {
                //If above call return true then current file is directory
                //and it will have sub directory for each book

                val subjectDir = File(gradeDir, bookItem.title)
                subjectDir.mkdir()

                if (subjectDir.isDirectory) {

                    subjectDir.listFiles()?.let { files ->
                        val filesByName = mutableMapOf<String, File>()
                        files.forEach {
                            filesByName[it.name] = it
                            Logger.log("Myanmar ${it.name}")
                        }

                        // Mark the pages whose pdf file is already on disk
                        val pages = mutableListOf<ContentViewItem>()
                        viewModel.pages.forEach {
                            Logger.log("Myanmar ${it.id}")
                            // For example, a chapter with id 12 matches a file named 12.pdf and is
                            // replaced by a copy built with false, true and 15. Chapters with no
                            // file stay as they were.
                            if (filesByName["${it.id}.pdf"] != null) {
                                pages.add(
                                    ContentViewItem.copy(
                                        it, null, null, null, false, true, 15
                                    )
                                )
                            } else {
                                pages.add(it)
                            }
                        }
                        viewModel.pages = pages
                        // Setting value directly needs the main thread, which onResume runs on,
                        // and pushes the marked list to the observer set in onCreate.
                        viewModel.pagesLiveData.value = pages
                    }
                }
            }

            // currentIndex survives recreation in the view model, so the reader reopens on the
            // same chapter. With an empty content list this lookup throws.
            viewModel.view.showContent(bookItem, contentList[viewModel.currentIndex])

        }
    }

    override fun showContent(subject: Subject, content: Content) {
        binding.rvContent.visibility = View.GONE
        val baseDest = getExternalFilesDir(null)

        val rootDir = File(baseDest, "grade${subject.grade}")
        // Missing grade or book folders end the call quietly, without the not-found handling
        // below.
        if (!rootDir.isDirectory) return

        val bookDir = File(rootDir, subject.title)
        if (!bookDir.isDirectory) return

        val file = File(bookDir, "${content.id}.pdf")
        if (file.exists()) {

            binding.pdfView.fromFile(file)
                .swipeHorizontal(true)
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true)
                .enableSwipe(true)
                .enableDoubletap(true)
                .fitEachPage(true)
                .load()

            Toast.makeText(this, content.name, Toast.LENGTH_SHORT).show()
        } else {
            //File not exists
            viewModel.viewModelScope.launch {
                // Launched in viewModelScope, so this call is cancelled when the view model is
                // cleared rather than when this activity is recreated.
                onFileNotFound(viewModel)
            }
        }
    }

    override fun showTitle(title: String?) {
        Toast.makeText(this, title, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hiding progress here closes the reader.
     */
    override fun hideProgress() {
        finish()
    }

    fun showDeleteDialog() {

        var deleteMessage =
            "Grade $grade $title \u1016\u103b\u1000\u103a\u1019\u100a\u103a\u1019\u103e\u102c\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038"

        // When MDetect.isUnicode() reports false, the message is passed through MDetect.getText
        // before being shown.
        if (MDetect.isUnicode().not()) {
            deleteMessage = MDetect.getText(deleteMessage)
        }

        AlertDialog.Builder(this)
            .setPositiveButton(
                "Delete",
                ReaderDeleteListener(this, deleteMessage)
            )
            .setNegativeButton("Cancel", CancelDialogListener.instance)
            .setTitle("Warning!!")
            .setMessage(deleteMessage)
            .create()
            .show()

    }

    companion object {
        /**
         * The extra keys written here must match those read by the lazy properties above.
         */
        fun createIntent(context: Context, subject: Subject): Intent {
            val intent = Intent(context, ReaderActivity::class.java)

            Logger.log("Test2 $subject")

            intent.putExtra("title", subject.title)
            intent.putExtra("cover_res_id", subject.coverResId)
            intent.putExtra("grade", subject.grade)
            intent.putExtra("raw_file_id", subject.rawFileId)

            return intent
        }
    }
}
