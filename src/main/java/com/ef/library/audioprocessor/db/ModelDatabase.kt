/*
 * Separate Room database that holds only the sentence table, at schema version 1, and is reached
 * through its phoneme DAO.
 */
package com.ef.library.audioprocessor.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.ef.library.audioprocessor.data.db.SentenceDbItem

@Database(entities = [ SentenceDbItem::class ], version = 1)
abstract class ModelDatabase : RoomDatabase() {
    abstract fun sentencePhonemesDao(): SentencePhonemesDao
}
