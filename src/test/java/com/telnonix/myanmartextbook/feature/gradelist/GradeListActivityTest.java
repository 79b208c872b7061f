package com.telnonix.myanmartextbook.feature.gradelist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import com.telnonix.myanmartextbook.Host;
import com.telnonix.myanmartextbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class GradeListActivityTest {

  @Test
  public void launcherListsThirteenGradesWithKindergartenAsKG() {
    Application app = Host.boot();
    try (ActivityScenario<GradeListActivity> scenario =
             ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
      scenario.onActivity(activity -> {
        RecyclerView list = activity.findViewById(R.id.rvGrade);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("KG", ((TextView) list.getChildAt(0).findViewById(R.id.tvId)).getText().toString());
        assertEquals("12", ((TextView) list.getChildAt(12).findViewById(R.id.tvId)).getText().toString());
      });
    }
  }
}
