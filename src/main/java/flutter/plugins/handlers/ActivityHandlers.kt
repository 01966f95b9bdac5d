/*
 * Keeps one process-wide list of activities, without duplicates. finishAllActivities finishes each
 * listed activity in order and then empties the list, so later calls start from an empty list.
 */
package flutter.plugins.handlers

import android.app.Activity

class ActivityHandlers {
    companion object {
        @Volatile
        private var instance: ActivityHandlers? = null
        @Synchronized
        fun getInstance(): ActivityHandlers {
            if (instance == null) {
                instance = ActivityHandlers()
            }
            return instance!!
        }
    }

    var activityList: MutableList<Activity> = mutableListOf()

    fun addActivityToList(activity: Activity) {
        if (!this.activityList.contains(activity)) {
            this.activityList.add(activity)
        }
    }

    fun finishAllActivities() {
        for (activity in this.activityList) {
            activity.finish()
        }
        this.activityList.clear()
    }
}
