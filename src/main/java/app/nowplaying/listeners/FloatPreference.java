/*
 * Float-typed BasePreference that adds no members; all behavior comes from BasePreference.
 */
package app.nowplaying.listeners;

import common.preference.BasePreference;

public class FloatPreference extends BasePreference<Float> {
}
