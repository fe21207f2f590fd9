package ie.welvitec.welvitec_android.util

import android.content.Context
import android.net.ConnectivityManager

object InternetStateUtil {

    /**
     * True when the device has a connected network; it says nothing about reaching the server.
     */
    @JvmStatic
    fun hasNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no network, and the safe call turns that into
        // false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
