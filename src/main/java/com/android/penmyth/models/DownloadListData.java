/*
 * Empty model type with no fields or methods.
 */
package com.android.penmyth.models;

public class DownloadListData {
}
