package com.garsavex.statemanagement

import com.garsavex.example.ExampleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseFeatureViewTest {

    @Test
    fun featureViewRendersStatesAndHandlesEffectsOnceAttached() {
        val controller = Robolectric.buildActivity(ExampleActivity::class.java).create()
        fun featureCalls() = controller.get().calls.filter { it.startsWith("feature") }
        assertEquals(emptyList<String>(), featureCalls())
        controller.start().resume().visible()
        val expected = listOf("render Loading", "render Hello from a feature view", "effect welcome").map { "feature: $it" }
        assertEquals(expected, featureCalls())
    }
}
