/*
 * Declares no fields, so an instance carries no data at all.
 */
package ie.welvitec.welvitec_android.data.dto.app

class UpdateFCMTokenDTO
