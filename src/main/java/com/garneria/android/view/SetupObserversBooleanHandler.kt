/*
 * Holds a handler that takes a nullable Boolean and does nothing.
 */
package com.garneria.android.view

internal val SetupObserversBooleanHandler = { _: Boolean? -> }
