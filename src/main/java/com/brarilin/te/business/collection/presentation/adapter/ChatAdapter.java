/*
 * Shows a list of saved question-and-answer chat entries in a RecyclerView. Each entry may have an
 * ask side, an answer side or both, and each side is TEXT, IMAGE or VOICE. getItemViewType turns
 * the pair of types into one of nine row kinds. onCreateViewHolder inflates the layout and holder
 * class for that kind, and onBindViewHolder fills the holder's header and content from the entry.
 * Every row wires a click, a long-press and a share callback that report the adapter position to
 * listeners set from outside. The entry list is shared with the caller and changed only through
 * the append, remove and replace methods, each of which asks the RecyclerView to redraw.
 */
package com.brarilin.te.business.collection.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.collection.data.model.ChatEntity;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * The adapter is declared with the raw RecyclerView.Adapter type, so its methods receive the
 * generic RecyclerView.ViewHolder. onBindViewHolder therefore uses an instanceof chain to find out
 * which of the nine holder classes it was given.
 */
public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Kept for ImageLoader calls and for TeUtil language-name lookups in every bind. It is also
     * cast to the application class in the constructor.
     */
    private Context mContext;
    /**
     * Holds the same list object the constructor received, not a copy. Appends, removals and
     * clears made here also change the caller's list. getItemCount, getItemViewType and
     * onBindViewHolder all index into it, so it must not be changed elsewhere without a notify
     * call.
     */
    List<ChatEntity.ChatInfo> mChatBeanList;
    /**
     * 当前用户信息，用于显示提问者的头像和昵称
     */
    private UserBean mUserBean;

    // 自定义的Item点击监听事件
    private ItemClickListener mItemClickListener;
    // 自定义的Item长按监听事件
    private ItemLongClickListener mItemLongClickListener;

    /**
     * Receives share-icon taps. It is set through the overload of setItemClickListener that takes
     * an ItemShareClickListener, not through a setter of its own.
     */
    private ItemShareClickListener mItemShareClickListener;


    /**
     * The context passed in must be the TeApplication instance itself, such as the application
     * context. An Activity context fails the cast below with a ClassCastException.
     */
    public ChatAdapter(Context context, List<ChatEntity.ChatInfo> chatBeanList) {
        mContext = context;
        mChatBeanList = chatBeanList;
        // The current user is read once, at construction. Ask-side rows in the single-part layouts
        // then show this user's avatar and nickname, and a later change to the user is not seen by
        // this adapter.
        mUserBean=((TeApplication) context).getUserBean();
    }

    public void notifyDataSetChanged(List<ChatEntity.ChatInfo> beanList) {
        // Despite the name, this appends to the existing entries instead of replacing them. For
        // example, 20 rows plus a page of 10 gives 30 rows. A full refresh follows, so every
        // visible row is rebound and its click listeners get the current positions.
        mChatBeanList.addAll(beanList);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must lie in 0..size-1, or List.remove(int) throws
        // IndexOutOfBoundsException. The int overload is chosen here, so the entry at that index
        // is removed, not an equal object.
        mChatBeanList.remove(position);
        /** 删除动画 */
        notifyItemRemoved(position);
        /** 删除后进行更新，否则的话position就不准确了 */
        notifyDataSetChanged();
    }

    public void updateDataAll(List<ChatEntity.ChatInfo> beanList) {
        // The clear runs before the copy. If the caller passes the adapter's own list object, the
        // clear empties it first and the adapter ends up with no rows.
        this.mChatBeanList.clear();
        this.mChatBeanList.addAll(beanList);
        this.notifyDataSetChanged();
    }

    /**
     * 根据提问和回答的类型组合确定条目类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Ask-only entries are classified by the ask type alone. For example, askType "VOICE" with
        // a null answerType gives TYPE_AUDIO (3). Any other ask string falls through to the later
        // checks and then to the TYPE_TEXT default. The check is on null, not on emptiness, so an
        // empty askType counts as present here.
        if (mChatBeanList.get(position).getAskType() != null && mChatBeanList.get(position).getAnswerType() == null) {
            if (mChatBeanList.get(position).getAskType().equals("TEXT")) {
                return TYPE_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("IMAGE")) {
                return TYPE_IMAGE;
            } else if (mChatBeanList.get(position).getAskType().equals("VOICE")) {
                return TYPE_AUDIO;
            }
        }

        // Answer-only entries use the same three single-part kinds as ask-only entries. Which side
        // is shown is decided later in onBindViewHolder, by testing whether askType is empty.
        if (mChatBeanList.get(position).getAskType() == null && mChatBeanList.get(position).getAnswerType() != null) {
            if (mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_TEXT;
            } else if (mChatBeanList.get(position).getAnswerType().equals("IMAGE")) {
                return TYPE_IMAGE;
            } else if (mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_AUDIO;
            }
        }

        // Both sides present picks one of six paired kinds. Trace: askType "IMAGE" with answerType
        // "VOICE" fails the two TEXT tests and the IMAGE/TEXT test, then matches and returns
        // TYPE_IMAGE_AUDIO (8). An answer of "IMAGE" matches none of these branches.
        if (mChatBeanList.get(position).getAskType() != null && mChatBeanList.get(position).getAnswerType() != null) {
            if (mChatBeanList.get(position).getAskType().equals("TEXT") && mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_TEXT_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("TEXT") && mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_TEXT_AUDIO;
            } else if (mChatBeanList.get(position).getAskType().equals("IMAGE") && mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_IMAGE_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("IMAGE") && mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_IMAGE_AUDIO;
            } else if (mChatBeanList.get(position).getAskType().equals("VOICE") && mChatBeanList.get(position).getAnswerType().equals("TEXT")) {
                return TYPE_AUDIO_TEXT;
            } else if (mChatBeanList.get(position).getAskType().equals("VOICE") && mChatBeanList.get(position).getAnswerType().equals("VOICE")) {
                return TYPE_AUDIO_AUDIO;
            }
        }
        // Default for every case not matched above. That includes both types null, unknown or
        // differently cased strings such as "text", and any pair whose answer is "IMAGE". All of
        // these are drawn with the single-text layout.
        return TYPE_TEXT;
    }

    /**
     * Each view type maps to its own layout resource and holder class. The holder constructors
     * look up widgets by id, so each layout must contain the ids its holder expects.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating with the parent but attachToRoot false lets the layout's own LayoutParams take
        // effect. RecyclerView attaches the view itself.
        if (viewType == TYPE_TEXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_1, parent, false);
            return new TextViewHold(view);
        } else if (viewType == TYPE_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_2, parent, false);
            return new ImageViewHold(view);
        } else if (viewType == TYPE_AUDIO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_3, parent, false);
            return new AudioViewHold(view);
        } else if (viewType == TYPE_TEXT_TEXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_4, parent, false);
            return new T2TViewHold(view);
        } else if (viewType == TYPE_TEXT_AUDIO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_5, parent, false);
            return new T2AViewHold(view);
        } else if (viewType == TYPE_AUDIO_TEXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_6, parent, false);
            return new A2TViewHold(view);
        } else if (viewType == TYPE_IMAGE_TEXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_7, parent, false);
            return new I2TViewHold(view);
        } else if (viewType == TYPE_IMAGE_AUDIO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_8, parent, false);
            return new I2AViewHold(view);
        } else if (viewType == TYPE_AUDIO_AUDIO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_9, parent, false);
            return new A2AViewHold(view);
        } else {
            // Any view type outside the nine constants gets the single-text layout. This matches
            // the TYPE_TEXT default in getItemViewType.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_chat_1, parent, false);
            return new TextViewHold(view);
        }
    }

    /**
     * The bound position is stored as a final int in every listener created below. It stays
     * correct only until the list changes without a full rebind, which is why the list-changing
     * methods all call notifyDataSetChanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is read before the holder type is tested. If the list holds a null, no branch
        // binds anything, and the recycled view keeps whatever the previous row put into it.
        final ChatEntity.ChatInfo bean = mChatBeanList.get(position);
        // The branches test the nine holder classes one after another. None of these classes
        // extends another, so at most one branch runs for any holder.
        if (holder instanceof TextViewHold) {
            TextViewHold textViewHold = (TextViewHold) holder;
            // Text rows show one side only, and the header shows whoever wrote that side.
            if (bean != null) {
                /**
                 * 得到是用户还是翻译--nickName
                 */
                if (TextUtils.isEmpty(bean.getAskType())) {//answer
                    // Answer side: the avatar comes from the entry's image, passed through
                    // TeUtil.formatUrl, with a translator placeholder image. String concatenation
                    // turns a null image value into the text "null" before it is passed on. The
                    // ability line becomes "source-target" language names, built from the entry's
                    // two language ids.
                    ImageLoader.withNoInto(mContext, textViewHold.item_info_iv_head,
                            TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                            R.drawable.common_translator_image);
                    textViewHold.item_info_tv_name.setText(bean.getNickName());
                    textViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                } else {
                    // Ask side: the avatar and nickname come from the user read in the
                    // constructor, not from the entry. The user's image is passed straight to the
                    // loader, without formatUrl.
                    ImageLoader.withNoInto(mContext, textViewHold.item_info_iv_head, mUserBean.getImage(), R.drawable.common_user_image);
                    textViewHold.item_info_tv_name.setText(mUserBean.getNickName());
                    // The ability line is cleared because holders are recycled. Without this, an
                    // ask row reusing an answer row's view would still show that row's language
                    // pair.
                    textViewHold.item_info_tv_ability.setText("");
                }
                // Every kind of row shows the entry's favorite timestamp, converted by
                // DateUtil.stampToDate.
                textViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // The ask text wins when both fields are filled. If both are null or empty, the
                // text view is not updated and keeps the content of the recycled row.
                // Html.fromHtml renders any markup in the stored text.
                if (bean.getAsk() != null && !bean.getAsk().equals("")) {
                    textViewHold.item_info_tv_text.setText(Html.fromHtml(bean.getAsk()));
                } else if (bean.getAnswer() != null && !bean.getAnswer().equals("")) {
                    textViewHold.item_info_tv_text.setText(Html.fromHtml(bean.getAnswer()));
                }
                // 添加点击事件
                textViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click is forwarded only when a listener is set, so a tap before
                        // setItemClickListener is called is silently ignored.
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        // The analytics call runs on every tap, whether or not a listener is set,
                        // and always runs after the forwarded click.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                textViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true marks the long press as handled. With no listener it
                        // returns false, and Android may then also deliver a normal click when the
                        // finger lifts.
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                // The share icon has its own listener, separate from the row's click and
                // long-press listeners. It reports the same captured position.
                textViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof ImageViewHold) {
            ImageViewHold imageViewHold = (ImageViewHold) holder;
            if (bean != null) {
                /**
                 * 得到是用户还是翻译--nickName
                 */
                if (TextUtils.isEmpty(bean.getAskType())) {//answer
                    ImageLoader.withNoInto(mContext, imageViewHold.item_info_iv_head,
                            TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                            R.drawable.common_translator_image);
                    imageViewHold.item_info_tv_name.setText(bean.getNickName());
                    imageViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                } else {
                    ImageLoader.withNoInto(mContext, imageViewHold.item_info_iv_head, mUserBean.getImage(), R.drawable.common_user_image);
                    imageViewHold.item_info_tv_name.setText(mUserBean.getNickName());
                    imageViewHold.item_info_tv_ability.setText("");
                }
                imageViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // Unlike the text branch, this uses TextUtils.isEmpty, so null and "" are treated
                // alike. The stored ask or answer value is passed to the loader as the picture
                // source, with a grey rounded placeholder, and is not passed through formatUrl.
                if (!TextUtils.isEmpty(bean.getAsk())) {
                    ImageLoader.withNoInto(mContext, imageViewHold.item_info_iv_pic, bean.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
                } else if (!TextUtils.isEmpty(bean.getAnswer())) {
                    // Used when the ask field is empty. If both fields are empty, the picture view
                    // is not reloaded and can keep a recycled row's image.
                    ImageLoader.withNoInto(mContext, imageViewHold.item_info_iv_pic, bean.getAnswer(), R.drawable.common_shape_corn_bg_gray_10);
                }
                // 添加点击事件
                imageViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                imageViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                imageViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof AudioViewHold) {
            final AudioViewHold audioViewHold = (AudioViewHold) holder;
            // The audio label's colour is reset to a fixed dark grey on every bind. This undoes
            // any colour a recycled view may have been given.
            if (bean != null) {
                /**
                 * 得到是用户还是翻译--nickName
                 */

                audioViewHold.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                if (TextUtils.isEmpty(bean.getAskType())) {//answer
                    ImageLoader.withNoInto(mContext, audioViewHold.item_info_iv_head,
                            TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                            R.drawable.common_translator_image);
                    audioViewHold.item_info_tv_name.setText(bean.getNickName());
                    audioViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                } else {
                    ImageLoader.withNoInto(mContext, audioViewHold.item_info_iv_head, mUserBean.getImage(), R.drawable.common_user_image);
                    audioViewHold.item_info_tv_name.setText(mUserBean.getNickName());
                    audioViewHold.item_info_tv_ability.setText("");
                }
                audioViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // The ask duration wins when both are set, and a unit suffix is added. For
                // example, an ask voice time of 12 shows "12s". If both durations are null, the
                // label is left untouched.
                if (bean.getAskVoiceTime() != null) {
                    audioViewHold.item_info_tv_second.setText(bean.getAskVoiceTime() + "s");
                } else if (bean.getAnswerVoiceTime() != null) {
                    audioViewHold.item_info_tv_second.setText(bean.getAnswerVoiceTime() + "s");
                }
                // 添加点击事件
                audioViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                audioViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                audioViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof T2TViewHold) {
            T2TViewHold t2TViewHold = (T2TViewHold) holder;
            if (bean != null) {
                // Paired rows always use the translator header, with the entry's image, nickname
                // and language pair. The current user from the constructor is never shown in these
                // six layouts.
                ImageLoader.withNoInto(mContext, t2TViewHold.item_info_iv_head,
                        TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                        R.drawable.common_translator_image);
                t2TViewHold.item_info_tv_name.setText(bean.getNickName());
                t2TViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                t2TViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // Both sides are rendered as HTML with no empty check. This branch is reached only
                // when getItemViewType saw both types as "TEXT".
                t2TViewHold.item_info_tv_ask.setText(Html.fromHtml(bean.getAsk()));
                t2TViewHold.item_info_tv_answer.setText(Html.fromHtml(bean.getAnswer()));
                // 添加点击事件
                t2TViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                t2TViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                t2TViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof T2AViewHold) {
            T2AViewHold t2AViewHold = (T2AViewHold) holder;
            if (bean != null) {
                // The same colour reset as in the single audio row, done because holders are
                // reused between rows of the same kind.
                t2AViewHold.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                ImageLoader.withNoInto(mContext, t2AViewHold.item_info_iv_head,
                        TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                        R.drawable.common_translator_image);
                t2AViewHold.item_info_tv_name.setText(bean.getNickName());
                t2AViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                t2AViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                t2AViewHold.item_info_tv_ask.setText(Html.fromHtml(bean.getAsk()));
                // Only the answer duration is shown, because the ask side here is text. A null
                // duration prints as "nulls" through string concatenation.
                t2AViewHold.item_info_tv_second.setText(bean.getAnswerVoiceTime() + "s");
                // 添加点击事件
                t2AViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                t2AViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                t2AViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof A2TViewHold) {
            A2TViewHold a2TViewHold = (A2TViewHold) holder;
            if (bean != null) {
                ImageLoader.withNoInto(mContext, a2TViewHold.item_info_iv_head,
                        TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                        R.drawable.common_translator_image);
                a2TViewHold.item_info_tv_name.setText(bean.getNickName());
                a2TViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                a2TViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // The ask side is the voice, so its duration goes into the single seconds label.
                // Prefixing "" turns a null answer into the text "null" before the HTML is
                // rendered.
                a2TViewHold.item_info_tv_second.setText(bean.getAskVoiceTime() + "s");
                a2TViewHold.item_info_tv_answer.setText(Html.fromHtml("" + bean.getAnswer()));
                // 添加点击事件
                a2TViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                a2TViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                a2TViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof I2TViewHold) {
            I2TViewHold i2TViewHold = (I2TViewHold) holder;
            if (bean != null) {
                ImageLoader.withNoInto(mContext, i2TViewHold.item_info_iv_head,
                        TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                        R.drawable.common_translator_image);
                i2TViewHold.item_info_tv_name.setText(bean.getNickName());
                i2TViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                i2TViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // The ask picture is loaded through ImageLoader.with after formatUrl, with no
                // placeholder argument. The single-image row instead loads the raw value with a
                // placeholder.
                ImageLoader.with(mContext, i2TViewHold.item_info_iv_pic,
                        TeUtil.formatUrl(mContext, "" + bean.getAsk(), null, false));
                i2TViewHold.item_info_tv_answer.setText(Html.fromHtml(bean.getAnswer()));
                // 添加点击事件
                i2TViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                i2TViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                i2TViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof I2AViewHold) {
            I2AViewHold i2AViewHold = (I2AViewHold) holder;
            if (bean != null) {
                i2AViewHold.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                ImageLoader.withNoInto(mContext, i2AViewHold.item_info_iv_head,
                        TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                        R.drawable.common_translator_image);
                i2AViewHold.item_info_tv_name.setText(bean.getNickName());
                i2AViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                i2AViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // The same picture loading as in the image-to-text row. The answer side is shown
                // only as a duration, with no text.
                ImageLoader.with(mContext, i2AViewHold.item_info_iv_pic,
                        TeUtil.formatUrl(mContext, "" + bean.getAsk(), null, false));
                // The answer duration gets the "s" suffix. For example, 7 shows "7s".
                i2AViewHold.item_info_tv_second.setText(bean.getAnswerVoiceTime() + "s");
                // 添加点击事件
                i2AViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                i2AViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                i2AViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof A2AViewHold) {//audio2audio
            A2AViewHold a2AViewHold = (A2AViewHold) holder;
            if (bean != null) {
                // Voice on both sides: the shared audio label is recoloured once, and the two
                // durations below go into separate question and answer views.
                a2AViewHold.item_info_tv_audio.setTextColor(Color.parseColor("#333333"));
                ImageLoader.withNoInto(mContext, a2AViewHold.item_info_iv_head,
                        TeUtil.formatUrl(mContext, "" + bean.getImage(), null, false),
                        R.drawable.common_translator_image);
                a2AViewHold.item_info_tv_name.setText(bean.getNickName());
                a2AViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, bean.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, bean.getTarLang()));
                a2AViewHold.item_info_tv_time.setText(DateUtil.stampToDate(bean.getFavoriteTime()));
                // The "_q" views hold the ask duration and the "_a" views hold the answer
                // duration. Both are filled on every bind, so recycled values never remain.
                a2AViewHold.item_info_tv_second_q.setText(bean.getAskVoiceTime() + "s");
                a2AViewHold.item_info_tv_second_a.setText(bean.getAnswerVoiceTime() + "s");
                // 添加点击事件
                a2AViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 添加长按事件
                a2AViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        return false;
                    }
                });
                a2AViewHold.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemShareClickListener != null) {
                            mItemShareClickListener.itemShareClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * The row count is the live size of the shared list. Changes made to that list by the caller
     * show up only after a notify call.
     */
    @Override
    public int getItemCount() {
        // 返回数据总数量
        return mChatBeanList.size();
    }


    /**
     * 文本2文本的显示
     */
    public class T2TViewHold extends RecyclerView.ViewHolder {
        /**
         * All eight views are filled in by the constructor below. The first six header views have
         * the same names and ids as in every other holder, so onBindViewHolder fills the header
         * the same way for each kind.
         */
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_ask;
        public TextView item_info_tv_answer;

        /**
         * Looks up each widget once per inflated view, so binding does not search the hierarchy
         * again. A missing id leaves the field null, and a widget of a different class makes the
         * cast throw ClassCastException.
         */
        public T2TViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_tv_ask = (TextView) view.findViewById(R.id.item_info_tv_ask);
            item_info_tv_answer = (TextView) view.findViewById(R.id.item_info_tv_answer);
        }
    }

    /**
     * 文本2声音的显示
     */
    public class T2AViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_ask;
        public TextView item_info_tv_audio;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        /**
         * Adds the ask text, the audio label, the audio icon and the seconds label to the shared
         * header views. The icon is never bound in this file.
         */
        public T2AViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_tv_ask = (TextView) view.findViewById(R.id.item_info_tv_ask);
            item_info_tv_audio = (TextView) view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_audio = (CircleImageView) view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = (TextView) view.findViewById(R.id.item_info_tv_second);
        }
    }

    /**
     * 声音2文本的显示
     */
    public class A2TViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_answer;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        /**
         * The ask side is voice (icon and seconds) and the answer side is text. There is no
         * separate audio label here, so the colour reset in onBindViewHolder does not apply to
         * this kind.
         */
        public A2TViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_tv_answer = (TextView) view.findViewById(R.id.item_info_tv_answer);
            item_info_iv_audio = (CircleImageView) view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = (TextView) view.findViewById(R.id.item_info_tv_second);
        }
    }

    /**
     * 图片2文本的显示
     */
    public class I2TViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public ImageView item_info_iv_pic;
        public TextView item_info_tv_answer;

        /**
         * Holds a plain ImageView for the asked picture and a text view for the answer. Both are
         * filled on every bind in the matching branch.
         */
        public I2TViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_iv_pic = (ImageView) view.findViewById(R.id.item_info_iv_pic);
            item_info_tv_answer = (TextView) view.findViewById(R.id.item_info_tv_answer);
        }
    }
    /**
     * 图片2声音的显示
     */
    public class I2AViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public ImageView item_info_iv_pic;
        public TextView item_info_tv_audio;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        /**
         * Combines the picture of the image row with the audio views of the voice row. Only the
         * picture and the seconds label get content in onBindViewHolder.
         */
        public I2AViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_tv_audio = (TextView) view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_pic = (ImageView) view.findViewById(R.id.item_info_iv_pic);
            item_info_iv_audio = (CircleImageView) view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = (TextView) view.findViewById(R.id.item_info_tv_second);
        }
    }

    /**
     * 声音2声音的显示
     */
    public class A2AViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_audio;
        public CircleImageView item_info_iv_audio_q;
        public TextView item_info_tv_second_q;
        public CircleImageView item_info_iv_audio_a;
        public TextView item_info_tv_second_a;

        /**
         * Two icon-and-seconds pairs, one for the question and one for the answer, looked up by
         * their separate "_q" and "_a" ids.
         */
        public A2AViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_tv_audio = (TextView) view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_audio_q = (CircleImageView) view.findViewById(R.id.item_info_iv_audio_q);
            item_info_tv_second_q = (TextView) view.findViewById(R.id.item_info_tv_second_q);
            item_info_iv_audio_a = (CircleImageView) view.findViewById(R.id.item_info_iv_audio_a);
            item_info_tv_second_a = (TextView) view.findViewById(R.id.item_info_tv_second_a);
        }
    }

    /**
     * Holder for single-part text rows, used both for ask-only and answer-only entries and for
     * every fallback case. The header shows whichever party owns the text.
     */
    public class TextViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_text;

        public TextViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_tv_text = (TextView) view.findViewById(R.id.item_info_tv_text);
        }
    }

    /**
     * Holder for single-part image rows. item_info_iv_pic receives the ask or the answer value as
     * its image source.
     */
    public class ImageViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public ImageView item_info_iv_pic;

        public ImageViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_iv_pic = (ImageView) view.findViewById(R.id.item_info_iv_pic);
        }
    }

    /**
     * Holder for single-part voice rows. It has one seconds label, which shows the ask duration or
     * else the answer duration.
     */
    public class AudioViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_head;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_time;
        public ImageView iv_share;
        public TextView item_info_tv_audio;
        public CircleImageView item_info_iv_audio;
        public TextView item_info_tv_second;

        public AudioViewHold(View view) {
            super(view);
            item_info_layout = (LinearLayout) view.findViewById(R.id.item_info_layout);
            item_info_iv_head = (CircleImageView) view.findViewById(R.id.item_info_iv_head);
            item_info_tv_name = (TextView) view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = (TextView) view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_time = (TextView) view.findViewById(R.id.item_info_tv_time);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            item_info_tv_audio = (TextView) view.findViewById(R.id.item_info_tv_audio);
            item_info_iv_audio = (CircleImageView) view.findViewById(R.id.item_info_iv_audio);
            item_info_tv_second = (TextView) view.findViewById(R.id.item_info_tv_second);
        }
    }

    // 设置Item点击监听
    public void setItemClickListener(ItemClickListener listener) {
        // Replaces any earlier listener. Passing null turns off click forwarding without affecting
        // analytics tracking.
        this.mItemClickListener = listener;
    }

    // 设置分享点击监听
    public void setItemClickListener(ItemShareClickListener listener) {
        // Shares its name with the item-click setter. Java picks this overload by the argument's
        // static type, so an ItemShareClickListener argument sets the share listener.
        this.mItemShareClickListener = listener;
    }

    // 设置Item长按监听
    public void setItemLongClickListener(ItemLongClickListener listener) {
        // Replaces any earlier long-press listener. While it is null, long presses return false
        // and are not consumed.
        this.mItemLongClickListener = listener;
    }

    // 自定义点击事件接口
    public interface ItemClickListener {
        /**
         * Receives the adapter position captured when the row was last bound, not a value read at
         * tap time.
         */
        public abstract void itemClick(int position);
    }

    // 自定义长按事件接口
    public interface ItemLongClickListener {
        /**
         * Called only when set, and its presence is what makes the long press count as consumed.
         */
        public abstract void itemLongClick(int position);
    }

    // 自定义分享点击事件接口
    public interface ItemShareClickListener {
        /**
         * Called with the position of the row whose share icon was tapped.
         */
        public abstract void itemShareClick(int position);
    }

    // 条目类型
    private static final int TYPE_TEXT = 1;
    /**
     * The view-type values must stay distinct, since both getItemViewType and onCreateViewHolder
     * compare against them. TYPE_TEXT also serves as the default in both methods.
     */
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_TEXT_TEXT = 4;
    private static final int TYPE_TEXT_AUDIO = 5;
    private static final int TYPE_AUDIO_TEXT = 6;
    private static final int TYPE_IMAGE_TEXT = 7;
    private static final int TYPE_IMAGE_AUDIO = 8;
    private static final int TYPE_AUDIO_AUDIO = 9;

}
