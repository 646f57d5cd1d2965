/*
 * Drives the skill search screen: pressing Enter in the view's input box hides the keyboard and
 * searches the trimmed text, and a text watcher shows the clear icon only while there is text. The
 * history list is fetched from the server into listSearchHistory and rendered as tappable chips in
 * a FlowViewGroup. saveSkillsHistory writes a de-duplicated copy to shared preferences, and
 * clearSkillsHistory empties the list locally and on the server. The view must already expose its
 * input box when the presenter is built, because the constructor wires it straight away.
 */
package com.quavador.companionapp.module.skill.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.module.skill.contact.SearchContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;

public class SearchPresenter extends BasePresenterImpl<SearchContact.SearchView> implements SearchContact.presenter {

    private static final String TAG = SearchPresenter.class.getSimpleName();
    private List<String> listSearchHistory;
    /**
     * Activity used for the input service, focus lookup, inflation, toasts and preferences.
     */
    private Activity context;

    public SearchPresenter(SearchContact.SearchView searchView,Activity context) {
        super(searchView);
        this.context = context;
        listSearchHistory = new ArrayList<>();
        Log.d(TAG, "listSearchHistory = " + listSearchHistory);
        // Runs inside the constructor, so view.getEditInput() must already return a ready input
        // box here.
        initEditText();

    }

    public void initEditText() {
        view.getEditInput().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter acts; the matching key-up and all other keys pass
                // through untouched.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the text is checked, so it closes even for
                    // empty input.
                    imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String strSearch = view.getEditInput().getText().toString().trim();

                    Log.d(TAG, "strSearch = " + strSearch + " , listSearchHistory = " + listSearchHistory);
                    boolean isEmpty = TextUtils.isEmpty(strSearch);

                    // Whitespace-only input is empty after the trim: for example, three spaces
                    // show the hint toast and start no search.
                    if (isEmpty) {
                        Toast.makeText(context, context.getString(R.string.search_edit_hint), Toast.LENGTH_SHORT).show();
                    } else {
                        if (view != null){
                            view.showWebView(strSearch);
                        }
                    }

                }
                // Returns false in every case, so the key event still goes on to other handling.
                return false;
            }
        });

        view.getEditInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    view.getIvClearInput().setVisibility(View.VISIBLE);
                } else {
                    view.getIvClearInput().setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setSkillsSearchHotList(FlowViewGroup flowViewGroup) {
        Call call = AppSdk.get().getResourceApiClient().getSkillsHistoryList(new Callback<List<String>>() {

            @Override
            public void onSuccess(List<String> data) {
                Log.d(TAG, "onSuccess getSkillsHistoryList : " + data);
                // The server list replaces the local one outright before chips are built from it.
                listSearchHistory = data;
                showFlowViewGroup(flowViewGroup);

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "onFailure getSkillsHistoryList errCode : " + errCode + " , errMsg = " + errMsg);
            }
        });

        if (call != null) {
            // The pending call is kept in mCalls, the base class's list of calls.
            mCalls.add(call);
        }
    }

    @Override
    public void saveSkillsHistory() {
        Gson gson = new Gson();
        if (listSearchHistory != null && listSearchHistory.size() > 0){
            // De-duplicates through a HashSet, which keeps no order: a, b, a becomes two entries
            // in any order.
            HashSet<String> set = new HashSet<>(listSearchHistory);
            listSearchHistory.clear();
            listSearchHistory.addAll(set);
        }
        // Stored as JSON under the preference key skills_search_history_str.
        String str = gson.toJson(listSearchHistory);
        Log.d(TAG, "str = " + str);
        SharedPrefs.putValue(context, "skills_search_history_str", str);
    }

    @Override
    public void clearSkillsHistory() {
        // The local list is emptied before the request, so it stays empty even if the server call
        // fails.
        listSearchHistory.clear();
        Call call = AppSdk.get().getResourceApiClient().skillsHotListClean(new Callback<Object>() {

            @Override
            public void onSuccess(Object data) {
                Log.d(TAG, "onSuccess skillsHotListClean : " + data);
               // Only on success is the history area swapped for the no-history text; a failure is
               // just logged.
               view.rlHistory().setVisibility(View.GONE);
               view.tvNoHistory().setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "onFailure skillsHotListClean errCode : " + errCode + " , errMsg = " + errMsg);
            }
        });

        if (call != null) {
            mCalls.add(call);
        }
        // Hidden at once, without waiting for the server's answer.
        view.fgHistory().setVisibility(View.GONE);
    }

    public void showFlowViewGroup(FlowViewGroup flowViewGroup) {
        if (listSearchHistory != null && listSearchHistory.size() > 0) {
            view.tvNoHistory().setVisibility(View.GONE);
            // Chips are appended, and existing children of flowViewGroup are not removed first.
            for (String strHistory : listSearchHistory) {
                TextView tvHistory = (TextView) LayoutInflater.from(context).inflate(R.layout.search_item_flow,
                        flowViewGroup, false);
                final String strQuery = strHistory;
                // Labels are cut to 7 characters while the click still sends the full entry:
                // bedtime stories shows as bedtime, and tapping it searches bedtime stories.
                if (strHistory.length() > 7) {
                    strHistory = strHistory.substring(0, 7);
                }
                tvHistory.setText(strHistory);

                tvHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strHistory = strQuery;
                        if (view != null){
                            view.showWebView(strHistory);
                        }

                    }
                });

                // With a null group the chip is built but never shown.
                if (flowViewGroup != null) {
                    flowViewGroup.addView(tvHistory);
                }

            }
        } else {
            Log.e(TAG, "listSearchHistory = " + listSearchHistory);
            // A null or empty list hides the history area and shows the no-history text instead.
            view.rlHistory().setVisibility(View.GONE);
            view.tvNoHistory().setVisibility(View.VISIBLE);
        }
    }
}
