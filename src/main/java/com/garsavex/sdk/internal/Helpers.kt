package com.garsavex.sdk.internal

import android.animation.Animator
import android.content.Context
import android.content.res.TypedArray
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

fun View.inflater(): LayoutInflater = LayoutInflater.from(context)

fun <T> Context.withAttributes(attrs: AttributeSet?, styleable: IntArray, block: (TypedArray) -> T): T {
    val attributes = obtainStyledAttributes(attrs, styleable)
    try {
        return block(attributes)
    } finally {
        attributes.recycle()
    }
}

fun dp(context: Context, value: Int): Float = value * context.resources.displayMetrics.density

/**
 * The whole text as one link.
 */
fun CharSequence.buildSpannable(color: Int, onClick: () -> Unit): CharSequence =
    SpannableString(this).apply {
        setSpan(ClickableLinkSpan(onClick, color), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

/**
 * Marks the view with a tag, which is never displayed.
 */
fun View.addInvisibleTag() {
    tag = "invisible"
}

object ResourceUtils {
    fun getDimensionPixelSize(context: Context, id: Int) = context.resources.getDimensionPixelSize(id)

    fun getThemeColor(context: Context, attr: Int): Int =
        context.withAttributes(null, intArrayOf(attr)) { it.getColor(0, 0) }
}

open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

class ClickableLinkSpan(
    private val onLinkClick: () -> Unit,
    private val color: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) = onLinkClick()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
