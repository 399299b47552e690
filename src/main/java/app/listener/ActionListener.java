/*
 * Single-method callback taking no arguments, for reporting that an action occurred.
 */
package app.listener;

public interface ActionListener {
    void onAction();
}
