/*
 * Gives typed access to the item_notification_base_view layout, whose root LinearLayout is also
 * its only bound view. Both inflate overloads end in bind, the only caller of the private
 * constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.garneria.android.R;

/** Binding for {@code item_notification_base_view.xml}. */
public final class ItemNotificationBaseViewBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * This is the same object as rootView, because bind passes the one root for both.
     */
    public final LinearLayout notificationItemBaseView;

    private ItemNotificationBaseViewBinding(
            LinearLayout rootView,
            LinearLayout notificationItemBaseView
    ) {
        this.rootView = rootView;
        this.notificationItemBaseView = notificationItemBaseView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemNotificationBaseViewBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static ItemNotificationBaseViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching happens on the next line rather than in the inflater, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_notification_base_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static ItemNotificationBaseViewBinding bind(View root) {
        // Casting null does not throw, so without this check a null root would yield a binding
        // with null fields.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the bound view.
        LinearLayout notificationItemBaseView = (LinearLayout) root;
        return new ItemNotificationBaseViewBinding(
                (LinearLayout) root,
                notificationItemBaseView
        );
    }
}
