package com.garsavex.sdk.views.intro.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import com.garsavex.RobolectricFixture
import com.garsavex.sdk.internal.ViewDependencies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import resources.R
import java.time.Duration

class IntroScreensTest : RobolectricFixture() {

    @Test
    fun consentShowsItsTextsAndReportsEachTap() {
        val view = ConsentView(context)
        view.listener = listener
        view.bind(dependencies, resourcesProvider)
        fun text(id: Int) = view.requireViewById<TextView>(id)

        assertThrows(IllegalStateException::class.java) { ViewDependencies.currentStrings() }
        val container = view.requireViewById<View>(R.id.containerConsentHost)
        assertEquals(branding.background, (container.background as ColorDrawable).color)
        assertEquals(strings.consentTitle(), text(R.id.tvTitle).text.toString())
        assertEquals(strings.consentDescription(), text(R.id.tvPrivacy).text.toString())
        assertEquals(strings.consentDownload(), text(R.id.downloadTxt).text.toString())
        // The placeholder gives way to the link text, and the link span covers exactly that text.
        val privacy = text(R.id.privacyTxt)
        assertEquals(strings.consentPrivacy(strings.linkText()), privacy.text.toString())
        assertEquals(strings.linkText(), privacy.linkText())

        text(R.id.btnAgree).performClick()
        text(R.id.btnDeny).performClick()
        privacy.clickLink()
        assertEquals(listOf("accept", "decline", "link"), calls)
    }

    @Test
    fun termsPageLoadsEachUrlIntoOneWebView() {
        val view = InternalWebView(context)
        view.listener = listener
        view.bindStrings(strings)
        view.loadTermsUrl("https://terms.example/v1")
        view.loadTermsUrl("https://terms.example/v2")
        view.binding.actionButton.performClick()

        assertEquals(16, view.paddingTop)
        assertEquals(0xFFF1F4F9.toInt(), (view.background as ColorDrawable).color)
        assertEquals(strings.webViewActionDescription(), view.binding.actionButton.contentDescription)
        val webView = view.children.filterIsInstance<WebView>().single()
        assertEquals("https://terms.example/v2", shadowOf(webView).lastLoadedUrl)
        assertEquals(listOf("action"), calls)
    }

    @Test
    fun termsPageHidesAndShowsWithOrWithoutAnimation() {
        val view = InternalWebView(context)
        // The animations start once the view is attached.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        view.hide(resourcesProvider)
        assertEquals(View.VISIBLE, view.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, view.visibility)
        assertEquals(0f, view.alpha)
        view.show(resourcesProvider)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1f, view.alpha)

        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        view.hide(resourcesProvider)
        assertEquals(View.GONE, view.visibility)
        view.show(resourcesProvider)
        assertEquals(View.VISIBLE, view.visibility)
    }
}
