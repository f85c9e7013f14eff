package sdk

import resources.R

object Attrs {
    val editTextStyle = android.R.attr.editTextStyle
}

object Drawables {
    val errorIcon = R.drawable.error_icon
    val errorIconBackground = R.drawable.error_icon_background
    val successIcon = R.drawable.success_icon
    val successIconBackground = R.drawable.success_icon_background
}

object Styleables {
    val textInput: IntArray = R.styleable.GarsavexTextInputLayout
    val textInput_maxLines = R.styleable.GarsavexTextInputLayout_android_maxLines
    val textInput_maxLength = R.styleable.GarsavexTextInputLayout_android_maxLength
    val textInput_inputType = R.styleable.GarsavexTextInputLayout_android_inputType
}
