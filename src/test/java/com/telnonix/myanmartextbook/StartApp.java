package com.telnonix.myanmartextbook;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in Robolectric (README: mvn -B test -Dtest=StartApp): boots it from its
 * manifest, opens the launcher activity and prints the texts its screen shows. Not a test; the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class StartApp {
  @Test
  public void start() {
    Application app = Host.boot();
    try (ActivityScenario<?> scenario =
             ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
      scenario.onActivity(activity -> {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
      });
    }
  }

  private static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
    }
  }
}
