/*
 * Both constructors only forward to SwipeRefreshLayout, the two-argument one being what layout
 * inflation calls.
 */
package com.android.penmyth.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh layout; a plain SwipeRefreshLayout.
 */
public class SwipeRefresh extends SwipeRefreshLayout {

    public SwipeRefresh(Context context) {
        super(context);
    }

    public SwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
