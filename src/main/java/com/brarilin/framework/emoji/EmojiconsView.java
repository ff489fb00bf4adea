/*
 * Shows a list of EmojiconPage objects as swipeable grids and keeps one shared list of recently
 * picked emojis. setPages builds the pager adapter and, when there is more than one page, a row of
 * tabs. The pager adapter gives each page a GridAdapter, backed either by the page's fixed emojis
 * or by the shared recent list. A click in any grid goes through onEmojiconPicked, which reorders
 * the recent list, refreshes the live recent grids and then tells the listener.
 */
package com.brarilin.framework.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.R;
import com.brarilin.framework.emoji.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emoji panel: its pages side by side in a pager, each a grid of emojis; a click on an emoji goes
 * to the listener. With more than one page, a strip of page icons under the pager switches pages.
 */
public class EmojiconsView extends LinearLayout {

    public interface OnEmojiconViewClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /** How many picked emojis a recent page keeps. */
    private static final int RECENT_MAX = 21;

    private final ViewPager mPager;
    private final LinearLayout mTabs;
    /**
     * Most recent pick first, at most RECENT_MAX entries; every recent page's grid reads this same
     * list, so all of them show the same order.
     */
    private final List<Emojicon> mRecent = new ArrayList<>();
    /**
     * Adapters of recent pages whose grids currently exist: added in instantiateItem and removed
     * in destroyItem, so a pick refreshes only grids the pager still holds.
     */
    private final List<GridAdapter> mRecentAdapters = new ArrayList<>();
    private List<EmojiconPage> mPages = new ArrayList<>();
    private OnEmojiconViewClickedListener mListener;

    public EmojiconsView(Context context) {
        this(context, null);
    }

    public EmojiconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.emojicons_view, this, true);
        mPager = (ViewPager) findViewById(R.id.emojicons_view_pager);
        mTabs = (LinearLayout) findViewById(R.id.emojicons_view_tabs);
    }

    public void setOnEmojiconViewClickedListener(OnEmojiconViewClickedListener listener) {
        mListener = listener;
    }

    public void setPages(List<EmojiconPage> pages) {
        // The list is copied, so later changes to the caller's list do not change the page count
        // the pager was given.
        mPages = new ArrayList<>(pages);
        mRecentAdapters.clear();
        mPager.setAdapter(new PagesAdapter());
        mTabs.removeAllViews();
        mTabs.setVisibility(mPages.size() > 1 ? VISIBLE : GONE);
        // With a single page, the second condition ends the loop at once and no tab is made. Each
        // tab gets zero width and weight 1, so all tabs share the strip evenly.
        for (int i = 0; i < mPages.size() && mPages.size() > 1; i++) {
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(mPages.get(i).getIcon());
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(index);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void onEmojiconPicked(Emojicon emojicon) {
        // Emojicon does not override equals, so removal matches only the same object. Picking the
        // same entry again moves it to the front, while an equal emoji held by another Emojicon
        // instance is added as a second entry.
        mRecent.remove(emojicon);
        mRecent.add(0, emojicon);
        // Each call adds only one item, so at most one has to drop: with 21 entries a new pick
        // makes 22, and index 21, the oldest, is removed.
        if (mRecent.size() > RECENT_MAX) {
            mRecent.remove(RECENT_MAX);
        }
        for (GridAdapter adapter : mRecentAdapters) {
            adapter.notifyDataSetChanged();
        }
        if (mListener != null) {
            mListener.onEmojiconClicked(emojicon);
        }
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmojiconPage page = mPages.get(position);
            GridView grid = (GridView) LayoutInflater.from(getContext())
                    .inflate(R.layout.emojicons_view_grid, container, false);
            // A recent page's adapter wraps mRecent itself, so notifyDataSetChanged in
            // onEmojiconPicked is enough to show the new order.
            final GridAdapter adapter = new GridAdapter(page.isRecent() ? mRecent : Arrays.asList(page.getEmojicons()));
            if (page.isRecent()) {
                mRecentAdapters.add(adapter);
            }
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onEmojiconPicked(adapter.getItem(position));
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The grid's adapter is the GridAdapter set in instantiateItem, so this removes that
            // same object; for a page that is not recent, the removal finds nothing.
            mRecentAdapters.remove(((GridView) object).getAdapter());
        }
    }

    private class GridAdapter extends BaseAdapter {

        private final List<Emojicon> mEmojicons;

        GridAdapter(List<Emojicon> emojicons) {
            mEmojicons = emojicons;
        }

        @Override
        public int getCount() {
            return mEmojicons.size();
        }

        @Override
        public Emojicon getItem(int position) {
            return mEmojicons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext())
                    .inflate(R.layout.emojicons_view_item, parent, false));
            item.setText(getItem(position).getEmoji());
            return item;
        }
    }
}
