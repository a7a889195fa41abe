/*
 * Binds a list of Filter entries to RecyclerView rows, where child entries show only an on/off
 * switch and other entries show an arrow plus a count. Tapping a row reports that entry's type
 * through the callback. Flipping a switch first writes the new state into the entry in the list
 * and then reports the entry and its state. The adapter holds the caller's list reference itself,
 * so those state writes land in the caller's list, and updateList swaps in a new list and redraws
 * every row.
 */
package com.renviro.View.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renviro.R;
import com.renviro.model.Filter;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    private List<Filter> mFilters;
    private FilterAdapterCallBack mAdapterCallBack;

    public FilterAdapter(List<Filter> filterList, FilterAdapterCallBack callBack) {
        mFilters = filterList;
        mAdapterCallBack = callBack;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter,
                parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Filter filter = mFilters.get(position);
        holder.filterName.setText(filter.filterName);

        // Clearing the listener before setChecked stops the previous binding's listener from
        // firing on the programmatic change, which would otherwise report a toggle the user never
        // made.
        holder.filterState.setOnCheckedChangeListener(null);
            holder.filterState.setChecked(filter.state);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not captured at bind time, so a row
                // that has moved since binding still resolves to its current entry.
                mAdapterCallBack.updateListType(mFilters.get(holder.getAdapterPosition()).type);
            }
        });

        holder.filterState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // The entry is updated before the callback runs, so the callback and later rebinds
                // both see the new state.
                mFilters.get(holder.getAdapterPosition()).state = state;
                mAdapterCallBack.updateSelectedItem(mFilters.get(holder.getAdapterPosition()), state);
            }
        });

        // Child entries never show a count or arrow; for other entries a count of 0 hides the
        // badge, so a count of 3 shows "3" and a count of 0 shows nothing.
        if (filter.isChild) {
            holder.count.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
            holder.filterState.setVisibility(View.VISIBLE);
        } else {
            if (filter.count != 0) {
                holder.count.setText(String.format("%s", filter.count));
                holder.count.setVisibility(View.VISIBLE);
            } else {
                holder.count.setVisibility(View.GONE);
            }
            holder.arrow.setVisibility(View.VISIBLE);
            holder.filterState.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mFilters != null ? mFilters.size() : 0;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item change information is
     * kept.
     */
    void updateList(List<Filter> filterList) {
        mFilters = filterList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once per holder so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView filterName, count;
        View arrow;
        Switch filterState;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            filterName = itemView.findViewById(R.id.text_filter_name);
            count = itemView.findViewById(R.id.text_filter_count);
            filterState = itemView.findViewById(R.id.toggle_filter_state);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }
}
