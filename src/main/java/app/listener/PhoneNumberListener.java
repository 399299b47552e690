package app.listener;

/**
 * Callback fired when a phone entry is selected, receiving its code string.
 */
public interface PhoneNumberListener {
    void onPhoneSelected(String code);
}
