/*
 * Empty class with no fields or methods; it carries no data.
 */
package app.podcast.ui;

public class PlaceholderTag {
}
