/*
 * Presenter for the search screen whose saveData and getData have empty bodies. The only working
 * code is the pair of helpers that convert between a list of strings and one comma-joined string.
 */
package com.selbelia.companionapp.presenter;

import android.content.Intent;

import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.selbelia.companionapp.contact.SearchContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchPresenter extends BasePresenterImpl<SearchContact.SearchView> implements SearchContact.SearchPresenter {

    private List<String> mList;
    private Intent getIntent;
    List<String> list = new ArrayList<>();

    public SearchPresenter(SearchContact.SearchView view) {
        super(view);

    }

    /**
     * Joins with commas and no trailing separator; flag skips the comma before the first element.
     * For example, ["a","b"] gives "a,b", an empty list gives an empty string, and null gives
     * null.
     */
    public static String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean flag = true;
        for (String string : stringList) {
            if (flag) {
                flag = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * String.split drops trailing empty pieces, so "a,b," gives [a, b]. Arrays.asList returns a
     * fixed-size list backed by the array, so add or remove on the result throws
     * UnsupportedOperationException, and a null argument throws NullPointerException.
     */
    private List<String> stringToList(String strings) {
        String str[] = strings.split(",");
        List<String> list = Arrays.asList(str);//将数组转换为list
        return list;
    }
    @Override
    public void saveData(String name) {

    }

    @Override
    public void getData() {

    }
}
