/*
 * Lets the filter adapter report a tapped type and a changed switch back to its activity.
 */
package com.renviro.View.filter;

import com.renviro.model.Filter;

public interface FilterAdapterCallBack {
    void updateListType(String type);
    void updateSelectedItem(Filter filter, boolean state);
}
