/*
 * Binds the menu_bar_notification_text layout, exposing its FrameLayout root and the
 * notificationCountText TextView found under it. Both inflate overloads end in bind, the only
 * caller of the private constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/** Binding for {@code menu_bar_notification_text.xml}. */
public final class MenuBarNotificationTextBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final TextView notificationCountText;

    private MenuBarNotificationTextBinding(
            FrameLayout rootView,
            TextView notificationCountText
    ) {
        this.rootView = rootView;
        this.notificationCountText = notificationCountText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MenuBarNotificationTextBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static MenuBarNotificationTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is done on the next line, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.menu_bar_notification_text, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static MenuBarNotificationTextBinding bind(View root) {
        // Only one view is required, so id never changes and any failure message names
        // notificationCountText.
        int id = R.id.notificationCountText;
        TextView notificationCountText = (TextView) ViewBindings.findChildViewById(root, id);
        if (notificationCountText != null) {
            // root must be a FrameLayout, or this cast throws ClassCastException.
            return new MenuBarNotificationTextBinding((FrameLayout) root, notificationCountText);
        }
        // getResourceName gives the full name for the message, of the form
        // package:id/notificationCountText.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
