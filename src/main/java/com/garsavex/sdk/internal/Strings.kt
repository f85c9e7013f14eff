package com.garsavex.sdk.internal

import android.content.Context
import resources.R

/**
 * Every text the views show, from the library's string resources. The functions with a link
 * argument put it into their sentence.
 */
class Strings(private val context: Context) {
    private fun text(id: Int, vararg args: Any): String = context.getString(id, *args)

    fun consentTitle() = text(R.string.consent_title)
    fun consentDescription() = text(R.string.consent_description)
    fun consentAgree() = text(R.string.consent_agree)
    fun consentDecline() = text(R.string.consent_decline)
    fun consentMoreInfo() = text(R.string.consent_more_info)
    fun consentAccounts() = text(R.string.consent_accounts)
    fun consentExamples() = text(R.string.consent_examples)
    fun consentDownload() = text(R.string.consent_download)
    fun consentPrivacy(link: String) = text(R.string.consent_privacy, link)
    fun linkText() = text(R.string.link_text)
    fun webViewActionDescription() = text(R.string.web_view_action_description)
    fun standbyTitle() = text(R.string.standby_title)
    fun standbyTitleReturning() = text(R.string.standby_title_returning)
    fun standbySubtitle() = text(R.string.standby_subtitle)
    fun standbyDescription() = text(R.string.standby_description)
    fun standbyContinue() = text(R.string.standby_continue)
    fun standbyRetryDelay() = text(R.string.standby_retry_delay)
    fun standbyPrimaryProviderNotice() = text(R.string.standby_primary_provider_notice)
    fun standbySecondaryProviderNotice() = text(R.string.standby_secondary_provider_notice)
    fun standbyPrivacyNotice() = text(R.string.standby_privacy_notice)
    fun standbyTermsPrefix() = text(R.string.standby_terms_prefix)
    fun standbyTerms(link: String) = text(R.string.standby_terms, link)
    fun standbyTermsPrimaryProvider(link: String) = text(R.string.standby_terms_primary_provider, link)
    fun standbyTermsSecondaryProvider(link: String) = text(R.string.standby_terms_secondary_provider, link)
    fun progressStepFirst() = text(R.string.progress_step_first)
    fun progressStepSecond() = text(R.string.progress_step_second)
    fun progressStepFinal() = text(R.string.progress_step_final)
    fun progressStepFinalAlternative() = text(R.string.progress_step_final_alternative)
    fun progressStepFinalExtended() = text(R.string.progress_step_final_extended)
    fun progressStepFinalExtendedAlternative() = text(R.string.progress_step_final_extended_alternative)
    fun progressStepShortFirst() = text(R.string.progress_step_short_first)
    fun progressStepShortSecond() = text(R.string.progress_step_short_second)
}
