/*
 * Declares a class in the place package with no members.
 */
package ie.welvitec.welvitec_android.model.net.place

class Geometry
