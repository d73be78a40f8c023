package com.duowan.android.dwyx.video.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows are moved by dragging: a row pressed and released over another row is dropped
 * there, and the DropListener moves it in the data.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = rowAt(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = position;
                break;
            case MotionEvent.ACTION_UP:
                if (dragFrom != INVALID_POSITION && position != INVALID_POSITION && position != dragFrom
                        && dropListener != null) {
                    int from = dragFrom;
                    dragFrom = INVALID_POSITION;
                    dropListener.drop(from, position);
                    return true;
                }
                dragFrom = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = INVALID_POSITION;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The data row under the touch, or INVALID_POSITION over the footer or outside the rows. */
    private int rowAt(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        return position >= getCount() - getFooterViewsCount() ? INVALID_POSITION : position;
    }
}
