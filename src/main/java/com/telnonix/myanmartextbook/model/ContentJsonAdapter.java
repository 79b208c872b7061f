/*
 * Converts Content to and from JSON objects with the keys name, type, link and id. Reading matches
 * each key against a prebuilt options list and skips unknown keys. It requires non-null name, type
 * and link, and lets id be null or absent. Writing emits the four keys in that order and rejects a
 * null Content.
 */
package com.telnonix.myanmartextbook.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

import java.io.IOException;

public final class ContentJsonAdapter extends JsonAdapter<Content> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<String> nullableStringAdapter;

    public ContentJsonAdapter(Moshi moshi) {
        // Option indices follow this order, 0 for name through 3 for id, and fromJson branches on
        // them.
        this.options = JsonReader.Options.of("name", "type", "link", "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        // This adapter is used only for id, whose null value is stored as it is rather than
        // rejected.
        this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Content fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String name = null;
        String type = null;
        String link = null;
        String id = null;
        while (jsonReader.hasNext()) {
            // A result of -1 means the key is not one of the four, so its name and value are
            // skipped and extra fields are tolerated.
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    String nameValue = this.stringAdapter.fromJson(jsonReader);
                    if (nameValue != null) {
                        name = nameValue;
                    } else {
                        // An explicit null for a required key fails here at once; a key that is
                        // absent is caught after the loop.
                        throw Util.unexpectedNull("name", "name", jsonReader);
                    }
                } else if (selectName == 1) {
                    String typeValue = this.stringAdapter.fromJson(jsonReader);
                    if (typeValue != null) {
                        type = typeValue;
                    } else {
                        throw Util.unexpectedNull("type", "type", jsonReader);
                    }
                } else if (selectName == 2) {
                    String linkValue = this.stringAdapter.fromJson(jsonReader);
                    if (linkValue != null) {
                        link = linkValue;
                    } else {
                        throw Util.unexpectedNull("link", "link", jsonReader);
                    }
                } else if (selectName == 3) {
                    // A repeated key overwrites the earlier value, so a later null id clears an
                    // earlier one.
                    id = this.nullableStringAdapter.fromJson(jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing keys are checked in the order name, type, link, so an object lacking both type
        // and link reports type.
        if (name == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        } else if (type == null) {
            throw Util.missingProperty("type", "type", jsonReader);
        } else if (link != null) {
            return new Content(name, type, link, id);
        } else {
            throw Util.missingProperty("link", "link", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Content content) throws IOException {
        // Null is refused here; wrapping the adapter with nullSafe handles null before this method
        // is reached.
        if (content != null) {
            jsonWriter.beginObject();
            jsonWriter.name("name");
            this.stringAdapter.toJson(jsonWriter, content.name);
            jsonWriter.name("type");
            this.stringAdapter.toJson(jsonWriter, content.type);
            jsonWriter.name("link");
            this.stringAdapter.toJson(jsonWriter, content.link);
            jsonWriter.name("id");
            this.nullableStringAdapter.toJson(jsonWriter, content.id);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Content)";
    }
}
