/*
 * Looks up the four child views of the item_notification_setting layout under its LinearLayout
 * root and keeps them as public fields. Both inflate overloads end in bind. bind finds each view
 * by id in a fixed order, then either builds the binding once all four are present or throws,
 * naming the first absent id.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Binding for {@code item_notification_setting.xml}. */
public final class ItemNotificationSettingBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView settingItemDescription;
    /**
     * The field is typed as plain View and the lookup result is not cast, so any view class with
     * this id is accepted.
     */
    public final View settingItemDividerView;
    public final SwitchMaterial settingItemSwitch;
    public final TextView settingItemTitle;

    private ItemNotificationSettingBinding(
            LinearLayout rootView,
            TextView settingItemDescription,
            View settingItemDividerView,
            SwitchMaterial settingItemSwitch,
            TextView settingItemTitle
    ) {
        this.rootView = rootView;
        this.settingItemDescription = settingItemDescription;
        this.settingItemDividerView = settingItemDividerView;
        this.settingItemSwitch = settingItemSwitch;
        this.settingItemTitle = settingItemTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemNotificationSettingBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static ItemNotificationSettingBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches and the next line does, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_notification_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static ItemNotificationSettingBinding bind(View root) {
        // id holds the view being looked up, so the error names the first missing one.
        int id = R.id.settingItemDescription;
        // A missing view gives null and takes the error path below, but a view with this id that
        // is not a TextView makes this cast throw ClassCastException.
        TextView settingItemDescription = (TextView) ViewBindings.findChildViewById(root, id);
        if (settingItemDescription != null) {
            id = R.id.settingItemDividerView;
            View settingItemDividerView = ViewBindings.findChildViewById(root, id);
            if (settingItemDividerView != null) {
                id = R.id.settingItemSwitch;
                SwitchMaterial settingItemSwitch = (SwitchMaterial) ViewBindings.findChildViewById(root, id);
                if (settingItemSwitch != null) {
                    id = R.id.settingItemTitle;
                    TextView settingItemTitle = (TextView) ViewBindings.findChildViewById(root, id);
                    if (settingItemTitle != null) {
                        // root itself must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new ItemNotificationSettingBinding((LinearLayout) root, settingItemDescription, settingItemDividerView, settingItemSwitch, settingItemTitle);
                    }
                }
            }
        }
        // Example: if the description and divider are found but the switch is not, id still holds
        // R.id.settingItemSwitch and the title is never looked up. The message then ends with the
        // full resource name, of the form package:id/settingItemSwitch.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
