/*
 * Immutable JSON model of a content entry with a name, type, link and id. Equality and hashing
 * cover all four fields. Moshi's generated ContentJsonAdapter reads and writes it, and each field
 * keeps its own JSON key.
 */
package com.telnonix.myanmartextbook.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Content {
    public final String name;
    public final String type;
    public final String link;
    public final String id;

    public Content(@Json(name = "name") String name,
            @Json(name = "type") String type,
            @Json(name = "link") String link,
            @Json(name = "id") String id) {
        this.name = name;
        this.type = type;
        this.link = link;
        this.id = id;
    }

    /**
     * Each set bit in mask keeps the existing field instead of the argument: 1 is name, 2 is type,
     * 4 is link and 8 is id. For example, mask 13 (1+4+8) with type "pdf" keeps name, link and id
     * and replaces only type.
     */
    public static Content copy(Content content, String name, String type, String link, String id, int mask) {
        return content.copy((mask & 1) != 0 ? content.name : name, (mask & 2) != 0 ? content.type : type, (mask & 4) != 0 ? content.link : link, (mask & 8) != 0 ? content.id : id);
    }

    public final Content copy(@Json(name = "name") String name,
            @Json(name = "type") String type,
            @Json(name = "link") String link,
            @Json(name = "id") String id) {
        return new Content(name, type, link, id);
    }

    @Override
    public boolean equals(Object obj) {
        // Two contents are equal only when all four fields match, with null equal to null.
        if (this != obj) {
            if (obj instanceof Content) {
                Content content = (Content) obj;
                if (Intrinsics.areEqual(this.name, content.name) && Intrinsics.areEqual(this.type, content.type) && Intrinsics.areEqual(this.link, content.link) && Intrinsics.areEqual(this.id, content.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int idHash = 0;
        // The four field hashes are folded with multiplier 31 and null fields count as 0, so equal
        // contents hash equally; with every field null the result is 0.
        int nameHash = (name != null ? name.hashCode() : 0) * 31;
        String type = this.type;
        int typeHash = (nameHash + (type != null ? type.hashCode() : 0)) * 31;
        String link = this.link;
        int linkHash = (typeHash + (link != null ? link.hashCode() : 0)) * 31;
        String id = this.id;
        if (id != null) {
            idHash = id.hashCode();
        }
        return linkHash + idHash;
    }

    @Override
    public String toString() {
        return "Content(name=" + this.name + ", type=" + this.type + ", link=" + this.link + ", id=" + this.id + ")";
    }
}
