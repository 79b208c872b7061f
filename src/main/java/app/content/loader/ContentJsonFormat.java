package app.content.loader;

import com.telnonix.myanmartextbook.model.Content;

import i.c.a.b.d.n.n_2;
import i.e.a.a0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Shared JSON builder and the List<Content> type, set up once by the static block on first access
 * to the class.
 */
public final class ContentJsonFormat {
    public static final ContentJsonFormat INSTANCE = null;
    public static final a0 moshi;

    public static final ParameterizedType contentListType;

    static {
        a0.a builder = new a0.a();
        moshi = new a0(builder);
        contentListType = n_2.a(List.class, new Type[]{Content.class});
        moshi.a(contentListType);
    }
}
