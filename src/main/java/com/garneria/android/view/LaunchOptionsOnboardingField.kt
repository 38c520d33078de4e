/*
 * Zero-argument callback that opens the option selection screen under a fixed field name. It
 * passes the options last stored on the activity, or an empty list when none are stored, after
 * taking focus off every field view.
 */
package com.garneria.android.view

import android.content.Intent
import helpers.OnboardingField

internal class LaunchOptionsOnboardingField(private val activity: OnboardingProcessDetailsActivity) :
    () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, OnboardingOptionSelectionActivity::class.java)
        intent.putParcelableArrayListExtra(
            "extra_onboarding_field_options",
            ArrayList(activity.selectedCompoundCityOptions ?: emptyList())
        )
        intent.putExtra(
            "FIELD_NAME",
            "sa_compound_additional_option_select"
        )
        activity.onboardingFieldViews.values.forEach { view -> (view as OnboardingField).clearFocus() }

        activity.optionsResultLauncher.launch(intent)
    }
}
