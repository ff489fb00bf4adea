/*
 * Scrolls an XRecyclerView over 30 rows of 100 px in a 1000 px tall screen and counts onLoadMore
 * calls. Reaching the end loads once; further ends are ignored while that load is open, and
 * loadMoreComplete lets the next end load again.
 */
package com.brarilin.framework.widget.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    /**
     * Counts onLoadMore calls; a field because the anonymous listener can't assign to a local.
     */
    private int mLoads;

    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                mLoads++;
            }
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Rows of 100 px in a 1000 px list keep only about ten of the 30 rows on screen,
                // so the end is not reached at the start.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));

        // Position 5 is near the top, so no load yet.
        scrollTo(list, 5);
        assertEquals(0, mLoads);

        // 31 is beyond the 30 rows, so the scroll goes to the very end.
        scrollTo(list, 31);
        assertEquals(1, mLoads);

        scrollTo(list, 20);
        scrollTo(list, 31);
        assertEquals("no second load while one runs", 1, mLoads);

        // Closing the open load is what allows the next end to load again.
        list.loadMoreComplete();
        scrollTo(list, 20);
        scrollTo(list, 31);
        assertEquals(2, mLoads);
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        // Idling 5 s of looper time lets the smooth scroll run to its end before counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
