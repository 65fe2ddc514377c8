/*
 * Subclasses the Material TabLayout without adding behavior, and its three constructors pass
 * straight to the parent's, including the two-argument one used when inflating from XML
 * attributes.
 */
package com.dorsalin.utilities.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/*
TabLayout de la aplicación, se usa desde los layouts (XML)
 */
public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context) {
        super(context);
    }
    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
