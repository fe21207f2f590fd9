/*
 * Stand-in for the app's own API server, which cannot be had here. It is not that server: it
 * serves only the endpoints the app's jobs call, on OkHttp's MockWebServer, with its state in
 * memory seeded from standin-data.json beside this file. Every reply is computed from the request
 * and that state.
 */
package ie.welvitec.welvitec_android.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.time.LocalTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt

class StandInServer(dataFile: File = File("stubs/server/standin-data.json")) : Dispatcher() {

    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val accounts = data.getAsJsonArray("accounts").map { it.asJsonObject }
    private val restaurants = data.getAsJsonArray("restaurants").map { it.asJsonObject }
    private val orders = mutableMapOf<Int, JsonObject>()
    private var nextOrderId = data.get("firstOrderId").asInt
    private val server = MockWebServer().also { it.dispatcher = this }

    /** Every request served, in order, so a test can see what the app sent. */
    val requests = mutableListOf<RecordedRequest>()

    /** Listens at the address of the app's api_base_url setting. */
    fun start(baseUrl: String): StandInServer {
        val url = baseUrl.toHttpUrl()
        server.start(InetAddress.getByName(url.host), url.port)
        return this
    }

    fun stop() = server.shutdown()

    /** The seeded account that holds this session cookie, with its details. */
    fun account(session: String): JsonObject? =
        accounts.find { session.isNotEmpty() && it.get("Session").asString == session }

    fun order(orderId: Int): JsonObject? = orders[orderId]

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        val url = request.requestUrl!!
        val query = { name: String -> url.queryParameter(name) }
        val account = request.getHeader("Cookie")?.let { account(it) }
        val body = request.body.readUtf8().takeIf { it.isNotEmpty() }?.let { JsonParser.parseString(it) }
        val route = "${request.method} ${url.encodedPath.lowercase()}"
        return when (route) {
            "GET /account/appconfig" -> data.getAsJsonObject("appConfigs").get(query("wlid"))
                ?.let { ok(it) } ?: failure("Unknown white label")
            "GET /restaurant/deliveryrestaurants" -> if (query("DeliveryLocationId") == null) status(400)
                else ok(page(near(query, "DeliveryRadiusKm"), query).map { summary(it) })
            "POST /restaurant/deliveryrestaurantdetails" -> ok(byIds(body).map { details(it) })
            "GET /restaurant/pickuprestaurants" -> ok(page(near(query, null).filter { it.get("Pickup").asBoolean }, query).map { summary(it) })
            "POST /restaurant/physicalrestaurantdetails" -> ok(byIds(body).map { details(it) })
            "GET /restaurant/getcurrentmenuversionguidforphysicalrestaurantid" ->
                restaurant(query("physicalRestaurantId")?.toLong())?.let { ok(menuVersion(it)) } ?: failure("Unknown restaurant")
            "GET /restaurant/preordertimeslots" -> preOrderSlots(query("physicalRestaurantId")?.toLong(), query("deliveryType")?.toInt())
            // Ends the session the request carries, if any; signing out twice is no error.
            "POST /account/logoff" -> { account?.addProperty("Session", ""); ok(JsonNull.INSTANCE) }
            else -> account?.let { authorised(route, it, body, query) } ?: status(if (route in authorisedRoutes) 401 else 404)
        }
    }

    private fun authorised(route: String, account: JsonObject, body: JsonElement?, query: (String) -> String?): MockResponse? {
        val details = account.getAsJsonObject("Details")
        return when (route) {
            "GET /account/accountdetails" -> ok(details.deepCopy().apply { addProperty("OverAlcoholAgeLimit", account.get("OverAlcoholAgeLimit").asBoolean) })
            "PUT /account/customername" -> update(details, "CustomerName", body)
            "PUT /account/emailaddress" -> update(details, "EmailAddress", body)
            "PUT /account/smspromotionsenabledflag" -> update(details, "SmsPromotionsEnabled", body)
            "PUT /account/overalcoholagelimit/true" -> { account.addProperty("OverAlcoholAgeLimit", true); status(204) }
            "GET /payment/paymentaccounts" -> ok(account.getAsJsonArray("PaymentAccounts"))
            "POST /order/order" -> createOrder(account, body!!.asJsonObject)
            "POST /order/applyvouchercodetoorder" -> applyVoucher(account, query("OrderId")!!.toInt(), query("voucherCode"), query("paymentAccountId")!!.toInt())
            else -> null
        }
    }

    private fun update(details: JsonObject, field: String, body: JsonElement?): MockResponse {
        val value = body?.asJsonObject?.get(field) ?: return status(400)
        details.add(field, value)
        return ok(JsonNull.INSTANCE)
    }

    private fun createOrder(account: JsonObject, order: JsonObject): MockResponse {
        val items = order.getAsJsonArray("Items")
        if (restaurant(order.get("RestaurantId").asLong) == null || items.size() == 0) return failure("Nothing to order")
        val food = items.sumOf { it.asJsonObject.get("Price").asDouble * it.asJsonObject.get("Quantity").asInt }
        val id = nextOrderId++
        orders[id] = order.deepCopy().apply {
            addProperty("Session", account.get("Session").asString)
            addProperty("Food", food)
        }
        val auto = data.getAsJsonObject("autoVoucher")
        val vouchers = JsonArray()
        if (food >= auto.get("MinFood").asDouble) {
            vouchers.add(voucher(auto.get("Name").asString, auto.get("Description").asString, auto.get("Amount").asDouble))
        }
        return ok(JsonObject().apply {
            addProperty("OrderId", id)
            add("VoucherBasketItems", vouchers)
        })
    }

    private fun applyVoucher(account: JsonObject, orderId: Int, code: String?, paymentAccountId: Int): MockResponse {
        val order = orders[orderId]?.takeIf { it.get("Session").asString == account.get("Session").asString }
            ?: return failure("Unknown order")
        if (account.getAsJsonArray("PaymentAccounts").none { it.asJsonObject.get("PaymentAccountId").asInt == paymentAccountId }) {
            return failure("Unknown payment account")
        }
        val voucher = data.getAsJsonArray("vouchers").map { it.asJsonObject }.find { it.get("Code").asString == code }
            ?: return failure("Unknown voucher code")
        val amount = cents(order.get("Food").asDouble * voucher.get("Percent").asDouble / 100)
        order.addProperty("VoucherCode", code)
        order.addProperty("PaymentAccountId", paymentAccountId)
        return ok(JsonArray().apply { add(voucher(code!!, voucher.get("Description").asString, amount)) })
    }

    private fun voucher(name: String, description: String, amount: Double) = JsonObject().apply {
        addProperty("Name", name)
        addProperty("Description", description)
        addProperty("Amount", amount)
        addProperty("TaxAmount", cents(amount * data.get("taxRate").asDouble))
    }

    /** Slots from opening to closing time; delivery ones start after the delivery time. */
    private fun preOrderSlots(restaurantId: Long?, deliveryType: Int?): MockResponse {
        val restaurant = restaurant(restaurantId) ?: return failure("Unknown restaurant")
        if (deliveryType == COLLECTION && !restaurant.get("Pickup").asBoolean) return failure("This restaurant does not take collection orders")
        if (deliveryType != COLLECTION && deliveryType != DELIVERY) return failure("Unknown delivery type")
        val closes = LocalTime.parse(restaurant.get("Closes").asString)
        val step = restaurant.get("SlotMinutes").asLong
        var time = LocalTime.parse(restaurant.get("Opens").asString)
        if (deliveryType == DELIVERY) time = time.plusMinutes(restaurant.get("DeliveryMinutes").asLong)
        val slots = JsonArray()
        while (!time.isAfter(closes)) {
            slots.add(JsonObject().apply {
                addProperty("Key", "$restaurantId-$deliveryType-$time")
                addProperty("Time", time.toString())
            })
            time = time.plusMinutes(step)
        }
        return ok(slots)
    }

    private fun restaurant(id: Long?) = restaurants.find { it.get("RestaurantId").asLong == id }

    /** Restaurants within their delivery radius (or the pickup radius) of the coordinates, nearest first. */
    private fun near(query: (String) -> String?, radiusField: String?): List<JsonObject> {
        val latitude = query("Coordinates.Latitude")!!.toDouble()
        val longitude = query("Coordinates.Longitude")!!.toDouble()
        val pickupRadius = data.get("pickupRadiusKm").asDouble
        return restaurants
            .map { it to distanceKm(latitude, longitude, it.get("Latitude").asDouble, it.get("Longitude").asDouble) }
            .filter { (restaurant, km) -> km <= (radiusField?.let { restaurant.get(it).asDouble } ?: pickupRadius) }
            .sortedBy { it.second }
            .map { it.first }
    }

    private fun page(list: List<JsonObject>, query: (String) -> String?) =
        list.drop(query("skip")!!.toInt()).take(query("count")!!.toInt())

    private fun byIds(body: JsonElement?): List<JsonObject> =
        body!!.asJsonObject.getAsJsonArray("RestaurantIds").mapNotNull { restaurant(it.asLong) }

    private fun summary(restaurant: JsonObject) = JsonObject().apply {
        add("RestaurantId", restaurant.get("RestaurantId"))
        add("MenuVersionGuid", restaurant.get("MenuVersionGuid"))
        add("BrandId", restaurant.get("BrandId"))
    }

    private fun details(restaurant: JsonObject) = JsonObject().apply {
        add("RestaurantId", restaurant.get("RestaurantId"))
        add("PhysicalRestaurantId", restaurant.get("RestaurantId"))
        add("VirtualRestaurantId", restaurant.get("VirtualRestaurantId"))
        add("MinOrder", restaurant.get("MinOrder"))
        add("ChefNote", restaurant.get("ChefNote"))
    }

    private fun menuVersion(restaurant: JsonObject) = JsonObject().apply {
        add("MenuVersionGuid", restaurant.get("MenuVersionGuid"))
        add("BrandId", restaurant.get("BrandId"))
    }

    private fun ok(data: JsonElement) = envelope(true, data, null)

    private fun ok(list: List<JsonObject>) = ok(JsonArray().apply { list.forEach { add(it) } })

    private fun failure(message: String) = envelope(false, JsonNull.INSTANCE, message)

    private fun envelope(success: Boolean, data: JsonElement, message: String?) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(Gson().toJson(JsonObject().apply {
            addProperty("Success", success)
            add("Data", data)
            addProperty("UserMessage", message)
        }))

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private fun cents(amount: Double) = round(amount * 100) / 100

    private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(a))
    }

    companion object {
        private const val COLLECTION = 1
        private const val DELIVERY = 2
        private const val EARTH_RADIUS_KM = 6371.0
        private val authorisedRoutes = setOf(
            "GET /account/accountdetails", "PUT /account/customername", "PUT /account/emailaddress",
            "PUT /account/smspromotionsenabledflag", "PUT /account/overalcoholagelimit/true",
            "GET /payment/paymentaccounts", "POST /order/order", "POST /order/applyvouchercodetoorder"
        )
    }
}
