/*
 * Declares no members, so Gson skips every key of an object mapped to it.
 */
package com.android.penmyth.network.response;

public class CustomProperties {
}
