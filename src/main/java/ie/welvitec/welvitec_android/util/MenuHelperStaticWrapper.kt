package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.dao.model.Restaurant

/**
 * Keeps the menu last loaded: the restaurants it was loaded for.
 */
class MenuHelperStaticWrapper {
    /**
     * Empty until SaveMenuUseCase or another caller sets it. Each assignment replaces the whole
     * list.
     */
    var restaurants: List<Restaurant> = emptyList()
}
