/*
 * Room database that holds only the analytics item table, at schema version 1, and exposes its
 * DAO.
 */
package com.ef.library.audioprocessor.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.ef.library.audioprocessor.data.db.AnalyticsItem

@Database(
        entities = [ AnalyticsItem::class ], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun analyticsItemDao(): AnalyticsItemDao
}
