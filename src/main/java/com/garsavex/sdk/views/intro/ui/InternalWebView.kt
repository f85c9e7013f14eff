/*
 * Shows a vertical, padded panel holding an inflated action button and, after a URL is loaded, a
 * web view that fills the space below it. The host sets listener and calls bindStrings to wire the
 * button, then loadTermsUrl to create the web view on demand and load a page. show and hide change
 * visibility at once when animations are disabled, otherwise through a slide-and-fade animation.
 */
package com.garsavex.sdk.views.intro.ui

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.garsavex.sdk.internal.ResourceUtils
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.SimpleAnimatorListener
import com.garsavex.sdk.internal.Strings
import com.garsavex.sdk.internal.ViewInternalWebBinding
import com.garsavex.sdk.internal.inflater
import resources.R

/**
 * Suppresses the lint warning raised by enabling JavaScript in loadTermsUrl.
 */
@SuppressLint("SetJavaScriptEnabled")
/**
 * Shows the terms of service page in an embedded web view.
 */
class InternalWebView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attr, defStyle) {

    /**
     * As a property initializer this runs before the init block, so the layout's children are
     * added first and the web view is later appended after them.
     */
    val binding = ViewInternalWebBinding.inflate(inflater(), this)
    /**
     * Null until the first loadTermsUrl call; kept so that later calls reuse the same WebView.
     */
    private var webView: WebView? = null

    interface Listener {
        fun onActionClick()
    }

    var listener: Listener? = null

    init {
        orientation = VERTICAL

        // The same dimension is applied to all four sides.
        val padding = ResourceUtils.getDimensionPixelSize(context, R.dimen.vrff_document_selection_padding)
        setPadding(padding, padding, padding, padding)

        val background = ResourceUtils.getThemeColor(context, R.attr.vrffColorBackgroundModal)
        setBackgroundColor(background)
    }

    fun bindStrings(strings: Strings) {
        binding.actionButton.contentDescription = strings.webViewActionDescription()
        // The listener is read at click time, so it may be set or replaced after this call.
        binding.actionButton.setOnClickListener { listener?.onActionClick() }
    }

    /**
     * Creates the web view on first use and loads the given terms URL into it.
     */
    fun loadTermsUrl(tosUrl: String) {
        if (webView == null) {
            val view = WebView(context).apply {
                settings.javaScriptEnabled = true
                // A plain WebViewClient makes the WebView load followed links itself instead of
                // handing them to another app.
                webViewClient = WebViewClient()
            }
            webView = view
            addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        // On later calls only this load runs, replacing the page shown in the existing view.
        webView?.loadUrl(tosUrl)
    }

    fun show(resourcesProvider: ResourcesProvider) {
        if (resourcesProvider.animationsDisabled()) {
            visibility = VISIBLE
        } else {
            // Returns to the resting position at full opacity; VISIBLE is set when the animation
            // starts so the fade-in can be seen.
            animate().translationY(0F).alpha(1F).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    visibility = VISIBLE
                }
            })
        }
    }

    fun hide(resourcesProvider: ResourcesProvider) {
        if (resourcesProvider.animationsDisabled()) {
            visibility = GONE
        } else {
            // Slides down by the view's current height while fading out, and becomes GONE only
            // when the animation ends, so the motion stays visible.
            animate().translationY(height.toFloat()).alpha(0F).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = GONE
                }
            })
        }
    }
}
