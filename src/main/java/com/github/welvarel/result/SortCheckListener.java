/*
 * Reacts to a sort button being checked. If its tagged raw name differs, ignoring case, from the
 * fetcher's current sort, the fetcher switches sort and the fragment reloads; otherwise a short
 * toast says no refresh is needed.
 */
package com.github.welvarel.result;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

class SortCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SearchResultFragment fragment;

    SortCheckListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View rbt = group.findViewById(checkedId);
        // Ids that do not resolve to a radio button, and buttons with no tag, are ignored.
        if (rbt instanceof RadioButton) {
            Object tag = rbt.getTag();
            if (tag != null) {
                String sort = tag.toString();
                if (sort.equalsIgnoreCase(fragment.fetcher.getSortName())) {
                    Toast.makeText(fragment.getContext(), "无需刷新", Toast.LENGTH_SHORT).show();
                } else {
                    fragment.fetcher.setSortName(sort);
                    fragment.reload();
                }
            }
        }
    }
}
