/*
 * Holds reader state for one subject: the loaded content list, the page items and the current page
 * index. Page items are published through pagesLiveData, and the injected TextbookStore and
 * ErrorReporter are kept for use by the reader.
 */
package com.telnonix.myanmartextbook.feature.reader;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog.TextbookStore;
import app.crashlytics.ErrorReporter;
import app.reader.coroutine.ReaderView;
import app.content.item.ContentViewItem;
import app.model.Subject;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.telnonix.myanmartextbook.model.Content;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public final class ReaderViewModel extends ViewModel {

  public final TextbookStore dataRepository;
  public final ErrorReporter crashlyticBridge;

  public ReaderView view;
  public Subject subject;

  /**
   * These start empty rather than null, so refreshPages on a fresh model publishes an empty
   * list.
   */
  public List<Content> contentList = Collections.emptyList();
  public List<ContentViewItem> pages = Collections.emptyList();

  public int currentIndex;
  public int lastIndex;

  /**
   * Observers receive every list built by refreshPages.
   */
  public final MutableLiveData<List<ContentViewItem>> pagesLiveData = new MutableLiveData<>();

  @Inject
  public ReaderViewModel(TextbookStore dataRepository, ErrorReporter crashlyticBridge) {
    this.dataRepository = dataRepository;
    this.crashlyticBridge = crashlyticBridge;
  }

  // Rebuilds the page items so that only the item at currentIndex is marked.
  public final void refreshPages() {
    List<ContentViewItem> pages = this.pages;
    // The capacity is the page count, or 10 when pages is not a Collection.
    List<ContentViewItem> newList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pages, 10));
    int index = 0;
    for (ContentViewItem item : pages) {
      // Only the item whose position equals currentIndex gets true. With three pages and
      // currentIndex 1 the flags become false, true, false, and an index outside 0..size-1 marks
      // none.
      newList.add(ContentViewItem.copy(item, null, null, null, index == currentIndex, false, 23));
      index++;
    }
    this.pages = newList;
    // setValue requires the main thread.
    pagesLiveData.setValue(newList);
  }
}
