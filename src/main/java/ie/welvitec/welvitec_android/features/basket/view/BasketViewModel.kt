/*
 * Holds the basket screen's state and exposes it to the view through LiveData. This state covers
 * the price breakdown, the tip, the applied voucher and the created order id. The tip flow works
 * like this: a percentage tap recalculates the tip at once, while custom tip input only updates a
 * candidate and a helper total until onDoneCustomTipClicked commits it as a flat amount. The order
 * flow runs createOrder, which validates the basket against the minimum order, creates the order,
 * stores its id and then runs applyVoucher. onApplyVoucherClick and onSubmitOrderClick only act
 * after an order id has been stored. Network work subscribes on the io scheduler and observes on
 * the ui scheduler. It is bound to this view model through AutoDispose, and errors are passed to
 * the view model itself as the error consumer.
 */
package ie.welvitec.welvitec_android.features.basket.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.AutoDispose
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.features.basket.domain.model.BasketItemPrices
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData
import ie.welvitec.welvitec_android.features.basket.domain.usecases.AgreeOldEnoughToHaveAlcoholUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.ApplyVoucherUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CalculateTipUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CheckCurrentMenuVersionUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CheckCurrentMenuVersionUseCase.MenuStatus
import ie.welvitec.welvitec_android.features.basket.domain.usecases.CreateOrderUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetChefNotesHintUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetCurrentRestaurantDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetDeliveryRestaurantsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPaymentAccountUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPickupRestaurantsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPreOrderTimeSlotsUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetPreOrderTimeSlotsUseCase.TimeSlotStatus
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetShowPreOrderTimesSelectorUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTipableTotalBasketUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.GetTotalBasketPriceUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.IsChefNotesAllowedUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.SaveMenuUseCase
import ie.welvitec.welvitec_android.features.basket.domain.usecases.UpdateAccountDetailsUseCase
import ie.welvitec.welvitec_android.features.basket.view.model.ApplyVoucherData
import ie.welvitec.welvitec_android.fragment.basket.SelectedSectionItem
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.NoPayMethodSelected
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.misc.DeliveryAddressUtils
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.net.ApplyCodeToOrder
import ie.welvitec.welvitec_android.model.net.CoordinatesServerModel
import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.util.Calculator
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot
import timber.log.Timber

/**
 * Basket view model.
 */
class BasketViewModel(
    private val getTotalBasketPriceUseCase: GetTotalBasketPriceUseCase,
    private val calculateTipUseCase: CalculateTipUseCase,
    private val getTipableTotalBasketUseCase: GetTipableTotalBasketUseCase,
    private val updateUserAccountDetailsUseCase: UpdateAccountDetailsUseCase,
    private val checkRequestCurrentMenuVersionUseCase: CheckCurrentMenuVersionUseCase,
    private val getPaymentAccountUseCase: GetPaymentAccountUseCase,
    private val getCurrentRestaurantDetailsUseCase: GetCurrentRestaurantDetailsUseCase,
    private val agreeOldEnoughToHaveAlcoholUseCase: AgreeOldEnoughToHaveAlcoholUseCase,
    private val createOrderUseCase: CreateOrderUseCase,
    private val isChefNotesAllowedUseCase: IsChefNotesAllowedUseCase,
    private val getChefNotesHintUseCase: GetChefNotesHintUseCase,
    private val applyVoucherUseCase: ApplyVoucherUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val getPreOrderTimeSlotsUseCase: GetPreOrderTimeSlotsUseCase,
    private val getPickupRestaurantsUseCase: GetPickupRestaurantsUseCase,
    private val getDeliveryRestaurantsUseCase: GetDeliveryRestaurantsUseCase,
    private val saveMenuUseCase: SaveMenuUseCase,
    private val getShowPreOrderTimesSelectorUseCase: GetShowPreOrderTimesSelectorUseCase,
    appSettings: AppSettings,
) : BaseViewModel(appSettings) {

    /**
     * Live data fields
     */
    private val _tip = MutableLiveData<Double>()
    /**
     * Tip amount computed by the use case. Only calculateTip writes it, and calculateTotalPrice
     * reads it, so calculateTip must run before calculateTotalPrice for the total to include the
     * current tip.
     */
    val tip: LiveData<Double>
        get() = _tip

    /**
     * Committed flat tip. It is null until first set, which getValue reads as 0.0, and it is reset
     * to 0.0 whenever a percentage is chosen.
     */
    private val _tipFlatAmount = MutableLiveData<Double>()
    val tipFlatAmount: LiveData<Double>
        get() = _tipFlatAmount

    /**
     * Updated only when calculateTotalPrice is called explicitly; price setters and tip changes do
     * not refresh it.
     */
    private val _totalBasketPrice = MutableLiveData<Double>()
    val totalBasketPrice: LiveData<Double>
        get() = _totalBasketPrice

    /**
     * Fired when a typed custom tip is strictly greater than the tipable basket total.
     */
    private val _showTipWarning = MutableLiveData<Event<Unit>>()
    val showTipWarning: LiveData<Event<Unit>>
        get() = _showTipWarning

    /**
     * Carries the basket total computed with the uncommitted candidate tip, so the user sees the
     * effect before confirming.
     */
    private val _showHelperTotalBasket = MutableLiveData<Event<Double>>()
    val showHelperTotalBasket: LiveData<Event<Double>>
        get() = _showHelperTotalBasket

    /**
     * Replays the previously committed flat tip when the custom tip input is reopened.
     */
    private val _showPreviousTip = MutableLiveData<Event<Double>>()
    val showPreviousTip: LiveData<Event<Double>>
        get() = _showPreviousTip

    private val _onCustomTipTapped = MutableLiveData<Event<Unit>>()
    val onCustomTipTapped: LiveData<Event<Unit>>
        get() = _onCustomTipTapped

    private val _onNewBrandMenu = MutableLiveData<Event<Unit>>()
    val onNewBrandMenu: LiveData<Event<Unit>>
        get() = _onNewBrandMenu

    private val _onMenuUpdated = MutableLiveData<Event<Unit>>()
    val onMenuUpdated: LiveData<Event<Unit>>
        get() = _onMenuUpdated

    private val _paymentAccount = MutableLiveData<PaymentAccountServerModel>()
    val paymentAccount: LiveData<PaymentAccountServerModel>
        get() = _paymentAccount

    private val _onPreorderCreatedSuccess = MutableLiveData<Event<Unit>>()
    val onPreorderCreatedSuccess: LiveData<Event<Unit>>
        get() = _onPreorderCreatedSuccess

    private val _onCreateOrderFailed = MutableLiveData<Event<Throwable>>()
    val onCreateOrderFailed: LiveData<Event<Throwable>>
        get() = _onCreateOrderFailed

    private val _onCreateOrderSuccess = MutableLiveData<Event<Unit>>()
    val onCreateOrderSuccess: LiveData<Event<Unit>>
        get() = _onCreateOrderSuccess

    /**
     * Holds a plain Pair rather than an Event, so a new observer receives the last value again.
     * The first value is the minimum order and the second is the shortfall, e.g. minimum 15.0 with
     * food 12.5 gives Pair(15.0, 2.5).
     */
    private val _onMinOrderRequired = MutableLiveData<Pair<Double, Double>>()
    val onMinOrderRequired: LiveData<Pair<Double, Double>>
        get() = _onMinOrderRequired

    private val _onApplyVoucherSuccess = MutableLiveData<Event<Unit>>()
    val onApplyVoucherSuccess: LiveData<Event<Unit>>
        get() = _onApplyVoucherSuccess

    /**
     * Carries the stored order id to the view on submit.
     */
    private val _onSubmitOrderTapped = MutableLiveData<Event<Int>>()
    val onSubmitOrderTapped: LiveData<Event<Int>>
        get() = _onSubmitOrderTapped

    private val _onAddVoucherTapped = MutableLiveData<Event<ApplyVoucherData>>()
    val onAddVoucherTapped: LiveData<Event<ApplyVoucherData>>
        get() = _onAddVoucherTapped

    private val _onShowPleaseSelectPaymentAccount = MutableLiveData<Event<Unit>>()
    val onShowPleaseSelectPaymentAccount: LiveData<Event<Unit>>
        get() = _onShowPleaseSelectPaymentAccount

    private val _preOrderTimeSlots = MutableLiveData<List<DeliverySlot>>()
    val preOrderTimeSlots: LiveData<List<DeliverySlot>>
        get() = _preOrderTimeSlots

    private val _preOrderTimesState = MutableLiveData<Event<Unit>>()
    /**
     * Exposed under an error name: it only fires from handlePreOrderTimeSlotError.
     */
    val preOrderTimesErrorState: LiveData<Event<Unit>>
        get() = _preOrderTimesState

    /**
     * The first value comes from getChefNotesHintUseCase and the second is the notes text chosen
     * in setupChefNotes.
     */
    private val _showChefNotes = MutableLiveData<Pair<Int, String>>()
    val showChefNotes: LiveData<Pair<Int, String>>
        get() = _showChefNotes

    private val _hideChefNotes = MutableLiveData<Event<Unit>>()
    val hideChefNotes: LiveData<Event<Unit>>
        get() = _hideChefNotes

    private val _showPreOrderTimesSelector = MutableLiveData<Event<Unit>>()
    val showPreOrderTimeSelector: LiveData<Event<Unit>>
        get() = _showPreOrderTimesSelector

    private val _hidePreOrderTimesSelector = MutableLiveData<Event<Unit>>()
    val hidePreOrderTimeSelector: LiveData<Event<Unit>>
        get() = _hidePreOrderTimesSelector

    /**
     * When not empty, takes precedence over the restaurant's own chef note in setupChefNotes.
     */
    var chefNotes: String = ""
    /**
     * Custom tip typed but not yet committed. It is cleared to 0.0 on commit or on empty input,
     * and keeps its last value when the input cannot be parsed.
     */
    var candidateCustomTip: Double = 0.0
    /**
     * 0 means no order has been created yet. onApplyVoucherClick and onSubmitOrderClick check this
     * before acting.
     */
    private var mOrderId = 0
    /**
     * The voucher currently applied. It changes only through setVoucher, and when set,
     * applyVoucher reapplies it by name to each newly created order.
     */
    var voucher: ApplyCodeToOrder? = null
        private set

    /**
     * Mutable price breakdown shared by the tip and total use cases. The setters below change it
     * in place without recalculating anything.
     */
    private var basketItemPrices = BasketItemPrices()

    lateinit var address: DeliveryAddressServerModel
    lateinit var typeTip: TypeTip
    var tipPercentage = 0.0
    var restaurantDetails = RestaurantDetails()

    /**
     * Gives the lateinit typeTip a value at construction, so reading it can never throw.
     */
    init {
        typeTip = TypeTip.Percentage
    }

    /**
     * View model functions
     */
    fun setTax(input: Double) {
        // Like the other setters, this does not refresh the tip or total; callers must call
        // calculateTip and calculateTotalPrice afterwards.
        basketItemPrices.tax = input
    }

    fun setProcessingFee(input: Double) {
        basketItemPrices.processingFee = input
    }

    fun setDelivery(input: Double) {
        basketItemPrices.delivery = input
    }

    fun onTipPercentageTapped(tipPercentageValue: Double) {
        // Switching to a percentage also clears the flat amount to 0.0, so a later custom tip
        // input starts from 0.0 rather than an old amount.
        typeTip = TypeTip.Percentage
        tipPercentage = tipPercentageValue
        _tipFlatAmount.value = 0.0
        calculateTip()
    }

    fun onCustomTipTapped() {
        _onCustomTipTapped.value = Unit.toEvent()
        // Only when a flat amount has been set at least once (possibly 0.0 after a percentage tap)
        // is it seeded as the candidate and shown; if it is still null, nothing is replayed.
        _tipFlatAmount.value?.let {
            candidateCustomTip = it
            _showPreviousTip.value = it.toEvent()
        }
    }

    fun onTipFlatAmountWritten(candidate: String) {
        // Called per input change. Empty input drops the candidate to 0.0 and shows the total
        // without a tip.
        if (candidate.isNotEmpty()) parseAmountWritten(candidate) else resetTip()
    }

    private fun parseAmountWritten(candidateTipInput: String) {
        try {
            // Input such as "2.5" parses to 2.5. If parsing throws, the candidate keeps its
            // earlier value and no helper event is sent.
            candidateCustomTip = candidateTipInput.toDouble()
            addHelperText()
        } catch (e: NumberFormatException) {
            // Input that isn't a number is ignored
        }
    }

    private fun resetTip() {
        candidateCustomTip = 0.0
        showOrderTotal()
    }

    fun onDoneCustomTipClicked() {
        // Commits the candidate typed so far as the flat tip.
        setTipFlatAmount()
    }

    fun calculateTip() {
        // The use case receives the tip type together with both the flat amount (0.0 if never set)
        // and the percentage, and returns the resulting tip.
        _tip.value = calculateTipUseCase(
            typeTip,
            getValue(_tipFlatAmount),
            tipPercentage,
            basketItemPrices
        )
    }

    fun calculateTotalPrice() {
        // Uses the last computed tip, or 0.0 if calculateTip has never run.
        _totalBasketPrice.value = getTotalBasketPriceUseCase(basketItemPrices, getValue(_tip))
    }

    private fun setTipFlatAmount() {
        typeTip = TypeTip.FlatAmount
        // The candidate must be copied before it is cleared on the next line; reversing the order
        // would always commit 0.0.
        _tipFlatAmount.value = candidateCustomTip
        candidateCustomTip = 0.0
        calculateTip()
    }

    private fun addHelperText() {
        candidateCustomTip.let { candidateTip ->
            val totalTipable = getTipableTotalBasketUseCase(basketItemPrices)
            // Strict comparison: with a tipable total of 20.0, a tip of 25.0 warns, while exactly
            // 20.0 still shows the order total.
            val tipGreaterThanTotalPrice = candidateTip > totalTipable

            // The two branches cover every case, so exactly one event is sent per parsed input.
            when {
                tipGreaterThanTotalPrice -> warnTipGreaterThanTotalPrice()
                !tipGreaterThanTotalPrice -> showOrderTotal()
            }
        }
    }

    private fun warnTipGreaterThanTotalPrice() {
        _showTipWarning.value = Unit.toEvent()
    }

    fun showOrderTotal() {
        // Adds the uncommitted candidate tip, not the committed tip LiveData, to the price
        // breakdown.
        val totalOrder = getTotalBasketPriceUseCase(basketItemPrices, candidateCustomTip)
        _showHelperTotalBasket.value = totalOrder.toEvent()
    }

    /**
     * Helpers
     */
    private fun getValue(field: MutableLiveData<Double>): Double {
        // Treats a LiveData that was never set as 0.0.
        return field.value ?: 0.0
    }

    fun setVoucher(voucher: ApplyCodeToOrder) {
        // Copies the voucher amount and tax into the price breakdown; tip and total are not
        // recalculated here.
        this.voucher = voucher

        basketItemPrices.voucherPrice = voucher.amount
        basketItemPrices.voucherTax = voucher.taxAmount
    }

    /**
     * Selects whether the tip comes from tipPercentage or from the committed flat amount.
     */
    sealed class TypeTip {
        object Percentage : TypeTip()
        object FlatAmount : TypeTip()
    }

    /**
     * Network calls
     */
    fun checkCurrentMenuVersionGuid() {
        // Only MenuUpdated and NewBrandMenu produce events; an up-to-date menu is silently
        // ignored.
        checkRequestCurrentMenuVersionUseCase()
            .observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.io())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ menuStatus ->
                when (menuStatus) {
                    is MenuStatus.MenuUpdated -> _onMenuUpdated.value = Unit.toEvent()
                    is MenuStatus.NewBrandMenu -> _onNewBrandMenu.value = Unit.toEvent()
                    is MenuStatus.MenuUpToDate -> Unit
                }
            }, this)
    }

    // Reloads the restaurants for the current address and saves their menu
    fun updateRestaurantsList() {
        // If the current address has no coordinates, they are filled in from the last known
        // location. This mutates the address object held by appSettings. A null current address
        // makes the whole call do nothing.
        val deliveryAddress = appSettings.currentAddress
        if (deliveryAddress?.coordinates == null) {
            deliveryAddress?.coordinates =
                CoordinatesServerModel(appSettings.lastLocation.latitude, appSettings.lastLocation.longitude)
        }

        deliveryAddress?.let { address ->
            when (DeliveryAddressUtils.guessOrderType(address)) {
                DeliveryAddressUtils.ORDER_TYPE_DELIVERY -> getDeliveryRestaurants(address)
                else -> getCollectionsRestaurants(address)
            }
        }
    }

    private fun getCollectionsRestaurants(deliveryAddress: DeliveryAddressServerModel?) {
        deliveryAddress?.let {
            // This return exits the whole function, so an address without a deliveryLocationId
            // loads no restaurants.
            if (it.deliveryLocationId == null) return

            getPickupRestaurantsUseCase(it)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({ restaurants ->
                    updateMenu(restaurants)
                }, this)
        }
    }

    private fun getDeliveryRestaurants(deliverAddress: DeliveryAddressServerModel?) {
        deliverAddress?.let {
            // As with pickup, an address without a deliveryLocationId returns before any request
            // is made.
            if (it.deliveryLocationId == null) return

            getDeliveryRestaurantsUseCase(it)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({ restaurants ->
                    updateMenu(restaurants)
                }, this)
        }
    }

    internal fun updateMenu(restaurantDetails: List<Restaurant>) {
        // Called from the subscription, so the save runs on the ui scheduler's thread.
        saveMenuUseCase(restaurantDetails)
    }

    fun getPaymentAccounts(isCashAccepted: Boolean, isCardAccepted: Boolean) {
        // A NoPayMethodSelected result leaves paymentAccount unchanged. If no account was set
        // earlier, onApplyVoucherClick keeps prompting for a payment account.
        getPaymentAccountUseCase(isCardAccepted, isCashAccepted)
            .observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.io())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ result ->
                when (result) {
                    is NoPayMethodSelected -> Unit
                    else -> _paymentAccount.value = result
                }
            }, this)
    }

    fun getCurrentRestaurantDetails(): RestaurantDetails? {
        // May return null; onApplyVoucherClick unwraps it with !! while setupChefNotes handles
        // null.
        return getCurrentRestaurantDetailsUseCase()
    }

    fun ageConfirmationForAlcoholOrdersAgree() {
        agreeOldEnoughToHaveAlcoholUseCase()
            .observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.io())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({
                // Account details are pushed only after the age agreement succeeds; a failure goes
                // to the view model's error consumer instead.
                updateUserAccountDetails()
            }, this)
    }

    private fun updateUserAccountDetails() {
        // Without a session cookie the account update is skipped entirely.
        if (appSettings.cookie.isEmpty()) {
            return
        }

        // The result is ignored; only errors are handled, through the view model.
        updateUserAccountDetailsUseCase()
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ }, this)
    }

    fun getPreOrderTimeSlots(restaurantDetails: RestaurantDetails?) {
        restaurantDetails?.let {
            // A null restaurantDetails makes this a no-op, with no request and no event.
            getPreOrderTimeSlotsUseCase(it.physicalRestaurantId, it.deliveryType)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    when (it) {
                        is TimeSlotStatus.Success -> _preOrderTimeSlots.value = it.timeslots
                        is TimeSlotStatus.Error -> handlePreOrderTimeSlotError(it.errorMessage)
                    }
                }, this)
        }
    }

    private fun handlePreOrderTimeSlotError(errorMessage: String) {
        // Logs the message and raises the error event; the previously loaded slots are left as
        // they were.
        Timber.e(errorMessage)
        _preOrderTimesState.value = Unit.toEvent()
    }

    fun createOrder(orderBasketData: OrderBasketData, isPreorderForVoucher: Boolean) {
        // The order is built from the Basket singleton, and the minimum-order check uses the food
        // price of its validated items only.
        val restaurant = Basket.getInstance().restaurant
        val sectionItems = Basket.getInstance().listOfValidatedItems
        val totalBasketPrice = Calculator.calculateTotalFoodPrice(sectionItems)

        // Valid only with at least one item and a food total at least the minimum, e.g. minimum
        // 10.0 and food 10.0 passes.
        if (isValidOrder(sectionItems, orderBasketData.restaurantDetails.minOrder <= totalBasketPrice)) {
            // The !! throws if the basket holds no restaurant.
            createOrderUseCase(orderBasketData, sectionItems, restaurant!!)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnError { _onCreateOrderFailed.value = it.toEvent() }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    // The first value is the new order id, stored for voucher and submit actions;
                    // the second is a voucher the server applied automatically, possibly null.
                    mOrderId = it.first
                    applyVoucher(it.first, orderBasketData.paymentAccount?.paymentAccountId, it.second, isPreorderForVoucher)
                }, this)
        } else {
            // An empty basket also lands here: with a minimum of 10.0 and no items the shortfall
            // is 10.0. When the minimum is 0.0, no event is sent at all.
            orderBasketData.restaurantDetails.minOrder.let { minOrder ->
                if (minOrder != 0.0) {
                    val differenceFromMinOrder = minOrder - totalBasketPrice
                    _onMinOrderRequired.value = Pair(minOrder, differenceFromMinOrder)
                }
            }
        }
    }

    private fun applyVoucher(orderId: Int, paymentAccountId: Int?, autoApplyVoucher: ApplyCodeToOrder?, isPreorderForVoucher: Boolean) {
        // Without a payment account no success event is sent, although the order id has already
        // been stored.
        if (paymentAccountId == null) return

        (voucher?.let {
            // A voucher the user applied takes precedence over the server's auto voucher and is
            // reapplied to the new order by name. If this fails, no success event follows.
            applyVoucherUseCase(orderId, it.name, paymentAccountId)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .doOnError { }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    // Replaces the local voucher and price fields with what the server returned
                    // for this order.
                    setVoucher(it)
                    _onApplyVoucherSuccess.value = Unit.toEvent()

                    if (isPreorderForVoucher) {
                        _onPreorderCreatedSuccess.value = Unit.toEvent()
                    } else {
                        _onCreateOrderSuccess.value = Unit.toEvent()
                    }
                }, this)
        } ?: run {
            // Only reached when no user voucher exists; the server's auto-applied voucher, if any,
            // is recorded locally before the success event.
            autoApplyVoucher?.let {
                setVoucher(it)
                _onApplyVoucherSuccess.value = Unit.toEvent()
            }

            if (isPreorderForVoucher) {
                _onPreorderCreatedSuccess.value = Unit.toEvent()
            } else {
                _onCreateOrderSuccess.value = Unit.toEvent()
            }
        })
    }

    private fun isValidOrder(sectionItems: List<SelectedSectionItem>, hasValidTotalPrice: Boolean): Boolean {
        // Both conditions are required; a non-empty basket below the minimum is invalid.
        return sectionItems.isNotEmpty() && hasValidTotalPrice
    }

    fun onApplyVoucherClick() {
        // Requires both a loaded payment account and a created order; otherwise the user is asked
        // to select a payment account.
        if (_paymentAccount.value != null && mOrderId != 0) {
            _onAddVoucherTapped.value = ApplyVoucherData(
                mOrderId,
                _paymentAccount.value!!.paymentAccountId,
                getCurrentRestaurantDetails()!!.virtualRestaurantId!!.toLong()
            ).toEvent()
        } else {
            _onShowPleaseSelectPaymentAccount.value = Unit.toEvent()
        }
    }

    fun onSubmitOrderClick() {
        // Submitting before an order exists does nothing.
        if (mOrderId == 0) return
        _onSubmitOrderTapped.value = mOrderId.toEvent()
    }

    fun setupChefNotes() {
        if (isChefNotesAllowedUseCase()) {
            val hint = getChefNotesHintUseCase()

            // Notes typed by the user win; otherwise the restaurant's chef note is used, or an
            // empty string when details or the note are missing.
            val functionalNotes = if (chefNotes.isNotEmpty()) chefNotes else getCurrentRestaurantDetails()?.chefNote.orEmpty()

            _showChefNotes.value = Pair(hint, functionalNotes)
        } else {
            _hideChefNotes.value = Unit.toEvent()
        }
    }

    fun setUpPreOrderTimeSelector() {
        // The use case alone decides whether the selector is shown or hidden; exactly one of the
        // two events fires per call.
        if (getShowPreOrderTimesSelectorUseCase()) {
            _showPreOrderTimesSelector.value = Unit.toEvent()
        } else {
            _hidePreOrderTimesSelector.value = Unit.toEvent()
        }
    }
}
