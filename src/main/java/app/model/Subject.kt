package app.model

import com.telnonix.myanmartextbook.R

/**
 * Without a given coverResId, the launcher round icon is used.
 */
data class Subject(
    val title: String,
    val rawFileId: Int,
    val grade: Int,
    val coverResId: Int = R.mipmap.ic_launcher_round
)
