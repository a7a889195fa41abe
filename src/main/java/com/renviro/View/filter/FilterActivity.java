/*
 * Shows a two-level filter list built over one shared list of Filter objects taken from the
 * intent. The top level lists the non-child filters. When the adapter reports a tapped type, the
 * same RecyclerView switches to that type's children. A reported switch recounts the active
 * children onto their parent. Back from the children returns to the top level, and back from there
 * hands the whole list back as the result.
 */
package com.renviro.View.filter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renviro.R;
import com.renviro.View.BaseActivity;
import com.renviro.model.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity implements FilterAdapterCallBack {

    ArrayList<Filter> mFilters;
    FilterAdapter mAdapter;
    boolean isShowingChildren;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // The "filters" extra is required: rows() loops over mFilters, so a missing extra fails
        // here with a NullPointerException.
        mFilters = (ArrayList<Filter>) getIntent().getSerializableExtra("filters");
        mAdapter = new FilterAdapter(rows(null), this);
        RecyclerView list = findViewById(R.id.filter_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
    }

    private List<Filter> rows(String type) {
        List<Filter> rows = new ArrayList<>();
        for (Filter filter : mFilters) {
            // A null type picks the top-level rows; any other type picks only the children of
            // exactly that type, in list order.
            if (type == null ? !filter.isChild : filter.isChild && type.equals(filter.type)) {
                rows.add(filter);
            }
        }
        return rows;
    }

    @Override
    public void updateListType(String type) {
        isShowingChildren = true;
        mAdapter.updateList(rows(type));
    }

    @Override
    public void updateSelectedItem(Filter filter, boolean state) {
        int count = 0;
        // The count comes from each child's current state field; for example, two children of one
        // type with one of them on gives that type's parent a count of 1.
        for (Filter child : rows(filter.type)) {
            if (child.state) {
                count++;
            }
        }
        for (Filter parent : rows(null)) {
            if (filter.type.equals(parent.type)) {
                parent.count = count;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isShowingChildren) {
            isShowingChildren = false;
            mAdapter.updateList(rows(null));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("filters", mFilters));
            super.onBackPressed();
        }
    }
}
