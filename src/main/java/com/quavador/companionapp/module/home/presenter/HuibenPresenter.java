/*
 * Loads picture-book recommendations for the baby's age and fills the view in two stages.
 * getBabyInfo reads the stored age, or uses the default age when none comes back, and passes it to
 * getClassify. getClassify maps that age to a recommendation request and hands the recommendation
 * list to the view. It also starts getDetail, which fetches each item's detail one request at a
 * time into mContentList. mDetailGeneration ties each detail chain to the classify result that
 * started it, so replies from an older chain are dropped.
 */
package com.quavador.companionapp.module.home.presenter;

import android.text.TextUtils;

import com.quavador.companionapp.module.home.contact.HuibenContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommendRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetailRequest;
import com.quavador.companionapp.sdk.entity.user.AddBabyInfoRequest;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HuibenPresenter extends BasePresenterImpl<HuibenContact.View>
        implements HuibenContact.Presenter {

    /**
     * Details collected by the current getDetail chain, in list order; cleared before each new
     * chain starts.
     */
    private List<RecommendDetail.ContentBean> mContentList;
    private String mDefaultAge;
    /**
     * True only when the stored baby age was used; the view receives its negation, so true there
     * means the default age was shown.
     */
    private boolean mAgeIsSet;
    /**
     * Bumped on each new recommendation list; a detail callback whose captured value differs
     * belongs to a replaced chain and stops.
     */
    private int mDetailGeneration;

    public HuibenPresenter(HuibenContact.View view) {
        super(view);
        mDefaultAge = "3岁";
        mAgeIsSet = false;
        mContentList = new ArrayList<>();
    }

    /**
     * 根据宝宝年龄获取分类
     *
     * @param age 宝宝年龄
     */
    @Override
    public void getClassify(String age) {
        // Unit words are normalised first, so "10年5月" becomes "10岁5个月" and the year count is the
        // text before "岁".
        age = age.replace("年", "岁").replace("月", "个月");
        // With no "岁" (for example "6个月") the count stays 1, so the age is clamped to "2岁".
        int yearSize = 1;
        if (age.contains("岁")) {
            String[] ageStr = age.split("岁");
            // The text before "岁" must be a plain integer or parseInt throws.
            yearSize = Integer.parseInt(ageStr[0]);
        }
        // Only out-of-range ages are replaced: "10岁5个月" becomes "8岁", while "3岁5个月" is sent
        // unchanged.
        if (yearSize < 2) {
            age = "2岁";
        } else if (yearSize > 8) {
            age = "8岁";
        }
        PicBookRecommendRequest request = new PicBookRecommendRequest();
        request.setAge(age);
        request.setPageSize(10); // 查找个数
        request.setPageNum(1);   // 批次，默认1
        Call call = AppSdk.get().getKidsApiClient().getPicBookRecommend(request, new Callback<PicBookRecommend>() {
            @Override
            public void onSuccess(PicBookRecommend recommend) {
                if (recommend != null && recommend.getStatusCode() == 0) {
                    List<PicBookRecommend.ContentBean> content = recommend.getContent();
                    if (content != null && content.size() > 0) {
                        // Only the first content group's recommendations are used.
                        List<PicBookRecommend.ContentBean.RecommendListBean> recommendList = content.get(0).getRecommendList();
                        if (recommendList != null && recommendList.size() > 0) {
                            // The old details are cleared and the generation bumped before the new
                            // chain starts, so leftover replies from an earlier chain neither add
                            // items nor recurse.
                            mContentList.clear();
                            mDetailGeneration++;
                            // The chain starts here, but setDetail arrives later, after every item
                            // has been answered.
                            getDetail(recommendList, 0);
                            if (view != null) {
                                view.setClassify(recommendList, !mAgeIsSet);
                            }
                        } else {
                            if (view != null) {
                                view.setClassify(null, !mAgeIsSet);
                            }
                        }
                    } else {
                        if (view != null) {
                            view.setClassify(null, !mAgeIsSet);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    view.setClassify(null, !mAgeIsSet);
                }
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * 获取宝宝资料
     */
    @Override
    public void getBabyInfo() {
        // Reset so a failed or empty lookup reports the default age rather than a value from an
        // earlier call.
        mAgeIsSet = false;
        Call call = AppSdk.get().getUserApiClient().getQueryBabyInfo(new Callback<AddBabyInfoRequest>() {
            @Override
            public void onSuccess(AddBabyInfoRequest data) {
                if (data != null && !TextUtils.isEmpty(data.getAge())) {
                    mAgeIsSet = true;
                    getClassify(data.getAge());
                } else {
                    getClassify(mDefaultAge);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                getClassify(mDefaultAge);
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    /**
     * Fetches the detail for list[position], then recurses on position + 1 from the callback, so
     * requests run strictly one after another; at the end the accumulated list goes to the view.
     */
    private void getDetail(final List<PicBookRecommend.ContentBean.RecommendListBean> list, final int position) {
        if (position >= list.size()) {
            if (view != null) {
                view.setDetail(mContentList);
            }
        } else {
            final PicBookRecommend.ContentBean.RecommendListBean bean = list.get(position);
            // Captured now so the callback can tell whether a newer list replaced this chain while
            // the request was in flight.
            final int generation = mDetailGeneration;
            RecommendDetailRequest request = new RecommendDetailRequest();
            request.setType(1);
            request.setRecommendId(bean.getRecommendId());
            Call call = AppSdk.get().getKidsApiClient().getPicBookRecommendDetail(request, new Callback<RecommendDetail>() {
                @Override
                public void onSuccess(RecommendDetail recommendDetail) {
                    if (generation != mDetailGeneration) {
                        return;
                    }
                    // A reply with no content adds nothing, but the chain still moves on.
                    if (recommendDetail.getContent() != null) {
                        recommendDetail.getContent().setRecommendListBean(bean);
                        mContentList.add(recommendDetail.getContent());
                    }
                    getDetail(list, position + 1);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (generation != mDetailGeneration) {
                        return;
                    }
                    // A failed item is skipped instead of ending the chain, so one error cannot
                    // stop setDetail from being reached.
                    getDetail(list, position + 1);
                }
            });
            if (call != null) {
                mCalls.add(call);
            }
        }
    }
}
