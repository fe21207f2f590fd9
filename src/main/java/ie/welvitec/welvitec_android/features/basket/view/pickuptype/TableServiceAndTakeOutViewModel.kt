/*
 * Declares a view model built from use cases for creating orders, applying vouchers, reading the
 * payment account, current restaurant details and basket total, plus order and restaurant
 * repositories and a SchedulerProvider. Only AppSettings reaches BaseViewModel.
 */
package ie.welvitec.welvitec_android.features.basket.view.pickuptype

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.basket.domain.usecases.ApplyVoucherUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CreateOrderUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetCurrentRestaurantDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTotalBasketPriceUseCase
import ie.welvitec.welvitec_android.model.AppSettings

/**
 * Takes the same nine parameters, in the same order, as DineInAndTakeOutViewModel, so both
 * constructors accept an identical argument list.
 */
class TableServiceAndTakeOutViewModel(
    createOrderUseCase: CreateOrderUseCase,
    applyVoucherUseCase: ApplyVoucherUseCase,
    getPaymentAccountUseCase: GetPaymentAccountUseCase,
    getCurrentRestaurantDetailsUseCase: GetCurrentRestaurantDetailsUseCase,
    getTotalBasketPriceUseCase: GetTotalBasketPriceUseCase,
    orderRepository: OrderRepository,
    restaurantsRepository: RestaurantsRepository,
    schedulerProvider: SchedulerProvider,
    appSettings: AppSettings
) : BaseViewModel(appSettings)
