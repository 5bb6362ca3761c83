/*
 * Shows search results in a RecyclerView: each row gets the item's name with HTML stripped and an
 * info line built from the optional hot, date and size fields. The list comes from setItems, which
 * keeps the caller's reference. A click on a row goes to a MagnetClickListener made at bind time,
 * which calls whichever ItemClickListener is set at that moment.
 */
package com.github.me.magnet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.me.R;
import com.github.me.model.MagnetItem;

import java.util.ArrayList;

public class MagnetAdapter extends RecyclerView.Adapter<MagnetAdapter.MagnetViewHolder> {

    private ArrayList<MagnetItem> items;
    /**
     * Captured from the parent in onCreateViewHolder; buildInfo reads label resources through it,
     * so binding relies on a holder having been created first.
     */
    private Context context;
    public interface ItemClickListener{
        void onItemClick(MagnetItem item);
    }
    ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any results arrive.
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<MagnetItem> items) {
        this.items = items;
    }

    public MagnetAdapter() {
    }

    @Override
    public MagnetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View item = LayoutInflater.from(context).inflate(R.layout.adapter_magnet_x, parent, false);
        return new MagnetViewHolder(item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class MagnetViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, infoView;

        public MagnetViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            infoView = (TextView) itemView.findViewById(R.id.info);
        }
    }

    /**
     * Joins each present field as label, full-width colon, value, with two spaces between parts;
     * an item with only a size gives just the size part, and one with none gives an empty string.
     */
    private String buildInfo(MagnetItem item) {
        StringBuilder ib = new StringBuilder();
        if (!TextUtils.isEmpty(item.hot)) {
            String h = MagnetUtils.getSortLabel(context.getResources(), "hot");
            ib.append(h);
            ib.append("：");
            ib.append(MagnetUtils.stripHtml(item.hot));
            ib.append("  ");
        }
        if (!TextUtils.isEmpty(item.date)) {
            String t = MagnetUtils.getSortLabel(context.getResources(), "time");
            String d = formatDate(MagnetUtils.stripHtml(item.date));
            ib.append(t);
            ib.append("：");
            ib.append(d);
            ib.append("  ");
        }
        if (!TextUtils.isEmpty(item.size)) {
            String s = MagnetUtils.getSortLabel(context.getResources(), "size");
            ib.append(s);
            ib.append("：");
            ib.append(MagnetUtils.stripHtml(item.size));
        }
        return ib.toString();
    }

    /**
     * Parses the stripped date as epoch time and formats it; non-numeric text makes parseLong
     * throw, and the input is then returned unchanged.
     */
    private String formatDate(String date) {
        String s = date;
        try {
            long i = Long.parseLong(date);
            // values of up to 10 digits are treated as seconds
            if (date.length() <= 10) {
                // For example "1577836800" has 10 digits and becomes 1577836800000 ms, while a
                // 13-digit value is already in milliseconds and is used as is.
                i *= 1000;
            }
            s = DateFormat.format("yyyy-MM-dd HH:mm", i).toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public void onBindViewHolder(MagnetViewHolder holder, int position) {
        MagnetItem item = items.get(position);
        holder.nameView.setText(MagnetUtils.stripHtml(item.name));
        holder.infoView.setText(buildInfo(item));
        // A new listener per bind captures this row's item, so a recycled holder reports the item
        // it currently shows.
        holder.itemView.setOnClickListener(new MagnetClickListener(this, item));
    }
}
