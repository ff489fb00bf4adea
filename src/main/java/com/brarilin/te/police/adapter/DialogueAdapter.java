/*
 * Renders a chat conversation of IolIMMessage items in a RecyclerView. Each item gets one of four
 * row layouts, chosen by message type (text or picture) and by direction (msgRec 0 left, 1 right).
 * Upload progress reaches rows through mObserver, which the constructor registers: it finds the
 * message by uuid, stores the percent in it, and asks for that row to be redrawn. Download
 * progress for left pictures is written into the same percent field from the image loader's
 * callback. A failed right-hand row offers a resend dialog. Tapping a picture opens
 * PictureActivity with every image path joined by commas and the index of the tapped one.
 */
package com.brarilin.te.police.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilin.te.police.R;
import com.brarilin.te.police.Utils.BitmapUtil;
import com.brarilin.te.police.Utils.DialogUtils;
import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.te.police.activity.PictureActivity;
import com.brarilin.te.police.constant.MessageType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.te.iol8.telibrary.IolManager;
import com.te.iol8.telibrary.http.bean.IolIMMessage;
import com.te.iol8.telibrary.interf.IolSendMessageListener;

import java.io.File;
import java.util.ArrayList;

/*
  类的用途：信息适配器
 */
public class DialogueAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's own list reference, not a copy, so getDialogueMessages and outside edits
     * see the same data; any outside change must be followed by a notify call.
     */
    private ArrayList<IolIMMessage> dialogueMessages;
    private Context mContext;

    /**
     * Fetched lazily from ImageLoader.getInstance() the first time a picture row is bound, then
     * reused.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Reassigned for every picture row bound and set to null at the end of onBindViewHolder; each
     * view keeps the listener instance it was given, so clearing the field does not detach it.
     */
    private MyOnClickListener myOnClickListener;


    /**
     * Receives attachment transfer events from the NIM service, for messages from any part of the
     * app.
     */
    public Observer<AttachmentProgress> mObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            // Events whose uuid matches no message give -1 and are ignored.
            int i = findPosition(progress.getUuid());
            long total = progress.getTotal();
            long transferred = progress.getTransferred();
            TLog.error("total" + total + "   transferred" + transferred);
            if (i >= 0) {
                // The multiplication happens in long before dividing, e.g. 512 of 2048 transferred
                // gives 51200 / 2048 = 25; the percent is then read back in onBindViewHolder.
                dialogueMessages.get(i).setSendPicturePercent((int) (transferred * 100 / total));
                notifyItemChanged(i);
            }
        }
    };

    /**
     * Stores the list and context, subscribes mObserver so upload progress can reach rows, and
     * builds the display options used by every picture row.
     */
    public DialogueAdapter(ArrayList<IolIMMessage> dialogueMessages, Context mContext) {
        this.dialogueMessages = dialogueMessages;
        this.mContext = mContext;
        //因为发送图片,网易监听进度
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(mObserver, true);
        initImageLoaderOptions();
    }


    /**
     * 初始化图片加载配置
     */
    private void initImageLoaderOptions() {
        // empty_photo is shown while loading, for an empty URI and on failure; images are cached
        // in memory and on disk.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }


    /**
     * 查找当前位置
     */
    private int findPosition(String uuid) {
        // Linear scan from the start; the first message whose uuid equals the argument wins,
        // messages with a null uuid are skipped, and -1 means no match.
        for (int i = 0; i < dialogueMessages.size(); i++) {
            TLog.error(dialogueMessages.get(i).toString());
            if (dialogueMessages.get(i).getUuid() != null) {
              if(  dialogueMessages.get(i).getUuid().equals(uuid)){
                  return i;
              }
            }
        }
        return -1;
    }


    /**
     * 向视图列表里面添加数据
     */
    public int addDialogueMessages(IolIMMessage dialogueMessage) {
        // Appends at the end and reports only the new last slot, e.g. with 5 items the insert is
        // at index 5 and 6 is returned.
        this.dialogueMessages.add(dialogueMessage);
        notifyItemInserted(dialogueMessages.size() - 1);
        return dialogueMessages.size();
    }

    /**
     * 刷新指定位置的item
     */
    public void updateData(int position) {

        // Redraws one row after its message was changed in place, such as a new send state.
        notifyItemChanged(position);
    }

    /**
     * 在列表头部插入数据并刷新所有的item
     */
    public void updateDataALL(ArrayList<IolIMMessage> data) {
        TLog.error(data.toString());
        // Puts the new batch before the existing messages, e.g. 10 existing plus 5 new moves the
        // old item 0 to index 5; every position shifts, so the whole set is refreshed.
        this.dialogueMessages.addAll(0, data);
        TLog.error("" + dialogueMessages.size());
        notifyDataSetChanged();
    }

    public ArrayList<IolIMMessage> getDialogueMessages() {
        return dialogueMessages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 and 2 are text left and right, 3 and 4 are
        // picture left and right. Type 0 or any other value falls through to default and returns
        // null.
        RecyclerView.ViewHolder viewHolder = null;
        if (dialogueMessages == null) {
            return null;
        }
        switch (viewType) {
            case 1:
                View inflate_text_left = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_text_left, parent, false);
                viewHolder = new TextLeftViewHolder(inflate_text_left);
                break;
            case 2:
                View inflate_text_right = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_text_right, parent, false);
                viewHolder = new TextRightViewHolder(inflate_text_right);
                break;
            case 3:
                View inflate_picture_left = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_picture_left, parent, false);
                viewHolder = new PicturLeftViewHolder(inflate_picture_left);
                break;
            case 4:
                View inflate_picture_right = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_picture_right, parent, false);
                viewHolder = new PictureRightViewHolder(inflate_picture_right);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (dialogueMessages == null) return;
        // Type and direction are read again here, and the holder is cast on that basis; the cast
        // only holds while getItemViewType maps the same message to the matching holder class.
        int NormalType = dialogueMessages.get(position).getMessageType();
        switch (NormalType) {
            case 0://文字
                // A text message with msgRec other than 0 or 1 is left unbound.
                if (dialogueMessages.get(position).getMsgRec() == 0) {
                    //左边
                    TextLeftViewHolder textLeftviewHolder = (TextLeftViewHolder) holder;
                    String messagecontent = dialogueMessages.get(position).getMessagecontent();
                    textLeftviewHolder.dialogueLeftTvText.setText(messagecontent);
                } else if (dialogueMessages.get(position).getMsgRec() == 1) {
                    //右边
                    TextRightViewHolder textRightviewHolder = (TextRightViewHolder) holder;
                    //判断状态 0 发送中 1 发送完毕 2 发送失败
                    if (dialogueMessages.get(position).getSendState() == 0) {
                        //进度加载中
                        textRightviewHolder.dialogueRightIvTextError.setVisibility(View.GONE);
                        // Sending: the spinner shows and the retry icon is hidden.
                        textRightviewHolder.dialogueRightPbText.setVisibility(View.VISIBLE);
                    } else if (dialogueMessages.get(position).getSendState() == 1) {
                        textRightviewHolder.dialogueRightPbText.setVisibility(View.GONE);
                        textRightviewHolder.dialogueRightIvTextError.setVisibility(View.GONE);
                    } else {
                        //出现错误
                        textRightviewHolder.dialogueRightPbText.setVisibility(View.GONE);
                        textRightviewHolder.dialogueRightIvTextError.setVisibility(View.VISIBLE);
                        // The retry listener is attached only in the failure branch and captures
                        // this bind's position.
                        textRightviewHolder.dialogueRightIvTextError.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                againSendMessage(position);
                            }
                        });
                    }
                    // The text is set in every send state, after the indicators.
                    String messagecontent = dialogueMessages.get(position).getMessagecontent();
                    textRightviewHolder.dialogueRightTvText.setText(messagecontent);
                }
                break;
            case 1://图片
                if (dialogueMessages.get(position).getMsgRec() == 0) {
                    //左边
                    //图片进度
                    final PicturLeftViewHolder pictureLeftviewHolder = (PicturLeftViewHolder) holder;
                    // At 0 or 100 percent the progress overlay is hidden. Any other value leaves
                    // its visibility as it was, so a recycled row keeps whatever state it last
                    // had.
                    if (dialogueMessages.get(position).getSendPicturePercent() == 0 || dialogueMessages.get(position).getSendPicturePercent() == 100) {
                        pictureLeftviewHolder.dialogueLeftRlProgress.setVisibility(View.GONE);

                    }
                    //判断file路径是否存在
                    File file = new File(dialogueMessages.get(position).getLocalImageUrl());
                    // getLocalImageUrl is used as a file path; here it is only checked, not read.
                    TLog.error(dialogueMessages.get(position).getLocalImageUrl());
                    //判断文件存在,并且文件大小大于1kb
                    TLog.error(file.length() + "文件大小");
                    // A file of 1024 bytes or less counts as absent, e.g. an 800-byte file sends
                    // the row to the network branch.
                    if (file.exists() && file.length() > 1024) {
                        //文件存在直接加载本地文件
                        if (imageLoader == null) {
                            imageLoader = ImageLoader.getInstance();

                        }
                        imageLoader.displayImage("file://" + dialogueMessages.get(position).getLocalImageUrl(), pictureLeftviewHolder.dialogueLeftIvPicture, options);
                    } else {
                        //文件不存在,网络加载图片
                        if (imageLoader == null) {
                            imageLoader = ImageLoader.getInstance();

                        }
                        // Copied to a final local so the completion callback can write the
                        // downloaded bitmap to this path. On later binds the file then passes the
                        // size check and loads locally.
                        final String localImageUrl = dialogueMessages.get(position).getLocalImageUrl();
                        // The remote imageUrl is loaded with two listeners: one logs each stage
                        // and saves the finished bitmap, the other drives the row's progress
                        // overlay.
                        imageLoader.displayImage(dialogueMessages.get(position).getImageUrl(), pictureLeftviewHolder.dialogueLeftIvPicture, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                TLog.error("加载图片开始");
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                TLog.error("加载图片失败");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                TLog.error("加载图片完成");
                                // Saves the downloaded image to the message's local path for later
                                // binds and for the picture viewer, which is given local paths.
                                BitmapUtil.saveBitmapToLocal(localImageUrl, loadedImage);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                TLog.error("加载图片取消");
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                TLog.error("current" + current + "   total" + total);
                                // The overlay appears only once some bytes have arrived.
                                if (current > 0) {
                                    pictureLeftviewHolder.dialogueLeftRlProgress.setVisibility(View.VISIBLE);
                                }
                                pictureLeftviewHolder.dialogueLeftPb.setMax(total);
                                pictureLeftviewHolder.dialogueLeftPb.setProgress(current);
                                // Integer percent, e.g. 300 of 1200 gives 25; the same value is
                                // stored in the message so a rebind can apply the 0/100 rule
                                // above.
                                pictureLeftviewHolder.mdialogueLeftTvProgress.setText((current * 100 / total) + "");
                                dialogueMessages.get(position).setSendPicturePercent(current * 100 / total);
                                // Above 99, which with integer division means complete, the
                                // overlay is hidden again.
                                if (((current * 100 / total)) > 99) {
                                    pictureLeftviewHolder.dialogueLeftRlProgress.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                    // The click listener records this position so the tap can find the tapped
                    // message.
                    myOnClickListener = new MyOnClickListener(position);
                    ((PicturLeftViewHolder) holder).dialogueLeftIvPicture.setOnClickListener(myOnClickListener);
                } else if (dialogueMessages.get(position).getMsgRec() == 1) {
                    //右边
                    PictureRightViewHolder pictureRightviewHolder = (PictureRightViewHolder) holder;
                    TLog.error(dialogueMessages.get(position).toString());
                    // The same three-way send-state handling as text rows, here with the picture
                    // spinner and retry icon.
                    if (dialogueMessages.get(position).getSendState() == 0) {
                        //进度加载中
                        pictureRightviewHolder.dialogueRightIvPictureError.setVisibility(View.GONE);
                        pictureRightviewHolder.dialogueRightPbPicture.setVisibility(View.VISIBLE);
                    } else if (dialogueMessages.get(position).getSendState() == 1) {
                        pictureRightviewHolder.dialogueRightPbPicture.setVisibility(View.GONE);
                        pictureRightviewHolder.dialogueRightIvPictureError.setVisibility(View.GONE);
                    } else {
                        //出现错误
                        pictureRightviewHolder.dialogueRightPbPicture.setVisibility(View.GONE);
                        pictureRightviewHolder.dialogueRightIvPictureError.setVisibility(View.VISIBLE);
                        pictureRightviewHolder.dialogueRightIvPictureError.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                againSendMessage(position);
                            }
                        });
                    }
                    // Progress here comes only from the stored percent, which mObserver updates
                    // during upload. The overlay appears above 0 and hides above 99; at exactly 0
                    // it keeps its previous visibility.
                    if (dialogueMessages.get(position).getSendPicturePercent() > 0) {
                        pictureRightviewHolder.dialogueRigthRlProgress.setVisibility(View.VISIBLE);
                    }
                    // The bar runs from 0 to 100 because the stored value is already a percent.
                    pictureRightviewHolder.dialogueRightPb.setMax(100);
                    pictureRightviewHolder.dialogueRightPb.setProgress(dialogueMessages.get(position).getSendPicturePercent());
                    pictureRightviewHolder.mdialogueRightTvProgress.setText(dialogueMessages.get(position).getSendPicturePercent() + "");
                    if (((dialogueMessages.get(position).getSendPicturePercent())) > 99) {
                        pictureRightviewHolder.dialogueRigthRlProgress.setVisibility(View.GONE);
                    }

                    if (imageLoader == null) {
                        imageLoader = ImageLoader.getInstance();

                    }
                    // Right-hand pictures always load from the local file, with no network
                    // fallback.
                    imageLoader.displayImage("file://" + dialogueMessages.get(position).getLocalImageUrl(), pictureRightviewHolder.dialogueRightIvPicture, options);
                    myOnClickListener = new MyOnClickListener(position);
                    ((PictureRightViewHolder) holder).dialogueRightIvPicture.setOnClickListener(myOnClickListener);
                }
                break;
            default:
                break;
        }
        // Cleared after each bind; the listener already set on a view is not affected.
        myOnClickListener = null;

    }

    /**
     * 再次发送请求
     */
    private void againSendMessage(final int position) {
        // Shows a confirm dialog built from the send_error, no and yes strings. The left button
        // does nothing; the right button starts a resend.
        DialogUtils.createDialogBox(mContext, "", mContext.getResources().getString(R.string.send_error),
                mContext.getResources().getString(R.string.no),
                mContext.getResources().getString(R.string.yes),
                new DialogUtils.DialogOnClick() {
                    @Override
                    public void leftOnClick() {
                    }

                    @Override
                    public void rightOnClick() {
                        //重新发送状态 正在加载
                        dialogueMessages.get(position).setSendState(0);
                        updateData(position);

                      // Type 0 resends as text; any other type, including values the adapter does
                      // not render, resends as an image.
                      int typeId=  dialogueMessages.get(position).getMessageType();
                        if (typeId == 0) {
                            // The listener's own position parameter shadows the captured one, so
                            // the row updated is the index IolManager reports back. On success the
                            // state becomes 1, on error 2, and the row is redrawn.
                            IolManager.getInstance().sendTextMessage(dialogueMessages.get(position), position, new IolSendMessageListener() {
                                @Override
                                public void successDo(int position) {
                                    dialogueMessages.get(position).setSendState(1);
                                    updateData(position);
                                }

                                @Override
                                public void errorDo(int position) {
                                    dialogueMessages.get(position).setSendState(2);
                                    updateData(position);
                                }
                            });
                        }else {
                            IolManager.getInstance().sendImageMessage(dialogueMessages.get(position), position, new IolSendMessageListener() {
                                @Override
                                public void successDo(int position) {
                                    dialogueMessages.get(position).setSendState(1);
                                    updateData(position);
                                }

                                @Override
                                public void errorDo(int position) {
                                    dialogueMessages.get(position).setSendState(2);
                                    updateData(position);
                                }
                            });
                        }

                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return dialogueMessages == null ? 0 : dialogueMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: text left 1, text right 2, picture left 3, picture right 4. Any other
        // combination, such as msgRec 2, gives 0, for which onCreateViewHolder returns null.
        IolIMMessage dialogueMessage = dialogueMessages.get(position);
        if (dialogueMessage.getMessageType() == 0) {
            if (dialogueMessage.getMsgRec() == 0) {
                //左边
                return 1;
            } else if (dialogueMessage.getMsgRec() == 1) {
                //右边
                return 2;
            }
        } else if (dialogueMessage.getMessageType() == 1) {
            if (dialogueMessage.getMsgRec() == 0) {
                //左边
                return 3;
            } else if (dialogueMessage.getMsgRec() == 1) {
                //右边
                return 4;
            }
        }
        return 0;
    }

    /**
     * 内部类,文本聊天
     */
    public class TextLeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialogue_left_tv_text)
        TextView dialogueLeftTvText;
        @BindView(R.id.dialogue_left_rl_text)
        RelativeLayout dialogueLeftRlText;

        public TextLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for outgoing text: a spinner and a retry icon whose visibility follows the message's
     * send state.
     */
    public class TextRightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialogue_right_pb_text)
        ProgressBar dialogueRightPbText;
        @BindView(R.id.dialogue_right_iv_text_error)
        ImageView dialogueRightIvTextError;
        @BindView(R.id.dialogue_right_tv_text)
        TextView dialogueRightTvText;
        @BindView(R.id.dialogue_right_rl_text)
        RelativeLayout dialogueRightRlText;

        public TextRightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 内部类,图片聊天类
     */
    public class PicturLeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialogue_left_pb)
        ProgressBar dialogueLeftPb;
        @BindView(R.id.mdialogue_left_tv_progress)
        TextView mdialogueLeftTvProgress;
        @BindView(R.id.dialogue_left_rl_progress)
        RelativeLayout dialogueLeftRlProgress;
        @BindView(R.id.dialogue_left_iv_picture)
        ImageView dialogueLeftIvPicture;
        @BindView(R.id.dialogue_left_rl_2_picture)
        RelativeLayout dialogueLeftRl2Picture;
        @BindView(R.id.dialogue_left_rl_picture)
        RelativeLayout dialogueLeftRlPicture;

        public PicturLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for outgoing pictures: a percent overlay for upload progress plus the same spinner and
     * retry icon as outgoing text.
     */
    public class PictureRightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialogue_right_pb)
        ProgressBar dialogueRightPb;
        @BindView(R.id.mdialogue_right_tv_progress)
        TextView mdialogueRightTvProgress;
        @BindView(R.id.dialogue_rigth_rl_progress)
        RelativeLayout dialogueRigthRlProgress;
        @BindView(R.id.dialogue_right_pb_picture)
        ProgressBar dialogueRightPbPicture;
        @BindView(R.id.dialogue_right_iv_picture_error)
        ImageView dialogueRightIvPictureError;
        @BindView(R.id.dialogue_right_iv_picture)
        ImageView dialogueRightIvPicture;
        @BindView(R.id.dialogue_right_rl_2_picture)
        RelativeLayout dialogueRightRl2Picture;
        @BindView(R.id.dialogue_right_rl_picture)
        RelativeLayout dialogueRightRlPicture;

        public PictureRightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * 点击图片事件
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Fixed when the row is bound; it is not updated if items are later inserted before this
         * one.
         */
        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the two picture views open the viewer; any other view ID is ignored.
            switch (v.getId()) {
                case R.id.dialogue_left_iv_picture:
                case R.id.dialogue_right_iv_picture:
                     // The tapped message's local path is used to find it again in the full image
                     // list.
                     String openUrl = dialogueMessages.get(position).getLocalImageUrl();
                    StringBuilder allImageUrl = new StringBuilder("");
                    int j = 0;
                    int chuposition = 0;
                    // Builds a comma-joined list of the local paths of every MessageType.IMAGE
                    // message. j counts images that do not match, and chuposition takes j at a
                    // match. For paths A, B, C with B tapped: A makes j 1, B sets chuposition to 1
                    // and skips the increment, C makes j 2. The index is therefore 1 and the list
                    // is "A,B,C".
                    for (IolIMMessage mDialogueMessage : dialogueMessages) {
                        if (mDialogueMessage.getMessageType() == MessageType.IMAGE) {
                            allImageUrl.append(mDialogueMessage.getLocalImageUrl() + ",");
                            if (mDialogueMessage.getLocalImageUrl().equals(openUrl)) {
                                chuposition = j;
                                //点中的图片不计入序号
                                continue;
                            }
                            j++;
                        }
                    }
                    //去除最后面的逗号
                    allImageUrl.deleteCharAt(allImageUrl.length() - 1);
                    String s = allImageUrl.toString();
                    Intent intent = new Intent(mContext, PictureActivity.class);
                    // The viewer gets the tapped image's index under "position" and the joined
                    // path list under "image_url".
                    intent.putExtra("position", chuposition);
                    intent.putExtra("image_url", s);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
