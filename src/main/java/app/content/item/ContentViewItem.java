/*
 * Immutable value for one content row: a name, a type, an optional id and selected and downloaded
 * flags. Changed rows are made with copy, where mask bits choose which fields come from the old
 * item. Equality and hashing use all five fields.
 */
package app.content.item;

import kotlin.jvm.internal.Intrinsics;

public final class ContentViewItem {

    public final String name;

    public final String type;

    public final String id;
    public final boolean isSelected;
    public final boolean isDownloaded;

    // Each bit set in mask keeps the matching field of item instead of the given value.
    public static ContentViewItem copy(ContentViewItem item, String name, String type, String id, boolean isSelected, boolean isDownloaded, int mask) {
        if ((mask & 1) != 0) {
            name = item.name;
        }
        if ((mask & 2) != 0) {
            type = item.type;
        }
        // Bit 4 keeps the old id. With mask 20 (4 + 16), the id and the downloaded flag come from
        // item, while name, type and isSelected come from the arguments.
        String newId = (mask & 4) != 0 ? item.id : id;
        if ((mask & 8) != 0) {
            isSelected = item.isSelected;
        }
        if ((mask & 16) != 0) {
            isDownloaded = item.isDownloaded;
        }
        if (item == null) {
            throw null;
        }
        // After masking, name and type must be non-null or the call fails here. The id is not
        // checked, so a copy may carry a null id.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        return new ContentViewItem(name, type, newId, isSelected, isDownloaded);
    }

    /**
     * Only name and type are checked for null, so id may be null in any instance.
     */
    public ContentViewItem(String name, String type, String id, boolean isSelected, boolean isDownloaded) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        this.name = name;
        this.type = type;
        this.id = id;
        this.isSelected = isSelected;
        this.isDownloaded = isDownloaded;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ContentViewItem) {
                ContentViewItem other = (ContentViewItem) o;
                // Compares the same five fields that hashCode mixes, so equal items always hash
                // equally. The id comparison passes when both ids are null.
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.id, other.id) && this.isSelected == other.isSelected && this.isDownloaded == other.isDownloaded) {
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
        // Each field is added and then multiplied by 31, so field order changes the result. With
        // name hash 1, type hash 0, id null, selected true and downloaded false: 31, then 961,
        // then 29791, then (29791 + 1) * 31 = 923552, plus 0. Overflow wraps silently.
        int hash1 = (name != null ? name.hashCode() : 0) * 31;
        String type = this.type;
        int hash2 = (hash1 + (type != null ? type.hashCode() : 0)) * 31;
        String id = this.id;
        int hash3 = (hash2 + (id != null ? id.hashCode() : 0)) * 31;
        boolean selected = this.isSelected;
        int hash4 = (hash3 + (selected ? 1 : 0)) * 31;
        boolean downloaded = this.isDownloaded;
        return hash4 + (downloaded ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ContentViewItem(name=");
        builder.append(this.name);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", isSelected=");
        builder.append(this.isSelected);
        builder.append(", isDownloaded=");
        builder.append(this.isDownloaded);
        builder.append(")");
        return builder.toString();
    }
}
