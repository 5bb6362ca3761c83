package com.github.welvarel.result;

import android.view.View;

/**
 * on item click listener
 *
 *
 * @param <T> generic type
 */
public interface OnItemClickListener<T> {

    /**
     * method be invoked for item click
     *
     * @param view view
     * @param t    t
     */
    void onItemClick(View view, T t);
}
