/*
 * Declares an empty model class that has no fields or behaviour.
 */
package ie.welvitec.welvitec_android.model.net;

public class ForceUpdate {
}
