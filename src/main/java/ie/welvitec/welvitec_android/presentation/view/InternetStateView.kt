package ie.welvitec.welvitec_android.presentation.view

/**
 * Adds callbacks for the network becoming connected or disconnected.
 */
interface InternetStateView : BaseMvpVeiw {
    fun onInternetConnected()
    fun onInternetDisconnected()
}
