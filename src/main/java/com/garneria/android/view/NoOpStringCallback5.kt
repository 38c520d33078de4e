/*
 * String callback that takes its argument and does nothing with it.
 */
package com.garneria.android.view

internal object NoOpStringCallback5 : Function1<String, Unit> {
  override fun invoke(it: String) {}
}
