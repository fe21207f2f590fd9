/*
 * SQLiteOpenHelper that creates three tables at version 1 on first open; other classes reach them
 * through the public table-name constants.
 */
package ie.welvitec.welvitec_android.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local database: restaurants, their ordering details and the user's favourites.
 */
class WelvitecDatabase(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // id alone is the key, so saving a restaurant again replaces its row.
        db.execSQL("CREATE TABLE $TABLE_RESTAURANTS (id INTEGER PRIMARY KEY, menu_version_guid TEXT, brand_id INTEGER)")
        // Keyed by (id, delivery_type), so one restaurant can hold a delivery row and a collection
        // row side by side.
        db.execSQL(
            "CREATE TABLE $TABLE_RESTAURANT_DETAILS (id INTEGER, physical_restaurant_id INTEGER, " +
                "virtual_restaurant_id INTEGER, delivery_type INTEGER, min_order REAL, chef_note TEXT, " +
                "PRIMARY KEY (id, delivery_type))"
        )
        // AUTOINCREMENT keeps ids from being reused after rows are deleted.
        db.execSQL("CREATE TABLE $TABLE_FAVOURITES (id INTEGER PRIMARY KEY AUTOINCREMENT, restaurant_id INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        private const val NAME = "welvitec.db"
        private const val VERSION = 1
        const val TABLE_RESTAURANTS = "restaurants"
        const val TABLE_RESTAURANT_DETAILS = "restaurant_details"
        const val TABLE_FAVOURITES = "favourites"
    }
}
