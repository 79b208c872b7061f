package app.grade.ui;

import h.o.f0;
import h.o.w;

import app.model.Grade;

import java.util.List;

/**
 * Keeps the grade list in this model rather than in the screen that shows it.
 */
public final class GradeViewModel extends f0 {

    public final w<List<Grade>> grades = new w<>();
}
