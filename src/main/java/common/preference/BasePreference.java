package common.preference;

/**
 * Generic base of the typed preferences (FloatPreference); it holds nothing itself.
 */
public class BasePreference<T> {
}
