package app.reader.coroutine;

import com.telnonix.myanmartextbook.feature.reader.ReaderActivity;

/**
 * ReaderInjector calls this with the activity cast to ReaderActivity.
 */
public interface ReaderEntryPoint {

    void inject(ReaderActivity activity);
}
