/*
 * Network methods hand their arguments to RestaurantRestServiceRx unchanged. The four update
 * methods map models to ContentValues and write them through replaceAll in one transaction;
 * delivery and pickup share the same helpers and tables. getRestaurantDetails reads back a single
 * details row, the newest by rowid.
 */
package ie.welvitec.welvitec_android.data.repository

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.api.RestaurantRestServiceRx
import ie.welvitec.welvitec_android.data.db.WelvitecDatabase
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsRequestDTO

/**
 * Fetches restaurants from the server and keeps them in the local database; the update methods
 * write synchronously, replacing rows with the same key.
 */
class RestaurantsRepository(
    private val restaurantRestService: RestaurantRestServiceRx,
    private val database: WelvitecDatabase
) {

    /**
     * Paging is left to the caller: skip counts the results already loaded and count is the page
     * size.
     */
    fun getDeliveryRestaurantsSummaries(deliveryLocationId: Int, latitude: Double, longitude: Double, skip: Int, count: Int) =
        restaurantRestService.getDeliveryRestaurantsSummaries(deliveryLocationId, latitude, longitude, skip, count)

    fun getDeliveryRestaurantsDetails(deliveryLocationId: Int, request: DeliveryRestaurantDetailsRequestDTO) =
        restaurantRestService.getDeliveryRestaurantsDetails(deliveryLocationId, request)

    fun getPhysicalPickupRestaurantsSummaries(latitude: Double, longitude: Double, skip: Int, count: Int) =
        restaurantRestService.getPhysicalPickupRestaurantsSummaries(latitude, longitude, skip, count)

    fun getPhysicalRestaurantDetailsList(request: PickupRestaurantDetailsRequestDTO) =
        restaurantRestService.getPhysicalRestaurantDetailsList(request)

    /**
     * Delivery and pickup summaries land in the same table, so saving a restaurant id from either
     * one replaces the row saved by the other.
     */
    fun updateDeliveryRestaurantsDB(restaurants: List<Restaurant>) = saveRestaurants(restaurants)

    fun updatePickupRestaurantsSummaryDB(restaurants: List<Restaurant>) = saveRestaurants(restaurants)

    /**
     * Rows are keyed by (id, delivery_type): the delivery copy of a restaurant replaces only an
     * earlier delivery copy, never its collection copy.
     */
    fun updateDeliveryRestaurantDetailsDB(details: List<RestaurantDetails>) = saveDetails(details)

    fun updatePickupRestaurantDetailsDB(details: List<RestaurantDetails>) = saveDetails(details)

    /**
     * The details of a restaurant stored last, for delivery or collection.
     */
    fun getRestaurantDetails(restaurantId: Long): RestaurantDetails? =
        database.readableDatabase.query(
            WelvitecDatabase.TABLE_RESTAURANT_DETAILS, null, "id = ?", arrayOf(restaurantId.toString()),
            null, null, "rowid DESC", "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            // Newest by rowid: a REPLACE deletes the old row and inserts a new one at the next
            // rowid. Saving delivery then collection returns the collection row; saving delivery
            // again afterwards returns delivery. The isNull check keeps a NULL virtual id as null,
            // since getLong would give 0.
            RestaurantDetails(
                id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                physicalRestaurantId = cursor.getLong(cursor.getColumnIndexOrThrow("physical_restaurant_id")),
                virtualRestaurantId = cursor.getColumnIndexOrThrow("virtual_restaurant_id").let { if (cursor.isNull(it)) null else cursor.getLong(it) },
                deliveryType = cursor.getInt(cursor.getColumnIndexOrThrow("delivery_type")),
                minOrder = cursor.getDouble(cursor.getColumnIndexOrThrow("min_order")),
                chefNote = cursor.getString(cursor.getColumnIndexOrThrow("chef_note"))
            )
        }

    /**
     * Nullable values are put as they are, so a null GUID or brand is stored as NULL.
     */
    private fun saveRestaurants(restaurants: List<Restaurant>) = replaceAll(WelvitecDatabase.TABLE_RESTAURANTS, restaurants.map {
        ContentValues().apply {
            put("id", it.id)
            put("menu_version_guid", it.menuVersionGuid)
            put("brand_id", it.brandId)
        }
    })

    private fun saveDetails(details: List<RestaurantDetails>) = replaceAll(WelvitecDatabase.TABLE_RESTAURANT_DETAILS, details.map {
        ContentValues().apply {
            put("id", it.id)
            put("physical_restaurant_id", it.physicalRestaurantId)
            put("virtual_restaurant_id", it.virtualRestaurantId)
            put("delivery_type", it.deliveryType)
            put("min_order", it.minOrder)
            put("chef_note", it.chefNote)
        }
    })

    /**
     * An empty list commits an empty transaction and changes nothing. If an insert throws,
     * setTransactionSuccessful is skipped and endTransaction in finally rolls back every row
     * written in this call.
     */
    private fun replaceAll(table: String, rows: List<ContentValues>) {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            rows.forEach { db.insertWithOnConflict(table, null, it, SQLiteDatabase.CONFLICT_REPLACE) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
