package com.garsavex.sdk.views.intro.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.garsavex.RobolectricFixture
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.ProgressMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class StandbyViewTest : RobolectricFixture() {

    private fun standby(isReturningVif: Boolean = false) = StandbyView(context).also {
        it.listener = object : StandbyView.Listener {
            override fun onRetryClick() { calls += "retry" }
            override fun onContinueClick() { calls += "continue" }
            override fun onLinkClick() { calls += "link" }
        }
        it.bind(dependencies, strings, resourcesProvider, isReturningVif)
    }

    private fun StandbyView.steps(flags: FeatureFlags, materials: List<ProgressMaterial>? = null): List<String> {
        updateProgress(materials, flags, null)
        return binding.progressItemsContainer.children.map { (it as TextView).text.toString() }.toList()
    }

    private fun StandbyView.notice(flags: FeatureFlags) = binding.tvSubtitle.also { updateProgress(emptyList(), flags, null) }

    @Test
    fun standbyShowsTextsAndStepsAndReportsEachTap() {
        val view = standby()
        with(view.binding) {
            assertEquals(strings.standbyTitle(), introTitle.text)
            assertEquals(strings.standbySubtitle(), tvSubtitle.text)
            assertEquals(strings.standbyDescription(), tvDescription.text)
            assertEquals(strings.standbyContinue(), btnContinue.text)
        }
        assertEquals(listOf("Bank found", "Data read"), view.steps(FeatureFlags(), listOf(ProgressMaterial("Bank found"), ProgressMaterial("Data read"))))
        val done = view.binding.progressItemsContainer.getChildAt(0) as TextView
        assertNotNull(done.compoundDrawablesRelative[0])
        // A second update replaces the items.
        assertEquals(listOf(strings.progressStepFirst(), strings.progressStepSecond(), strings.progressStepFinal()), view.steps(FeatureFlags()))
        val notice = view.binding.tvSubtitle
        assertEquals(strings.standbyTerms(strings.linkText()), notice.text.toString())
        assertEquals(strings.linkText(), notice.linkText())

        notice.clickLink()
        view.binding.pbRetry.getChildAt(1).performClick()
        view.binding.btnContinue.performClick()
        assertNotNull(view.binding.btnContinue.animation)
        view.stopAnimation()
        assertNull(view.binding.btnContinue.animation)
        assertEquals(listOf("link", "retry", "continue"), calls)
    }

    @Test
    fun returningTitleAndDefaultStepsFollowTheFlags() {
        val view = standby(isReturningVif = true)
        assertEquals(strings.standbyTitleReturning(), view.binding.introTitle.text)
        assertEquals(emptyList<String>(), view.steps(FeatureFlags(), emptyList()))
        assertEquals(listOf(strings.progressStepShortFirst(), strings.progressStepShortSecond()), view.steps(FeatureFlags(useShortProgressSteps = true)))
        assertEquals(strings.progressStepFinalAlternative(), view.steps(FeatureFlags(useAlternativeFinalStep = true)).last())
        assertEquals(strings.progressStepFinalExtended(), view.steps(FeatureFlags(useExtendedFinalStep = true)).last())
        assertEquals(
            strings.progressStepFinalExtendedAlternative(),
            view.steps(FeatureFlags(useExtendedFinalStep = true, useAlternativeFinalStep = true)).last(),
        )
    }

    @Test
    fun noticeIsThePrivacyLinkOrTheTermsSentence() {
        val view = standby()
        val privacy = view.notice(FeatureFlags(showPrivacyNotice = true))
        assertEquals(strings.standbyPrivacyNotice(), privacy.linkText())
        val primary = view.notice(FeatureFlags(showPrivacyNotice = true, hasProvider = true, isProviderPrimary = true))
        assertEquals(strings.standbyPrimaryProviderNotice() + "\n" + strings.standbyPrivacyNotice(), primary.text.toString())
        assertEquals(strings.standbyPrivacyNotice(), primary.linkText())

        val terms = view.notice(FeatureFlags(showTermsPrefix = true, hasProvider = true))
        val sentence = strings.standbyTermsPrefix() + " " + strings.standbyTermsSecondaryProvider(strings.linkText())
        assertEquals(sentence, terms.text.toString())
        assertEquals(strings.linkText(), terms.linkText())
        terms.clickLink()
        assertEquals(listOf("link"), calls)
    }

    @Test
    fun flagsHideTextsAndARetryDelayShowsTheRetryText() {
        val view = standby()
        view.updateProgress(null, FeatureFlags(), "30")
        assertEquals(View.VISIBLE, view.binding.tvRetry.visibility)
        assertEquals(strings.standbyRetryDelay(), view.binding.tvRetry.text)
        view.updateProgress(null, FeatureFlags(hideStandbyTexts = true), "30")
        assertEquals(View.GONE, view.binding.tvRetry.visibility)
        assertEquals(View.GONE, view.binding.tvSubtitle.visibility)
    }
}
