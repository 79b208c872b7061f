/*
 * Hilt entry point, installed in the activity component, through which ReaderInjector performs
 * member injection on ReaderActivity.
 */
package app.reader.coroutine;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ReaderEntryPoint {

    void inject(ReaderActivity activity);
}
