package com.garsavex.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.descendants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the example under Robolectric: prints what the views show, taps each button and link,
 * and saves the screen to target/example/screen.png. No test: run it with -Dtest=ExampleLauncher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w420dp-h1500dp")
class ExampleLauncher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val views = (activity.window.decorView as ViewGroup).descendants.filter { it.isShown }.toList()
        println("== What the views show")
        views.filterIsInstance<TextView>().filter { it.text.isNotEmpty() }.forEach { println("${name(it)}: ${it.text}") }

        val screen = activity.window.decorView.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply { it.draw(Canvas(this)) } }
        File("target/example").mkdirs()
        File("target/example/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Saved target/example/screen.png; the taps:")
        views.filterIsInstance<Button>().forEach { println("tap ${name(it)}"); it.performClick() }
        views.filterIsInstance<TextView>().filter { it.text is Spanned }.forEach(::tapLink)
    }

    private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    private fun tapLink(view: TextView) {
        val text = view.text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).firstOrNull() ?: return
        val offset = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2
        val line = view.layout.getLineForOffset(offset)
        val x = view.totalPaddingLeft + view.layout.getPrimaryHorizontal(offset)
        val y = view.totalPaddingTop + (view.layout.getLineTop(line) + view.layout.getLineBottom(line)) / 2f
        println("tap the link in ${name(view)}")
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }
}
