package sdk

/**
 * The brand's colours. The Builder gives the library's defaults.
 */
class BrandingOptions private constructor() {
    val primaryColor = 0xFF1F5FAD.toInt()
    val secondaryColor = 0xFF6B7280.toInt()
    val checkedColor = 0xFF0B8A7A.toInt()
    val errorColor = 0xFFC62828.toInt()
    val successColor = 0xFF2E7D32.toInt()
    val backgroundColor = 0xFFFFFFFF.toInt()
    val linkColor = 0xFF1565C0.toInt()
    val textColor = 0xFF1F2933.toInt()
    val hintColor = 0xFF8A94A6.toInt()

    class Builder {
        fun build() = BrandingOptions()
    }
}
