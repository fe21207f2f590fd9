/*
 * Fetches the customer's account details, registers the user with the welvitecIntercom and
 * welvitecMixPanel helpers, and then sends the customer's email back to the server. Each outcome
 * is mapped to an UpdateProfileStatus. A fetch counts as a success only when it has a success flag
 * and non-null data. The email comes from the account details or, if that is missing, from the
 * system accounts repository. Errors raised by either network call reach the subscriber as stream
 * errors, not as a status.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.dto.account.CustomerEmailDTO
import ie.welvitec.welvitec_android.data.repository.AccountsRepository
import ie.welvitec.welvitec_android.data.repository.SystemAccountsRepository
import ie.welvitec.welvitec_android.model.net.AccountDetailServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.util.WelvitecIntercom
import ie.welvitec.welvitec_android.util.WelvitecMixPanel

import io.reactivex.Single

import timber.log.Timber

class UpdateAccountDetailsUseCase(
    private val userAccountRepository: AccountsRepository,
    private val systemAccountsRepository: SystemAccountsRepository,
    private val welvitecIntercom: WelvitecIntercom,
    private val welvitecMixPanel: WelvitecMixPanel
) {

    operator fun invoke(): Single<UpdateProfileStatus> =
        userAccountRepository.fetchCustomerAccountDetails()
            .flatMap { accountDetailsResponse ->
                if (isFetchAccountDetailsSuccess(accountDetailsResponse)) {
                    // The user is identified on every successful fetch, even when the email step
                    // later yields an error status.
                    handleFetchAccountDetailsSuccess(accountDetailsResponse.data)
                    // An email that is still null or empty after the fallback skips the update
                    // call and yields FetchUserEmailError.
                    getEmail(accountDetailsResponse.data)
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let { email ->
                            userAccountRepository.updateUserEmailAddress(CustomerEmailDTO(email))
                                .flatMap { updateResponse ->
                                    if (updateResponse.isSuccess) {
                                        Single.just<UpdateProfileStatus>(UpdateProfileStatus.UpdateUserDetailsSuccess)
                                    } else {
                                        Single.just<UpdateProfileStatus>(UpdateProfileStatus.UpdateUserDetailsError)
                                    }
                                }
                        } ?: Single.just(UpdateProfileStatus.FetchUserEmailError)
                } else {
                    // A failed fetch or missing data resets both helpers to an unidentified state
                    // and logs the server's message. No email update is attempted.
                    handleFetchAccountDetailsFailure(accountDetailsResponse.userMessage)
                    Single.just(UpdateProfileStatus.FetchUserDetailsError)
                }
            }

    private fun isFetchAccountDetailsSuccess(accountDetailsResponse: ResponseServerModel<AccountDetailServerModel>) =
        accountDetailsResponse.isSuccess && accountDetailsResponse.data != null

    /**
     * The system accounts repository is asked only when the account's own address is null or
     * empty. Its result is returned as is, and the check in invoke catches an empty value.
     */
    private fun getEmail(accountDetails: AccountDetailServerModel) =
        if (accountDetails.emailAddress.isNullOrEmpty())
            systemAccountsRepository.fetchCustomerEmailAddress()
        else
            accountDetails.emailAddress

    private fun handleFetchAccountDetailsSuccess(accountDetailServerModel: AccountDetailServerModel) {
        welvitecIntercom.registerIdentifiedUser(accountDetailServerModel)
        welvitecMixPanel.populateMixPanelWithAccountDetailsData(accountDetailServerModel)
    }

    private fun handleFetchAccountDetailsFailure(errorMessage: String) {
        welvitecIntercom.registerUnidentifiedUser()
        welvitecMixPanel.populateMixPanelWithEmptyProperties()
        Timber.e(errorMessage)
    }

    /**
     * Fetch errors are kept apart from update errors so that callers can tell which step failed.
     */
    sealed class UpdateProfileStatus {
        object UpdateUserDetailsSuccess : UpdateProfileStatus()
        object UpdateUserDetailsError : UpdateProfileStatus()
        object FetchUserDetailsError : UpdateProfileStatus()
        object FetchUserEmailError : UpdateProfileStatus()
    }
}
