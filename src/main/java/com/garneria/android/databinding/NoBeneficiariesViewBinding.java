/*
 * Binds the no_beneficiaries_view layout, exposing its LinearLayout root and the
 * addFirstRecipientBtn TextView under it. Both inflate overloads end in bind, which returns a
 * binding only when that view is found.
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

/** Binding for {@code no_beneficiaries_view.xml}. */
public final class NoBeneficiariesViewBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView addFirstRecipientBtn;

    private NoBeneficiariesViewBinding(
            LinearLayout rootView,
            TextView addFirstRecipientBtn
    ) {
        this.rootView = rootView;
        this.addFirstRecipientBtn = addFirstRecipientBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoBeneficiariesViewBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's XML layout parameters are not resolved against any
        // container, and nothing is attached.
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static NoBeneficiariesViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, because attaching happens on the
        // next line.
        View root = inflater.inflate(R.layout.no_beneficiaries_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static NoBeneficiariesViewBinding bind(View root) {
        int id = R.id.addFirstRecipientBtn;
        TextView addFirstRecipientBtn = (TextView) ViewBindings.findChildViewById(root, id);
        if (addFirstRecipientBtn != null) {
            return new NoBeneficiariesViewBinding((LinearLayout) root, addFirstRecipientBtn);
        }
        // The single lookup leaves id unchanged, so the message names the view as
        // package:id/addFirstRecipientBtn.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
