/*
 * Backs a chat list in which messages from the signed-in user (matched by sender id against the id
 * read at construction) use a right-side row layout and all others a left-side one. getView picks
 * the layout from getItemViewType, reuses recycled rows through a ViewHolder stored as the view
 * tag, then bindMessage fills in text or image and bindSender the avatar, name and error icon.
 * Binding the final row calls the optional OnLastItemListener. setMessages keeps the caller's list
 * by reference, so later changes to it show only after another refresh.
 */
package app.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenor.baseclass.socket.chat.SendStatus;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.basiclib.baseui.util.PromptManager;
import com.gardenor.basiclib.imageloader.DisplayImageOptions;
import com.gardenor.basiclib.imageloader.ImageLoader;

import e.j.b.e.constants.IconIds;
import e.j.b.e.network.NetworkState;
import ph.gardenor.classroom.R;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * Two types give ListView separate recycle pools for left and right rows; getItemViewType must
     * stay within 0 and VIEW_TYPE_COUNT - 1.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private static final int VIEW_TYPE_LEFT = 0;
    private static final int VIEW_TYPE_RIGHT = 1;
    private final DisplayImageOptions avatarOptions;
    private final Context context;
    private final DisplayImageOptions imageOptions;
    private final ImageLoader imageLoader;
    private OnLastItemListener listener;
    private List<TextChatBean> messages = null;
    /**
     * Read once when the adapter is built; every later left/right choice compares against this
     * value.
     */
    private final long selfId = NetworkState.getSvcUserId();

    public ChatAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();

        // A radius of 500 rounds avatars of ordinary size into circles; a missing URL and a failed
        // load use different placeholders.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.share_grouth_tea_avatar)
                .showImageOnFail(R.drawable.tea)
                .cacheInMemory(true)
                .showCornerRadius(500)
                .build();

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.msg_image_failure)
                .showImageOnFail(R.drawable.msg_image_failure)
                .build();
    }

    /**
     * A null list is allowed and makes the list show no rows.
     */
    public void setMessages(List<TextChatBean> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // No null or range check here, so callers must stay below getCount().
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int count = messages == null ? 0 : messages.size();
        // Positions past the end, or any position while the list is null, default to the left
        // layout instead of throwing.
        if (count <= position) {
            return VIEW_TYPE_LEFT;
        }
        TextChatBean message = messages.get(position);
        long senderId = message.senderId;
        int type = VIEW_TYPE_LEFT;
        if (senderId == selfId) {
            type = VIEW_TYPE_RIGHT;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // Casting the tag is sound because ListView only hands back a convertView created for the
        // same view type.
        ViewHolder holder = null;
        if (viewType == VIEW_TYPE_LEFT) {
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_open_class_talk_left, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (viewType == VIEW_TYPE_RIGHT) {
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_open_class_talk_right, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        bindMessage(position, holder);
        return convertView;
    }

    private void bindMessage(int position, ViewHolder holder) {
        int messagesSize = messages == null ? 0 : messages.size();
        // Skips binding when the list is empty or shorter than position, leaving the row as it
        // was.
        if (position >= messagesSize || messagesSize <= 0) {
            return;
        }

        TextChatBean message = messages.get(position);

        int result = message.senderId < selfId ? -1 : (message.senderId == selfId ? 0 : 1);

        String msgData = message.content;
        // chat type 0 is text, 1 is an image URL
        switch (message.chatType) {
            case 0:
                // Visibility is set both ways because a reused row may last have shown the other
                // kind of message.
                holder.imageView.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(msgData);
                break;

            case 1:
                imageLoader.displayImage(msgData, holder.imageView, imageOptions);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
                break;
        }

        // Only the last row (position size - 1) triggers this, and it fires again every time that
        // row is rebound, for example after a scroll back or a refresh.
        if (position >= messagesSize - 1) {
            notifyLastItemReached();
        }

        bindSender(message, holder);
    }

    private void bindSender(TextChatBean message, ViewHolder holder) {
        // An avatar URL wins; without one, own messages get a fixed drawable and others a
        // generated icon. Others always show the sender name.
        if (!TextUtils.isEmpty(message.senderAvatar)) {
            imageLoader.displayImage(message.senderAvatar, holder.avatarView, avatarOptions);
            if (message.senderId != selfId) holder.senderName.setText(message.sender);
        } else {
            if (message.senderId == selfId) {
                holder.avatarView.setImageResource(R.drawable.push_round);
            } else {
                holder.senderName.setText(message.sender);
                // The id is narrowed to int before the remainder, so sender id 1234 gives index 4
                // and picks the fifth generated icon.
                int index = (int) message.senderId % 10;
                holder.avatarView.setImageResource(IconIds.getIconResource(index));
            }
        }

        // Only layouts that contain iv_warning have the icon; for the rest the holder field is
        // null.
        if (holder.warningIcon == null) {
            return;
        }

        // Resetting to GONE matters because a reused row may have shown an earlier failed message.
        if (message.sendStatus == SendStatus.ERROR) {
            holder.warningIcon.setVisibility(View.VISIBLE);
        } else {
            holder.warningIcon.setVisibility(View.GONE);
        }
    }

    public void setOnLastItemListener(OnLastItemListener listener) {
        this.listener = listener;
    }

    private void notifyLastItemReached() {
        if (listener != null) {
            listener.onLastItemReached();
        }
    }

    /**
     * Caches each row's subviews once per inflated view; any of them may be null if the layout
     * lacks that id.
     */
    public static class ViewHolder {
        ImageView imageView;
        TextView senderName;
        TextView contentText;
        ImageView avatarView;
        ImageView warningIcon;

        public ViewHolder(View itemView) {
            imageView = itemView.findViewById(R.id.img_list);
            senderName = itemView.findViewById(R.id.tv_sender);
            contentText = itemView.findViewById(R.id.tv_text);
            avatarView = itemView.findViewById(R.id.iv_icon);

            warningIcon = itemView.findViewById(R.id.iv_warning);
            if (warningIcon == null) {
                return;
            }

            // Tapping the error icon only shows a toast; it does not resend the message.
            warningIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromptManager.showToast("the content contains sensitive words which can't be sent");
                }
            });
        }
    }

    /**
     * Called from bindMessage on the UI thread each time the last row is bound.
     */
    public interface OnLastItemListener {
        void onLastItemReached();
    }
}
