/*
 * Singleton string handler whose invoke discards its argument with no effect.
 */
package com.garneria.android.view

internal object NoOpStringCallback7 : Function1<String, Unit> {
  override fun invoke(it: String) {}
}
