/*
 * Renders notification settings into a container as grouped views. The container is cleared first,
 * and items are grouped by their group field. Each group gets a header, then one base layout that
 * holds a row per setting. Each row's switch reports user changes through onToggleChanged with the
 * item and its new state.
 */
package helpers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.garneria.android.R
import com.garneria.android.data.NotificationSettingItem

object NotificationSettingsInputHelpers {

    /**
     * Dynamically groups and renders notification settings by group label.
     * Each group is separated by a visually distinct header.
     */
    fun populateGroupedEmailSettings(
        context: Context,
        container: ViewGroup,
        emailSettings: List<NotificationSettingItem>,
        onToggleChanged: (NotificationSettingItem, Boolean) -> Unit
    ) {
        // groupBy keeps first-appearance order, so the groups A, B, A render A (both items) then
        // B.
        val groupedSettings = emailSettings.groupBy { it.group }
        val inflater = LayoutInflater.from(context)
        // Clearing first makes a repeat call replace the rows instead of appending duplicates.
        container.removeAllViews()

        for ((groupLabel, settings) in groupedSettings) {
            // Inflate and populate group header
            val groupHeader = inflater.inflate(
                R.layout.item_notification_group_header,
                container,
                false
            )
            groupHeader.findViewById<android.widget.TextView>(R.id.notificationGroupTitle).text = groupLabel
            // The header is inflated without attaching to the container, so adding it here places
            // it before its group's base view.
            container.addView(groupHeader)

            // Create a single linear layout to hold grouped settings
            val baseView = inflater.inflate(
                R.layout.item_notification_base_view,
                container,
                false
            )
            val baseLayout = baseView.findViewById<LinearLayout>(R.id.notificationItemBaseView)

            // Inflate and populate each notification setting
            settings.forEachIndexed { index, item ->
                val settingView = inflater.inflate(
                    R.layout.item_notification_setting,
                    baseLayout,
                    false
                )

                settingView.findViewById<android.widget.TextView>(R.id.settingItemTitle).text = item.title
                settingView.findViewById<android.widget.TextView>(R.id.settingItemDescription).text = item.description

                val toggle = settingView.findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.settingItemSwitch)
                // A null enabled shows the switch as off. Setting it before the listener is
                // attached keeps this initial state from firing onToggleChanged.
                toggle.isChecked = item.enabled ?: false

                // Hide divider for the last item in the group
                val divider = settingView.findViewById<View>(R.id.settingItemDividerView)
                // Only the last row hides its divider: with three settings, index 2.
                if (index == settings.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }

                toggle.setOnCheckedChangeListener { _, isChecked ->
                    onToggleChanged(item, isChecked)
                }

                // Rows are added inside the group's base layout, not directly to the container.
                baseLayout.addView(settingView)
            }

            container.addView(baseView)
        }
    }

}
