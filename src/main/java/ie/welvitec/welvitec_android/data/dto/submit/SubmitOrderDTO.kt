/*
 * Declares no fields, so an instance carries no data.
 */
package ie.welvitec.welvitec_android.data.dto.submit

class SubmitOrderDTO
