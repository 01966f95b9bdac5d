/*
 * Room table row holding an analytics payload, its creation time and a send-attempt count.
 */
package com.ef.library.audioprocessor.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "analytics-item")
class AnalyticsItem(@PrimaryKey(autoGenerate = true) val id: Long?, val content: String, val createdAt: Long, var sendAttempts: Long = 0) {

  /**
   * Passes a null id so that Room generates the key.
   */
  constructor(content: String, createdAt: Long) : this(null, content, createdAt)
}
