/*
 * Works like the fixed-name launcher but tags the intent with the given step field's name. The
 * options come from the activity's last stored list, or an empty list when that is null, and every
 * field view is unfocused first.
 */
package com.garneria.android.view

import android.content.Intent
import com.garneria.android.data.StepField
import helpers.OnboardingField

internal class LaunchOptionsOnboardingFieldWithName(
    private val activity: OnboardingProcessDetailsActivity,
    private val field: StepField
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, OnboardingOptionSelectionActivity::class.java)
        intent.putParcelableArrayListExtra(
            "extra_onboarding_field_options",
            ArrayList(activity.selectedCompoundCityOptions ?: emptyList())
        )
        intent.putExtra("FIELD_NAME", field.name)
        activity.onboardingFieldViews.values.forEach { view -> (view as OnboardingField).clearFocus() }

        activity.optionsResultLauncher.launch(intent)
    }
}
