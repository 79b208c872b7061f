/*
 * Sets up a shared Moshi instance and the List<Content> type once, when the class is first
 * initialized. The adapter requested in the static block is not stored.
 */
package app.content.loader;

import com.telnonix.myanmartextbook.model.Content;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class ContentJsonFormat {
    /**
     * Stays null. Reading it from another class still runs the static block below, because null is
     * not a compile-time constant.
     */
    public static final ContentJsonFormat INSTANCE = null;
    public static final Moshi moshi;

    public static final ParameterizedType contentListType;

    static {
        moshi = new Moshi.Builder().build();
        contentListType = Types.newParameterizedType(List.class, new Type[]{Content.class});
        moshi.adapter(contentListType);
    }
}
