package ie.welvitec.welvitec_android.presentation.view

/**
 * Adds one callback, onLogOut, to the base view contract.
 */
interface LogOutMvpView : BaseMvpVeiw {
    fun onLogOut()
}
