package com.garsavex.sdk.internal

/**
 * The flags that decide what the standby screen shows.
 */
class FeatureFlags(
    private val hideStandbyTexts: Boolean = false,
    private val showPrivacyNotice: Boolean = false,
    private val hasProvider: Boolean = false,
    private val isProviderPrimary: Boolean = false,
    private val showTermsPrefix: Boolean = false,
    private val useShortProgressSteps: Boolean = false,
    private val useExtendedFinalStep: Boolean = false,
    private val useAlternativeFinalStep: Boolean = false,
) {
    fun hideStandbyTexts() = hideStandbyTexts
    fun showPrivacyNotice() = showPrivacyNotice
    fun hasProvider() = hasProvider
    fun isProviderPrimary() = isProviderPrimary
    fun showTermsPrefix() = showTermsPrefix
    fun useShortProgressSteps() = useShortProgressSteps
    fun useExtendedFinalStep() = useExtendedFinalStep
    fun useAlternativeFinalStep() = useAlternativeFinalStep
}

/**
 * One progress step to show on the standby screen.
 */
class ProgressMaterial(private val text: CharSequence) {
    fun text() = text
}
