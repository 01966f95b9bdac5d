/*
 * Room data-access interface for the `analytics-item` table. Most operations come in two forms: a
 * blocking Sync call, and an RxJava Single that runs the query when subscribed. The analytics
 * sender uses the blocking forms from inside its own callable.
 */
package com.ef.library.audioprocessor.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ef.library.audioprocessor.data.db.AnalyticsItem

import io.reactivex.Single

@Dao
interface AnalyticsItemDao {
    @Query("SELECT * FROM `analytics-item` WHERE `id` = :id")
    fun getOneSync(id: Long): AnalyticsItem?

    @Query("SELECT * FROM `analytics-item` WHERE `id` = :id")
    fun getOne(id: Long): Single<AnalyticsItem?>

    /**
     * Returns at most `limit` rows, in no guaranteed order, because the query has no ORDER BY.
     */
    @Query("SELECT * FROM `analytics-item` LIMIT :limit")
    fun getAll(limit: Int): Single<Array<AnalyticsItem>>

    /**
     * If the row conflicts with an existing one, REPLACE overwrites it. Writing an item back after
     * changing a field therefore updates it in place. The returned Long is the SQLite row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(analyticsItem: AnalyticsItem): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(analyticsItem: AnalyticsItem): Single<Long>

    /**
     * Returns the number of rows deleted, which is 0 when no row has this id.
     */
    @Query("DELETE FROM `analytics-item` WHERE `id` = :id")
    fun deleteOneSync(id: Long): Int

    @Query("DELETE FROM `analytics-item` WHERE `id` = :id")
    fun deleteOne(id: Long): Single<Int>

    @Delete
    fun deleteOne(analyticsItem: AnalyticsItem): Single<Int>

}
