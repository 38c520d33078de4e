/*
 * Wraps the quote_warnings_delivery_date_dialog layout, exposing two buttons and three text views
 * as typed fields. inflate creates the tree and calls bind. bind finds the five children by id in
 * a fixed order and throws an exception naming the first one it cannot find. Only when all five
 * are present does it build the binding through the private constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Keeps view references only, set once in the constructor; no other state is held.
 */
public final class QuoteWarningsDeliveryDateDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnContinueDeliveryDate;

    @NonNull
    public final Button btnModifyDeliveryDate;

    @NonNull
    public final TextView dialogMessageDeliveryDate;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView middleNewDeliveryDate;

    /**
     * Reached only from bind, which has already checked every argument for null.
     */
    private QuoteWarningsDeliveryDateDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnContinueDeliveryDate, @NonNull Button btnModifyDeliveryDate,
            @NonNull TextView dialogMessageDeliveryDate, @NonNull TextView dialogTitle,
            @NonNull TextView middleNewDeliveryDate) {
        this.rootView = rootView;
        this.btnContinueDeliveryDate = btnContinueDeliveryDate;
        this.btnModifyDeliveryDate = btnModifyDeliveryDate;
        this.dialogMessageDeliveryDate = dialogMessageDeliveryDate;
        this.dialogTitle = dialogTitle;
        this.middleNewDeliveryDate = middleNewDeliveryDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller must add getRoot() to a
     * container.
     */
    @NonNull
    public static QuoteWarningsDeliveryDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater is called with attachToRoot false so it returns the layout root, which bind
     * expects; the parent only contributes layout parameters.
     */
    @NonNull
    public static QuoteWarningsDeliveryDateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quote_warnings_delivery_date_dialog, parent, false);
        // This branch dereferences parent, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The five lookups run in the order shown, and the first missing id ends the search.
     */
    @NonNull
    public static QuoteWarningsDeliveryDateDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // If both buttons and the message are found but dialogTitle is absent, id is
        // R.id.dialogTitle at the break, so that name is reported and middleNewDeliveryDate is
        // never looked up.
        missingId: {
            id = R.id.btnContinueDeliveryDate;
            Button btnContinueDeliveryDate = ViewBindings.findChildViewById(rootView, id);
            if (btnContinueDeliveryDate == null) {
                break missingId;
            }

            id = R.id.btnModifyDeliveryDate;
            Button btnModifyDeliveryDate = ViewBindings.findChildViewById(rootView, id);
            if (btnModifyDeliveryDate == null) {
                break missingId;
            }

            id = R.id.dialogMessageDeliveryDate;
            TextView dialogMessageDeliveryDate = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageDeliveryDate == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.middleNewDeliveryDate;
            TextView middleNewDeliveryDate = ViewBindings.findChildViewById(rootView, id);
            if (middleNewDeliveryDate == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the given view is not a LinearLayout.
            return new QuoteWarningsDeliveryDateDialogBinding((LinearLayout) rootView,
                    btnContinueDeliveryDate, btnModifyDeliveryDate, dialogMessageDeliveryDate,
                    dialogTitle, middleNewDeliveryDate);
        }
        // Turns the failed numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
