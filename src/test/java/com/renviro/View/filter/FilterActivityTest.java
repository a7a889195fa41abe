/*
 * Drives FilterActivity with one "track" parent and two children. It opens the children, switches
 * the second one on, backs out to find a count of 1 on the parent, then backs out again and reads
 * the filters from the activity's result.
 */
package com.renviro.View.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renviro.R;
import com.renviro.model.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /**
     * Every filter gets type "track", so both children belong to the one parent.
     */
    private static Filter filter(String name, boolean isChild) {
        Filter filter = new Filter();
        filter.filterName = name;
        filter.type = "track";
        filter.isChild = isChild;
        return filter;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void childSwitchCountsOnParentAndFiltersComeBack() {
        ArrayList<Filter> filters = new ArrayList<>();
        filters.add(filter("Track", false));
        filters.add(filter("Road", true));
        filters.add(filter("Trail", true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("filters", filters);
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.filter_list);
        // Only the parent row shows, since rows(null) leaves the children out.
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.arrow).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.text_filter_count).getVisibility());

        list.getChildAt(0).performClick();
        // Idling the main looper lets the RecyclerView lay out the child rows swapped in by the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        ((Switch) list.getChildAt(1).findViewById(R.id.toggle_filter_state)).setChecked(true);

        // The first back returns to the top level; after idling, the parent row is bound again and
        // shows count 1.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.text_filter_count)).getText().toString());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Filter> result = (ArrayList<Filter>) shadowOf(activity).getResultIntent().getSerializableExtra("filters");
        // Index 2 is Trail: children keep the list's order, Road then Trail, so child row 1 was
        // Trail.
        assertTrue(result.get(2).state);
        assertTrue(activity.isFinishing());
    }
}
