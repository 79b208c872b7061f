/*
 * Shows the grade catalog in a vertical list and opens the subject list for a chosen grade. In
 * onCreate the view binding is inflated, the adapter and layout manager are attached, and the
 * ViewModel's grades LiveData is wired to the adapter. The catalog is then pushed into that
 * LiveData, with its Myanmar strings converted first when MDetect reports a non-Unicode font.
 * Tapping an available grade logs an analytics event and starts SubjectListActivity. An
 * unavailable grade only shows a toast, and tapping the group name opens the about dialog.
 */
package com.telnonix.myanmartextbook.feature.gradelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.Catalog;
import app.grade.ui.GradeAdapter;
import app.grade.ui.GradeViewModel;
import app.layout.ActivityGradeListBinding;
import app.model.Grade;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnonix.myanmartextbook.R;
import com.telnonix.myanmartextbook.feature.about.AboutDialogFragment;
import com.telnonix.myanmartextbook.feature.subjectlist.SubjectListActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;

import mdetect.MDetect;

public final class GradeListActivity extends AppCompatActivity {

  /**
   * Inflation happens on the first getBinding call, which is in onCreate after the activity is
   * attached. The required views are checked in order, and the first missing one is named in the
   * exception; a layout without rvGrade fails with "Missing required view with ID: rvGrade".
   */
  public final Lazy<ActivityGradeListBinding> binding = LazyKt.lazy(() -> {
    View root = getLayoutInflater().inflate(R.layout.activity_grade_list, null, false);
    View groupName = root.findViewById(R.id.groupName);
    String missingId;
    if (groupName != null) {
      ImageView ivIcon = root.findViewById(R.id.ivIcon);
      if (ivIcon != null) {
        RecyclerView rvGrade = root.findViewById(R.id.rvGrade);
        if (rvGrade != null) {
          TextView tvAppName = root.findViewById(R.id.tvAppName);
          if (tvAppName != null) {
            return new ActivityGradeListBinding((ConstraintLayout) root, groupName, ivIcon, rvGrade, tvAppName);
          }
          missingId = "tvAppName";
        } else {
          missingId = "rvGrade";
        }
      } else {
        missingId = "ivIcon";
      }
    } else {
      missingId = "groupName";
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  });

  public final GradeAdapter gradeAdapter = new GradeAdapter(new GradeAdapter.GradeListener() {
    @Override public void onGradeClick(Grade grade) {
      // The extras id, name_mm, name_en and is_available carry the grade to SubjectListActivity,
      // and the analytics event is logged before that screen starts.
      if (grade.isAvailable) {
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Grade");
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, grade.nameMm);
        // firebaseAnalytics is assigned in onCreate, which runs before any row can be clicked.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        Intent intent = new Intent(GradeListActivity.this, SubjectListActivity.class);
        intent.putExtra("id", grade.id);
        intent.putExtra("name_mm", grade.nameMm);
        intent.putExtra("name_en", grade.nameEng);
        intent.putExtra("is_available", grade.isAvailable);
        startActivity(intent);
      } else {
        Toast.makeText(GradeListActivity.this, "Not available", Toast.LENGTH_SHORT).show();
      }
    }
  });

  public GradeViewModel viewModel;
  public FirebaseAnalytics firebaseAnalytics;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This first getBinding call triggers the lazy inflation.
    setContentView(getBinding().rootView);

    firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    viewModel = new ViewModelProvider(this).get(GradeViewModel.class);

    getBinding().rvGrade.setAdapter(gradeAdapter);
    getBinding().rvGrade.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    getBinding().groupName.setOnClickListener(v -> {
      new AboutDialogFragment().show(getSupportFragmentManager(), "About Dialog");
    });

    // The observer is registered before the setValue below, so the list reaches the adapter once
    // the activity is started.
    viewModel.grades.observe(this, grades -> gradeAdapter.submitList(grades));

    List<Grade> allGrades = Catalog.gradeLevels;
    // Convert the Myanmar text when the detected font encoding requires it.
    if (!MDetect.INSTANCE.isUnicode()) {
      // New Grade objects are built with converted nameMm and level, while id, English name and
      // availability are copied unchanged.
      List<Grade> convertedGrades = new ArrayList<>();
      for (Grade grade : allGrades) {
        String nameMm = MDetect.INSTANCE.getText(grade.nameMm);
        String level = MDetect.INSTANCE.getText(grade.level);
        convertedGrades.add(new Grade(grade.id, nameMm, grade.nameEng, grade.isAvailable, level));
      }
      allGrades = convertedGrades;
    }
    // setValue must run on the main thread, which onCreate does.
    viewModel.grades.setValue(allGrades);
  }

  public final ActivityGradeListBinding getBinding() {
    return binding.getValue();
  }
}
