package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garsavex.sdk.internal.widgets.ProgressButton
import com.garsavex.sdk.internal.widgets.ProgressRetryView
import com.garsavex.views.GarsavexEditText
import resources.R

// Hand-written bindings: each layout is a <merge> inflated into its view, and the views come from it.

private fun <T : View> View.bind(id: Int): T = ViewCompat.requireViewById(this, id)

class ViewConsentBinding private constructor(root: View) {
    val containerConsentHost: LinearLayout = root.bind(R.id.containerConsentHost)
    val tvTitle: TextView = root.bind(R.id.tvTitle)
    val tvPrivacy: TextView = root.bind(R.id.tvPrivacy)
    val tvMore: TextView = root.bind(R.id.tvMore)
    val accountsText: TextView = root.bind(R.id.accountsText)
    val examplesText: TextView = root.bind(R.id.examplesText)
    val downloadTxt: TextView = root.bind(R.id.downloadTxt)
    val privacyTxt: TextView = root.bind(R.id.privacyTxt)
    val btnAgree: ProgressButton = root.bind(R.id.btnAgree)
    val btnDeny: ProgressButton = root.bind(R.id.btnDeny)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ViewConsentBinding(inflater.inflate(R.layout.view_consent, parent))
    }
}

class ViewInternalWebBinding private constructor(root: View) {
    val actionButton: Button = root.bind(R.id.actionButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ViewInternalWebBinding(inflater.inflate(R.layout.view_internal_web, parent))
    }
}

class ViewStandbyBinding private constructor(root: View) {
    val introTitle: TextView = root.bind(R.id.introTitle)
    val tvSubtitle: TextView = root.bind(R.id.tvSubtitle)
    val tvDescription: TextView = root.bind(R.id.tvDescription)
    val tvRetry: TextView = root.bind(R.id.tvRetry)
    val pbRetry: ProgressRetryView = root.bind(R.id.pbRetry)
    val btnContinue: ProgressButton = root.bind(R.id.btnContinue)
    val progressItemsContainer: LinearLayout = root.bind(R.id.progressItemsContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ViewStandbyBinding(inflater.inflate(R.layout.view_standby, parent))
    }
}

internal class TextInputLayoutBinding private constructor(root: View) {
    val label: TextView = root.bind(R.id.label)
    val editText: GarsavexEditText = root.bind(R.id.editText)
    val error: TextView = root.bind(R.id.error)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            TextInputLayoutBinding(inflater.inflate(R.layout.text_input_layout, parent))
    }
}

class GuideImageViewBinding private constructor(root: View) {
    val frame: ImageView = root.bind(R.id.frame)
    val reasonImage: ImageView = root.bind(R.id.reasonImage)
    val statusIcon: ImageView = root.bind(R.id.statusIcon)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            GuideImageViewBinding(inflater.inflate(R.layout.guide_image_view, parent))
    }
}
