/*
 * Shows the textbooks of one grade. onCreate reads the grade id and title from the intent, picks
 * that grade's list from Catalog, and converts titles when the device text is not Unicode. It then
 * posts the list to the view model's LiveData, which the adapter observes. This activity is set as
 * the view model's view, and the SubjectListView methods below open the reader, open the download
 * screen or show a toast.
 */
package com.telnonix.myanmartextbook.feature.subjectlist

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.Catalog
import app.layout.ActivitySubjectListBinding
import app.model.Subject
import app.subjectlist.SubjectAdapter
import app.subjectlist.SubjectListBaseActivity
import app.subjectlist.SubjectListView
import app.subjectlist.onClickSubjectCoroutine
import com.telnonix.myanmartextbook.feature.download.DownloadActivity
import com.telnonix.myanmartextbook.feature.reader.ReaderActivity
import kotlinx.coroutines.launch
import mdetect.MDetect

/** The textbooks of the grade GradeListActivity opened (extras id and name_mm). */
class SubjectListActivity : SubjectListBaseActivity(), SubjectListView {

    /**
     * Lazy, so inflation waits until onCreate first uses the binding, when the activity already
     * has a layoutInflater.
     */
    private val binding by lazy { ActivitySubjectListBinding.inflate(layoutInflater) }

    private lateinit var viewModel: SubjectListViewModel

    private val adapter = SubjectAdapter(object : SubjectAdapter.OnSubjectClickListener {
        override fun onSubjectClick(subject: Subject) {
            // Launched in viewModelScope, so the work is cancelled when the view model is cleared
            // rather than when this activity is destroyed.
            viewModel.viewModelScope.launch { viewModel.onClickSubjectCoroutine(subject) }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        viewModel = ViewModelProvider(this).get(SubjectListViewModel::class.java)
        // Reassigned on every onCreate, so after a configuration change the retained view model
        // calls back into the new activity.
        viewModel.view = this

        binding.tvTitle.text = intent.getStringExtra("name_mm")
        binding.rvSubject.adapter = adapter
        binding.rvSubject.layoutManager = LinearLayoutManager(this)
        // The observer is registered before the value is set below, and using this activity as
        // owner stops updates once it is destroyed.
        viewModel.subjectsLiveData.observe(this) { adapter.submitList(it) }

        // A missing id extra reads as 0, which, like any grade not listed below, gives an empty
        // list.
        val subjects = textbooks(intent.getIntExtra("id", 0))
        // Titles are converted the way GradeListActivity converts grade names.
        viewModel.subjectsLiveData.value =
            if (MDetect.isUnicode()) subjects else subjects.map { it.copy(title = MDetect.getText(it.title)) }
    }

    private fun textbooks(grade: Int): List<Subject> = when (grade) {
        1 -> Catalog.grade1Textbooks
        2 -> Catalog.grade2Textbooks
        3 -> Catalog.grade3Textbooks
        4 -> Catalog.grade4Textbooks
        6 -> Catalog.grade6Textbooks
        7 -> Catalog.grade7Textbooks
        10 -> Catalog.grade10Textbooks
        else -> emptyList()
    }

    override fun showSubject(subject: Subject) {
        startActivity(ReaderActivity.createIntent(this, subject))
    }

    override fun showMissingContents(subject: Subject) {
        // DownloadActivity receives the subject field by field as extras under these keys.
        startActivity(
            Intent(this, DownloadActivity::class.java)
                .putExtra("title", subject.title)
                .putExtra("raw_file_id", subject.rawFileId)
                .putExtra("grade", subject.grade)
                .putExtra("cover_res_id", subject.coverResId)
        )
    }

    override fun showError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
