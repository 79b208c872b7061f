package app.content.loader;

import android.content.Context;

import com.telnonix.myanmartextbook.model.Content;

import i.c.a.b.d.n.n_2;
import i.e.a.a0;
import i.e.a.o_2;
import i.e.a.q_2;
import i.e.a.t;
import i.e.a.u;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l.n.i_2;
import l.s.c.g_2;

import o.e_2;

public final class ContentLoader {

    /**
     * Parses a raw JSON resource into a list of Content and returns a rewritten copy of each
     * entry. A null or empty list returns i_2.f.
     */
    public static final List<Content> loadContents(Context context, int rawFileResId) {
        try {
            g_2.c(context, "context");
            a0.a builder = new a0.a();
            a0 moshi = new a0(builder);
            ParameterizedType contentListType = n_2.a(List.class, new Type[]{Content.class});
            o_2 adapter = moshi.a(contentListType);
            InputStream inputStream = context.getResources().openRawResource(rawFileResId);
            g_2.b(inputStream, "context.resources.openRawResource(rawFileResId)");
            // Reading the field initializes ContentJsonFormat.
            ContentJsonFormat format = ContentJsonFormat.INSTANCE;
            g_2.c(inputStream, "inputStream");
            // Uses the platform default charset. Every line, including the last, is rejoined with
            // a trailing "\n".
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            bufferedReader.close();
            String json = stringBuilder.toString();
            g_2.b(json, "stringBuilder.toString()");
            if (adapter == null) {
                throw null;
            }
            e_2 buffer = new e_2();
            buffer.a_9(json);
            t reader = new u(buffer);
            Object parsed = adapter.a(reader);
            // Trailing data after the JSON value fails the load unless adapter.a() returns true.
            if (!adapter.a() && reader.r() != t.b.END_DOCUMENT) {
                throw new q_2("JSON document was not fully consumed.");
            }
            List<Content> contentList = (List<Content>) parsed;
            if (contentList == null || contentList.isEmpty()) {
                return i_2.f;
            }
            ArrayList<Content> results = new ArrayList<>(j.a.a.c.a.a(contentList, 10));
            int index = 0;
            for (Content content : contentList) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    String name;
                    String type;
                    int mask;
                    // An empty link passes mask 7. A non-empty link passes mask 6 with the file
                    // name taken from it.
                    if (!(content.link.length() == 0)) {
                        // Keeps the PDF file name of the last match in the link.
                        Matcher matcher = Pattern.compile("http://mdep.moe.edu.mm/DBEBox/public/pdf/(.*?).pdf").matcher(content.link);
                        // Stays null when the link has no match. For example, a link ending
                        // "/pdf/abc.pdf" gives "abc".
                        type = null;
                        while (matcher.find()) {
                            type = matcher.group(1);
                        }
                        name = content.name;
                        // The name is converted only when m.a.a.a.d.a() returns false.
                        if (!m.a.a.a.d.a()) {
                            name = m.a.a.a.d.a(content.name);
                        }
                        mask = 6;
                    } else {
                        name = null;
                        type = null;
                        mask = 7;
                    }
                    results.add(Content.copy(content, name, null, null, type, mask));
                    index = nextIndex;
                } else {
                    j.a.a.c.a.a();
                    throw null;
                }
            }
            return results;
        } catch (Throwable thrown) {
            // Every failure, including read and parse errors, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions, such as those from reading the resource, without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
