/*
 * Holds the subject-list state: the injected TextbookStore, a settable view reference and
 * subjectsLiveData, which observers watch for the subject list.
 */
package com.telnonix.myanmartextbook.feature.subjectlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog.TextbookStore;
import app.subjectlist.SubjectListView;
import app.model.Subject;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

@HiltViewModel
public final class SubjectListViewModel extends ViewModel {
  public final TextbookStore dataRepository;
  public SubjectListView view;

  public final MutableLiveData<List<Subject>> subjectsLiveData = new MutableLiveData<>();

  @Inject
  public SubjectListViewModel(TextbookStore dataRepository) {
    this.dataRepository = dataRepository;
  }
}
