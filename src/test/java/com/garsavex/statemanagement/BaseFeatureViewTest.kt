/*
 * Robolectric tests that drive an example activity through its lifecycle and read its recorded
 * call log, keeping only entries that start with "feature". The first test checks that nothing is
 * rendered or handled before the activity is started, resumed and visible. The second detaches and
 * re-adds the feature view, then pushes one new state.
 */
package com.garsavex.statemanagement

import android.os.Looper
import android.view.ViewGroup
import com.garsavex.example.ExampleActivity
import com.garsavex.example.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun reattachedFeatureViewRendersEachNewStateOnce() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val view = root.getChildAt(root.childCount - 1)
        root.removeView(view)
        root.addView(view)
        // Clearing the log after the view is re-added leaves only what the single emission below
        // produces, so a second render of it would show up as an extra entry.
        activity.calls.clear()
        activity.feature.states.tryEmit(Message("Bye"))
        // Idling the main looper runs the queued work that delivers the emitted state before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("feature: render Bye"), activity.calls.filter { it.startsWith("feature") })
    }
}
