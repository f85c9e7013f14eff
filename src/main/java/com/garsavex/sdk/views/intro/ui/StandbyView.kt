/*
 * Renders the standby screen. bind stores the dependencies, strings and resources and fills the
 * title, subtitle, description, retry and continue controls, so it must run before updateProgress.
 * Each updateProgress call sets the retry and subtitle visibility by feature flags. It also
 * rebuilds the progress list from the given materials or from flag-chosen default steps, and
 * rewrites the subtitle with a privacy notice or a terms sentence that carries a clickable link.
 * Retry, continue and link taps go to the optional Listener.
 */
package com.garsavex.sdk.views.intro.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.garsavex.sdk.internal.ClickableLinkSpan
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.ProgressMaterial
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.Strings
import com.garsavex.sdk.internal.ViewDependencies
import com.garsavex.sdk.internal.ViewStandbyBinding
import com.garsavex.sdk.internal.addInvisibleTag
import com.garsavex.sdk.internal.buildSpannable
import com.garsavex.sdk.internal.inflater
import com.garsavex.sdk.internal.widgets.ProgressItem
import resources.R

/**
 * Shows the progress steps and a notice with a link to the user.
 */
class StandbyView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attr, defStyle) {

    val binding = ViewStandbyBinding.inflate(inflater(), this)

    interface Listener {
        fun onRetryClick()
        fun onContinueClick()
        fun onLinkClick()
    }

    var listener: Listener? = null

    /**
     * These three fields are set only by bind. updateProgress and the text builders read them, so
     * calling those before bind throws UninitializedPropertyAccessException.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var viewDependencies: ViewDependencies

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var strings: Strings

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var resourcesProvider: ResourcesProvider

    fun bind(
        viewDependencies: ViewDependencies,
        strings: Strings,
        resourcesProvider: ResourcesProvider,
        isReturningVif: Boolean
    ) {
        this.viewDependencies = viewDependencies
        this.strings = strings
        this.resourcesProvider = resourcesProvider
        binding.introTitle.apply {
            ViewCompat.setAccessibilityHeading(this, true)
            // A returning user gets the returning title; any other value gets the standard title.
            text = when (isReturningVif) {
                true -> strings.standbyTitleReturning()
                else -> strings.standbyTitle()
            }
            addInvisibleTag()
        }
        binding.tvSubtitle.apply {
            text = strings.standbySubtitle()
        }
        binding.tvDescription.apply {
            text = strings.standbyDescription()
            ViewCompat.setAccessibilityHeading(this, true)
        }
        binding.pbRetry.setOnRetryClick {
            listener?.onRetryClick()
        }
        binding.btnContinue.text = strings.standbyContinue()
        binding.btnContinue.setClickAction(true) {
            listener?.onContinueClick()
        }
    }

    fun updateProgress(
        materials: List<ProgressMaterial>?,
        featureFlags: FeatureFlags,
        retryDelayText: String?
    ) {
        // The flag wins: when set, both texts are hidden whatever retryDelayText holds. When the
        // flag is unset and retryDelayText is null or empty, tvRetry keeps its previous
        // visibility.
        if (featureFlags.hideStandbyTexts()) {
            binding.tvRetry.visibility = GONE
            binding.tvSubtitle.visibility = GONE
        } else if (retryDelayText.isNullOrEmpty().not()) {
            binding.tvRetry.visibility = VISIBLE
            // The text comes from strings.standbyRetryDelay(); retryDelayText only decides whether
            // tvRetry is shown.
            binding.tvRetry.text = strings.standbyRetryDelay()
        }

        // Both run on every call, so the subtitle text is rewritten even while the flag hides it.
        bindProgressItems(featureFlags, materials)
        bindNotice(featureFlags)
    }

    fun stopAnimation() {
        binding.btnContinue.stopAnimation()
    }

    private fun bindNotice(flags: FeatureFlags) {
        val noticeText: CharSequence = if (flags.showPrivacyNotice()) {
            buildPrivacyNotice(flags)
        } else {
            buildTermsText(flags)
        }
        // Lets accessibility services reach the clickable span; LinkMovementMethod below handles
        // touch taps.
        ViewCompat.enableAccessibleClickableSpanSupport(binding.tvSubtitle)
        binding.tvSubtitle.text = noticeText
        binding.tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun buildPrivacyNotice(
        flags: FeatureFlags
    ): CharSequence {
        // A provider notice is added only when a provider exists, with the primary or secondary
        // wording chosen by isProviderPrimary. Without a provider this is null and only the
        // privacy notice is shown.
        val providerNotice = when {
            flags.hasProvider() && flags.isProviderPrimary() -> {
                strings.standbyPrimaryProviderNotice()
            }
            flags.hasProvider() && flags.isProviderPrimary().not() -> {
                strings.standbySecondaryProviderNotice()
            }
            else -> null
        }
        val privacyNotice = strings.standbyPrivacyNotice().buildSpannable(resourcesProvider.colors().linkColor()) {
            listener?.onLinkClick()
        }
        return if (providerNotice == null) {
            privacyNotice
        } else {
            // TextUtils.concat keeps the spans of its parts, so the link in privacyNotice stays
            // clickable after joining.
            TextUtils.concat(providerNotice, "\n", privacyNotice)
        }
    }

    private fun buildTermsText(
        flags: FeatureFlags
    ): CharSequence {
        // Order is the optional prefix, then the provider terms or the default terms; each terms
        // string is given the placeholder for insertLink.
        val list = mutableListOf<CharSequence>()
        if (flags.showTermsPrefix()) {
            list.add(strings.standbyTermsPrefix())
        }
        val providerTerms = when {
            flags.hasProvider() && flags.isProviderPrimary() -> {
                strings.standbyTermsPrimaryProvider(MetadataKeys.URL_PLACEHOLDER)
            }
            flags.hasProvider() && flags.isProviderPrimary().not() -> {
                strings.standbyTermsSecondaryProvider(MetadataKeys.URL_PLACEHOLDER)
            }
            else -> null
        }
        if (providerTerms == null) {
            list.add(strings.standbyTerms(MetadataKeys.URL_PLACEHOLDER))
        } else {
            list.add(providerTerms)
        }
        // joinToString yields a plain String with the parts joined by single spaces; the link span
        // is added afterwards by insertLink.
        return list.joinToString(" ").insertLink()
    }

    /**
     * Replaces only the first placeholder with the link text and makes that text clickable.
     * "Accept __LINK__ now" with link text "Terms" becomes "Accept Terms now", spanned from 7 to
     * 12.
     */
    private fun CharSequence.insertLink(): CharSequence {
        val ind = indexOf(MetadataKeys.URL_PLACEHOLDER)
        // Throws IllegalStateException when the text has no placeholder.
        check(ind != -1) { "No link marker after substitution" }
        val linkText = strings.linkText()
        val href = ClickableLinkSpan({ listener?.onLinkClick() }, resourcesProvider.colors().linkColor())

        // The text is rebuilt around the placeholder, so the link starts exactly at ind and its
        // span offsets need no search.
        val spannable = SpannableStringBuilder(subSequence(0 until ind))
        spannable.append(linkText)
        spannable.append(subSequence(ind + MetadataKeys.URL_PLACEHOLDER.length until length))

        spannable.setSpan(href, ind, ind + linkText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    private fun bindProgressItems(flags: FeatureFlags, items: List<ProgressMaterial>?) {
        val defaultSteps = buildProgressSteps(flags)
        // A non-null materials list replaces the defaults entirely, so an empty list shows no
        // items; only null falls back to the default steps.
        val progressTexts: Iterable<CharSequence> = items?.map {
            it.text()
        } ?: defaultSteps
        val progressItems = progressTexts.map {
            // View dependencies are injected while the item is created.
            ViewDependencies.inject(viewDependencies)
            try {
                ProgressItem(context).apply {
                    setText(it)
                    // Every item is marked done, whichever source its text came from.
                    setProgress(ProgressItem.State.DONE)
                }
            } finally {
                // Each item gets its own inject/release pair; the finally clears the shared holder
                // even if constructing the item throws.
                ViewDependencies.release()
            }
        }
        val container = findViewById<LinearLayout>(R.id.progressItemsContainer)
        // Clearing first keeps repeated updateProgress calls from stacking duplicate items.
        container.removeAllViews()
        progressItems.forEach(container::addView)
    }

    /**
     * Short steps give two items. Otherwise there are three, and the last one is chosen by the
     * extended and alternative flags: extended true with alternative false gives first, second and
     * progressStepFinalExtended.
     */
    private fun buildProgressSteps(flags: FeatureFlags) =
        mutableListOf<CharSequence>().apply {
            // Add default progress steps if no progress items.
            if (flags.useShortProgressSteps()) {
                add(strings.progressStepShortFirst())
                add(strings.progressStepShortSecond())
            } else {
                add(strings.progressStepFirst())
                add(strings.progressStepSecond())
                if (flags.useExtendedFinalStep()) {
                    if (flags.useAlternativeFinalStep()) {
                        add(strings.progressStepFinalExtendedAlternative())
                    } else {
                        add(strings.progressStepFinalExtended())
                    }
                } else {
                    if (flags.useAlternativeFinalStep()) {
                        add(strings.progressStepFinalAlternative())
                    } else {
                        add(strings.progressStepFinal())
                    }
                }
            }
        }

    private companion object {
        object MetadataKeys {
            const val URL_PLACEHOLDER = "__LINK__"
        }
    }
}
