/*
 * Checks how the server's JSON models are read with Gson and what their derived values give:
 * supported languages, the delivery zone parsed from WKT and the point-in-zone test, the GDPR
 * choice, the address layout flags, geocoding parts, the formatted order address and account
 * defaults. Each test builds its model from an inline JSON string written with single quotes, and
 * the assertions pin the expected result for each case.
 */
package ie.welvitec.welvitec_android.model.net

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderData
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.geo.GeoAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerModelsTest {

    /**
     * Every single quote becomes a double quote before Gson parses, so the JSON below can be
     * written inside Kotlin strings; as a result no value in these tests can hold an apostrophe.
     */
    private inline fun <reified T> parse(json: String): T = Gson().fromJson(json.replace('\'', '"'), T::class.java)
    /**
     * Wraps the given members in braces, so config("") parses the empty object {} and gives a
     * config with every field left at its default.
     */
    private fun config(json: String) = parse<AppConfigServerModel>("{$json}")

    /**
     * WKT puts longitude before latitude, so the first vertex (-6.3 53.3) is read as LatLng(53.3,
     * -6.3); the ring repeats its first point to close, which gives five points.
     */
    private val zone = "POLYGON((-6.3 53.3, -6.2 53.3, -6.2 53.4, -6.3 53.4, -6.3 53.3))"

    @Test
    fun configFromTheServerKeepsSupportedLanguagesAndTellsTheDeliveryZone() {
        // Of the three listed languages, the test expects ru to be dropped while en and pt-BR are
        // kept in order.
        val config = config("'Languages':[{'LangageId':'en','Name':'English'},{'LangageId':'ru','Name':'Русский'}," +
            "{'LangageId':'pt-BR','Name':'Português'}],'DeliveryZoneWkt':'$zone'")
        assertEquals(listOf("en", "pt-BR"), config.languages.map { it.langageId })
        assertEquals(LatLng(53.3, -6.3), config.deliveryZonePoints[0])
        assertEquals(5, config.deliveryZonePoints.size)
        assertFalse(config.isOutsideDeliveryZone(LatLng(53.35, -6.25)))
        assertTrue(config.isOutsideDeliveryZone(LatLng(53.45, -6.25)))
        // A config with no Languages member gives an empty list, not null.
        assertTrue(config("").languages.isEmpty())
    }

    @Test
    fun zoneHolesAndSeveralPolygonsCountAndABadZoneCountsAsInside() {
        // The first polygon is the square 0..10 with a hole at 4..6; the second is the triangle
        // (20,0), (30,0), (30,10), closed with only four points.
        val multi = config("'DeliveryZoneWkt':'MULTIPOLYGON(((0 0, 10 0, 10 10, 0 10, 0 0), (4 4, 6 4, 6 6, 4 6, 4 4)), ((20 0, 30 0, 30 10, 20 0)))'")
        assertFalse(multi.isOutsideDeliveryZone(LatLng(2.0, 2.0)))
        // (5,5) falls in the hole, so it counts as outside even though the outer square contains
        // it.
        assertTrue(multi.isOutsideDeliveryZone(LatLng(5.0, 5.0)))
        // LatLng(2, 28) is the point x=28, y=2; the triangle's slanted edge runs y = x - 20, which
        // is 8 at x=28, so y=2 lies inside.
        assertFalse(multi.isOutsideDeliveryZone(LatLng(2.0, 28.0)))
        assertTrue(multi.isOutsideDeliveryZone(LatLng(2.0, 15.0)))
        // A missing zone, a non-polygon shape and a non-numeric coordinate all leave the points
        // null, and with no points every location counts as inside.
        for (bad in listOf("", "'DeliveryZoneWkt':'LINESTRING(0 0, 1 1)'", "'DeliveryZoneWkt':'POLYGON((0 0, 1 x, 0 0))'")) {
            assertNull(config(bad).deliveryZonePoints)
            assertFalse(config(bad).isOutsideDeliveryZone(LatLng(50.0, 50.0)))
        }
    }

    @Test
    fun complianceTypeDecidesGdprElseTheGdprFeatureOfTheAppConfig() {
        // ComplianceType 1 alone makes the config GDPR-compliant.
        assertTrue(config("'ComplianceType':1").isGDPRCompliance)
        val settings = AppSettings.getInstance()
        // ComplianceType 2 wins over a GDPR feature; each config here is set on the shared
        // AppSettings before it is read.
        settings.appConfigServerModel = config("'ComplianceType':2,'Features':['GDPR']")
        assertFalse(settings.appConfigServerModel.isGDPRCompliance)
        // With no ComplianceType, the GDPR entry in Features decides.
        settings.appConfigServerModel = config("'Features':['GDPR']")
        assertTrue(settings.appConfigServerModel.isGDPRCompliance)
        settings.appConfigServerModel = config("'Features':['CHEF_NOTES']")
        assertFalse(settings.appConfigServerModel.isGDPRCompliance)
    }

    @Test
    fun addressLayoutFlagsFollowTheLayoutAndThePostCodeLabel() {
        // Gives the five flags in the order Ireland, UK, SpGerNeth, USA, any new layout; a null
        // label leaves PostCodeInputLabel out of the JSON, while "" sends an empty label.
        fun flags(layout: Int, label: String?) = config("'DeliveryAddressLayout':$layout" + (label?.let { ",'PostCodeInputLabel':'$it'" } ?: "")).run {
            listOf(isNewAddressLayoutIreland, isNewAddressLayoutUK, isNewAddressLayoutSpGerNeth, isNewAddressLayoutUSA, isNewAddressLayout)
        }
        assertEquals(listOf(true, false, false, false, true), flags(0, null))
        // Layout 0 with the Eircode label turns on both the Ireland and UK flags.
        assertEquals(listOf(true, true, false, false, true), flags(0, "Eircode"))
        // Layout 1 needs a non-empty label; with "" every flag is false, while "PLZ" turns on
        // SpGerNeth.
        assertEquals(listOf(false, false, false, false, false), flags(1, ""))
        assertEquals(listOf(false, false, true, false, true), flags(1, "PLZ"))
        assertEquals(listOf(false, false, false, true, true), flags(2, "ZIP"))
        assertEquals(listOf(false, false, false, false, false), flags(2, null))
        // Two configs that differ only in DeliveryAddressLayout must not be equal.
        assertNotEquals(config("'DeliveryAddressLayout':1"), config("'DeliveryAddressLayout':2"))
    }

    @Test
    fun geocodingReplyGivesTheAddressPartsAndNullForAMissingOne() {
        val address = parse<GeoAddress>("{'address_components':[" +
            "{'long_name':'12','short_name':'12','types':['street_number']}," +
            "{'long_name':'Main Street','short_name':'Main St','types':['route']}," +
            "{'long_name':'Dublin','short_name':'Dublin','types':['locality','political']}],'geometry':{}}")
        // Parts are chosen by type, street_number, route and locality, and the long_name is used,
        // so the street is "Main Street" rather than "Main St"; with no country component the
        // result is null.
        assertEquals(listOf("12", "Main Street", "Dublin", null), listOf(address.house(), address.street(), address.city(), address.country()))
    }

    @Test
    fun formattedAddressOnlyForAnAddressWithStreetParts() {
        // Only the address argument changes between cases; a null string gives an order with no
        // delivery address at all.
        fun order(address: String?) = SubmitOrderData(1, "", null, 7L, 20.0, 3, "EUR", 2, 2.5,
            address?.let { parse<DeliveryAddressServerModel>(it) }, "Card").getFormattedAddress()
        assertEquals("12, Main Street, Dublin", order("{'Building':'12','Street':'Main Street','Town':'Dublin'}"))
        // Missing parts are still joined and print as "null".
        assertEquals("null, null, Dublin", order("{'Town':'Dublin'}"))
        // Empty building and street give no formatted address, even when a delivery location id is
        // present.
        assertNull(order("{'Building':'','Street':'','DeliveryLocationId':5}"))
        assertNull(order(null))
    }

    @Test
    fun accountGivesTheWhiteLabelUserIdAndAConsentRequestEvenWhenAbsent() {
        val account = parse<AccountDetailServerModel>("{'UserId':42,'CustomerName':'Alice'}")
        // The JSON gives only UserId 42; the leading "1-" comes from outside this JSON.
        assertEquals("1-42", account.whiteLabelUserId)
        // An absent ConsentRequest still yields an object, not null, that asks for no consent.
        assertFalse(account.consentRequest.isRequestConsent)
        // Repeated reads return the same default object.
        assertSame(account.consentRequest, account.consentRequest)
        val asked = parse<AccountDetailServerModel>("{'ConsentRequest':{'RequestConsent':true,'MessageText':'May we?'}}")
        assertTrue(asked.consentRequest.isRequestConsent)
        assertEquals("May we?", asked.consentRequest.messageText)
    }
}
