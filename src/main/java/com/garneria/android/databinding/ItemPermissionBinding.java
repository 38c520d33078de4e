/*
 * Binds the item_permission layout: a LinearLayout root plus five views found under it, a title
 * TextView and a first and second pair of a LinearLayout and a TextView. Both inflate overloads
 * end in bind, the only caller of the private constructor. bind resolves the five views by id one
 * after another and stops at the first one it cannot find.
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

/** Binding for {@code item_permission.xml}. */
public final class ItemPermissionBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView firstPermissionTextView;
    public final LinearLayout firstPermissionView;
    public final TextView permissionItemTitle;
    public final TextView secondPermissionTextView;
    public final LinearLayout secondPermissionView;

    private ItemPermissionBinding(
            LinearLayout rootView,
            TextView firstPermissionTextView,
            LinearLayout firstPermissionView,
            TextView permissionItemTitle,
            TextView secondPermissionTextView,
            LinearLayout secondPermissionView
    ) {
        this.rootView = rootView;
        this.firstPermissionTextView = firstPermissionTextView;
        this.firstPermissionView = firstPermissionView;
        this.permissionItemTitle = permissionItemTitle;
        this.secondPermissionTextView = secondPermissionTextView;
        this.secondPermissionView = secondPermissionView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static ItemPermissionBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The view is added to parent on the next line, not by the inflater, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static ItemPermissionBinding bind(View root) {
        // id holds the view being looked up, so the error names the first missing one.
        int id = R.id.firstPermissionTextView;
        TextView firstPermissionTextView = (TextView) ViewBindings.findChildViewById(root, id);
        if (firstPermissionTextView != null) {
            id = R.id.firstPermissionView;
            // A view with this id that is not a LinearLayout makes this cast throw
            // ClassCastException instead of reaching the missing-view message.
            LinearLayout firstPermissionView = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (firstPermissionView != null) {
                id = R.id.permissionItemTitle;
                TextView permissionItemTitle = (TextView) ViewBindings.findChildViewById(root, id);
                if (permissionItemTitle != null) {
                    id = R.id.secondPermissionTextView;
                    TextView secondPermissionTextView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (secondPermissionTextView != null) {
                        id = R.id.secondPermissionView;
                        LinearLayout secondPermissionView = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (secondPermissionView != null) {
                            // All five lookups have succeeded at this point, and root itself must
                            // be a LinearLayout for this cast to work.
                            return new ItemPermissionBinding((LinearLayout) root, firstPermissionTextView, firstPermissionView, permissionItemTitle, secondPermissionTextView, secondPermissionView);
                        }
                    }
                }
            }
        }
        // Example: if firstPermissionTextView and firstPermissionView exist but
        // permissionItemTitle does not, id is left at R.id.permissionItemTitle and both second
        // lookups are skipped. The message then names package:id/permissionItemTitle, even if
        // later views are also missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
