/*
 * Builds the sort options of an OrderBean as radio buttons in a RadioGroup and tracks the selected
 * sort value. setup hides the group when there is nothing to choose. Otherwise it adds one button
 * per option, checks the first, and then installs a SortCheckListener that updates selectedValue
 * and calls the listener on later changes.
 */
package com.github.me.magnet;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.me.R;
import com.github.me.model.OrderBean;
import com.github.welvarel.util.DensityUtils;

import java.util.ArrayList;

public class SortController {

    public interface SortListener {
        void onSortChanged(String sort);
    }

    private final RadioGroup group;
    private final OrderBean orderBean;
    /**
     * Holds the order value (a pair's second part), not the key; set by setup and by
     * SortCheckListener, and still null if setup finds no options.
     */
    String selectedValue;
    SortListener listener;

    public SortController(RadioGroup group, OrderBean orderBean) {
        this.group = group;
        this.orderBean = orderBean;
    }

    private void hideGroup(){
        if(group != null){
            group.setVisibility(View.GONE);
        }
    }

    private void showGroup(){
        if(group != null){
            group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fixed order preset, hot, time, size, skipping empty values; the first entry becomes the
     * default selection.
     */
    private ArrayList<Pair<String, String>> buildOptions(){
        ArrayList<Pair<String, String>> list = new ArrayList<>(4);
        if(!TextUtils.isEmpty(orderBean.getPreset())){
            list.add(new Pair<>("preset", orderBean.getPreset()));
        }
        if(!TextUtils.isEmpty(orderBean.getHot())){
            list.add(new Pair<>("hot", orderBean.getHot()));
        }
        if(!TextUtils.isEmpty(orderBean.getTime())){
            list.add(new Pair<>("time", orderBean.getTime()));
        }
        if(!TextUtils.isEmpty(orderBean.getSize())){
            list.add(new Pair<>("size", orderBean.getSize()));
        }
        return list;
    }

    public void setup(Context context, SortListener listener) {
        this.listener = listener;
        // The listener is stored before these checks, but on these early returns selectedValue is
        // left as it was.
        if (context == null || group == null || orderBean == null) {
            hideGroup();
            return;
        }
        ArrayList<Pair<String, String>> ops = buildOptions();
        if (ops.size() <= 0) {
            hideGroup();
            return;
        }

        // A lone preset order needs no choice, so it is selected without a button and the bar
        // stays hidden.
        if (ops.size() == 1 && ops.get(0).first.equalsIgnoreCase("preset")) {
            this.selectedValue = ops.get(0).second;
            hideGroup();
            return;
        }

        showGroup();
        final int padding = DensityUtils.dpToPx(context, 12);
        final int smallPadding = DensityUtils.dpToPx(context, 4);
        // Each button shows the localized label of its key and carries the order value as its tag,
        // which SortCheckListener reads back.
        for (int i = 0; i < ops.size(); i++) {
            Pair<String, String> op = ops.get(i);
            if (op != null) {
                String label = MagnetUtils.getSortLabel(context.getResources(), op.first);
                RadioButton button = new RadioButton(context);
                button.setBackgroundResource(R.drawable.search_button_background);
                button.setPadding(padding, 0, padding, 0);
                button.setGravity(Gravity.CENTER);
                button.setText(label);
                button.setTag(op.second);
                button.setButtonDrawable(null);
                button.setTextColor(ContextCompat.getColorStateList(context, R.color.search_button_textcolor));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(smallPadding, 0, smallPadding, 0);
                group.addView(button, params);
            }
        }

        // set selected
        View firstButton = group.getChildAt(0);
        // The first button is clicked before the change listener is attached, so this initial
        // selection does not call onSortChanged.
        firstButton.performClick();
        this.selectedValue = ops.get(0).second;
        group.setOnCheckedChangeListener(new SortCheckListener(this));
    }

    public String getSelected(){
        return selectedValue;
    }
}
