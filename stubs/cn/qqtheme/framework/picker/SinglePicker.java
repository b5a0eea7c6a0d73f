// Stand-in for AndroidPicker 1.5 (not served in an android.support form): a one-wheel picker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/** One wheel of the items' toString(); 确定 reports the selected index and item (nothing for no items). */
public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        WheelView wheelView = createWheelView();
        wheelView.setItems(items, selectedIndex);
        selectedIndex = wheelView.getSelectedIndex();
        wheelView.setOnItemSelectListener(index -> selectedIndex = index);
        layout.addView(wheelView, wheelParams());
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && selectedIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
