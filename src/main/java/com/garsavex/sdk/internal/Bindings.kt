package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garsavex.sdk.internal.widgets.ProgressButton
import com.garsavex.sdk.internal.widgets.ProgressRetryView
import com.garsavex.views.GarsavexEditText
import resources.R

// Hand-written bindings: each layout is a <merge> inflated into its view, and the views come from it.

class ViewConsentBinding private constructor(root: View) {
    val containerConsentHost: LinearLayout = root.findViewById(R.id.containerConsentHost)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvPrivacy: TextView = root.findViewById(R.id.tvPrivacy)
    val tvMore: TextView = root.findViewById(R.id.tvMore)
    val accountsText: TextView = root.findViewById(R.id.accountsText)
    val examplesText: TextView = root.findViewById(R.id.examplesText)
    val downloadTxt: TextView = root.findViewById(R.id.downloadTxt)
    val privacyTxt: TextView = root.findViewById(R.id.privacyTxt)
    val btnAgree: ProgressButton = root.findViewById(R.id.btnAgree)
    val btnDeny: ProgressButton = root.findViewById(R.id.btnDeny)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ViewConsentBinding(inflater.inflate(R.layout.view_consent, parent))
    }
}

class ViewInternalWebBinding private constructor(root: View) {
    val actionButton: Button = root.findViewById(R.id.actionButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ViewInternalWebBinding(inflater.inflate(R.layout.view_internal_web, parent))
    }
}

class ViewStandbyBinding private constructor(root: View) {
    val introTitle: TextView = root.findViewById(R.id.introTitle)
    val tvSubtitle: TextView = root.findViewById(R.id.tvSubtitle)
    val tvDescription: TextView = root.findViewById(R.id.tvDescription)
    val tvRetry: TextView = root.findViewById(R.id.tvRetry)
    val pbRetry: ProgressRetryView = root.findViewById(R.id.pbRetry)
    val btnContinue: ProgressButton = root.findViewById(R.id.btnContinue)
    val progressItemsContainer: LinearLayout = root.findViewById(R.id.progressItemsContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ViewStandbyBinding(inflater.inflate(R.layout.view_standby, parent))
    }
}

internal class TextInputLayoutBinding private constructor(root: View) {
    val label: TextView = root.findViewById(R.id.label)
    val editText: GarsavexEditText = root.findViewById(R.id.editText)
    val error: TextView = root.findViewById(R.id.error)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            TextInputLayoutBinding(inflater.inflate(R.layout.text_input_layout, parent))
    }
}

class GuideImageViewBinding private constructor(root: View) {
    val frame: ImageView = root.findViewById(R.id.frame)
    val reasonImage: ImageView = root.findViewById(R.id.reasonImage)
    val statusIcon: ImageView = root.findViewById(R.id.statusIcon)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            GuideImageViewBinding(inflater.inflate(R.layout.guide_image_view, parent))
    }
}
