/*
 * Hosts the activity_main layout. When the activity is constructed, it builds a Moshi instance and
 * asks it for the adapter that handles a List of Content.
 */
package com.telnonix.myanmartextbook;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telnonix.myanmartextbook.model.Content;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public final class MainActivity extends AppCompatActivity {
  public final Moshi moshi = new Moshi.Builder().build();
  public final ParameterizedType contentListType;

  {
    contentListType = Types.newParameterizedType(List.class, Content.class);
    // The returned adapter is not stored; only the lookup itself happens here.
    moshi.adapter(contentListType);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
  }
}
