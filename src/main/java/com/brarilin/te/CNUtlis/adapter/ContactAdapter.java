/*
 * Binds a list of pinyin-wrapped LanguageInfo entries to RecyclerView rows, and gives each row a
 * header id taken from the entry's first character. Row text uses the Chinese or the non-Chinese
 * fields of LanguageInfo, depending on the application's language string. Tapping a row asks the
 * hosting ChooseMoreLanguagesActivity to open ItemSelectionActivity with that entry's
 * changeLangId. The adapter keeps the caller's list reference, and onBindData swaps in a new one
 * and redraws everything.
 */
package com.brarilin.te.CNUtlis.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarilin.te.CNUtlis.stickyheader.StickyHeaderAdapter;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.discovery.domain.GlideImageLoader;
import com.brarilin.te.business.interpreter.view.ChooseMoreLanguagesActivity;
import com.brarilin.te.business.interpreter.view.ItemSelectionActivity;
import com.brarilin.te.common.bean.LanguageInfo;
import com.brarilin.te.util.cn.CNPinyin;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Displays languages in a RecyclerView with sticky pinyin headers.
 * <p/>
 * In charge of creating new ViewHolders and updating existing ones with language data.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactHolder>
        implements StickyHeaderAdapter<HeaderHolder> {

    private List<CNPinyin<LanguageInfo>> cnPinyinList;
    /**
     * Must be a ChooseMoreLanguagesActivity whose application is a TeApplication, because bind and
     * click both cast it without checking.
     */
    private Context context;

    public ContactAdapter(Context context, List<CNPinyin<LanguageInfo>> list) {
        cnPinyinList = list;
        this.context = context;
    }

    /**
     * Stores the given list itself rather than a copy, then refreshes every row and header, since
     * no finer change notification is sent.
     */
    public void onBindData(List<CNPinyin<LanguageInfo>> list) {
        cnPinyinList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.activity_main_item, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, int position) {
        LanguageInfo languageInfo = cnPinyinList.get(position).data;

        //根据应用语言选择显示
        if (((TeApplication) context.getApplicationContext()).getAppLanguage().contains("zh")) {
            // Builds the label as the name followed by the shortening in full-width parentheses,
            // e.g. a name with shortening "EN" gives "name（EN）".
            holder.tv_name.setText(languageInfo.langNameZh + "（" + languageInfo.shortening + "）");
            holder.tv_language.setText(languageInfo.changeLangZh);
        } else {
            holder.tv_name.setText(languageInfo.langName + "（" + languageInfo.shortening + "）");
            holder.tv_language.setText(languageInfo.changeLang);
        }

        //加载国家icon
        new GlideImageLoader().displayImage(context, languageInfo.langEnDesc, holder.iv_header);
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the entry at the position captured when the row was bound and turns its
                // changeLangId into a String by concatenation, because the Bundle value is sent as
                // a string under "langId".
                String changeLangId = cnPinyinList.get(position).data.changeLangId + "";
                Bundle bundle = new Bundle();
                bundle.putString("langId", changeLangId);
                ((ChooseMoreLanguagesActivity) context).goActivity(ItemSelectionActivity.class, bundle, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Returns the first character widened to a long, e.g. 'A' gives 65, so every row whose
        // entry starts with the same character reports the same header id.
        return cnPinyinList.get(position).getFirstChar();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int position) {
        // Shows the same first character that getHeaderId used, so the header text matches its
        // grouping.
        viewHolder.tv_header.setText(String.valueOf(cnPinyinList.get(position).getFirstChar()));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_header, parent, false);
        return new HeaderHolder(view);
    }
}
