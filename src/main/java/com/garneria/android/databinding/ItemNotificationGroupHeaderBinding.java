/*
 * Gives typed access to the item_notification_group_header layout, whose root is a single TextView
 * exposed as notificationGroupTitle. Both inflate overloads end in bind, which checks the root for
 * null and casts it. bind is the only caller of the private constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garneria.android.R;

/** Binding for {@code item_notification_group_header.xml}. */
public final class ItemNotificationGroupHeaderBinding implements ViewBinding {

    private final TextView rootView;
    /**
     * This is the same object as rootView, because the layout's root TextView is the bound view.
     */
    public final TextView notificationGroupTitle;

    private ItemNotificationGroupHeaderBinding(
            TextView rootView,
            TextView notificationGroupTitle
    ) {
        this.rootView = rootView;
        this.notificationGroupTitle = notificationGroupTitle;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemNotificationGroupHeaderBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout parameters have no container to resolve
        // against, and nothing is attached.
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static ItemNotificationGroupHeaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching happens on the next line, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_notification_group_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static ItemNotificationGroupHeaderBinding bind(View root) {
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the bound view.
        TextView notificationGroupTitle = (TextView) root;
        return new ItemNotificationGroupHeaderBinding(
                (TextView) root,
                notificationGroupTitle
        );
    }
}
