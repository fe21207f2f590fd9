package ie.welvitec.welvitec_android.fragment.paymentMethodTypes

import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

/**
 * Stands for "no payment account of an accepted kind".
 */
class NoPayMethodSelected : PaymentAccountServerModel()
