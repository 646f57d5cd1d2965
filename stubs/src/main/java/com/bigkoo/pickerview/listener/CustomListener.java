/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): gives the picker's inflated custom layout to the app, to wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
