package ie.welvitec.welvitec_android

import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.DineInAndTakeOutViewModel
import ie.welvitec.welvitec_android.features.basket.view.pickuptype.TableServiceAndTakeOutViewModel
import ie.welvitec.welvitec_android.features.drawermenu.view.DrawerMenuViewModel
import ie.welvitec.welvitec_android.features.submitorder.view.SubmitOrderViewModel
import ie.welvitec.welvitec_android.features.wallet.view.WalletViewModel
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object DI {

    /**
     * Each get() is resolved by type from the Koin graph, so every constructor parameter type
     * needs exactly one binding in a loaded module or creation fails at runtime.
     */
    val viewModelsModule = module {
        viewModel { BasketViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // These two are registered with single rather than viewModel, so one instance is shared
        // app-wide and is not tied to, or cleared with, any screen's ViewModelStore.
        single { TableServiceAndTakeOutViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single { DineInAndTakeOutViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { WalletViewModel(get(), get(), get()) }
        viewModel { SubmitOrderViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { DrawerMenuViewModel(get(), get(), get(), get())}
    }

    /**
     * One shared MenuHelperStaticWrapper instance, resolvable by get() from any module loaded
     * alongside this one.
     */
    val wrappers = module {
        single { MenuHelperStaticWrapper() }
    }
}
