package com.garsavex.sdk.internal.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.garsavex.sdk.internal.ViewDependencies
import com.garsavex.sdk.internal.dp
import resources.R

/**
 * The library's button. Reads no ViewDependencies, so it can be inflated before any are injected.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyle) {

    fun setOnClick(action: () -> Unit) = setClickAction(false, action)

    /**
     * A tap calls the action and, when animate is true, pulses the button until stopAnimation.
     */
    fun setClickAction(animate: Boolean, action: () -> Unit) {
        setOnClickListener {
            action()
            if (animate) {
                startAnimation(AlphaAnimation(1f, 0.4f).apply {
                    duration = 600
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                })
            }
        }
    }

    fun stopAnimation() = clearAnimation()
}

/**
 * A progress indicator beside a retry button.
 */
class ProgressRetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val retry = AppCompatButton(context).apply { setText(R.string.retry) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(ProgressBar(context))
        addView(retry)
    }

    fun setOnRetryClick(action: () -> Unit) = retry.setOnClickListener { action() }
}

/**
 * One progress step: its text, with a mark in the branding's success colour once done. The
 * branding is read from ViewDependencies, so it is created between inject and release.
 */
class ProgressItem(context: Context) : AppCompatTextView(context) {

    enum class State { DONE }

    private val doneColor = ViewDependencies.branding.success

    init {
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = dp(context, 8).toInt()
        setPadding(0, dp(context, 4).toInt(), 0, dp(context, 4).toInt())
    }

    fun setProgress(state: State) {
        val mark = AppCompatResources.getDrawable(context, R.drawable.success_icon)?.mutate()?.apply { setTint(doneColor) }
        setCompoundDrawablesRelativeWithIntrinsicBounds(mark.takeIf { state == State.DONE }, null, null, null)
    }
}
