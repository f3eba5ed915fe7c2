/*
 * Supplies the three pages of the chat emoji pager. Each page inflates a grid and picks that
 * page's id array from ChatDetailActivity. It then wires an EmojiItemClickListener with the page
 * index, so taps map to the right emoji name.
 */
package com.alnevia.ppcourier.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.EmojiGridAdapter;

/**
 * 表情页面数据适配器
 */
class EmojiPagerAdapter extends PagerAdapter {
    final ChatDetailActivity activity;


    EmojiPagerAdapter(ChatDetailActivity detailActivity) {
        activity = detailActivity;
    }

    /**
     * 返回页卡的视图
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.adapter_emoji_pager, null);
        GridView gridView = (GridView) view.findViewById(R.id.chat_emoji_grid_view);
        int[] emojiIds;

        // Positions 0 and 1 pick their own arrays. Any other position falls through to the third
        // array, which, with getCount returning 3, means position 2.
        if (position == 0) {
            emojiIds = activity.emojiPage1Ids;
        } else if (position == 1) {
            emojiIds = activity.emojiPage2Ids;
        } else {
            emojiIds = activity.emojiPage3Ids;
        }

        // activity.emojiGridAdapter is overwritten on every instantiation, so it refers to
        // whichever page the pager built last.
        activity.emojiGridAdapter = new EmojiGridAdapter(activity, emojiIds);
        gridView.setAdapter(activity.emojiGridAdapter);

        final String[] emojiIconNameSpaceArray = activity.getResources().getStringArray(R.array.emoji_icon_name_space_array);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this, emojiIds, emojiIconNameSpaceArray, position));

        // The inflated view is added and returned as the page key. This is why isViewFromObject
        // can compare by identity and destroyItem can cast it back to a View.
        container.addView(view);
        return view;
    }

    /**
     * 移除一个页卡
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
