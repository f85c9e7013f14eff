/*
 * Robolectric tests for the branded widgets, each built inside the fixture's injected block and
 * checked against the fixture's branding colours. They cover the edit text's colours, size and
 * typeface, and how the text input layout applies its attributes and shows errors. They also cover
 * radio tints chosen by variant, and the guide image view's status tints and image loading.
 * Loading is tested from a resource, a loopback HTTP server and an animated source.
 */
package com.garsavex.views

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.garsavex.RobolectricFixture
import com.garsavex.sdk.internal.AnimatedImageSource
import com.garsavex.sdk.internal.RemoteImageSource
import com.garsavex.sdk.internal.ResourceImageSource
import com.squareup.picasso.Picasso
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import resources.R
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration

class BrandedWidgetsTest : RobolectricFixture() {

    @Test
    fun editTextUsesTheBrandColoursSizeAndTypeface() {
        val editText = injected { GarsavexEditText(context) }
        assertEquals(branding.text, editText.currentTextColor)
        assertEquals(branding.hint, editText.hintTextColors.defaultColor)
        // The expected size is 16sp converted through the current display metrics, so the check
        // follows whatever density Robolectric reports.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics), editText.textSize)
        assertEquals(Typeface.DEFAULT, editText.typeface)
    }

    @Test
    fun textInputLayoutAppliesItsAttributesAndShowsErrors() {
        // maxLength 10 should become the edit text's only filter, and inputType "number" its
        // numeric input class.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.maxLength, "10").addAttribute(android.R.attr.inputType, "number").build()
        val layout = injected { GarsavexTextInputLayout(context, attrs) }
        val error = layout.requireViewById<View>(R.id.error)
        fun stroke() = shadowOf(layout.editText.background as GradientDrawable).strokeColor

        assertEquals(10, (layout.editText.filters.single() as InputFilter.LengthFilter).max)
        assertEquals(InputType.TYPE_CLASS_NUMBER, layout.editText.inputType)
        layout.label = ""
        assertEquals(View.GONE, layout.requireViewById<View>(R.id.label).visibility)
        // Setting an error shows the error view and switches the background stroke to the error
        // colour, and clearing it with null hides the view and returns the stroke to the hint
        // colour.
        layout.error = "Enter your name"
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(branding.error, stroke())
        layout.error = null
        assertEquals(View.GONE, error.visibility)
        assertEquals(branding.hint, stroke())
    }

    @Test
    fun radioButtonTintsUncheckedByVariant() {
        // Variant "1" should give the primary tint, while the button built without attributes
        // falls back to the secondary tint.
        val primary = Robolectric.buildAttributeSet().addAttribute(R.attr.variant, "1").build()
        val buttons = injected { listOf(GarsavexRadioButton(context, primary), GarsavexRadioButton(context)) }
        // With no states passed, getColorForState returns the unchecked colour, and 0 is only the
        // fallback when no entry matches.
        fun tint(button: GarsavexRadioButton, vararg state: Int) = button.buttonTintList!!.getColorForState(state, 0)

        assertEquals(branding.primaryColor(), tint(buttons[0]))
        assertEquals(branding.secondaryColor(), tint(buttons[1]))
        assertEquals(branding.checkedColor(), tint(buttons[1], android.R.attr.state_checked))
        assertEquals(branding.text, buttons[1].currentTextColor)
    }

    @Test
    fun guideImageLoadsEachSourceAndShowsTheStatus() {
        val view = injected { GarsavexGuideImageView(context) }
        val image = view.binding.reasonImage
        // Both tints go into one set, so a single-element set proves the status icon and the frame
        // share the same colour.
        fun tints() = setOf(view.binding.statusIcon.backgroundTintList!!.defaultColor, view.binding.frame.imageTintList!!.defaultColor)
        view.showSuccess(null, ResourceImageSource("guide_frame"), resourcesProvider)
        assertNotNull(image.drawable)
        assertEquals(setOf(branding.success), tints())
        view.showError(null, ResourceImageSource("guide_frame"), resourcesProvider)
        assertEquals(setOf(branding.error), tints())

        // A 20 px image, served on loopback; the animated source adds 12dp of padding on each side.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path returns the same PNG, so the remote and animated URLs both receive the 20 px
        // image.
        server.createContext("/") { it.sendResponseHeaders(200, png.size().toLong()); it.responseBody.use(png::writeTo) }
        server.start()
        val loader = Picasso.Builder(context).build()
        val url = "http://127.0.0.1:${server.address.port}/"
        try {
            view.loadImage(loader, RemoteImageSource(url + "remote.png"), resourcesProvider)
            assertEquals(20, awaitBitmapWidth(image))
            view.loadImage(loader, AnimatedImageSource(url + "animated.png"), resourcesProvider)
            // Passing the remote width as old keeps the wait going until the animated result
            // replaces the earlier bitmap.
            assertEquals(20 + 24, awaitBitmapWidth(image, 20))
        } finally {
            server.stop(0)
            // Shutting down this Picasso instance stops its worker threads, so they do not outlive
            // the test.
            loader.shutdown()
        }
    }

    /** Picasso hands its results over after a delay, so the clock has to move. */
    private fun awaitBitmapWidth(image: ImageView, old: Int = -1): Int {
        // Each round advances the looper clock by 100 ms and then sleeps 50 ms of real time, so
        // background work can progress. Across 100 rounds the wait is bounded to about 5 s.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val width = (image.drawable as? BitmapDrawable)?.bitmap?.width
            // Any width that differs from old counts as a new result, and the default of -1
            // accepts the first bitmap that loads.
            if (width != null && width != old) return width
            Thread.sleep(50)
        }
        // On timeout the stale width comes back, so the caller's assertion fails instead of the
        // test hanging.
        return old
    }
}
