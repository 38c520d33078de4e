/*
 * Binds the no_active_authorised_users layout, exposing its LinearLayout root and the
 * noActiveAuthUsersAddUserBtn TextView under it. Both inflate overloads end in bind, the only
 * caller of the private constructor.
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

/** Binding for {@code no_active_authorised_users.xml}. */
public final class NoActiveAuthorisedUsersBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * The field is declared as TextView, so the view the layout gives this id must be a TextView
     * or a subclass of it.
     */
    public final TextView noActiveAuthUsersAddUserBtn;

    private NoActiveAuthorisedUsersBinding(LinearLayout rootView, TextView noActiveAuthUsersAddUserBtn) {
        this.rootView = rootView;
        this.noActiveAuthUsersAddUserBtn = noActiveAuthUsersAddUserBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoActiveAuthorisedUsersBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static NoActiveAuthorisedUsersBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, because attaching happens on the
        // next line.
        View root = inflater.inflate(R.layout.no_active_authorised_users, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static NoActiveAuthorisedUsersBinding bind(View root) {
        int id = R.id.noActiveAuthUsersAddUserBtn;
        // A null result takes the error path below, while a view with this id that is not a
        // TextView makes the cast throw ClassCastException.
        TextView noActiveAuthUsersAddUserBtn = (TextView) ViewBindings.findChildViewById(root, id);
        if (noActiveAuthUsersAddUserBtn != null) {
            return new NoActiveAuthorisedUsersBinding((LinearLayout) root, noActiveAuthUsersAddUserBtn);
        }
        // There is only one lookup and id is never reassigned, so the message always names
        // noActiveAuthUsersAddUserBtn.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
