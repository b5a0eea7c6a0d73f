// Stand-in for AndroidPicker 1.5 (not served in an android.support form): a vertical wheel of text items.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows five rows with the selected item in the middle between two divider lines. Dragging moves
 * the selection row by row; on release the OnItemSelectListener hears the new index. Unless cycling
 * is disabled, the items wrap around.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    private int downIndex;
    private float offset;
    private float lastY;
    private boolean cycleDisable;
    private int textColorFocus = 0xFF0288CE;
    private int textColorNormal = 0xFFBBBBBB;
    private int dividerColor = 0xFF83CDE6;
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(16);
    }

    public void setItems(List<?> list, int index) {
        items.clear();
        for (Object item : list) {
            items.add(String.valueOf(item));
        }
        setSelectedIndex(index);
        requestLayout();
    }

    /** Selects the item equal to the given one, or the first. */
    public void setItems(List<?> list, Object item) {
        setItems(list, Math.max(0, list.indexOf(item)));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setTextColor(int focusColor, int normalColor) {
        textColorFocus = focusColor;
        textColorNormal = normalColor;
        invalidate();
    }

    /** In sp. */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2.2f;
    }

    /** The item index shown at a row, or -1 for an empty row. */
    private int indexAt(int index) {
        int n = items.size();
        if (n == 0) {
            return -1;
        }
        if (!cycleDisable) {
            return (index % n + n) % n;
        }
        return index >= 0 && index < n ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        int width = (int) (maxWidth + paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = indexAt(selectedIndex + row);
            if (index < 0) {
                continue;
            }
            float y = centerY + row * itemHeight + offset;
            paint.setColor(row == 0 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    /**
     * This stub only drags: on release it snaps to the nearest row with no fling or scroll
     * animation, while the library's wheel keeps scrolling after a flick.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downIndex = selectedIndex;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > itemHeight / 2 && indexAt(selectedIndex - 1) >= 0) {
                    selectedIndex = indexAt(selectedIndex - 1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && indexAt(selectedIndex + 1) >= 0) {
                    selectedIndex = indexAt(selectedIndex + 1);
                    offset += itemHeight;
                }
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (selectedIndex != downIndex && onItemSelectListener != null) {
                    onItemSelectListener.onSelected(selectedIndex);
                }
                break;
        }
        return true;
    }
}
