package app.listener;

/**
 * Callback given a phone number; InviteContactFragment implements it by opening an SMS composer.
 */
public interface SmsSendListener {
    void sendSms(String number);
}
