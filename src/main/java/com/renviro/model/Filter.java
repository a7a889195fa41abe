/*
 * Serializable so filter lists can be passed in intent extras.
 */
package com.renviro.model;

import java.io.Serializable;

public class Filter implements Serializable {
    public String filterName;
    public String type;
    public boolean state;
    public boolean isChild;
    public int count;
}
