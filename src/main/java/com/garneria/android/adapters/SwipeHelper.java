/*
 * Turns a left swipe on a RecyclerView row into a reveal of buttons drawn beneath it. The
 * constructor attaches this callback through ItemTouchHelper and adds a touch listener to the
 * list. onChildDraw asks the subclass for the row's buttons, paints them from the row's right edge
 * and stops the slide at their total width, while onSwiped records which row is open. When the
 * finger lifts, the listener checks the bounds each button last drew into, then recoverSwipedItem
 * closes the row. swipedPosition and buttonsPosition carry the state between these callbacks.
 */
package com.garneria.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe a row left to uncover the buttons that the subclass adds in instantiateUnderlayButton.
 * The row stays open on the buttons; a tap on a button calls its listener with the row's
 * position, and any tap closes the row again. Written in Java so that Kotlin subclasses may
 * declare the override's parameters nullable or not.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Width of each button before scaling by screen density; at density 2.0 it becomes 160 px.
     */
    private static final int BUTTON_WIDTH_DP = 80;

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    /**
     * Buttons of the row at buttonsPosition; the list is replaced, not cleared, when another row
     * is drawn, and the touch listener reads it for hit testing.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    private int buttonsPosition = RecyclerView.NO_POSITION;
    /**
     * Adapter position of the row left open by a completed swipe, or NO_POSITION when no row is
     * open.
     */
    private int swipedPosition = RecyclerView.NO_POSITION;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // No drag directions and only LEFT as a swipe direction, which is why onMove never
        // reorders.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttonWidth = Math.round(BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        recyclerView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && swipedPosition != RecyclerView.NO_POSITION) {
                int position = swipedPosition;
                for (UnderlayButton button : buttons) {
                    // Bounds and event coordinates are both relative to the RecyclerView, because
                    // the buttons are drawn on its canvas at the row's position in its parent;
                    // only the first button hit fires.
                    if (button.bounds.contains((int) event.getX(), (int) event.getY())) {
                        button.listener.onClick(position);
                        break;
                    }
                }
                // Runs on every release while a row is open, whether or not a button was hit.
                recoverSwipedItem();
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still handles it.
            return false;
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /** Adds the buttons shown under the given row. */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // Only one row stays open: swiping a different row first closes the previous one.
        if (swipedPosition != position) {
            recoverSwipedItem();
        }
        swipedPosition = position;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper wants a fraction of the row width: half the buttons' total width over
        // the row width. Two 200 px buttons on a 1000 px row give 0.5*2*200/1000 = 0.2. Math.max
        // guards a zero width before layout, and buttons is the list last built in onChildDraw.
        return 0.5f * buttons.size() * buttonWidth / Math.max(1, viewHolder.itemView.getWidth());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.getAdapterPosition();
        // A row that has no adapter position is skipped, including the super call that would
        // translate it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        float translationX = dX;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            // Buttons are built once per row and reused on later frames of the same swipe.
            if (buttonsPosition != position) {
                buttons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buttons);
                buttonsPosition = position;
            }
            View itemView = viewHolder.itemView;
            // Stops the slide at the buttons' width: with two 200 px buttons, a dX of -500 becomes
            // -400, so the row halts with the buttons uncovered.
            translationX = Math.max(dX, -buttons.size() * buttonWidth);
            int right = itemView.getRight();
            // The first button goes at the right edge and each later one a button width further
            // left.
            for (UnderlayButton button : buttons) {
                button.draw(c, new Rect(right - buttonWidth, itemView.getTop(), right, itemView.getBottom()));
                right -= buttonWidth;
            }
        }
        // Only dX is replaced; the other arguments pass through, so ItemTouchHelper still moves
        // and animates the row.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /** Closes the open row by letting the adapter bind it again. */
    private void recoverSwipedItem() {
        int position = swipedPosition;
        // Both positions are cleared before notifying, so the next swipe, even of the same row,
        // rebuilds its buttons.
        swipedPosition = RecyclerView.NO_POSITION;
        buttonsPosition = RecyclerView.NO_POSITION;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Skips a position beyond a list that has since shrunk; notifyItemChanged makes the
        // adapter bind the row again.
        if (position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    public interface UnderlayButtonClickListener {
        /**
         * pos is the adapter position of the row that was open when the button was tapped.
         */
        void onClick(int pos);
    }

    /** One button: its colour (under the background drawable, if any) and its icon centred. */
    public static class UnderlayButton {
        private final Drawable icon;
        private final int color;
        private final Drawable background;
        private final UnderlayButtonClickListener listener;
        /**
         * The rectangle last drawn into, which the touch listener reads for hit testing; it stays
         * empty until the first draw.
         */
        private final Rect bounds = new Rect();

        public UnderlayButton(Drawable icon, int color, Drawable background, UnderlayButtonClickListener listener) {
            this.icon = icon;
            this.color = color;
            this.background = background;
            this.listener = listener;
        }

        void draw(Canvas canvas, Rect rect) {
            bounds.set(rect);
            Paint paint = new Paint();
            paint.setColor(color);
            // The colour fills the whole rect first, so a background drawable with transparent
            // parts shows it through.
            canvas.drawRect(rect, paint);
            if (background != null) {
                background.setBounds(rect);
                background.draw(canvas);
            }
            // An icon reporting no intrinsic size (zero or negative) takes a third of the rect,
            // and either way it is capped at the rect. A 200 x 150 rect gives 66 x 50, with left
            // at centre minus 33. icon must not be null, unlike background.
            int width = Math.min(icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : rect.width() / 3, rect.width());
            int height = Math.min(icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : rect.height() / 3, rect.height());
            int left = rect.centerX() - width / 2;
            int top = rect.centerY() - height / 2;
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
        }
    }
}
