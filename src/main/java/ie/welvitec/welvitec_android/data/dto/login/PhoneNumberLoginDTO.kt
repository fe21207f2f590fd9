/*
 * Declares no fields, so every instance is empty of data.
 */
package ie.welvitec.welvitec_android.data.dto.login

class PhoneNumberLoginDTO
