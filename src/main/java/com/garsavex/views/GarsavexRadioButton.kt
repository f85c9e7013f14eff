/*
 * A radio button styled from the branding. Shared RadioButtonStyles are applied first. The button
 * tint then uses the branding checked colour for the checked state and a variant-dependent colour
 * for the unchecked state, and the default background is removed.
 */
package com.garsavex.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.garsavex.sdk.internal.RadioButtonStyles
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.ViewDependencies

@SuppressLint("CustomViewStyleable")
internal class GarsavexRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle,
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    init {
        val resourcesProvider = ResourcesProvider(context, ViewDependencies.branding)
        RadioButtonStyles.apply(this, resourcesProvider, attrs)
        val variant = RadioButtonStyles.variant(this, attrs)

        // Variant 1 uses the primary colour when unchecked. Any other value returned by variant
        // uses the secondary colour.
        val uncheckedColor = when (variant) {
            1 -> ViewDependencies.branding.primaryColor()
            else -> ViewDependencies.branding.secondaryColor()
        }
        // State lists are matched from the top down, so the checked entry is tried first and the
        // negated state_checked entry covers every unchecked state.
        buttonTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(ViewDependencies.branding.checkedColor(), uncheckedColor)
        )

        background = null
    }
}
