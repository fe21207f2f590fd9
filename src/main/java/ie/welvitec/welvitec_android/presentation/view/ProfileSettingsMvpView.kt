package ie.welvitec.welvitec_android.presentation.view

/**
 * Adds a single callback, onToggleSmsPromotionFlag, to the base view contract.
 */
interface ProfileSettingsMvpView : BaseMvpVeiw {
    fun onToggleSmsPromotionFlag()
}
