package com.garsavex

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.garsavex.sdk.internal.Branding
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.Strings
import com.garsavex.sdk.internal.ViewDependencies
import com.garsavex.sdk.views.intro.ui.ConsentView
import com.garsavex.sdk.views.intro.ui.InternalWebView
import com.garsavex.sdk.views.intro.ui.StandbyView
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.R
import sdk.BrandingOptions

/**
 * The library's own dependencies, built as a host app builds them, and a record of listener calls.
 */
@RunWith(RobolectricTestRunner::class)
abstract class RobolectricFixture {
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.GarsavexTheme)
    val strings = Strings(context)
    val branding = Branding(BrandingOptions.Builder().build())
    val resourcesProvider = ResourcesProvider(context, branding)
    val dependencies = ViewDependencies(strings, branding)
    val calls = mutableListOf<String>()
    val listener = Listener()

    inner class Listener : ConsentView.Listener, StandbyView.Listener, InternalWebView.Listener {
        override fun onAcceptClick() { calls += "accept" }
        override fun onDeclineClick() { calls += "decline" }
        override fun onLinkClick() { calls += "link" }
        override fun onRetryClick() { calls += "retry" }
        override fun onContinueClick() { calls += "continue" }
        override fun onActionClick() { calls += "action" }
    }

    fun <T> injected(block: () -> T): T {
        ViewDependencies.inject(dependencies)
        try {
            return block()
        } finally {
            ViewDependencies.release()
        }
    }

    private fun TextView.link() = (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java).single()

    fun TextView.linkText() = (text as Spanned).let { it.substring(it.getSpanStart(link()), it.getSpanEnd(link())) }

    fun TextView.clickLink() = link().onClick(this)
}
