/*
 * Callback for a tap on a tool card, given the tapped card's view.
 */
package com.cyredex.aatoolkit.utils;

import android.view.View;

public interface OnToolClickListener {
    void onToolClicked(View view);
}
