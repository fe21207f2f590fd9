/*
 * Saves a new customer name on the server and keeps the locally stored account detail in step with
 * it. The name is written to the local account detail before the request, then written again once
 * the server confirms. After that confirmation the view is told it succeeded. If the call fails
 * with an error other than unauthorized, the view gets that error.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.dto.account.CustomerNameDTO
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.presentation.view.ChangeUserNameMvpView
import org.koin.core.component.inject

@InjectViewState
class ChangeUserNamePresenter : BasePresenter<ChangeUserNameMvpView>() {

    private val mAccountRestService: AccountRestServiceRx by inject()
    private val mAppSettings: AppSettings by inject()

    fun changeUserName(newName: String) {
        val accountDetail = mAppSettings.userAccountDetail
        // The local update is skipped when no account detail is stored.
        if (mAppSettings.userAccountDetail != null) {
            accountDetail.setCustomerName(newName)
        }
        rxExecutor.execute(
                mAccountRestService.putCustomerName(CustomerNameDTO(newName))
                        .doOnNext {
                            appSettings.userAccountDetail.setCustomerName(newName)
                            // This runs only after the server accepts the name and before the
                            // success callback fires.
                            appSettings.updateIntercomParamsOnServer("name")
                        },
                { response -> viewState.onChangeUserNameSuccess() },
                {
                    // Unauthorized errors never reach the view's failure handler.
                    throwable ->
                    if (!isUnauthorized(throwable)) {
                        viewState.onChangeUserNameFailed(throwable)
                    }
                })
    }

}
