/*
 * Wraps the quote_warnings_amount_high_dioalog layout, exposing its two buttons, four text views
 * and two image views as typed fields. The inflate overloads create the tree and then delegate to
 * bind. bind looks each child up by id in a fixed order and stops at the first one missing,
 * throwing an exception that names it. Only a complete set of nine views reaches the private
 * constructor, so the fields are never null once a binding exists.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Holds references only; changing text, icons or click handlers is left to the code that obtains
 * the binding.
 */
public final class QuoteWarningsAmountHighDioalogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnContinue and btnModify are separate fields, so each can get its own click listener.
     */
    @NonNull
    public final Button btnContinue;

    @NonNull
    public final Button btnModify;

    @NonNull
    public final TextView dialogMessage;

    @NonNull
    public final TextView dialogSecondMessage;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView middleAmount;

    @NonNull
    public final ImageView middleIcon;

    @NonNull
    public final TextView middleText;

    private QuoteWarningsAmountHighDioalogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnContinue, @NonNull Button btnModify, @NonNull TextView dialogMessage,
            @NonNull TextView dialogSecondMessage, @NonNull TextView dialogTitle,
            @NonNull ImageView icon, @NonNull TextView middleAmount, @NonNull ImageView middleIcon,
            @NonNull TextView middleText) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnModify = btnModify;
        this.dialogMessage = dialogMessage;
        this.dialogSecondMessage = dialogSecondMessage;
        this.dialogTitle = dialogTitle;
        this.icon = icon;
        this.middleAmount = middleAmount;
        this.middleIcon = middleIcon;
        this.middleText = middleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuoteWarningsAmountHighDioalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false in the LayoutInflater call so that the returned view is the dialog
     * layout itself; attaching, if requested, happens afterwards through addView.
     */
    @NonNull
    public static QuoteWarningsAmountHighDioalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quote_warnings_amount_high_dioalog, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Passing a view that lacks any of the nine ids, or whose root is not a LinearLayout, makes
     * this throw instead of returning a partial binding.
     */
    @NonNull
    public static QuoteWarningsAmountHighDioalogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // If btnContinue and btnModify are found but dialogMessage is not, id equals
        // R.id.dialogMessage when the break runs, and that name appears in the message.
        missingId: {
            id = R.id.btnContinue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnModify;
            Button btnModify = ViewBindings.findChildViewById(rootView, id);
            if (btnModify == null) {
                break missingId;
            }

            id = R.id.dialogMessage;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialogSecondMessage;
            TextView dialogSecondMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogSecondMessage == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.middleAmount;
            TextView middleAmount = ViewBindings.findChildViewById(rootView, id);
            if (middleAmount == null) {
                break missingId;
            }

            id = R.id.middleIcon;
            ImageView middleIcon = ViewBindings.findChildViewById(rootView, id);
            if (middleIcon == null) {
                break missingId;
            }

            id = R.id.middleText;
            TextView middleText = ViewBindings.findChildViewById(rootView, id);
            if (middleText == null) {
                break missingId;
            }

            // Reached only after all nine lookups returned non-null views.
            return new QuoteWarningsAmountHighDioalogBinding((LinearLayout) rootView, btnContinue,
                    btnModify, dialogMessage, dialogSecondMessage, dialogTitle, icon, middleAmount,
                    middleIcon, middleText);
        }
        // id holds the last id assigned before the break, which is the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
