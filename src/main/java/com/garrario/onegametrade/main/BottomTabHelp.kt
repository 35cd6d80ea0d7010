/*
 * Builds state lists so that a RadioButton tab swaps its top icon and its text colour by itself as
 * it is checked and unchecked.
 */
package com.garrario.onegametrade.main

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.widget.RadioButton
import androidx.core.content.ContextCompat

/** Gives a bottom tab its icon above the text and its text colour, each by the checked state. */
class BottomTabHelp {
    fun setDefaultBottomTabSelector(activity: Activity, rb: RadioButton, normalRes: Int, selectRes: Int) {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_checked), ContextCompat.getDrawable(activity, selectRes))
        // The empty state set matches every state, and a StateListDrawable uses the first match,
        // so the empty set has to be added after the checked one.
        drawable.addState(intArrayOf(), ContextCompat.getDrawable(activity, normalRes))
        rb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    fun setBottomTabColor(rb: RadioButton, defaultColor: Int, selectColor: Int) {
        rb.setTextColor(ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(selectColor, defaultColor)))
    }
}
