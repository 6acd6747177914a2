/*
 * Represents one received chat message and turns its raw content into display form. buildText
 * first tries the content as a JSON object holding a lastText string, an emote image name or a PDF
 * position command; if it is not JSON, image markers are stripped instead. Text with
 * [Image:{name}] markers is split into an ordered mChatList of text and image items, with image
 * names turned into URLs.
 */
package com.gardenor.baseclass.socket.chat;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketHeader;

import e.j.b.e.network.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TextChatBean extends PacketHeader implements Cloneable {

    /**
     * Values for chatType; a message starts as MSG_TEXT because an int field defaults to 0.
     */
    public static final int MSG_TEXT = 0;
    public static final int MSG_IMAGE = 1;

    public long cid;
    public long sentTime;
    public int chatType;
    /**
     * Filled only by parseContent when the text holds image markers; otherwise it stays null.
     */
    public List<TextChatBean> mChatList;
    public String content;
    public String sender;
    public long senderId;
    public String senderAvatar;
    public String options;
    public boolean isMySelf = false;
    public boolean isTeacher;
    public boolean isAssist;
    public boolean isCC;
    public SendStatus sendStatus = SendStatus.DONE;

    private static final String START = "[Image:{";
    private static final String END = "}]";

    private static final String CMD_PDF_POSITION = "pdf_pos_change"; //PDF位置更新

    /**
     * A PDF position command blanks content; otherwise a non-empty lastText goes through
     * parseContent, and failing that content.emoteTxt becomes an image URL. When none of these
     * applies, content keeps the raw JSON text.
     */
    private void parseRes(JSONObject obj) {
        String cmd = obj.optString("cmd");
        JSONObject dataObj = obj.optJSONObject("content");
        // PDF位置更新
        if (TextUtils.equals(cmd, CMD_PDF_POSITION)) {
            content = "";
            return;
        }
        String text = obj.optString("lastText"); // 文字内容
        if (!TextUtils.isEmpty(text)) {
            parseContent(text);
            return;
        }
        String emoteTxt = "";
        if (dataObj != null) {
            emoteTxt = dataObj.optString("emoteTxt"); // 图片内容
        }
        if (TextUtils.isEmpty(emoteTxt)) {
            return;
        }
        content = parseUrl(emoteTxt);
        chatType = MSG_IMAGE;
    }

    private void parseContent(String lastStr) {
        if (TextUtils.isEmpty(lastStr))
            return;
        // Example: "hi[Image:{abcdef}]ok" adds a text item "hi" and an image item for "abcdef",
        // then the loop ends on "ok", which becomes content.
        if (lastStr.contains(START) && lastStr.contains(END)) {
            // 切割聊天消息
            while (true) {
                int start = lastStr.indexOf(START);
                int end = lastStr.indexOf(END);
                // Uses the first START and the first END; if END comes first, as in
                // "}]x[Image:{a}]", the loop stops and the whole string stays as content.
                if (start < 0 || start >= end || end <= 0)
                    break;
                String textStr = lastStr.substring(0, start);
                buildItem(textStr, MSG_TEXT);
                String imgStr = lastStr.substring(start + START.length(), end);
                buildItem(imgStr, MSG_IMAGE);
                // 已添加的消息需要删除
                lastStr = lastStr.substring(end + END.length());
            }
            // When markers used up all the text, content is blanked and chatType keeps its earlier
            // value.
            if (TextUtils.isEmpty(lastStr)) {
                content = "";
                return;
            }
        }
        content = lastStr;
        chatType = MSG_TEXT;
    }

    /**
     * Empty pieces are skipped, so a marker at the very start adds no text item. The copy is a
     * shallow Object.clone taken after the list exists, so it carries this bean's sender, time and
     * ids and refers to the same mChatList.
     */
    private void buildItem(String str, int chatType) {
        if (TextUtils.isEmpty(str))
            return;
        if (mChatList == null)
            mChatList = new ArrayList<>();
        try {
            TextChatBean bean = (TextChatBean) clone();
            bean.chatType = chatType;
            bean.content = chatType == MSG_IMAGE ? parseUrl(str) : str;
            mChatList.add(bean);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback for non-JSON content: removes the [Image:{...}] spans without building items and
     * keeps only the text around them.
     */
    private void parseException(String lastStr) {
        if (TextUtils.isEmpty(lastStr))
            return;
        if (lastStr.contains(START) && lastStr.contains(END)) {
            // 切割聊天消息
            while (true) {
                int start = lastStr.indexOf(START);
                int end = lastStr.indexOf(END);
                if (start < 0 || start >= end || end <= 0)
                    break;
                // 已添加的消息需要删除
                lastStr = lastStr.replace(lastStr.substring(start, end + END.length()), "");
            }
            if (TextUtils.isEmpty(lastStr)) {
                content = "";
                return;
            }
        }
        content = lastStr;
        chatType = MSG_TEXT;
    }

    /**
     * The path is built from the first character and the next two characters. For example,
     * "abcdef" gives ".../a/bc/abcdef"; a name shorter than 3 characters is kept as it is and
     * shows as a failed image.
     */
    private static String parseUrl(String imageStr) {
        if (imageStr.length() < 3) {
            return imageStr;
        }
        return "https://images.example/upload/chat_pic/"
                + imageStr.substring(0, 1) + "/"
                + imageStr.substring(1, 3) + "/"
                + imageStr;
    }

    /**
     * Must run after content and the sender fields are set, since the items in mChatList copy
     * them. A JSONException sends the raw text to parseException instead.
     */
    public void buildText() {
        String data = content;
        JSONObject object;
        try {
            object = new JSONObject(data);
            parseRes(object);
        } catch (JSONException e) {
            parseException(data);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Exact class match, so a subclass instance never equals a TextChatBean; mChatList,
        // sendStatus and isCC are not compared.
        if (obj == null || TextChatBean.class != obj.getClass())
            return false;
        TextChatBean bean = (TextChatBean) obj;
        return cid == bean.cid
                && sentTime == bean.sentTime
                && chatType == bean.chatType
                && senderId == bean.senderId
                && isTeacher == bean.isTeacher
                && isMySelf == bean.isMySelf
                && isAssist == bean.isAssist
                && Objects.equals(content, bean.content)
                && Objects.equals(options, bean.options)
                && Objects.equals(sender, bean.sender)
                && Objects.equals(senderAvatar, bean.senderAvatar);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal beans get equal hashes.
        return Objects.hash(cid, sentTime, chatType, content, options, senderId, sender, senderAvatar, isTeacher, isMySelf, isAssist);
    }


    /**
     * Compares senderId with NetworkState.getSvcUserId(); isMySelf is not consulted.
     */
    public boolean isMe() {
        return senderId == NetworkState.getSvcUserId();
    }

}
