package com.ef.efec.myec.ui.viewmodel

// TODO: these are class types, but they are put in mutablelivedata in the viewmodel. Change the names?
// Maybe have a kotlin data model for the application?
// TODO: this file should be moved somewhere else, like the data model
enum class FilterCategory {
    /**
     * Requests and lists both online and offline classes.
     */
    All,
    Online,
    Offline
}
