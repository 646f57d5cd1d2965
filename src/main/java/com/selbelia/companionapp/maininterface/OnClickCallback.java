/*
 * Callback for an item click that passes two int values, pager and img.
 */
package com.selbelia.companionapp.maininterface;

public interface OnClickCallback {
    void onItemClick(int pager,int img);
}
