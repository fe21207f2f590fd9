package ie.welvitec.welvitec_android.presentation.view

/**
 * Adds success and failure callbacks for a change of user name.
 */
interface ChangeUserNameMvpView : BaseMvpVeiw {
    fun onChangeUserNameSuccess()
    fun onChangeUserNameFailed(throwable: Throwable)
}
