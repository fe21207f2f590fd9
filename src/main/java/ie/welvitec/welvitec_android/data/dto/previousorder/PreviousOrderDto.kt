/*
 * Declares no fields; instances carry no order data at all.
 */
package ie.welvitec.welvitec_android.data.dto.previousorder

class PreviousOrderDto
