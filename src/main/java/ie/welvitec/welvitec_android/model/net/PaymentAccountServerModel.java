package ie.welvitec.welvitec_android.model.net;

/**
 * A payment account stored for the user on the server; PaymentMethodType tells a card from cash.
 */
public class PaymentAccountServerModel {
    public static final String TYPE_CARD = "Card";
    public static final String TYPE_CASH = "Cash";

    /**
     * Names match the server's JSON keys. When the key is missing, Gson leaves PaymentAccountId at
     * 0.
     */
    private int PaymentAccountId;
    private String PaymentMethodType;

    public int getPaymentAccountId() {
        return PaymentAccountId;
    }

    public String getPaymentMethodType() {
        return PaymentMethodType;
    }
}
