/*
 * Room data-access interface for the `sentence` table. Rows are looked up and deleted by their
 * sentence text.
 */
package com.ef.library.audioprocessor.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ef.library.audioprocessor.data.db.SentenceDbItem

import io.reactivex.Single

@Dao
interface SentencePhonemesDao {
    /**
     * The blocking lookup returns null when no row matches.
     */
    @Query("SELECT * FROM `sentence` WHERE `sentence` = :sentence")
    fun getOneSync(sentence: String): SentenceDbItem?

    @Query("SELECT * FROM `sentence` WHERE `sentence` = :sentence")
    fun getOne(sentence: String): Single<SentenceDbItem>

    /**
     * Returns an arbitrary single row and fails the same way when the table is empty.
     */
    @Query("SELECT * FROM `sentence` LIMIT 1")
    fun getFirst(): Single<SentenceDbItem>

    @Query("SELECT * FROM `sentence`")
    fun getAll(): Single<Array<SentenceDbItem>>

    /**
     * Blocking insert that replaces any conflicting row and returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sentence: SentenceDbItem): Long

    @Query("DELETE FROM `sentence` WHERE `sentence` = :sentence")
    fun deleteOne(sentence: String): Single<Int>
}
