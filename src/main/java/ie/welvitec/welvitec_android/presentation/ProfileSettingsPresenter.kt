/*
 * Stores the SMS promotions preference locally first and then sends it to the server. The view is
 * refreshed whether the request succeeds or fails. The only exception is an unauthorized failure.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.dto.account.SMSPromotionDTO
import ie.welvitec.welvitec_android.presentation.view.ProfileSettingsMvpView
import org.koin.core.component.inject

@InjectViewState
class ProfileSettingsPresenter : BasePresenter<ProfileSettingsMvpView>() {

    private val mAccountRestService: AccountRestServiceRx by inject()

    fun toggleSmsPromotionFlag(isChecked: Boolean) {
        val accountDetail = appSettings.userAccountDetail
        // The safe call skips the local update when no account detail is stored. The request below
        // is still sent.
        accountDetail?.isSmsPromotionsEnabled = isChecked

        rxExecutor.execute(mAccountRestService.putFlagSmsPromotions(SMSPromotionDTO(isChecked)),
                { viewState.onToggleSmsPromotionFlag() },
                {
                    // A failure leaves the local flag at the new value, and the view gets the same
                    // callback as on success.
                    if (!isUnauthorized(it)) {
                        viewState.onToggleSmsPromotionFlag()
                    }
                })
    }

}
