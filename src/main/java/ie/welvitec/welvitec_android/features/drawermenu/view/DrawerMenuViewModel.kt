/*
 * Declares a view model built from LanguageSelectHelper, SharingRestServiceRx and a
 * SchedulerProvider; of its four parameters, only AppSettings is handed to BaseViewModel.
 */
package ie.welvitec.welvitec_android.features.drawermenu.view

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.LanguageSelectHelper

class DrawerMenuViewModel(
    languageSelectHelper: LanguageSelectHelper,
    sharingRestService: SharingRestServiceRx,
    schedulerProvider: SchedulerProvider,
    appSettings: AppSettings
) : BaseViewModel(appSettings)
