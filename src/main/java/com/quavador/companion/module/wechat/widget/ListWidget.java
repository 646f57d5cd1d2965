/*
 * Paged multiple-choice list for the dialog. It holds the items, the selected index and the
 * current page, both counted from 1, along with the page size and a source icon and name.
 * getPageCount derives the number of pages from itemCount and countPerPage. Each ItemWidget is
 * Parcelable and writes and reads its three strings in the same order.
 */
package com.quavador.companion.module.wechat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 多选列表（如同名的多个联系人），按每页 countPerPage 项分页显示
 */
public class ListWidget extends SpeechWidget {
    private final int currIndex;      // 当前选中项，从 1 开始
    private final int currPage;       // 当前页，从 1 开始
    /**
     * Passed in rather than taken from data.size(), so the page count follows this number, not the
     * list's length.
     */
    private final int itemCount;
    private final int countPerPage;
    private final ArrayList<ItemWidget> data;
    private final String sourceIcon;
    private final String sourceName;

    public ListWidget(int currIndex, int currPage, int itemCount, int countPerPage,
                      ArrayList<ItemWidget> data, String sourceIcon, String sourceName) {
        this.currIndex = currIndex;
        this.currPage = currPage;
        this.itemCount = itemCount;
        this.countPerPage = countPerPage;
        this.data = data;
        this.sourceIcon = sourceIcon;
        this.sourceName = sourceName;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getCountPerPage() {
        return countPerPage;
    }

    /**
     * 页数：itemCount / countPerPage 向上取整
     */
    public int getPageCount() {
        // A zero or negative page size would divide by zero or give a meaningless count, so it
        // yields 0 pages.
        if (countPerPage <= 0) {
            return 0;
        }
        // Integer ceiling: with itemCount 7 and countPerPage 3, (7 + 2) / 3 = 3 pages, and with 6
        // items, (6 + 2) / 3 = 2.
        return (itemCount + countPerPage - 1) / countPerPage;
    }

    public ArrayList<ItemWidget> getData() {
        return data;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * 列表中的一项
     */
    public static class ItemWidget implements Parcelable {
        private String title;
        private String subTitle;
        private String label;

        public ItemWidget() {
        }

        /**
         * Reads title, subTitle and label in the order writeToParcel wrote them, so changing one
         * order without the other swaps the fields.
         */
        protected ItemWidget(Parcel in) {
            title = in.readString();
            subTitle = in.readString();
            label = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeString(label);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ItemWidget> CREATOR = new Creator<ItemWidget>() {
            @Override
            public ItemWidget createFromParcel(Parcel in) {
                return new ItemWidget(in);
            }

            @Override
            public ItemWidget[] newArray(int size) {
                return new ItemWidget[size];
            }
        };
    }
}
