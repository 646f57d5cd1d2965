/*
 * Search entry screen: it shows past search terms as tappable tags read from shared preferences,
 * opens the results screen through the router with a chosen term, and can wipe the stored history.
 * onCreate wires the listeners, fills the tag area from the stored history, then raises the soft
 * keyboard on the input. The Enter key and a tag tap both pass the trimmed term under the extra
 * "SearchKey" and then finish this screen. The matching helpers filter a term list by substring
 * and wrap each match in colored font tags for the adapter.
 */
package com.selbelia.companionapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.adapter.SearchAdapter;
import com.selbelia.companionapp.contact.SearchContact;
import com.selbelia.companionapp.presenter.SearchPresenter;
import com.selbelia.companionapp.ui.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
@Route(path = "/companionapp/Activity/SearchActivity")
public class SearchActivity extends BaseActivity<SearchContact.SearchPresenter> implements SearchContact.SearchView {
    private static final String TAG = "SearchActivity";
    @BindView(R.id.search_cancel)
    TextView mCancel;   //取消
    @BindView(R.id.search_et)
    CustomEditText mEditText;//输入框
    @BindView(R.id.search_remove)
    ImageView mRemove;//清除记录按钮
    @BindView(R.id.search_fl)
    FlowViewGroup mFlowViewGroup; //历史记录布局
    @BindView(R.id.search_recyclerview)
    RecyclerView mRecyclerView;//搜索记录列表
    /**
     * Created in initView; showRecyclerView gives it the highlighted strings built by
     * handleString.
     */
    SearchAdapter mSearchAdapter;//适配器
    @BindView(R.id.search_history)
    LinearLayout mLinearLayout;//整个历史搜索布局
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.tv_no_history)
    TextView tvNoHistory;
    List<String> searchafterlist;//搜索后的list
    List<String> searchbeforelist;//搜索前的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        getHistory();
        // Raises the keyboard on the input as soon as the screen opens, so typing can start at
        // once.
        CommonUtil.showSoftInputFromWindow(this, mEditText);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_search;
    }

    private void initView() {
        // Starting state: the history area is shown and the result list is hidden with INVISIBLE,
        // which keeps its space rather than removing it as GONE would.
        mLinearLayout.setVisibility(View.VISIBLE);

        mRecyclerView.setVisibility(View.INVISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mSearchAdapter = new SearchAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mSearchAdapter);


        mSearchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard from the input before finishing, so it is not left open over
                // the screen underneath.
                CommonUtil.hideKeyboard(mEditText);
                finish();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mEditText.setRightPicOnclickListener(new CustomEditText.RightPicOnclickListener() {
            @Override
            public void rightPicClick() {
                // Tapping the input's right-side icon empties the field.
                mEditText.setText("");
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i(TAG, "onKey:" + keyCode);
                // Acts only on the down event of Enter; the up event and every other key return
                // false and go on to normal handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // With empty input nothing opens, but Enter is still consumed by the true
                    // return below.
                    if (!TextUtils.isEmpty(mEditText.getText())) {
                        ARouter.getInstance()
                            .build("/companionapp/Activity/SearchDetailActivity")
                            .withString("SearchKey", mEditText.getText().toString().trim())
                            .navigation();
                        // Finishing after navigation means Back from the results screen does not
                        // come back to this one.
                        finish();
                    }

                    return true;
                }
                return false;
            }
        });

        mRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores an empty history and removes the existing tags, since getHistory only
                // adds views and never clears them. It then reloads, so the visibility of the
                // no-history text and the tag area follows the cleared value.
                SharedPrefs.putValueForever(AppApplication.getInstance(), CommonUtil.SEARCHHISTORY, "");
                mFlowViewGroup.removeAllViews();
                getHistory();
            }
        });
    }

    /**
     * 搜索方法
     *
     * @param key  关键词
     * @param list 需要搜索的list
     */
    public List<String> search(String key, List<String> list) {
        // Example: key "sun" over ["sunny", "moon", "sunset"] gives ["sunny", "sunset"]. An empty
        // input list gives an empty result.
        List<String> searchList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            // indexOf makes this a case-sensitive substring test; the order of the input list is
            // kept.
            if (list.get(i).indexOf(key) != -1) {
                searchList.add(list.get(i));
            }
        }
        return searchList;
    }

    /**
     * 字符串处理
     */
    private List<String> handleString(List<String> list, String key) {

        // Example: key "ab" and entry "xabyab" give "x" plus the colored "ab", then "y" plus the
        // colored "ab", then the empty tail.
        List<String> stringList = new ArrayList<String>();
        for (int j = 0; j < list.size(); j++) {
            String string = list.get(j);
            String s = "";
            while (string.indexOf(key) != -1) {
                int index = string.indexOf(key);// 匹配开始处位置
                if (index == 0) {
                    s = s + "<font color=\"#3480A5\">" + key + "</font>";
                } else {
                    s = s + string.substring(0, index) + "<font color=\"#3480A5\">" + key + "</font>";
                }
                // Cuts the text up to and including this match, so the next indexOf finds the
                // following occurrence. Whatever is left after the last match is appended after
                // the loop.
                string = string.substring(index + key.length(), string.length());
            }
            s = s + string;
            stringList.add(s);
        }
        return stringList;
    }

    /**
     * 显示列表
     */
    private void showRecyclerView(String key) {
        // Filters searchbeforelist by the key, then shows the highlighted matches in place of the
        // history area.
        searchafterlist = search(key, searchbeforelist);
        // With no matches nothing is changed, so whichever of the history area and the list was
        // visible stays visible.
        if (searchafterlist.size() > 0) {
            mLinearLayout.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchAdapter.setList(handleString(searchafterlist, key));
        }

    }

    @Override
    public void setData(List<String> list) {
    }

    @Override
    public SearchContact.SearchPresenter initPresenter() {
        return new SearchPresenter(this);
    }

    /**
     * 获取历史记录
     */
    public void getHistory() {
        // Copies the parsed history into a fresh list, so the list CommonUtil returns is not held
        // or changed here.
        List<String> list = new ArrayList<>();
        list.addAll(CommonUtil.stringToList(CommonUtil.getHistory(getApplicationContext())));
        Log.d(TAG, "getHistory: " + list.size() + " , list = " + list);
        // Tags are built only when more than one entry is parsed. With zero or one entry, the
        // no-history text shows and the tag area is hidden.
        if (list.size() > 1) {
            tvNoHistory.setVisibility(View.GONE);
            flSearch.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Inflated with attachToRoot false and added below only when the entry has text,
                // so blank entries produce no tag.
                final TextView tvHot = (TextView) LayoutInflater.from(this).inflate(R.layout.search_item, mFlowViewGroup, false);
                if (!TextUtils.isEmpty(list.get(i))) {
                    tvHot.setText(list.get(i));
                    // tvHot is final so the click handler can read its own label.
                    tvHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the results screen with the tag's trimmed text as "SearchKey",
                            // the same extra the Enter key sends.
                            ARouter.getInstance()
                                .build("/companionapp/Activity/SearchDetailActivity")
                                .withString("SearchKey", tvHot.getText().toString().trim())
                                .navigation();
                            finish();
                        }
                    });
                    mFlowViewGroup.addView(tvHot);
                }
            }
        } else {
            tvNoHistory.setVisibility(View.VISIBLE);
            flSearch.setVisibility(View.GONE);
        }

    }

}
