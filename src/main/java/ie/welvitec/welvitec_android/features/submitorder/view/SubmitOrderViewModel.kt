/*
 * Declares a view model built from the order and accounts repositories and from use cases for the
 * payment account, current restaurant details, basket total, vouchers, account details and the
 * chef notes switch, plus a SchedulerProvider. Only AppSettings goes to BaseViewModel.
 */
package ie.welvitec.welvitec_android.features.submitorder.view

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.repository.AccountsRepository
import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.features.basket.domain.usecases.ApplyVoucherUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetCurrentRestaurantDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTotalBasketPriceUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.IsChefNotesAllowedUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.UpdateAccountDetailsUseCase
import ie.welvitec.welvitec_android.model.AppSettings

/**
 * isChefNotesAllowedUseCase reads whatever config AppSettings holds at call time, so its answer
 * changes whenever setAppConfigServerModel stores a new config.
 */
class SubmitOrderViewModel(
    orderRepository: OrderRepository,
    accountsRepository: AccountsRepository,
    getPaymentAccountUseCase: GetPaymentAccountUseCase,
    getCurrentRestaurantDetailsUseCase: GetCurrentRestaurantDetailsUseCase,
    getTotalBasketPriceUseCase: GetTotalBasketPriceUseCase,
    applyVoucherUseCase: ApplyVoucherUseCase,
    updateAccountDetailsUseCase: UpdateAccountDetailsUseCase,
    isChefNotesAllowedUseCase: IsChefNotesAllowedUseCase,
    schedulerProvider: SchedulerProvider,
    appSettings: AppSettings
) : BaseViewModel(appSettings)
