/*
 * Binds a radio section with up to six round slots, each showing a name and a picture. setRadio
 * sets the title and the "more" link, then fetches the section's list on the thread pool. When the
 * list arrives, getClassifyData stores how many slots to use in the static count. It then calls
 * setRadioDisplay to show that many slots and hide the rest, and setRadioData to give each used
 * slot its name, click handler and picture. Each picture comes from a two-step lookup in
 * getBitmap. The static count and callback are shared by every RadioHolder.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.homeinterface.OnHomeCallback;
import com.quavador.companionapp.sdk.util.ThreadManager;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeMusicAdapterRadio {
    /**
     * Number of slots in use, 1 to 6, written by getClassifyData just before setRadioData reads
     * it; it is static and so shared across all radio rows.
     */
    private static int count;
    /**
     * Static and overwritten on each setRadio call, so clicks from any radio row reach the most
     * recently bound callback.
     */
    static OnHomeCallback mOnHomeCallback;
    static RequestOptions options;

    private HomeMusicAdapterRadio() {

    }

    /**
     * Takes the number of used slots minus one: case k shows slots 1 to k+1 and makes the rest
     * INVISIBLE, which keeps their space in the layout. For example, 2 shows slots 1 to 3. Values
     * outside 0 to 5 change nothing.
     */
    private static void setRadioDisplay(RadioHolder mRadioHolder, int count) {
        switch (count) {
            case 0:
                mRadioHolder.mCircleItem1.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem2.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem3.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem4.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem5.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem6.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mRadioHolder.mCircleItem1.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem2.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem3.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem4.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem5.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mRadioHolder.mCircleItem1.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem2.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem3.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem4.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem5.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mRadioHolder.mCircleItem1.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem2.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem3.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem4.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem5.setVisibility(View.INVISIBLE);
                mRadioHolder.mCircleItem6.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mRadioHolder.mCircleItem1.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem2.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem3.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem4.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem5.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                mRadioHolder.mCircleItem1.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem2.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem3.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem4.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem5.setVisibility(View.VISIBLE);
                mRadioHolder.mCircleItem6.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Fills slots 0 to count-1 from the start of the list; count never exceeds the list size, so
     * each list.get index is in range.
     */
    private static void setRadioData(Context context, RadioHolder radioHolder, final List<MediaItem> list) {
        options = new RequestOptions().placeholder(R.drawable.demo);
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0:
                    radioHolder.mCircleItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is fixed per slot and matches i; the call sends 2 as the
                            // section kind and the slot number as the position.
                            mOnHomeCallback.onClickItem(0, 2, 0, list.get(0));

                        }
                    });
                    // The name is set right away, but the picture arrives later through getBitmap.
                    radioHolder.mCircleItem1Tv.setText(list.get(i).getName());
                    // Starts a separate async lookup for each slot; slots fill in whatever order
                    // the replies come back.
                    getBitmap(list.get(i).getId(), radioHolder.mCircleItem1Iv);
                    break;
                case 1:
                    radioHolder.mCircleItem2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 2, 1, list.get(1));
                        }
                    });
                    radioHolder.mCircleItem2Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), radioHolder.mCircleItem2Iv);
                    break;
                case 2:
                    radioHolder.mCircleItem3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 2, 2, list.get(2));
                        }
                    });
                    radioHolder.mCircleItem3Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), radioHolder.mCircleItem3Iv);
                    break;
                case 3:
                    radioHolder.mCircleItem4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 2, 3, list.get(3));
                        }
                    });
                    radioHolder.mCircleItem4Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), radioHolder.mCircleItem4Iv);
                    break;
                case 4:
                    radioHolder.mCircleItem5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 2, 4, list.get(4));
                        }
                    });
                    radioHolder.mCircleItem5Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), radioHolder.mCircleItem5Iv);
                    break;
                case 5:
                    radioHolder.mCircleItem6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnHomeCallback.onClickItem(0, 2, 5, list.get(5));
                        }
                    });
                    radioHolder.mCircleItem6Tv.setText(list.get(i).getName());
                    getBitmap(list.get(i).getId(), radioHolder.mCircleItem6Iv);
                    break;
            }
        }


    }

    /**
     * Fetches the first entry of the list named by data, then that entry's picture, and puts it in
     * imageView.
     */
    private static void getBitmap(String data, ImageView imageView) {
        QplayClient.get().getSongList(data, 0, 1, new Callback<MediaList>() {
            @Override
            public void onResult(int code, MediaList mediaList) {
                if (code == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    // The id passed here is the first list entry's id, not the radio item's own
                    // id.
                    QplayClient.get().getSongPic(mediaList.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int code, Bitmap bitmap) {
                            // On a non-zero code the image view keeps what it had, such as the
                            // layout's default drawable.
                            if (code == 0) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    // Logs under the same tag as the section-list fetches, so log lines alone
                    // don't show which request failed.
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }


    private static void getClassifyData(String data, Context context, RadioHolder homeMusicClassifyAdapter) {
        // Requests the section's list with arguments 0 and 6, which is the number of slots the
        // holder has.
        QplayClient.get().getSongList(data, 0, 6, new Callback<MediaList>() {
            @Override
            public void onResult(int code, MediaList mediaList) {
                if (code == 0 && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    // Caps the count at six: 4 items give 4, and 9 items give 6; the check above
                    // guarantees at least 1.
                    count = mediaList.getList().size() < 7 ? mediaList.getList().size() : 6;
                    // Subtracts one because setRadioDisplay's cases count from zero: 4 slots
                    // select case 3, which shows slots 1 to 4.
                    setRadioDisplay(homeMusicClassifyAdapter, count - 1);
                    // Must come after count is assigned, since setRadioData takes its loop bound
                    // from the static count, not from a parameter.
                    setRadioData(context, homeMusicClassifyAdapter, mediaList.getList());
                } else {
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });

    }

    /**
     * Sets the title and a "more" handler that sends 2 as the section kind, then loads the slots
     * off the calling thread.
     */
    public static void setRadio(final Context context, final QPlayBean data, final RadioHolder radioHolder, final OnHomeCallback onHomeCallback) {
        mOnHomeCallback = onHomeCallback;
        radioHolder.mCircleName.setText(data.getClassifyName());
        radioHolder.mCircleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnHomeCallback.onClickMore(0, 2, data);

            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //获取网络图片
                getClassifyData(data.getClassifyId(), context, radioHolder);
            }
        });

    }


    /**
     * Caches the header views and six slots, each a container, a picture and a name; slot n
     * matches list index n-1.
     */
    public static class RadioHolder extends RecyclerView.ViewHolder {
        /*
         * 电台
         */
        TextView mCircleName, mCircleMore;
        LinearLayout mCircleItem1, mCircleItem2, mCircleItem3, mCircleItem4, mCircleItem5, mCircleItem6;
        ImageView mCircleItem1Iv, mCircleItem2Iv, mCircleItem3Iv, mCircleItem4Iv, mCircleItem5Iv, mCircleItem6Iv;
        TextView mCircleItem1Tv, mCircleItem2Tv, mCircleItem3Tv, mCircleItem4Tv, mCircleItem5Tv, mCircleItem6Tv;


        public RadioHolder(View view) {
            super(view);
            mCircleName = (TextView) view.findViewById(R.id.home_radio_name);
            mCircleMore = (TextView) view.findViewById(R.id.home_radio_more);
            mCircleItem1 = (LinearLayout) view.findViewById(R.id.home_radio_item1);
            mCircleItem1Iv = (ImageView) view.findViewById(R.id.home_radio_item1_circleiv);
            mCircleItem1Tv = (TextView) view.findViewById(R.id.home_radio_item1_tv);
            mCircleItem2 = (LinearLayout) view.findViewById(R.id.home_radio_item2);
            mCircleItem2Iv = (ImageView) view.findViewById(R.id.home_radio_item2_circleiv);
            mCircleItem2Tv = (TextView) view.findViewById(R.id.home_radio_item2_tv);
            mCircleItem3 = (LinearLayout) view.findViewById(R.id.home_radio_item3);
            mCircleItem3Iv = (ImageView) view.findViewById(R.id.home_radio_item3_circleiv);
            mCircleItem3Tv = (TextView) view.findViewById(R.id.home_radio_item3_tv);
            mCircleItem4 = (LinearLayout) view.findViewById(R.id.home_radio_item4);
            mCircleItem4Iv = (ImageView) view.findViewById(R.id.home_radio_item4_circleiv);
            mCircleItem4Tv = (TextView) view.findViewById(R.id.home_radio_item4_tv);
            mCircleItem5 = (LinearLayout) view.findViewById(R.id.home_radio_item5);
            mCircleItem5Iv = (ImageView) view.findViewById(R.id.home_radio_item5_circleiv);
            mCircleItem5Tv = (TextView) view.findViewById(R.id.home_radio_item5_tv);
            mCircleItem6 = (LinearLayout) view.findViewById(R.id.home_radio_item6);
            mCircleItem6Iv = (ImageView) view.findViewById(R.id.home_radio_item6_circleiv);
            mCircleItem6Tv = (TextView) view.findViewById(R.id.home_radio_item6_tv);
        }


    }
}
