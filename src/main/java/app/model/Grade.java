/*
 * Immutable record for one grade: a numeric id, names in two languages, an availability flag and a
 * level string. Equality, hashing and text output all cover these five fields, so two grades that
 * match in every field are interchangeable in sets and maps.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Grade {

    public final int id;

    public final String nameMm;

    public final String nameEng;

    public final boolean isAvailable;

    public final String level;

    /**
     * The three string fields are rejected when null, so the null branches in hashCode never run
     * for a constructed Grade.
     */
    public Grade(int id, String nameMm, String nameEng, boolean isAvailable, String level) {
        Intrinsics.checkNotNullParameter(nameMm, "nameMm");
        Intrinsics.checkNotNullParameter(nameEng, "nameEng");
        Intrinsics.checkNotNullParameter(level, "level");
        this.id = id;
        this.nameMm = nameMm;
        this.nameEng = nameEng;
        this.isAvailable = isAvailable;
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Grade) {
                Grade other = (Grade) o;
                // The id is compared as an int and the strings by value. Two grades with the same
                // id but different names are therefore unequal.
                if (this.id == other.id && Intrinsics.areEqual(this.nameMm, other.nameMm) && Intrinsics.areEqual(this.nameEng, other.nameEng) && this.isAvailable == other.isAvailable && Intrinsics.areEqual(this.level, other.level)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes fields in declaration order, each step adding and then multiplying by 31. With id
        // 1, string hashes a, b and c, and available true, the result is ((((31 + a) * 31 + b) *
        // 31 + 1) * 31) + c, wrapping on overflow.
        int hash1 = this.id * 31;
        String nameMm = this.nameMm;
        int hash2 = (hash1 + (nameMm != null ? nameMm.hashCode() : 0)) * 31;
        String nameEng = this.nameEng;
        int hash3 = (hash2 + (nameEng != null ? nameEng.hashCode() : 0)) * 31;
        boolean available = this.isAvailable;
        int hash4 = (hash3 + (available ? 1 : 0)) * 31;
        String level = this.level;
        return hash4 + (level != null ? level.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Output looks like "Grade(id=1, nameMm=…, nameEng=…, isAvailable=true, level=…)", with
        // every field in declaration order.
        StringBuilder builder = new StringBuilder("Grade(id=");
        builder.append(this.id);
        builder.append(", nameMm=");
        builder.append(this.nameMm);
        builder.append(", nameEng=");
        builder.append(this.nameEng);
        builder.append(", isAvailable=");
        builder.append(this.isAvailable);
        builder.append(", level=");
        builder.append(this.level);
        builder.append(")");
        return builder.toString();
    }
}
