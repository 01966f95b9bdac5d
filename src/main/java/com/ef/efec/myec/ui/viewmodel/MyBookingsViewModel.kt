/*
 * Loads the user's booked classes and the available filter choices from the backend and publishes
 * them as LiveData for the UI. loadBookedRecords turns a FilterCategory into a list of card types
 * and requests those records. It then merges the offline and online results into ClassInfoEntity
 * objects, sorts them newest first for history or earliest first otherwise, and posts the list.
 * loadingInProgress and loadingFailure are shared by both loads, so after overlapping calls they
 * show whichever call finished last.
 */
package com.ef.efec.myec.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ef.efec.myec.entity.ClassInfoEntity
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.RequestBody
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.servicebean.BookingHistoryFilterSettingsResponseBean
import com.ef.efec.myec.servicebean.BookingMyBookingListResponseBean
import com.ef.efec.myec.utils.DataMapper

class MyBookingsViewModel : ViewModel() {
    /**
     * Kept mutable here and exposed read-only through getClassInfoEntitiesLiveData.
     */
    private val classInfoEntities = MutableLiveData<List<ClassInfoEntity>>()
    /**
     * Set to true by either error callback of either load; set to false only on success.
     */
    val loadingFailure = MutableLiveData<Boolean>()
    val loadingInProgress = MutableLiveData<Boolean>()
    /**
     * Written only by loadSupportedFilters.
     */
    val filterSupported = MutableLiveData<FilterCategory>()


    // TODO: i think we should change this to accept a Comparator<ClassInfoEntity>
    // TODO: When viewmodel is destroyed, the comparators should be reset to empty
    // Newest classes first
    private val historicalComparator = { o1: ClassInfoEntity, o2: ClassInfoEntity ->
        o2.startTime.compareTo(o1.startTime)
    }
    // Earliest classes first
    private val dateComparator = { o1: ClassInfoEntity, o2: ClassInfoEntity ->
        o1.startTime.compareTo(o2.startTime)
    }


    fun getClassInfoEntitiesLiveData(): LiveData<List<ClassInfoEntity>> {
        return classInfoEntities
    }

    /**
     * Forwards to loadBookedRecords with the history flag given explicitly.
     */
    fun filterBy(filter: FilterCategory, forHistoricalData: Boolean) {
        loadBookedRecords(filter, forHistoricalData)
    }

    /**
     * Load the booked records with the specified filter, by default loading all historical records
     * (which booked classes are passed?)
     */
    fun loadBookedRecords(filter: FilterCategory, forHistoricalData: Boolean = true) {
        loadingInProgress.value = true
        // Example: Offline gives ["offline"], Online gives ["online"], and All gives both.
        val classCards: List<String> = if (filter == FilterCategory.Offline) {
            listOf("offline")
        } else if (filter == FilterCategory.Online) {
            listOf("online")
        } else {
            listOf("online", "offline")
        }

        BackEnd.getInstance().loadMyBookingCardLoadClassList(
                classCards,
                forHistoricalData,
                object : BackEnd.ResponseCallback<BookingMyBookingListResponseBean> {
                    // Callbacks assign .value directly, and LiveData only allows that on the main
                    // thread, so the backend must call back there.
                    override fun onError(
                        bizErrorCode: Int,
                        description: String,
                        errorMetaData: Map<String, String>
                    ) {
                        loadingFailure.value = true
                        loadingInProgress.value = false
                    }

                    override fun onNetworkError(code: Int, throwable: Throwable) {
                        loadingFailure.value = true
                        loadingInProgress.value = false
                    }

                    override fun onSucceed(resp: BookingMyBookingListResponseBean) {
                        val onlineClassRecordBeans = resp.body.onlineClasses
                        val offlineClassRecordBeans = resp.body.offlineClasses
                        val classInfoEntities = ArrayList<ClassInfoEntity>()
                        // A null list is skipped; if both lists are null, an empty list is posted.
                        if (offlineClassRecordBeans != null) {
                            for (offlineClassRecordBean in offlineClassRecordBeans) {
                                classInfoEntities
                                    .add(DataMapper.fromOfflineClassRecord(offlineClassRecordBean))
                            }
                        }
                        if (onlineClassRecordBeans != null) {
                            for (onlineClassRecordBean in onlineClassRecordBeans) {
                                classInfoEntities
                                        .add(DataMapper.fromOnlineClassRecord(onlineClassRecordBean))
                            }
                        }

                        // Example: classes at 10:00 and 12:00 come out 12:00 first for history and
                        // 10:00 first otherwise.
                        val currentComparator =
                                if (forHistoricalData) historicalComparator
                                else dateComparator

                        // sortWith is stable, so entries with the same startTime keep offline
                        // before online.
                        classInfoEntities.sortWith(Comparator(currentComparator))
                        // The list is posted before the loading flag turns off, so an observer of
                        // loadingInProgress false already sees the new list.
                        this@MyBookingsViewModel.classInfoEntities.value = classInfoEntities
                        loadingInProgress.value = false
                        loadingFailure.value = false
                    }
                }
        )
    }

    /**
     * Load current booked classes with the specified filter, by default load all current booked
     * classes
     */
    fun loadCurrentBookedClasses(filter: FilterCategory = FilterCategory.All) {
        // Current bookings use the earliest-first order.
        loadBookedRecords(filter, false)
    }

    /**
     * Determine whether all of the filters are supported
     */
    fun loadSupportedFilters() {
        loadingInProgress.value = true
        BackEnd.getInstance().bookingHistoryLoadFilterSettings(
                ECRequest(ServiceRequest(RequestBody(),"")),
                object : BackEnd.ResponseCallback<BookingHistoryFilterSettingsResponseBean> {
                    override fun onError(
                            bizErrorCode: Int,
                            description: String,
                            errorMetaData: Map<String, String>
                    ) {
                        loadingFailure.value = true
                        loadingInProgress.value = false
                    }

                    override fun onNetworkError(code: Int, throwable: Throwable) {
                        loadingFailure.value = true
                        loadingInProgress.value = false
                    }

                    override fun onSucceed(resp: BookingHistoryFilterSettingsResponseBean) {
                        loadingInProgress.value = false
                        loadingFailure.value = false
                        // Both present gives All and only online gives Online; anything else,
                        // including both being null, gives Offline.
                        if (resp.body.online != null && resp.body.offline != null) {
                            filterSupported.value = FilterCategory.All
                        } else if (resp.body.online != null) {
                            filterSupported.value = FilterCategory.Online
                        } else {
                            filterSupported.value = FilterCategory.Offline
                        }
                    }
                }
        )
    }
}
