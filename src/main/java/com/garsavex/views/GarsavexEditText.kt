/*
 * An AppCompatEditText that styles itself from the SDK branding at construction: text and hint
 * colours, a 16sp text size and a normal-weight typeface. In the layout editor it builds a default
 * branding from an empty BrandingOptions builder instead of reading ViewDependencies.
 */
package com.garsavex.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import com.garsavex.sdk.internal.Branding
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.ViewDependencies
import sdk.BrandingOptions

internal class GarsavexEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private val branding: Branding = if (isInEditMode) {
        Branding(BrandingOptions.Builder().build())
    } else {
        ViewDependencies.branding
    }
    /**
     * This must stay below branding, because property initializers run in declaration order
     * before init.
     */
    private val resourcesProvider: ResourcesProvider = ResourcesProvider(context, branding)

    init {
        setTextColor(resourcesProvider.colors().textColor())
        setHintTextColor(resourcesProvider.colors().hintColor())
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // The typeface is not returned here; it reaches the view only when loadTypeface invokes
        // the callback.
        resourcesProvider.loadTypeface(Typeface.NORMAL, TypefaceApplier())
    }

    /**
     * Declared inner so that invoke can call this view's setTypeface.
     */
    private inner class TypefaceApplier : (Typeface) -> Unit {
        override fun invoke(it: Typeface) {
            setTypeface(it)
        }
    }

    companion object
}
