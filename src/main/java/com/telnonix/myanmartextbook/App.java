/*
 * Sets up the application by giving WorkManager a Hilt-injected worker factory. On startup it also
 * decides, once per process, whether Myanmar text should be treated as Unicode or Zawgyi. It makes
 * that choice by measuring how the device font draws a stacked consonant pair, and it stores the
 * result in the shared static MDetect.state for other screens to read.
 */
package com.telnonix.myanmartextbook;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import app.textbook.core.BaseApplication;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

import mdetect.MDetect;

@HiltAndroidApp
public final class App extends BaseApplication implements Configuration.Provider {

  @Inject public HiltWorkerFactory workerFactory;

  /**
   * Workers are created through the injected Hilt factory, so they can receive injected
   * dependencies.
   */
  @Override public Configuration getWorkManagerConfiguration() {
    return new Configuration.Builder().setWorkerFactory(workerFactory).build();
  }

  @Override public void onCreate() {
    super.onCreate();
    // A non-zero state means a result is already stored, so measuring is skipped; zero means
    // nothing has been detected yet.
    if (MDetect.state != 0) {
      Log.i("MDetect", "MDetect was already initialized.");
    } else {
      // Compare the width of a single consonant with a stacked pair to detect how the font renders Myanmar text.
      TextView textView = new TextView(this, null);
      // The measured width follows the text rather than the parent.
      textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      textView.setText("\u1000");
      textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      int singleWidth = textView.getMeasuredWidth();
      textView.setText("\u1000\u1039\u1000");
      textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      int stackedWidth = textView.getMeasuredWidth();
      Log.i("MDetect", String.valueOf(singleWidth) + ", " + stackedWidth);
      // A font that stacks the pair into one glyph gives equal widths and is taken as Unicode; any
      // width difference selects Zawgyi. For example, widths 30 and 30 give UNICODE, while 30 and
      // 52 give ZAWGYI.
      MDetect.state = singleWidth == stackedWidth ? MDetect.UNICODE : MDetect.ZAWGYI;
    }
  }
}
