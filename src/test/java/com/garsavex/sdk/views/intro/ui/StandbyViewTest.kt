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
        it.listener = listener
        it.bind(dependencies, strings, resourcesProvider, isReturningVif)
    }

    private fun StandbyView.steps(flags: FeatureFlags, materials: List<ProgressMaterial>? = null): List<CharSequence> {
        updateProgress(materials, flags, null)
        return binding.progressItemsContainer.children.map { (it as TextView).text }.toList()
    }

    @Test
    fun standbyShowsTextsAndStepsAndReportsEachTap() {
        val view = standby()
        with(view.binding) {
            assertEquals(strings.standbyTitle(), introTitle.text)
            assertEquals(strings.standbySubtitle(), tvSubtitle.text)
            assertEquals(strings.standbyDescription(), tvDescription.text)
            assertEquals(strings.standbyContinue(), btnContinue.text)
            assertEquals(listOf("Bank found"), view.steps(FeatureFlags(), listOf(ProgressMaterial("Bank found"))))
            assertNotNull((progressItemsContainer.getChildAt(0) as TextView).compoundDrawablesRelative[0])
            // A second update replaces the items.
            val defaultSteps = listOf(strings.progressStepFirst(), strings.progressStepSecond(), strings.progressStepFinal())
            assertEquals(defaultSteps, view.steps(FeatureFlags()))

            tvSubtitle.clickLink()
            pbRetry.getChildAt(1).performClick()
            btnContinue.performClick()
            assertNotNull(btnContinue.animation)
            view.stopAnimation()
            assertNull(btnContinue.animation)
        }
        assertEquals(listOf("link", "retry", "continue"), calls)
    }

    @Test
    fun returningTitleAndDefaultStepsFollowTheFlags() {
        val view = standby(isReturningVif = true)
        assertEquals(strings.standbyTitleReturning(), view.binding.introTitle.text)
        assertEquals(listOf(strings.progressStepShortFirst(), strings.progressStepShortSecond()), view.steps(FeatureFlags(useShortProgressSteps = true)))
        assertEquals(strings.progressStepFinalAlternative(), view.steps(FeatureFlags(useAlternativeFinalStep = true)).last())
        assertEquals(strings.progressStepFinalExtended(), view.steps(FeatureFlags(useExtendedFinalStep = true)).last())
        val both = FeatureFlags(useExtendedFinalStep = true, useAlternativeFinalStep = true)
        assertEquals(strings.progressStepFinalExtendedAlternative(), view.steps(both).last())
    }

    @Test
    fun noticeIsThePrivacyLinkOrTheTermsSentence() {
        val view = standby()
        val notice = view.binding.tvSubtitle
        view.steps(FeatureFlags(showPrivacyNotice = true))
        assertEquals(strings.standbyPrivacyNotice(), notice.linkText())
        view.steps(FeatureFlags(showPrivacyNotice = true, hasProvider = true, isProviderPrimary = true))
        assertEquals(strings.standbyPrimaryProviderNotice() + "\n" + strings.standbyPrivacyNotice(), notice.text.toString())
        assertEquals(strings.standbyPrivacyNotice(), notice.linkText())

        view.steps(FeatureFlags(showTermsPrefix = true, hasProvider = true))
        val sentence = strings.standbyTermsPrefix() + " " + strings.standbyTermsSecondaryProvider(strings.linkText())
        assertEquals(sentence, notice.text.toString())
        assertEquals(strings.linkText(), notice.linkText())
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
