/*
 * Builds the Koin dependency graph for the app as three modules: view models, a wrapper around
 * static helpers, and an app module that holds settings, preferences, networking, the database,
 * repositories, mappers, analytics clients and use cases. Each view model declaration pulls its
 * constructor arguments by type from definitions in these modules, so the modules must be loaded
 * together for those lookups to resolve. Network setup runs from one OkHttpClient into one
 * Retrofit instance, which then creates every REST interface. Settings, network, storage and
 * helper entries are singles, so one lazily created instance is shared, while use cases are
 * factories, so each injection gets a fresh object.
 */
package ie.welvitec.welvitec_android

import android.preference.PreferenceManager
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.api.MapRestServiceRx
import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.api.RestaurantRestServiceRx
import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.data.db.WelvitecDatabase
import ie.welvitec.welvitec_android.data.db.greendao.FavoritesDBService
import ie.welvitec.welvitec_android.data.mappers.restaurant.DeliveryRestaurantMapper
import ie.welvitec.welvitec_android.data.mappers.restaurant.PickupRestaurantSummaryMapper
import ie.welvitec.welvitec_android.data.repository.AccountsRepository
import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.data.repository.SystemAccountsRepository
import ie.welvitec.welvitec_android.features.basket.domain.mapper.CreateOrderMapper
import ie.welvitec.welvitec_android.features.basket.domain.usecases.AgreeOldEnoughToHaveAlcoholUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.ApplyVoucherUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CalculateTipUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CheckCurrentMenuVersionUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CreateOrderUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetChefNotesHintUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetCurrentRestaurantDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetDeliveryRestaurantsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPickupRestaurantsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPreOrderTimeSlotsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetShowPreOrderTimesSelectorUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTipableTotalBasketUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTotalBasketPriceUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.IsChefNotesAllowedUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.SaveMenuUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.UpdateAccountDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.DineInAndTakeOutViewModel
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.TableServiceAndTakeOutViewModel
import ie.welvitec.welvitec_android.features.drawermenu.view.DrawerMenuViewModel
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderViewModel
import ie.welvitec.welvitec_android.features.wallet.view.WalletViewModel
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.provider.LocaleProvider
import ie.welvitec.welvitec_android.rx.transformers.DeliveryRestaurantDetailListObservableMapper
import ie.welvitec.welvitec_android.rx.transformers.DeliveryRestaurantSummaryListObservableMapper
import ie.welvitec.welvitec_android.rx.transformers.PickupRestaurantDetailListObservableMapper
import ie.welvitec.welvitec_android.rx.transformers.PickupRestaurantSummaryObservableMapper
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper
import ie.welvitec.welvitec_android.util.SharedPreferenceManager
import ie.welvitec.welvitec_android.util.WelvitecIntercom
import ie.welvitec.welvitec_android.util.WelvitecMixPanel
import io.intercom.android.sdk.Intercom
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DI {

    /**
     * View models whose arguments are resolved from the wrapper and app modules below.
     */
    val viewModelsModule = module {
        // Each get() is resolved by the type of the matching constructor parameter, so the number
        // of get() calls must match BasketViewModel's constructor. Adding a parameter means adding
        // a get() here, and a parameter type with no definition fails only when the view model is
        // first created.
        viewModel { BasketViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // Declared with single rather than viewModel, so every caller shares one instance for the
        // life of the Koin container instead of one tied to a screen's ViewModelStore, and no
        // ViewModelStore calls its onCleared.
        single { TableServiceAndTakeOutViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // Same single scoping as the view model above; it also takes nine dependencies, resolved
        // by type.
        single { DineInAndTakeOutViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { WalletViewModel(get(), get(), get()) }
        viewModel { SubmitOrderViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { DrawerMenuViewModel(get(), get(), get(), get())}
    }

    /**
     * Provides MenuHelperStaticWrapper as one shared instance that classes can receive by
     * injection.
     */
    val wrappers = module {
        single { MenuHelperStaticWrapper() }
    }

    /**
     * Settings, network, storage, repositories and use cases of the app.
     */
    val appModule = module {
        // The same object as AppSettings.getInstance(), so both ways of reaching it agree.
        single { AppSettings.getInstance() }
        // The language choice lives in the default preferences, so clearing the settings file at
        // logout keeps it.
        single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
        // singleOf resolves every LocaleProvider constructor parameter by type from this graph.
        singleOf(::LocaleProvider)
        single { LanguageSelectHelper(get(), get(), get()) }
        single { SharedPreferenceManager(androidContext()) }

        // Retrofit below is given this client, so every request made through the REST interfaces
        // passes through MainInterceptor.
        single { OkHttpClient.Builder().addInterceptor(MainInterceptor(androidContext())).build() }
        single {
            // Retrofit requires the api_base_url string to end with a slash, otherwise baseUrl
            // throws IllegalArgumentException. Bodies are parsed with Gson, and interface methods
            // can return RxJava 2 types.
            Retrofit.Builder()
                .baseUrl(androidContext().getString(R.string.api_base_url))
                .client(get())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
        // Each interface is created from the one Retrofit instance, so all of them share its base
        // URL, client and converters. Koin builds the instance on first injection.
        single { get<Retrofit>().create(AccountRestServiceRx::class.java) }
        single { get<Retrofit>().create(MapRestServiceRx::class.java) }
        single { get<Retrofit>().create(OrderRestServiceRx::class.java) }
        single { get<Retrofit>().create(RestaurantRestServiceRx::class.java) }
        single { get<Retrofit>().create(SharingRestServiceRx::class.java) }

        // A single, so every DAO service and repository that asks for WelvitecDatabase receives
        // the same object.
        single { WelvitecDatabase(androidContext()) }
        singleOf(::FavoritesDBService)
        singleOf(::RestaurantsRepository)
        singleOf(::OrderRepository)
        singleOf(::AccountsRepository)
        single { SystemAccountsRepository(androidContext()) }

        singleOf(::DeliveryRestaurantMapper)
        singleOf(::PickupRestaurantSummaryMapper)
        singleOf(::CreateOrderMapper)
        singleOf(::DeliveryRestaurantDetailListObservableMapper)
        singleOf(::DeliveryRestaurantSummaryListObservableMapper)
        singleOf(::PickupRestaurantDetailListObservableMapper)
        singleOf(::PickupRestaurantSummaryObservableMapper)

        singleOf(::SchedulerProvider)
        // Koin singles are created lazily, so Intercom.client() is not called until something
        // first asks for an Intercom.
        single { Intercom.client() }
        singleOf(::WelvitecIntercom)
        single { WelvitecMixPanel(androidContext()) }

        // factoryOf builds a new use case on every injection, but the repositories and mappers
        // passed into each one are the shared singles above.
        factoryOf(::AgreeOldEnoughToHaveAlcoholUseCase)
        factoryOf(::ApplyVoucherUseCase)
        factoryOf(::CalculateTipUseCase)
        factoryOf(::CheckCurrentMenuVersionUseCase)
        factoryOf(::CreateOrderUseCase)
        factoryOf(::GetChefNotesHintUseCase)
        factoryOf(::GetCurrentRestaurantDetailsUseCase)
        factoryOf(::GetDeliveryRestaurantsUseCase)
        factoryOf(::GetPaymentAccountUseCase)
        factoryOf(::GetPickupRestaurantsUseCase)
        factoryOf(::GetPreOrderTimeSlotsUseCase)
        factoryOf(::GetShowPreOrderTimesSelectorUseCase)
        factoryOf(::GetTipableTotalBasketUseCase)
        factoryOf(::GetTotalBasketPriceUseCase)
        factoryOf(::IsChefNotesAllowedUseCase)
        factoryOf(::SaveMenuUseCase)
        factoryOf(::UpdateAccountDetailsUseCase)
    }
}
