/*
 * A ConstraintLayout that inflates a guide layout holding a reason image, a status icon and a
 * frame, and shows either an error or a success state. showError and showSuccess each pick an
 * icon, its background and a tint taken from the branding error or success colour. Both then go
 * through applyIconStyle, which loads the reason image and applies that tint to the status icon
 * background and the frame. loadImage can also be called alone, and chooses how to fill the reason
 * image by the runtime type of the ImageSource.
 */
package com.garsavex.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.garsavex.sdk.internal.AnimatedImageSource
import com.garsavex.sdk.internal.GuideImageViewBinding
import com.garsavex.sdk.internal.ImageLoader
import com.garsavex.sdk.internal.ImageSource
import com.garsavex.sdk.internal.LoadingPaddingTransformation
import com.garsavex.sdk.internal.RemoteImageSource
import com.garsavex.sdk.internal.ResourceImageSource
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.ViewDependencies
import com.garsavex.sdk.internal.dp
import com.garsavex.sdk.internal.inflater
import resources.R

internal class GarsavexGuideImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both tints are built once at construction from the current branding colours and reused by
     * every later showError or showSuccess call.
     */
    private val errorTint = ColorStateList.valueOf(ViewDependencies.branding.error)
    private val successTint = ColorStateList.valueOf(ViewDependencies.branding.success)
    /**
     * Inflated into this view at construction, and public so callers can reach the child views
     * directly.
     */
    val binding: GuideImageViewBinding = GuideImageViewBinding.inflate(inflater(), this)

    /**
     * Computed on first use from dp(context, 12), truncated to Int, and passed as the padding of
     * the loading transformation for animated sources.
     */
    private val loadingAnimationPadding: Int by lazy { dp(context, 12).toInt() }

    /**
     * Until showError or showSuccess runs, the frame carries the error tint.
     */
    init {
        binding.frame.imageTintList =
            ColorStateList.valueOf(ViewDependencies.branding.error)
    }

    private fun applyIconStyle(
        imageLoader: ImageLoader?,
        imageSource: ImageSource,
        iconRes: Int,
        backgroundRes: Int,
        tint: ColorStateList,
        resourcesProvider: ResourcesProvider,
    ) {
        loadImage(imageLoader, imageSource, resourcesProvider)
        binding.statusIcon.setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
        binding.statusIcon.background = AppCompatResources.getDrawable(context, backgroundRes)
        // The same tint drives both the status icon background and the frame, so the two always
        // switch together between error and success.
        binding.statusIcon.backgroundTintList = tint
        binding.frame.imageTintList = tint
    }

    fun loadImage(imageLoader: ImageLoader?, imageSource: ImageSource, resourcesProvider: ResourcesProvider) {
        val imageView = binding.reasonImage
        // With a null imageLoader a remote source loads nothing, and the image view keeps whatever
        // drawable it already had.
        if (imageSource is RemoteImageSource) {
            imageLoader?.load(imageSource.url())
                ?.into(imageView)
        } else if (imageSource is ResourceImageSource) {
            // The drawable is found by name at runtime, under the drawable type in this app's
            // package.
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    resources.getIdentifier(
                        imageSource.resourceName(),
                        "drawable",
                        context.packageName
                    ),
                    context.theme
                )
            )
        } else if (imageSource is AnimatedImageSource && imageLoader != null) {
            imageLoader.load(imageSource.url())
                .transform(
                    LoadingPaddingTransformation(
                        resourcesProvider.loadingColor(),
                        loadingAnimationPadding
                    )
                )
                .into(imageView)
        }
    }

    fun showError(
        imageLoader: ImageLoader?,
        imageSource: ImageSource,
        resourcesProvider: ResourcesProvider
    ) {
        applyIconStyle(
            imageLoader,
            imageSource,
            R.drawable.error_icon,
            R.drawable.error_icon_background,
            errorTint,
            resourcesProvider
        )
    }

    fun showSuccess(
        imageLoader: ImageLoader?,
        imageSource: ImageSource,
        resourcesProvider: ResourcesProvider
    ) {
        applyIconStyle(
            imageLoader,
            imageSource,
            R.drawable.success_icon,
            R.drawable.success_icon_background,
            successTint,
            resourcesProvider
        )
    }
}
