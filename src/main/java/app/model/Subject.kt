/*
 * Holds a subject's title, raw file id, grade and a cover resource that defaults to the launcher
 * icon.
 */
package app.model

import com.telnonix.myanmartextbook.R

data class Subject(
    @JvmField val title: String,
    @JvmField val rawFileId: Int,
    @JvmField val grade: Int,
    @JvmField val coverResId: Int = R.mipmap.ic_launcher_round
)
