/*
 * Binds a ConstraintLayout-based feature screen to its Feature's flows for as long as the view is
 * attached to a window. On attach, two coroutines in the view tree's lifecycle scope collect
 * states into render and effects into handleEffect. On detach, both are cancelled through the
 * shared jobs list. Subclasses supply feature and render.
 */
package com.garsavex.statemanagement

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garsavex.sdk.internal.Action
import com.garsavex.sdk.internal.Effect
import com.garsavex.sdk.internal.Feature
import com.garsavex.sdk.internal.FeatureProvider
import com.garsavex.sdk.internal.FeatureView
import com.garsavex.sdk.internal.ScreenComponentProvider
import com.garsavex.sdk.internal.State
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal abstract class BaseFeatureView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), FeatureView {

    /**
     * Resolved on first access, so by then the context must implement ScreenComponentProvider or
     * the cast throws.
     */
    protected val featureProvider: FeatureProvider by lazy {
        (context as ScreenComponentProvider).screenComponent().featureProvider()
    }

    private val jobs = mutableListOf<Job>()

    abstract override val feature: Feature<State, Action, Effect>

    abstract fun render(state: State)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Nothing is collected when no lifecycle owner is found. Collecting a flow suspends until
        // it completes, so states and effects each get their own block, cancelled on detach.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            feature.states.collect { render(it) }
        }?.let(jobs::add)

        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            feature.effects.collect { handleEffect(it) }
        }?.let(jobs::add)
    }

    override fun onDetachedFromWindow() {
        // Cancelling and then clearing means a later re-attach starts from an empty list, so each
        // attachment holds at most the two jobs added on attach.
        jobs.forEach { it.cancel() }
        jobs.clear()
        super.onDetachedFromWindow()
    }
}
