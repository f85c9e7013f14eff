package com.garsavex.sdk.internal

/**
 * What the views depend on. Views read the injected one while they are built, so their code runs
 * between inject and release.
 */
class ViewDependencies(
    val strings: Strings,
    val branding: Branding,
) {
    companion object {
        private var injected: ViewDependencies? = null

        private val current: ViewDependencies
            get() = checkNotNull(injected) { "ViewDependencies read outside inject and release" }

        val branding: Branding
            get() = current.branding

        fun inject(viewDependencies: ViewDependencies) {
            injected = viewDependencies
        }

        fun release() {
            injected = null
        }

        fun currentStrings(): Strings = current.strings
    }
}
