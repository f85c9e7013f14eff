package com.garsavex.sdk.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

typealias ImageLoader = Picasso

interface ImageSource

class RemoteImageSource(private val url: String) : ImageSource {
    fun url() = url
}

class ResourceImageSource(private val resourceName: String) : ImageSource {
    fun resourceName() = resourceName
}

class AnimatedImageSource(private val url: String) : ImageSource {
    fun url() = url
}

/**
 * Pads the image by padding on each side and draws it in color.
 */
class LoadingPaddingTransformation(
    private val color: Int,
    private val padding: Int,
) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width + 2 * padding, source.height + 2 * padding, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
        Canvas(result).drawBitmap(source, padding.toFloat(), padding.toFloat(), paint)
        source.recycle()
        return result
    }

    override fun key() = "loadingPadding($color,$padding)"
}
