package ie.welvitec.welvitec_android.data.db.greendao

import ie.welvitec.welvitec_android.data.db.WelvitecDatabase

/**
 * The user's favourite restaurants in the local database.
 */
class FavoritesDBService(private val database: WelvitecDatabase) {

    fun deleteAll() {
        // A null where-clause removes every row, and new ids still continue past the highest one
        // used.
        database.writableDatabase.delete(WelvitecDatabase.TABLE_FAVOURITES, null, null)
    }
}
