/*
 * Turns radio check changes into sort changes: it reads the checked button's tag as the sort
 * value, stores it on the controller, then notifies the controller's listener.
 */
package com.github.me.magnet;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SortCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SortController sortController;

    SortCheckListener(SortController sortController) {
        this.sortController = sortController;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        final View v = radioGroup.findViewById(id);
        // An id that does not resolve to a RadioButton, or a button without a tag, is ignored.
        if (v instanceof RadioButton) {
            Object s = v.getTag();
            if (s != null) {
                final String sort = s.toString();
                // Compared case-insensitively; re-selecting the current value returns early, so
                // the fragment is not refreshed again for the same sort.
                if (sort.equalsIgnoreCase(sortController.selectedValue)) {
                    Log.d("SortController", "setOnCheckedChangeListener: 无需刷新");
                    return;
                }
                sortController.selectedValue = sort;
                if (sortController.listener != null) {
                    sortController.listener.onSortChanged(sort);
                }
            }
        }
    }

}
