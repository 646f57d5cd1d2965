/*
 * Backs a TV-show detail screen. It supplies a fixed tab list and loads a poster bitmap with
 * Glide, falling back to a bundled drawable when the URL is empty. It builds a coloured score line
 * from the iqiyi or douban score. It sends a play request for a chosen episode as JSON wrapped in
 * a TV_PLAY protocol packet over the socket, or shows a toast when the socket is closed. Results
 * reach the view only while it is attached.
 */
package com.quavador.companionapp.module.home.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.contact.TVDetailContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.quavador.companionapp.sdk.entity.tvui.TVPlayBean;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.quavador.companionapp.sdk.socket.protocol.ProtocolManager;
import com.quavador.companionapp.sdk.socket.protocol.ProtocolPacketType;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class TVDetailPresenter extends BasePresenterImpl<TVDetailContact.View>
    implements TVDetailContact.Presenter {
  private static final String TAG = "TVDetailPresenter";
  public TVDetailPresenter(TVDetailContact.View view) {
    super(view);
  }

  /**
   * Emits the fixed four entries "1" to "4" as the tab data.
   */
  @Override
  public void getData() {
    List<String> list = new ArrayList<>();
    list.add("1");
    list.add("2");
    list.add("3");
    list.add("4");
    if (view != null) {
      view.setData(list);
    }
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so both fall back to img_load2; either way the
   * bitmap reaches setBitmap through onResourceReady.
   */
  @Override
  public void getImageBitmap(String imageUrl) {
    Log.d(TAG, "getImageBitmap imageUrl : " + imageUrl);
    if (!TextUtils.isEmpty(imageUrl)) {
      Glide.with(AppSdk.get().getContext())
          .asBitmap()
          .load(imageUrl)
          .into(
              new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  if (view != null) {
                    view.setBitmap(resource);
                  }
                }
              });
    } else {

      Glide.with(AppSdk.get().getContext())
          .asBitmap()
          .load(R.drawable.img_load2)
          .into(
              new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  if (view != null) {
                    view.setBitmap(resource);
                  }
                }
              });
    }
  }

  /**
   * The int casts are used only for the tests, so fractional scores are truncated: a score of 0.9
   * counts as 0 and falls through to the next case.
   */
  @Override
  public void getScore(TVBatchDataBean tvBatchDataBean) {
    TVBatchDataBean.ScoresBean scores = tvBatchDataBean.getScores();
    int iqiyi_score = (int) scores.getIqiyi_score();
    int douban_score = (int) scores.getDouban_score();
    Log.d(
        TAG,
        "getScore iqiyi_score : "
            + iqiyi_score
            + " ,douban_score = "
            + douban_score);
    // Example: an iqiyi_score of 8.5 casts to 8, which is greater than 0, so "8.5" (the
    // untruncated value as a string) is formatted in and coloured from character 4 to the end.
    if (iqiyi_score > 0) {
      getSpannable(4,
              AppSdk.get()
                      .getContext()
                      .getString(R.string.home_tv_play_tab_score),
              tvBatchDataBean.getScores().getIqiyi_score() + "",
              "#FEB800");
    } else if (douban_score > 0) {
      // Reached only when iqiyi_score truncates to 0 or below; the douban label is coloured from
      // character 6.
      getSpannable(6,
              AppSdk.get()
                      .getContext()
                      .getString(R.string.home_tv_play_tab_douban_score),
              tvBatchDataBean.getScores().getDouban_score() + "",
              "#FEB800");
    } else {
      // With no usable score, the empty score skips formatting and the whole label is coloured
      // white from 0.
      getSpannable(0,
              AppSdk.get()
                      .getContext()
                      .getString(R.string.home_tv_play_tab_score_null),
              "",
              "#FFFFFF");
    }
  }

  /**
   * Formats score into str when it is non-empty, then colours start to the end; start must not
   * exceed the formatted length, or setSpan throws IndexOutOfBoundsException.
   */
  private void getSpannable(int start, String str, String score, String color) {

    if (!TextUtils.isEmpty(score)) {
      // The score is the only format argument, so it fills the resource's single format specifier.
      str = String.format(str, score);
    }
    SpannableStringBuilder builder = new SpannableStringBuilder(str);
    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
    builder.setSpan(foregroundColorSpan, start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    if (view != null) {

      view.setScore(builder);
    }
  }

  /**
   * Requires an open socket; otherwise only a toast is shown and nothing is queued for later.
   */
  @Override
  public void getTVPlay(int positionEpOrder, TVBatchDataBean currentTvBean) {
    if (WsManager.getInstance().clientIsOpen()) {

      TVBatchDataBean.IqiyiMediaBean iqiyiMediaBean = currentTvBean.getIqiyi_media();
      List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo = iqiyiMediaBean.getEpInfo();
      TVPlayBean tvPlayBean = new TVPlayBean();
      tvPlayBean.setAlbumId(iqiyiMediaBean.getAlbumId());
      // With an episode list, positionEpOrder indexes it directly and must lie in 0..size-1;
      // without one, album-level fields are sent with epOrder 0.
      if(epInfo != null && epInfo.size() > 0){
        TVBatchDataBean.IqiyiMediaBean.EpInfoBean epInfoBean = epInfo.get(positionEpOrder);
        tvPlayBean.setIsVip(epInfoBean.getEpIsVip());
        tvPlayBean.setEpOrder(epInfoBean.getEpOrder());
        tvPlayBean.setPicUrl(epInfoBean.getEpPicUrl());
        tvPlayBean.setVideoId(epInfoBean.getVideoId());
        tvPlayBean.setType(epInfoBean.getType());
      }else {
        tvPlayBean.setIsVip(iqiyiMediaBean.getIsVip());
        tvPlayBean.setEpOrder(0);
        tvPlayBean.setPicUrl(iqiyiMediaBean.getPicUrl());
        tvPlayBean.setVideoId(iqiyiMediaBean.getVideoId());
        tvPlayBean.setType(iqiyiMediaBean.getType());
      }
      // The bean is serialised with fastjson, and getBytes uses the platform default charset,
      // which is UTF-8 on Android.
      String strTvPlayBean = JSON.toJSONString(tvPlayBean);
      Log.d(TAG, "getTVPlay strTvPlayBean : " + strTvPlayBean);
      byte[] bytesTVPlay = strTvPlayBean.getBytes();
      byte[] sendPackages =
          ProtocolManager.getInstance()
              .protocolCode(ProtocolPacketType.PACKET_PTYP_TV_PLAY, bytesTVPlay);
      // Unlike the remote-control sends, this overload takes no context argument.
      WsManager.getInstance().sendByte(sendPackages);
    } else {

      CusomToast.show(AppSdk.get().getContext(),AppSdk.get()
          .getContext()
          .getString(R.string.home_tv_unconnected));

    }


  }

}
