/*
 * Reports the current connection as none, Wi-Fi-like or mobile.
 */
package com.ef.library.audioprocessor.network

interface INetworkUtils {

    enum class ConnectionType {
        NoConnection, WifiConnection, MobileConnection
    }

    fun getConnectionType(): INetworkUtils.ConnectionType
}
