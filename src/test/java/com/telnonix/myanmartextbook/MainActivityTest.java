/*
 * Checks that MainActivity, once set up, has inflated a layout into its content view and set its
 * contentListType field.
 */
package com.telnonix.myanmartextbook;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void opensWithItsLayout() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The first child of android.R.id.content is the root of the inflated layout.
    assertNotNull(content.getChildAt(0));
    assertNotNull(activity.contentListType);
  }
}
