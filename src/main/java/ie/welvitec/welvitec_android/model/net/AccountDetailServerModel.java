/*
 * Holds the account details the app receives about the signed-in user: identity and contact
 * fields, promotion and display flags, a default tip percentage, share message texts, a consent
 * prompt, language and email-request settings, and age-confirmation data for alcohol orders. Most
 * fields use boxed types, so any of them can be null when the source gave no value. Callers read
 * and write the fields through plain accessors. Only two accessors add logic: the white-label user
 * id is built from the app settings, and the consent request is created on first read if it is
 * absent.
 */
package ie.welvitec.welvitec_android.model.net;

import ie.welvitec.welvitec_android.model.AppSettings;

public class AccountDetailServerModel {
    /**
     * Boxed, so it can be null; the white-label id then ends in "null".
     */
    private Integer UserId;
    private String PhoneNumber;
    private String CustomerName;
    private String EmailAddress;
    /**
     * The Boolean flags below are returned as they are, so a caller that unboxes them into a
     * primitive boolean throws NullPointerException when they are null.
     */
    private Boolean PushNotificationsPromotionsEnabled;
    private Boolean SmsPromotionsEnabled;
    private Boolean DisplayFreeCokeMenuItem;
    private Integer DefaultTipPercentage;
    private ShareMessagesServerModel ShareMessages;
    private ConsentRequestModel ConsentRequest;

    /**
     * Plain holder for seven message strings, one per share channel, with no accessors in this
     * class.
     */
    public static class ShareMessagesServerModel{
        private String EmailSubject;
        private String EmailMessage;
        private String WhatsappMessage;
        private String TwitterMessage;
        private String FacebookMessage;
        private String SmsMessage;
        private String GenericMessage;
    }

    /**
     * Settings for a consent prompt: a flag saying whether to ask, the message and the two button
     * captions, and small print with its URL. A newly constructed instance has RequestConsent
     * false and every string null.
     */
    public static class ConsentRequestModel {
        private boolean RequestConsent;
        private String MessageText;
        private String ConfirmButtonText;
        private String DenyButtonText;
        private String SmallPrintText;
        private String SmallPrintUrl;

        public boolean isRequestConsent() {
            return RequestConsent;
        }

        public void setRequestConsent(boolean requestConsent) {
            RequestConsent = requestConsent;
        }

        public String getMessageText() {
            return MessageText;
        }

        public void setMessageText(String messageText) {
            MessageText = messageText;
        }

        public String getConfirmButtonText() {
            return ConfirmButtonText;
        }

        public void setConfirmButtonText(String confirmButtonText) {
            ConfirmButtonText = confirmButtonText;
        }

        public String getDenyButtonText() {
            return DenyButtonText;
        }

        public void setDenyButtonText(String denyButtonText) {
            DenyButtonText = denyButtonText;
        }

        public String getSmallPrintText() {
            return SmallPrintText;
        }

        public void setSmallPrintText(String smallPrintText) {
            SmallPrintText = smallPrintText;
        }

        public String getSmallPrintUrl() {
            return SmallPrintUrl;
        }

        public void setSmallPrintUrl(String smallPrintUrl) {
            SmallPrintUrl = smallPrintUrl;
        }
    }

    /**
     * Read-only here: the class has a getter but never assigns it.
     */
    private String Language;
    private Integer EmailRequestMode;
    private RequireAgeConfirmationForAlcoholOrdersDataServerModel RequireAgeConfirmationForAlcoholOrdersData;

    /**
     * Primitive, so it reads false unless it is set, and it never reads null.
     */
    private boolean MustShowWelvitecDataSharingMessage;

    public Integer getEmailRequestMode() {
        return EmailRequestMode;
    }

    public void setEmailRequestMode(Integer emailRequestMode) {
        EmailRequestMode = emailRequestMode;
    }

    public String getLanguage() {
        return Language;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        EmailAddress = emailAddress;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    /**
     * Joins the app-wide white-label id and this user's id with a hyphen, so white-label 7 and
     * user 42 give "7-42". The id is rebuilt on each call from the shared AppSettings instance.
     */
    public String getWhiteLabelUserId() {
        return AppSettings.getInstance().getWhiteLabelId() + "-" + getUserId();
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public Boolean isPushNotificationsPromotionsEnabled() {
        return PushNotificationsPromotionsEnabled;
    }

    public void setPushNotificationsPromotionsEnabled(final Boolean pushNotificationsPromotionsEnabled) {
        PushNotificationsPromotionsEnabled = pushNotificationsPromotionsEnabled;
    }

    public Boolean isSmsPromotionsEnabled() {
        return SmsPromotionsEnabled;
    }

    public void setSmsPromotionsEnabled(final Boolean smsPromotionsEnabled) {
        SmsPromotionsEnabled = smsPromotionsEnabled;
    }

    public Boolean isDisplayFreeCokeMenuItem() {
        return DisplayFreeCokeMenuItem;
    }

    public void setDisplayFreeCokeMenuItem(final Boolean displayFreeCokeMenuItem) {
        DisplayFreeCokeMenuItem = displayFreeCokeMenuItem;
    }

    public Integer getDefaultTipPercentage() {
        return DefaultTipPercentage;
    }

    public void setDefaultTipPercentage(Integer defaultTipPercentage) {
        DefaultTipPercentage = defaultTipPercentage;
    }

    public ShareMessagesServerModel getShareMessages() {
        return ShareMessages;
    }

    public void setShareMessages(ShareMessagesServerModel shareMessages) {
        ShareMessages = shareMessages;
    }

    /**
     * Never returns null: a missing consent request is replaced by a default instance whose
     * RequestConsent is false. That instance is stored, so later calls return the same object and
     * edits to it persist.
     */
    public ConsentRequestModel getConsentRequest() {
        if (ConsentRequest == null) {
            this.ConsentRequest = new ConsentRequestModel();
        }
        return ConsentRequest;
    }

    public void setConsentRequest(ConsentRequestModel consentRequest) {
        ConsentRequest = consentRequest;
    }

    public boolean isMustShowWelvitecDataSharingMessage() {
        return MustShowWelvitecDataSharingMessage;
    }

    public void setMustShowWelvitecDataSharingMessage(boolean mustShowWelvitecDataSharingMessage) {
        this.MustShowWelvitecDataSharingMessage = mustShowWelvitecDataSharingMessage;
    }

    /**
     * No setter exists in this class, so the value is whatever the instance already holds,
     * possibly null.
     */
    public RequireAgeConfirmationForAlcoholOrdersDataServerModel getRequireAgeConfirmationForAlcoholOrdersData() {
        return RequireAgeConfirmationForAlcoholOrdersData;
    }

    /**
     * Prints the fields directly, so a missing ConsentRequest shows as null and is not created
     * here. The nested models have no toString of their own, so they print Object's default form.
     * The output includes the phone number, name and email.
     */
    @Override
    public String toString() {
        return "AccountDetailServerModel{"
                + "UserId=" + UserId
                + ", PhoneNumber='" + PhoneNumber + '\''
                + ", CustomerName='" + CustomerName + '\''
                + ", EmailAddress='" + EmailAddress + '\''
                + ", PushNotificationsPromotionsEnabled=" + PushNotificationsPromotionsEnabled
                + ", SmsPromotionsEnabled=" + SmsPromotionsEnabled
                + ", DisplayFreeCokeMenuItem=" + DisplayFreeCokeMenuItem
                + ", DefaultTipPercentage=" + DefaultTipPercentage
                + ", ShareMessages=" + ShareMessages
                + ", ConsentRequest=" + ConsentRequest
                + ", Language='" + Language + '\''
                + ", EmailRequestMode=" + EmailRequestMode
                + ", RequireAgeConfirmationForAlcoholOrdersData=" + RequireAgeConfirmationForAlcoholOrdersData
                + ", MustShowWelvitecDataSharingMessage= " + MustShowWelvitecDataSharingMessage
                + '}';
    }
}
