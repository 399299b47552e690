package app.listener;

/**
 * Two-method callback: one delivers a string result, the other carries no data.
 */
public interface ResultListener {
    void onResult(String result);

    void onClear();
}
