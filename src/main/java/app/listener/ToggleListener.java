package app.listener;

/**
 * Callback reporting a boolean on/off state, plus a separate no-argument reset.
 */
public interface ToggleListener {
    void onToggled(boolean on);

    void onReset();
}
