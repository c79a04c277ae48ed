/*
 * Grid layout manager that sets its span count by dividing the width, or the height when
 * horizontal, by a fixed column size. The count is recomputed on the next layout pass after the
 * column size changes.
 */
package all.messenger.video.universalRecycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean columnWidthChanged = true;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        // Starts with one span until the first layout pass computes the real count.
        super(context, 1);

        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored and leave the current count as it is.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // With 1080 px of space and a 300 px column, this gives 3 spans. Space narrower than
            // one column still yields 1 span.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Cleared so later passes keep the count, even if the view is resized, until
            // setColumnWidth changes the width.
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
