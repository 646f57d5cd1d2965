/*
 * Fetches skill category titles and the content of one category from the resource API client and
 * hands each result to the attached view. Each request returns a Retrofit Call that is added to
 * mCalls, so detach can cancel those not yet cancelled before running the base detach. Every
 * callback checks view for null first, because a response can arrive after detach.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import com.quavador.companionapp.module.home.contact.SkillContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentData;
import com.quavador.companionapp.sdk.entity.skill.SkillTypeData;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SkillPresenter extends BasePresenterImpl<SkillContact.SkillView> implements SkillContact.SkillPresenter {
    private static final String TAG = "SkillPresenter";
    /**
     * Gains one Call per request and is only read in detach, where its calls are cancelled.
     */
    private List<Call> mCalls = new ArrayList<>();
    public SkillPresenter(SkillContact.SkillView view) {
        super(view);
    }

    //获取技能大全大的标题数据
    @Override
    public void getSkillData() {
        Log.d(TAG,"onSuccess getSkillData = ");
        Call<List<SkillTypeData>> skillsSortList = AppSdk.get().getResourceApiClient().
                getSkillsSortList(
                        new Callback<List<SkillTypeData>>() {
            @Override
            public void onSuccess(List<SkillTypeData> skillTypeData) {
                if(skillTypeData !=null){
                    Log.d(TAG,"onSuccess getSkillData = "+skillTypeData.toString());
                }
                // A null list from a successful call is still passed to the view; only the log
                // line is skipped.
                if(view!=null){
                    view.setSkillData(skillTypeData);
                }
            }

            // A failed category request is neither logged nor reported, so the view receives no
            // callback at all.
            @Override
            public void onFailure(int i, String s) {

            }
        });
        mCalls.add(skillsSortList);
    }

    //获取技能大全小的标题数据
    @Override
    public void getSkillContent(String id) {
        Call<SkillSortContentData> skillsSortContent = AppSdk.get().getResourceApiClient().getSkillsSortContent(id, new Callback<SkillSortContentData>() {
            @Override
            public void onSuccess(SkillSortContentData skillSortContentData) {
                if(skillSortContentData !=null){
                    Log.d(TAG,"onSuccess skillSortContentData = "+skillSortContentData.toString());
                }
                if(view!=null){
                    view.setSkillContenData(skillSortContentData);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure the view receives null, the same value a successful call with a null
                // body would deliver.
                Log.e(TAG, "getSkillContent onFailure code = " + i + ", msg = " + s);
                if(view!=null){
                    view.setSkillContenData(null);
                }
            }
        });
        mCalls.add(skillsSortContent);
    }

    @Override
    public void detach() {
        for (Call call : mCalls) {
            // Null entries and calls already cancelled are skipped; every other call is cancelled.
            if (call != null && !call.isCanceled()){
                call.cancel();
            }
        }
        super.detach();
    }
}
