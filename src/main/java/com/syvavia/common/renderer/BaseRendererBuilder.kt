package com.syvavia.common.renderer

import com.pedrogomez.renderers.RendererBuilder

/** The base of the app's renderer builders: which renderer shows which item. */
abstract class BaseRendererBuilder<T> : RendererBuilder<T>()
