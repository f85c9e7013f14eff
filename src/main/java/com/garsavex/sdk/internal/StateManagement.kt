package com.garsavex.sdk.internal

import kotlinx.coroutines.flow.Flow

interface State

interface Action

interface Effect

/**
 * A screen's feature: the states to render and the one-off effects to handle.
 */
interface Feature<out S : State, out A : Action, out E : Effect> {
    val states: Flow<S>
    val effects: Flow<E>
}

interface FeatureView {
    val feature: Feature<State, Action, Effect>

    fun handleEffect(effect: Effect)
}

interface FeatureProvider

interface ScreenComponent {
    fun featureProvider(): FeatureProvider
}

/**
 * Implemented by the host Activity of feature views.
 */
interface ScreenComponentProvider {
    fun screenComponent(): ScreenComponent
}
