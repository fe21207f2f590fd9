/*
 * Drives BasketViewModel through tip and total arithmetic, order creation, vouchers, payment
 * accounts, menu checks, restaurant reloads, alcohol consent, account refresh, pre-order slots and
 * chef notes. Each test seeds the shared Basket and AppSettings singletons, calls the view model,
 * idles the main looper and then reads the LiveData events. It reads them with taken, which
 * consumes each event, so a later read shows whether a new one arrived. Effects on the server are
 * checked through the StandInServer's recorded requests, orders and accounts; one test puts a
 * MockWebServer on the same host and port to script the replies.
 */
package ie.welvitec.welvitec_android.features.basket.view

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import ie.welvitec.welvitec_android.ALICE_SESSION
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.db.WelvitecDatabase
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetCurrentRestaurantDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.UpdateAccountDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.UpdateAccountDetailsUseCase.UpdateProfileStatus
import ie.welvitec.welvitec_android.features.basket.view.model.ApplyVoucherData
import ie.welvitec.welvitec_android.fragment.basket.SelectedSectionItem
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel
import ie.welvitec.welvitec_android.model.net.ApplyCodeToOrder
import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.signIn
import ie.welvitec.welvitec_android.standin.StandInServer
import ie.welvitec.welvitec_android.startStandIn
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

/**
 * BasketViewModel as Koin builds it, against the stand-in server. Network calls run on the
 * calling thread (io -> trampoline) and replies arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner::class)
class BasketViewModelTest {

    private lateinit var server: StandInServer
    /**
     * These getters run on each use, so every access sees the current Koin context and AppSettings
     * instance rather than ones captured when the test object was built.
     */
    private val koin get() = GlobalContext.get()
    private val settings get() = AppSettings.getInstance()
    /**
     * Basket is a singleton shared across tests, which is why tearDown resets its restaurant and
     * item list.
     */
    private val basket = Basket.getInstance()
    /**
     * Restaurant 10 with menu guid menu-10-v2 and brand 1; menuVersionCheck shows that this guid
     * raises no menu event.
     */
    private val r10 = Restaurant(10, "menu-10-v2", 1)

    @Before
    fun setUp() {
        // This must be set before any view model subscribes. Work scheduled on io then runs inline
        // on the calling thread, so only delivery on the main thread waits for idle().
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = startStandIn()
    }

    @After
    fun tearDown() {
        server.stop()
        // Undoes the scheduler override, so later tests get the normal io scheduler.
        RxJavaPlugins.reset()
        basket.restaurant = null
        basket.listOfValidatedItems = ArrayList()
    }

    private fun vm() = koin.get<BasketViewModel>()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Consumes the event, so a second call returns null unless a new event has been posted;
     * several asserts rely on this to show that nothing new was emitted.
     */
    private fun <T> LiveData<Event<T>>.taken() = value?.getContentIfNotHandled()
    /**
     * Compares doubles within 1e-9 and fails on a null value through the non-null assertion.
     */
    private fun eq(expected: Double, actual: Double?) = assertEquals(expected, actual!!, 1e-9)
    private fun items(vararg prices: Double) {
        // Each price becomes one item of quantity 1, with ids counting from 1, so items(12.0, 8.5)
        // gives food of 20.5.
        basket.listOfValidatedItems = prices.mapIndexed { i, p -> SelectedSectionItem(i + 1L, p, 1) }
    }
    private fun order(minOrder: Double = 15.0) = OrderBasketData(
        null, 3, Gson().fromJson("{\"PaymentAccountId\":9,\"PaymentMethodType\":\"Card\"}", PaymentAccountServerModel::class.java),
        null, null, null, 0.0, RestaurantDetails(minOrder = minOrder)
    )
    private fun voucher(name: String, amount: Double = 0.0, tax: Double = 0.0) =
        ApplyCodeToOrder().apply { this.name = name; this.amount = amount; taxAmount = tax }
    private fun config(vararg features: String) {
        // Replaces the whole config, so config() with no names switches every feature off.
        settings.appConfigServerModel = AppConfigServerModel().setFeatures(features.toSet())
    }
    private fun address(json: String) {
        settings.currentAddress = Gson().fromJson(json, DeliveryAddressServerModel::class.java)
    }
    /**
     * Stores the details of restaurant 10, with a minimum order of 15 and the notes "No nuts";
     * voucherAndSubmitTaps and chefNotes read them.
     */
    private fun storeDetails() = koin.get<RestaurantsRepository>()
        .updateDeliveryRestaurantDetailsDB(listOf(RestaurantDetails(10, 10, 1001, 2, 15.0, "No nuts")))
    /**
     * Adds a Google account on the device. The account refresh falls back to its address, but an
     * e-mail in the fetched account takes precedence, as accountRefreshStatuses shows.
     */
    private fun addDeviceAccount() = shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
        .addAccount(Account("alice@device.ie", "com.google"))

    @Test
    fun percentageTipAndTotal() {
        // Item 1 counts twice, so food is 10 x 2 + 5 = 25. The percentage tap alone sets the tip,
        // which calculateTotalPrice then adds in.
        basket.listOfValidatedItems = listOf(SelectedSectionItem(1, 10.0, 2), SelectedSectionItem(2, 5.0, 1))
        val vm = vm().apply { setTax(2.0); setProcessingFee(0.5); setDelivery(3.0); setVoucher(voucher("V", 5.0, 0.5)) }
        vm.onTipPercentageTapped(10.0)
        vm.calculateTotalPrice()
        eq(2.0, vm.tip.value) // 10% of food 25 less voucher 5
        eq(27.0, vm.totalBasketPrice.value) // 25 + 2 + 0.5 + 3 + 2 - 5 - 0.5
    }

    @Test
    fun customFlatTip() {
        // Food is 15 + 5 = 20 and tax is 1. Each valid flat amount posts a helper total of food
        // plus tax plus tip, 20 + 1 + 4 = 25, without committing the tip yet.
        items(15.0, 5.0)
        val vm = vm().apply { setTax(1.0) }
        vm.onTipFlatAmountWritten("4")
        eq(25.0, vm.showHelperTotalBasket.taken())
        vm.onTipFlatAmountWritten("20.5") // above the tipable 20
        // An amount above the tipable food posts a warning and no helper total; the null confirms
        // this, because the 25 was already consumed.
        assertNotNull(vm.showTipWarning.taken())
        assertNull(vm.showHelperTotalBasket.taken())
        // Unparseable input leaves the candidate tip at the last valid amount, 20.5.
        vm.onTipFlatAmountWritten("x")
        eq(20.5, vm.candidateCustomTip)
        // Empty input counts as no tip, giving a helper total of 20 + 1 = 21.
        vm.onTipFlatAmountWritten("")
        eq(21.0, vm.showHelperTotalBasket.taken())
        vm.onTipFlatAmountWritten("3")
        // Done commits the candidate as the tip and resets the candidate to 0, so the total is 20
        // + 1 + 3 = 24.
        vm.onDoneCustomTipClicked()
        vm.calculateTotalPrice()
        eq(3.0, vm.tip.value)
        eq(24.0, vm.totalBasketPrice.value)
        eq(0.0, vm.candidateCustomTip)
        // Reopening the custom tip offers the committed 3 again, both as an event and as the new
        // candidate.
        vm.onCustomTipTapped()
        eq(3.0, vm.showPreviousTip.taken())
        eq(3.0, vm.candidateCustomTip)
        // A percentage tap replaces the flat tip: 10% of food 20 is 2.
        vm.onTipPercentageTapped(10.0)
        eq(2.0, vm.tip.value)
    }

    @Test
    fun createOrderOnServerWithAutoVoucher() {
        signIn()
        basket.restaurant = r10
        items(12.0, 8.5)
        val vm = vm()
        // Food of 20.5 reaches the automatic voucher's threshold of 20, so creating the order also
        // applies WELCOME5; server.order(5000) reads back what the server stored for the new
        // order.
        vm.createOrder(order(), false)
        idle()
        assertNotNull(vm.onCreateOrderSuccess.taken())
        assertNotNull(vm.onApplyVoucherSuccess.taken())
        assertEquals("WELCOME5", vm.voucher!!.name)
        val sent = server.order(5000)!!
        assertEquals(10, sent["RestaurantId"].asInt)
        assertEquals(20.5, sent["Food"].asDouble, 0.0)
    }

    @Test
    fun createOrderRules() {
        basket.restaurant = r10
        items(11.5)
        // 11.5 against a minimum of 15 posts the minimum paired with the shortfall, 15 - 11.5 =
        // 3.5.
        vm().apply { createOrder(order(), false); assertEquals(15.0 to 3.5, onMinOrderRequired.value) }
        items()
        // An empty basket with a minimum of 0 passes the check without posting onMinOrderRequired.
        vm().apply { createOrder(order(0.0), false); assertNull(onMinOrderRequired.value) }
        // Neither call above sent a request.
        assertTrue(server.requests.isEmpty())
        items(30.0)
        // The test has not signed in yet, so the order request fails and the HttpException itself
        // is posted.
        vm().apply { createOrder(order(), false); idle(); assertTrue(onCreateOrderFailed.taken() is retrofit2.HttpException) }
        signIn()
        // With preorder set to true, success is posted only on onPreorderCreatedSuccess. The
        // voucher's amount of 3 comes back from the server, replacing the 0 set locally.
        vm().apply {
            setVoucher(voucher("SAVE10"))
            createOrder(order(), true)
            idle()
            assertNotNull(onPreorderCreatedSuccess.taken())
            assertNull(onCreateOrderSuccess.value)
            eq(3.0, voucher!!.amount)
        }
        assertEquals("SAVE10", server.order(5000)!!["VoucherCode"].asString)
    }

    @Test
    fun voucherAndSubmitTaps() {
        signIn()
        basket.restaurant = r10
        items(15.0) // the minimum, below the auto voucher's 20
        storeDetails()
        val vm = vm()
        // Loads the card account, which matches the card payment in order().
        vm.getPaymentAccounts(false, true)
        idle()
        // Before any order exists, the submit tap asks for a payment account instead of posting
        // onSubmitOrderTapped.
        vm.onApplyVoucherClick()
        vm.onSubmitOrderClick()
        assertNotNull(vm.onShowPleaseSelectPaymentAccount.taken())
        assertNull(vm.onSubmitOrderTapped.value)
        vm.createOrder(order(), false)
        idle()
        // Once order 5000 exists, the voucher tap carries the order id, payment account 9 and the
        // 1001 from the stored details, and the submit tap carries the order id.
        vm.onApplyVoucherClick()
        vm.onSubmitOrderClick()
        assertEquals(ApplyVoucherData(5000, 9, 1001), vm.onAddVoucherTapped.taken())
        assertEquals(5000, vm.onSubmitOrderTapped.taken())
        // No voucher was applied, since 15 is below the automatic voucher's threshold.
        assertNull(vm.voucher)
    }

    @Test
    fun paymentAccountOfAcceptedKind() {
        signIn()
        // Cash alone selects account 7, card alone selects account 9, and neither leaves
        // paymentAccount null.
        fun pick(cash: Boolean, card: Boolean) = vm().run { getPaymentAccounts(cash, card); idle(); paymentAccount.value }
        assertEquals(7, pick(cash = true, card = false)!!.paymentAccountId)
        assertEquals(9, pick(cash = false, card = true)!!.paymentAccountId)
        assertNull(pick(cash = false, card = false))
    }

    @Test
    fun menuVersionCheck() {
        // An older guid of the same brand posts onMenuUpdated, while an older guid under brand 2
        // posts onNewBrandMenu instead.
        fun check(guid: String, brand: Int) =
            vm().apply { basket.restaurant = Restaurant(10, guid, brand); checkCurrentMenuVersionGuid(); idle() }
        check("menu-10-v2", 1).run { assertNull(onMenuUpdated.value); assertNull(onNewBrandMenu.value) }
        check("menu-10-v1", 1).run { assertNotNull(onMenuUpdated.taken()); assertNull(onNewBrandMenu.value) }
        check("menu-10-v1", 2).run { assertNotNull(onNewBrandMenu.taken()); assertNull(onMenuUpdated.value) }
    }

    @Test
    fun restaurantsReloadForDeliveryAddress() {
        address("{\"DeliveryLocationId\":3,\"Street\":\"Main St\",\"Coordinates\":{\"Latitude\":53.344,\"Longitude\":-6.267}}")
        // A saved address with both a DeliveryLocationId and a street loads delivery restaurants
        // 10 and 11 into the static menu helper and into the restaurants table.
        vm().updateRestaurantsList()
        idle()
        assertEquals(listOf(r10, Restaurant(11, "menu-11-v1", 2)), koin.get<MenuHelperStaticWrapper>().restaurants)
        // There are two rows, and the one with the highest id, restaurant 11, has brand 2.
        koin.get<WelvitecDatabase>().readableDatabase.rawQuery("SELECT brand_id FROM restaurants ORDER BY id", null)
            .use { assertTrue(it.moveToLast() && it.count == 2 && it.getInt(0) == 2) }
        basket.restaurant = r10
        // The reload also stores the details, so restaurant 10's notes are the server's text; no
        // details were seeded in this test.
        assertEquals(RestaurantDetails(10, 10, 1001, 2, 15.0, "No nuts in the kitchen"), koin.get<GetCurrentRestaurantDetailsUseCase>()())
        assertEquals(RestaurantDetails(11, 11, 1101, 2, 10.0, null), koin.get<RestaurantsRepository>().getRestaurantDetails(11))
    }

    @Test
    fun restaurantsReloadForPickupOrWithoutLocation() {
        address("{\"Street\":\"Main St\",\"Coordinates\":{\"Latitude\":53.344,\"Longitude\":-6.267}}")
        // An address with a street but no DeliveryLocationId sends no request at all.
        vm().updateRestaurantsList()
        idle()
        assertTrue(server.requests.isEmpty())
        settings.lastLocation = LatLng(53.27, -9.05)
        address("{\"DeliveryLocationId\":3}") // no street: pickup near the last location
        vm().updateRestaurantsList()
        idle()
        // The pickup list is the first request, and restaurant 12 is stored with delivery type 1.
        assertEquals("/Restaurant/PickupRestaurants", server.requests.first().requestUrl!!.encodedPath)
        assertEquals(listOf(Restaurant(12, "menu-12-v1", 1)), koin.get<MenuHelperStaticWrapper>().restaurants)
        assertEquals(1, koin.get<RestaurantsRepository>().getRestaurantDetails(12)!!.deliveryType)
    }

    @Test
    fun alcoholAgreementThenAccountRefresh() {
        addDeviceAccount()
        // While signed out, agreeing sends only the age-limit call, with no account refresh after
        // it.
        vm().apply { ageConfirmationForAlcoholOrdersAgree(); idle() }
        assertEquals(listOf("/Account/OverAlcoholAgeLimit/true"), server.requests.map { it.requestUrl!!.encodedPath })
        signIn()
        // Once signed in, the refresh that follows stores the device account's address as the
        // server account's e-mail.
        vm().apply { ageConfirmationForAlcoholOrdersAgree(); idle() }
        val alice = server.account(ALICE_SESSION)!!
        assertTrue(alice["OverAlcoholAgeLimit"].asBoolean)
        assertEquals("alice@device.ie", alice.getAsJsonObject("Details")["EmailAddress"].asString)
        vm().apply {
            ageConfirmationForAlcoholOrdersAgree()
            alice.addProperty("Session", "") // the session ends before the account refresh
            idle()
            assertNotNull(onUnauthorized.taken())
        }
        // The failed refresh signs the app out, which clears the cookie.
        assertEquals("", settings.cookie)
    }

    @Test
    fun accountRefreshStatuses() {
        val update = { koin.get<UpdateAccountDetailsUseCase>()().blockingGet() }
        signIn()
        // Signed in but with no device account, the refresh stops at FetchUserEmailError.
        assertEquals(UpdateProfileStatus.FetchUserEmailError, update())
        addDeviceAccount()
        assertEquals(UpdateProfileStatus.UpdateUserDetailsSuccess, update())
        // The StandInServer is stopped, so the MockWebServer can bind the same host and port from
        // api_base_url and the app's client reaches it unchanged.
        server.stop()
        val url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url).toHttpUrl()
        // Replies are served in order: the first call gets a failed account fetch, and the second
        // gets a successful fetch followed by a failed update.
        MockWebServer().run {
            listOf("{\"Success\":false,\"UserMessage\":\"No account\"}", "{\"Success\":true,\"Data\":{\"UserId\":42,\"EmailAddress\":\"a@b.ie\"}}", "{\"Success\":false}")
                .forEach { enqueue(MockResponse().setBody(it)) }
            start(InetAddress.getByName(url.host), url.port)
            try {
                assertEquals(UpdateProfileStatus.FetchUserDetailsError, update())
                assertEquals(UpdateProfileStatus.UpdateUserDetailsError, update())
                // The update is the third request, after the two fetches, so its body shows which
                // e-mail was sent.
                repeat(2) { takeRequest() }
                assertTrue(takeRequest().body.readUtf8().contains("a@b.ie")) // the account's e-mail over the device's
            } finally {
                shutdown()
            }
        }
    }

    @Test
    fun preOrderSlotsAndSelector() {
        val vm = vm()
        // Restaurant 10 with delivery type 2 gets five slots, half an hour apart from 11:45.
        vm.getPreOrderTimeSlots(RestaurantDetails(physicalRestaurantId = 10, deliveryType = 2))
        idle()
        assertEquals(listOf("11:45", "12:15", "12:45", "13:15", "13:45"), vm.preOrderTimeSlots.value!!.map { it.time })
        // Restaurant 11 with delivery type 1 posts the error event instead.
        vm.getPreOrderTimeSlots(RestaurantDetails(physicalRestaurantId = 11, deliveryType = 1))
        idle()
        assertNotNull(vm.preOrderTimesErrorState.taken())
        // The selector follows the PRE_ORDER_TIMES feature; a config without it posts the hide
        // event and no new show event.
        config("PRE_ORDER_TIMES")
        vm.setUpPreOrderTimeSelector()
        assertNotNull(vm.showPreOrderTimeSelector.taken())
        config("CHEF_NOTES")
        vm.setUpPreOrderTimeSelector()
        assertNotNull(vm.hidePreOrderTimeSelector.taken())
        assertNull(vm.showPreOrderTimeSelector.taken())
    }

    @Test
    fun chefNotes() {
        basket.restaurant = r10
        storeDetails()
        val vm = vm()
        // Each call sets the CHEF_NOTES feature, changes only the config's Category and reruns
        // setupChefNotes.
        fun shown(category: Int) = vm.run {
            config("CHEF_NOTES")
            settings.appConfigServerModel.Category = category
            setupChefNotes()
            showChefNotes.value
        }
        // Category 1 shows the restaurant's stored notes, category 2 shows the user's own
        // chefNotes, and category 0 uses a third title.
        assertEquals(R.string.basket_footer_titles1 to "No nuts", shown(1))
        vm.chefNotes = "Extra spicy"
        assertEquals(R.string.basket_footer_titles2 to "Extra spicy", shown(2))
        assertEquals(R.string.basket_footer_titles0, shown(0)!!.first)
        // Without the CHEF_NOTES feature, setup posts the hide event.
        config()
        vm.setupChefNotes()
        assertNotNull(vm.hideChefNotes.taken())
    }
}
