package theme

object ThemeAttrs {
    val radioButtonStyle = android.R.attr.radioButtonStyle
}
