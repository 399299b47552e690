/*
 * Holds no state or behavior; the class body is empty.
 */
package app.podcast.ui;

public class PlaceholderHolder {

}
