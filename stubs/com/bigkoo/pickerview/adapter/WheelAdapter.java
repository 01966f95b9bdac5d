/* Stand-in for Android-PickerView (com.bigkoo), which is not served: the items of a wheel. */
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T value);
}
