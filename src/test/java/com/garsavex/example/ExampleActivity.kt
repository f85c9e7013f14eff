package com.garsavex.example

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garsavex.sdk.internal.Action
import com.garsavex.sdk.internal.Branding
import com.garsavex.sdk.internal.Effect
import com.garsavex.sdk.internal.Feature
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FeatureProvider
import com.garsavex.sdk.internal.ResourceImageSource
import com.garsavex.sdk.internal.ResourcesProvider
import com.garsavex.sdk.internal.ScreenComponent
import com.garsavex.sdk.internal.ScreenComponentProvider
import com.garsavex.sdk.internal.State
import com.garsavex.sdk.internal.Strings
import com.garsavex.sdk.internal.ViewDependencies
import com.garsavex.sdk.views.intro.ui.ConsentView
import com.garsavex.sdk.views.intro.ui.InternalWebView
import com.garsavex.sdk.views.intro.ui.StandbyView
import com.garsavex.statemanagement.BaseFeatureView
import com.garsavex.views.GarsavexGuideImageView
import com.garsavex.views.GarsavexRadioButton
import com.garsavex.views.GarsavexTextInputLayout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import resources.R
import sdk.BrandingOptions

class Message(val text: String) : State, Effect

class GreetingFeature : Feature<Message, Action, Message>, FeatureProvider {
    override val states = MutableSharedFlow<Message>(replay = 2).apply {
        tryEmit(Message("Loading"))
        tryEmit(Message("Hello from a feature view"))
    }
    override val effects = flowOf(Message("welcome"))
}

internal class GreetingView(private val activity: ExampleActivity) : BaseFeatureView(activity, null) {
    private val text = TextView(activity).also(::addView)
    override val feature get() = featureProvider as GreetingFeature

    override fun render(state: State) {
        text.text = (state as Message).text
        activity.log("feature: render ${state.text}")
    }

    override fun handleEffect(effect: Effect) = activity.log("feature: effect ${(effect as Message).text}")
}

/**
 * The host app's part: it builds the library's dependencies, shows each view and logs each call.
 */
class ExampleActivity :
    AppCompatActivity(),
    ScreenComponentProvider,
    ConsentView.Listener,
    StandbyView.Listener,
    InternalWebView.Listener {
    val calls = mutableListOf<String>()
    val feature = GreetingFeature()

    fun log(call: String) {
        calls += call
        println(call)
    }

    override fun screenComponent() = object : ScreenComponent {
        override fun featureProvider() = feature
    }

    override fun onAcceptClick() = log("onAcceptClick")
    override fun onDeclineClick() = log("onDeclineClick")
    override fun onLinkClick() = log("onLinkClick")
    override fun onRetryClick() = log("onRetryClick")
    override fun onContinueClick() = log("onContinueClick")
    override fun onActionClick() = log("onActionClick")

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.GarsavexTheme)
        super.onCreate(savedInstanceState)
        val strings = Strings(this)
        val branding = Branding(BrandingOptions.Builder().build())
        val dependencies = ViewDependencies(strings, branding)
        val res = ResourcesProvider(this, branding)
        val consent = ConsentView(this).also {
            it.listener = this
            it.bind(dependencies, res)
        }
        val standby = StandbyView(this).also {
            it.listener = this
            it.bind(dependencies, strings, res, false)
            it.updateProgress(null, FeatureFlags(), null)
        }
        val terms = InternalWebView(this).also {
            it.listener = this
            it.bindStrings(strings)
            it.loadTermsUrl("https://example.com/terms")
            it.show(res)
        }
        ViewDependencies.inject(dependencies)
        val widgets = try {
            listOf(
                GarsavexTextInputLayout(this).apply {
                    label = "Full name"
                    error = "Enter your full name"
                },
                GarsavexRadioButton(this).apply { text = "Send me a copy" },
                GarsavexGuideImageView(this).apply { showSuccess(null, ResourceImageSource("guide_frame"), res) },
            )
        } finally {
            ViewDependencies.release()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            (listOf(consent, standby, terms) + widgets + GreetingView(this@ExampleActivity)).forEach(::addView)
        })
    }
}
