/*
 * Zero-argument callback that opens the option selection screen with the given sub-options for one
 * step field. It may first append an "Other" entry. It then stores the list on the activity, takes
 * focus off every onboarding field view and launches through the activity's result launcher.
 */
package com.garneria.android.view

import android.content.Intent
import com.garneria.android.data.Option
import com.garneria.android.data.StepField
import helpers.OnboardingField

internal class LaunchNewOnboardingField(
    private val activity: OnboardingProcessDetailsActivity,
    private val subOptions: MutableList<Option>,
    private val field: StepField
) : () -> Unit {
    override fun invoke() {
        // Sub-option lists flagged as artificially extended get an "Other" entry appended once
        if (activity.otherOptionSelectDependencyInstructions != null && activity.otherOptionSelectDependencyInstructions!!.options == "sub_options" && activity.otherOptionSelectDependencyInstructions!!.optionsArtificiallyExtended) {
            // Checking by name means repeated invocations never add a second "Other" entry.
            if (subOptions.none { it.name == "Other" }) {
                subOptions.add(Option("Other", "Other", null))
            }
        }
        // Other launch callbacks read this list later, so it must be stored before launching.
        activity.selectedCompoundCityOptions = subOptions
        val intent = Intent(activity, OnboardingOptionSelectionActivity::class.java)
        intent.putParcelableArrayListExtra(
            "extra_onboarding_field_options",
            ArrayList(subOptions)
        )
        intent.putExtra("FIELD_NAME", field.name)
        activity.onboardingFieldViews.values.forEach { view -> (view as OnboardingField).clearFocus() }

        activity.optionsResultLauncher.launch(intent)
    }
}
