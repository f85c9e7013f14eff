/*
 * A vertical LinearLayout that inflates a label, an EditText and an error text, and exposes label
 * and error as properties that also toggle those views' visibility. Backgrounds come from a
 * ResourcesProvider built in init from the branding, or from a default branding in the layout
 * editor. The max lines, max length and input type attributes are read through withAttributes and
 * forwarded to the inner EditText.
 */
package com.garsavex.views

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.garsavex.sdk.internal.Branding
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.TextInputLayoutBinding
import com.garsavex.sdk.internal.ViewDependencies
import com.garsavex.sdk.internal.inflater
import com.garsavex.sdk.internal.withAttributes
import resources.R
import sdk.BrandingOptions

internal class GarsavexTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: TextInputLayoutBinding = TextInputLayoutBinding.inflate(inflater(), this)

    val editText: EditText
        get() = binding.editText

    /**
     * Setting an empty label hides the label view; any non-empty text shows it.
     */
    var label: CharSequence
        get() {
            return binding.label.text
        }
        set(value) {
            binding.label.text = value
            binding.label.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    var error: CharSequence?
        get() {
            return binding.error.text
        }
        set(value) {
            // Null and empty both count as no error: the field gets the normal background and the
            // error text is hidden. Any other value switches to the error background and shows the
            // text.
            if (value.isNullOrEmpty()) {
                binding.editText.background = resourcesProvider.normalBackground()
            } else {
                binding.editText.background = resourcesProvider.errorBackground()
            }
            binding.error.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.error.text = value
        }

    /**
     * Each attribute has a fallback when it is absent: Integer.MAX_VALUE lines, 5000 characters
     * and TYPE_CLASS_TEXT input.
     */
    private inner class AttributesApplier : (TypedArray) -> Unit {
        override fun invoke(attributes: TypedArray) {

            val maxLines = attributes.getInt(R.styleable.GarsavexTextInputLayout_android_maxLines, Integer.MAX_VALUE)
            binding.editText.maxLines = maxLines

            val maxLength = attributes.getInt(R.styleable.GarsavexTextInputLayout_android_maxLength, 5000)
            // Assigning a new filters array replaces any earlier filters on the EditText, leaving
            // only this length limit.
            binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))

            val inputType = attributes.getInt(R.styleable.GarsavexTextInputLayout_android_inputType, InputType.TYPE_CLASS_TEXT)
            binding.editText.inputType = inputType
        }
    }

    /**
     * Assigned once in init, which runs after binding has been inflated. The error setter reads it
     * to swap backgrounds.
     */
    val resourcesProvider: ResourcesProvider

    init {
        val branding =
            if (!isInEditMode) ViewDependencies.branding else Branding(BrandingOptions.Builder().build())
        resourcesProvider = ResourcesProvider(context, branding)

        orientation = VERTICAL

        // The field starts with the same background that a cleared error restores.
        binding.editText.background = resourcesProvider.normalBackground()

        binding.error.setTextColor(branding.error)

        // Runs after the background and error colour are set. The attribute values change only the
        // inner EditText's lines, length filter and input type.
        context.withAttributes(attrs, R.styleable.GarsavexTextInputLayout, AttributesApplier())
    }
}
