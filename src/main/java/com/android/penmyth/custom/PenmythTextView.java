package com.android.penmyth.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app's fonts: the bold one where the layout asks for a bold textStyle, else the
 * regular one. PenMythApplications loads both at start; while they are null the default stays.
 */
public class PenmythTextView extends AppCompatTextView {

    public static Typeface boldTypeface, regularTypeface;

    public PenmythTextView(Context context) {
        this(context, null);
    }

    public PenmythTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PenmythTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle}, defStyleAttr, 0);
        boolean bold = (a.getInt(0, Typeface.NORMAL) & Typeface.BOLD) != 0;
        a.recycle();
        Typeface typeface = bold ? boldTypeface : regularTypeface;
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
