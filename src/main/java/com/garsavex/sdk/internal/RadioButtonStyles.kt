package com.garsavex.sdk.internal

import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RadioButton
import resources.R

object RadioButtonStyles {
    /**
     * The brand's text colour, and the typeface for the android:textStyle of the attrs.
     */
    fun apply(button: RadioButton, resourcesProvider: ResourcesProvider, attrs: AttributeSet?) {
        button.setTextColor(resourcesProvider.colors().textColor())
        val style = button.context.withAttributes(attrs, R.styleable.GarsavexRadioButton) {
            it.getInt(R.styleable.GarsavexRadioButton_android_textStyle, Typeface.NORMAL)
        }
        resourcesProvider.loadTypeface(style) { button.typeface = it }
    }

    fun variant(button: RadioButton, attrs: AttributeSet?): Int =
        button.context.withAttributes(attrs, R.styleable.GarsavexRadioButton) {
            it.getInt(R.styleable.GarsavexRadioButton_variant, 0)
        }
}
