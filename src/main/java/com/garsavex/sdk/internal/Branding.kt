package com.garsavex.sdk.internal

import sdk.BrandingOptions

class Branding(private val options: BrandingOptions) {
    val error: Int = options.errorColor
    val success: Int = options.successColor
    val background: Int = options.backgroundColor
    val link: Int = options.linkColor
    val text: Int = options.textColor
    val hint: Int = options.hintColor

    fun primaryColor() = options.primaryColor

    fun secondaryColor() = options.secondaryColor

    fun checkedColor() = options.checkedColor
}
