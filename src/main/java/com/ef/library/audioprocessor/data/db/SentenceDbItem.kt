/*
 * Room row keyed by its sentence text, storing one content string per sentence.
 */
package com.ef.library.audioprocessor.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sentence")
class SentenceDbItem(@PrimaryKey val sentence: String, val content: String)
