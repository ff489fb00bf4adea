/*
 * Shows search results as rows, reusing the row layout and ContactHolder from ContactAdapter. Each
 * result is a CNPinyinIndex that wraps a LanguageInfo together with the start and end of the
 * matched text. A row shows the entry's chinese() string with the matched range colored blue.
 * setNewDatas clears the list that was passed to the constructor and refills it, so the caller's
 * list is changed in place.
 */
package com.brarilin.te.CNUtlis.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarilin.te.R;
import com.brarilin.te.common.bean.LanguageInfo;
import com.brarilin.te.util.cn.CNPinyinIndex;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<ContactHolder> {

    /**
     * The constructor's list is kept and changed directly by setNewDatas, so it must allow clear
     * and addAll.
     */
    private final List<CNPinyinIndex<LanguageInfo>> contactList;

    public SearchAdapter(List<CNPinyinIndex<LanguageInfo>> list) {
        contactList = list;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.activity_main_item, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, final int position) {
        CNPinyinIndex index = contactList.get(position);
        // The raw CNPinyinIndex type makes data an Object here, so it is cast back to
        // LanguageInfo.
        LanguageInfo cnPinyin = (LanguageInfo) index.cnPinyin.data;

        SpannableStringBuilder builder =
                new SpannableStringBuilder(cnPinyin.chinese());

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.BLUE);

        // start is included and end is not, so start 0 and end 2 color the first two characters.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        builder.setSpan(foregroundColorSpan, index.start, index.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_name.setText(builder);
    }

    public void setNewDatas(List<CNPinyinIndex<LanguageInfo>> list) {
        contactList.clear();
        // A null or empty list leaves the results empty after the clear, instead of failing in
        // addAll.
        if (list != null && !list.isEmpty()) {
            contactList.addAll(list);
        }

        notifyDataSetChanged();
    }
}
