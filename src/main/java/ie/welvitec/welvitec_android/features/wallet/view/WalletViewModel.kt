/*
 * Declares a view model that depends on GetPaymentAccountUseCase and a SchedulerProvider, handing
 * only AppSettings to BaseViewModel.
 */
package ie.welvitec.welvitec_android.features.wallet.view

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPaymentAccountUseCase
import ie.welvitec.welvitec_android.model.AppSettings

class WalletViewModel(
    getPaymentAccountUseCase: GetPaymentAccountUseCase,
    schedulerProvider: SchedulerProvider,
    appSettings: AppSettings
) : BaseViewModel(appSettings)
