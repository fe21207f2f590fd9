package ie.welvitec.welvitec_android.model.net;

/**
 * The envelope every API reply comes in: a success flag, the payload and a message for the user.
 */
public class ResponseServerModel<T> {
    private boolean Success;
    /**
     * Gson leaves Data null and Success false when the reply lacks those keys.
     */
    private T Data;
    private String UserMessage;

    public boolean isSuccess() {
        return Success;
    }

    public T getData() {
        return Data;
    }

    public String getUserMessage() {
        return UserMessage;
    }
}
