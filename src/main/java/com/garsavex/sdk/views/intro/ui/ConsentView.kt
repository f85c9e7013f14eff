/*
 * Builds a scrollable consent screen from the strings and colors supplied through ViewDependencies
 * and a ResourcesProvider. bind places the given dependencies in a shared holder, fills every text
 * and button, then releases the holder even if building throws. Agree, decline and inline-link
 * taps go to the optional Listener. The link is made by swapping a placeholder in the privacy text
 * for the link text and marking that text clickable.
 */
package com.garsavex.sdk.views.intro.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.ScrollView
import com.garsavex.sdk.internal.ClickableLinkSpan
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.Strings
import com.garsavex.sdk.internal.ViewConsentBinding
import com.garsavex.sdk.internal.ViewDependencies
import com.garsavex.sdk.internal.inflater

class ConsentView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : ScrollView(context, attr, defStyle) {

    /**
     * Each callback fires only when listener is set; taps with no listener do nothing.
     */
    interface Listener {
        fun onAcceptClick()
        fun onDeclineClick()
        fun onLinkClick()
    }

    var listener: Listener? = null

    /**
     * Must run between ViewDependencies.inject and release, as bind arranges, because the strings
     * come from ViewDependencies.currentStrings() rather than a parameter. Inflates the consent
     * layout into this view on each call.
     */
    private fun initDefaultConsent(resourcesProvider: ResourcesProvider) {
        val strings: Strings = ViewDependencies.currentStrings()
        ViewConsentBinding.inflate(inflater(), this).apply {
            // Container
            containerConsentHost.setBackgroundColor(
                resourcesProvider.colors().backgroundColor()
            )
            // Text
            tvTitle.text = strings.consentTitle()
            // No link flag is passed here, so the description is wrapped as plain spannable text
            // with no clickable part.
            tvPrivacy.text = buildText(strings.consentDescription(), strings, resourcesProvider)
            // Agree button
            btnAgree.apply {
                text = strings.consentAgree()
                setOnClick {
                    listener?.onAcceptClick()
                }
            }
            // Deny button
            btnDeny.apply {
                text = strings.consentDecline()
                setOnClick {
                    listener?.onDeclineClick()
                }
            }
            tvMore.text = strings.consentMoreInfo()
            accountsText.text = strings.consentAccounts()
            examplesText.text = strings.consentExamples()
            downloadTxt.text = strings.consentDownload()
            privacyTxt.apply {
                // consentPrivacy receives the placeholder so buildText can later find it and
                // replace it with the link text.
                text = buildText(strings.consentPrivacy(MetadataKeys.URL_PLACEHOLDER), strings, resourcesProvider, true)
                // LinkMovementMethod makes the TextView pass taps to the ClickableLinkSpan;
                // without it the link would not respond.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Without withLinkData the source is only wrapped. With it, every placeholder is replaced and
     * the span covers the first occurrence of the link text: "See __LINK__." with link text
     * "policy" becomes "See policy.", spanned from 4 to 10.
     */
    private fun buildText(
        source: CharSequence,
        strings: Strings,
        resourcesProvider: ResourcesProvider,
        withLinkData: Boolean = false
    ): CharSequence {
        var text = source.toString()
        if (withLinkData) {
            // The match ignores case, so "__link__" is replaced as well.
            text = text.replace(MetadataKeys.URL_PLACEHOLDER, strings.linkText().toString(), ignoreCase = true)
        }
        val spannable = SpannableString(text)
        if (withLinkData) {
            spannable.setSpan(
                ClickableLinkSpan(
                    {
                        listener?.onLinkClick()
                    },
                    resourcesProvider.colors().linkColor()
                ),
                text.indexOf(strings.linkText().toString()),
                text.indexOf(strings.linkText().toString()) + strings.linkText().toString().length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }

    /**
     * The Strings live only while the dependencies are injected, so the whole consent layout is
     * built inside this inject/release pair.
     */
    fun bind(viewDependencies: ViewDependencies, res: ResourcesProvider) {
        ViewDependencies.inject(viewDependencies)
        try {
            initDefaultConsent(res)
        } finally {
            // Release sits in finally so the shared holder is cleared even when inflation or a
            // string lookup throws.
            ViewDependencies.release()
        }
    }

    companion object {
        private object MetadataKeys {
            const val URL_PLACEHOLDER = "__LINK__"
        }
    }
}
