/*
 * Holds the grade list in LiveData so observers see updates and the list survives configuration
 * changes.
 */
package app.grade.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.Grade;

import java.util.List;

public final class GradeViewModel extends ViewModel {

    public final MutableLiveData<List<Grade>> grades = new MutableLiveData<>();
}
