/*
 * Base RecyclerView adapter for a list of items followed by one load-more footer row. Subclasses
 * create and bind the item rows and must set context before the footer holder is inflated.
 */
package com.github.welvarel.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.github.magnet.search.R;

/**
 * load more adapter
 *
 * @param <T> generic type
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The shown methods fill and clear this list in place and never reassign it.
     */
    protected List<T> items = new ArrayList<>();
    protected Context context;


    public void setItems(List<T> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void appendItems(List<T> items) {
        if (items != null && items.size() > 0) {
            // Null or empty lists are ignored, so appending nothing leaves the rows and footer as
            // they are.
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer only when there are items, so an empty list shows no footer;
        // e.g. 20 items give a count of 21.
        return (items == null || items.size() == 0) ? 0 : items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer is the last position: with 20 items the count is 21, so position 20 gives
        // current 21 and type 1, while positions 0 to 19 give type 0.
        int current = position + 1;
        if (current == getItemCount()) {
            return 1;
        }
        return 0;
    }


    protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_default_loadmore, parent, false);
        return new LoadMoreViewHolder(view);
    }


    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
        }

    }
}
