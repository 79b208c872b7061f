/*
 * Turns a raw JSON resource into Content records. The resource is read line by line into one
 * string and parsed with a Moshi List<Content> adapter. Each entry is then rebuilt through
 * Content.copy. Entries with a link get the PDF file name taken from the link and a name that
 * MDetect may convert. Entries with an empty link pass null values with a different mask. Any
 * failure on the way is rethrown unchanged through sneakyThrow.
 */
package app.content.loader;

import android.content.Context;

import com.telnonix.myanmartextbook.model.Content;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import mdetect.MDetect;

public final class ContentLoader {

    /**
     * Parses a raw JSON resource into a list of Content and returns a rewritten copy of each
     * entry. A null or empty list returns the empty list.
     */
    public static final List<Content> loadContents(Context context, int rawFileResId) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Moshi moshi = new Moshi.Builder().build();
            ParameterizedType contentListType = Types.newParameterizedType(List.class, new Type[]{Content.class});
            JsonAdapter<List<Content>> adapter = moshi.adapter(contentListType);
            InputStream inputStream = context.getResources().openRawResource(rawFileResId);
            Intrinsics.checkNotNullExpressionValue(inputStream, "context.resources.openRawResource(rawFileResId)");
            // Reading the field initializes ContentJsonFormat.
            ContentJsonFormat format = ContentJsonFormat.INSTANCE;
            Intrinsics.checkNotNullParameter(inputStream, "inputStream");
            // The reader uses the platform default charset, and closing it also closes the
            // resource stream.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Each line gets a "\n" back, so CRLF endings become LF and the text always ends
                // with a newline. Whitespace like this does not affect the JSON parse.
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            bufferedReader.close();
            String json = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(json, "stringBuilder.toString()");
            if (adapter == null) {
                throw null;
            }
            // Trailing data after the JSON value fails the load: the adapter is not lenient.
            List<Content> contentList = adapter.fromJson(json);
            // fromJson returns null when the JSON is the literal null. That case and an empty
            // array both give an immutable empty list.
            if (contentList == null || contentList.isEmpty()) {
                return Collections.emptyList();
            }
            // The capacity comes from the list's size, because the parsed value is a Collection.
            ArrayList<Content> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentList, 10));
            int index = 0;
            for (Content content : contentList) {
                int nextIndex = index + 1;
                // The index only goes negative after more than Integer.MAX_VALUE entries. In that
                // case the loop throws instead of adding.
                if (index >= 0) {
                    String name;
                    String type;
                    int mask;
                    // The link must not be null, or length() throws. That error is rethrown
                    // through the catch below.
                    if (!(content.link.length() == 0)) {
                        // Keeps the PDF file name of the last match in the link.
                        Matcher matcher = Pattern.compile("http://mdep.moe.edu.mm/DBEBox/public/pdf/(.*?).pdf").matcher(content.link);
                        type = null;
                        // Every match overwrites type, so only the last one counts. A link ending
                        // in "/pdf/g1_math.pdf" gives "g1_math". A link with no match leaves type
                        // null.
                        while (matcher.find()) {
                            type = matcher.group(1);
                        }
                        name = content.name;
                        // The name is converted only when MDetect.INSTANCE.isUnicode() returns false.
                        if (!MDetect.INSTANCE.isUnicode()) {
                            name = MDetect.INSTANCE.getText(content.name);
                        }
                        // Mask 6 sets bits 2 and 4, and the empty-link case below uses 7, which
                        // also sets bit 1. Which Content fields each bit keeps is decided by
                        // Content.copy.
                        mask = 6;
                    } else {
                        name = null;
                        type = null;
                        mask = 7;
                    }
                    results.add(Content.copy(content, name, null, null, type, mask));
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            return results;
        } catch (Throwable thrown) {
            // Any error from reading, parsing or matching, checked or not, reaches the caller as
            // it was thrown.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions, such as those from reading the resource, without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no cast check happens and the original throwable
        // propagates. The method never actually returns.
        throw (T) thrown;
    }
}
