package app.listener;

/**
 * No-argument callback; implementers decide what onRefresh reloads or redraws.
 */
public interface RefreshListener {
    void onRefresh();
}
