/*
 * Decodes a latest-chat-messages notification into one flat, time-ordered list. parse unwraps the
 * packet and reads a header of class type, cid, subCID and message count. It then calls
 * readChatMsg once per counted record. Each record adds its mChatList entries, and adds itself
 * only when its content is non-empty. The finished list is sorted by sentTime, oldest first.
 */
package app.socket.classroom;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.bigclass.bean.LatestChatMsgNotifyBean;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import app.util.ByteLists;
import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

public class LatestChatMsgParser extends PacketReader {
    /**
     * Caps the list's starting capacity at what the remaining bytes could hold, so a huge count
     * does not preallocate much; for example count 1000 with 170 bytes left and minEntrySize 17
     * gives 10. A zero or negative count gives 0.
     */
    private static int initialCapacity(int count, ByteBuffer src, int minEntrySize) {
        if (count <= 0) {
            return 0;
        }
        return Math.min(count, src.remaining() / minEntrySize);
    }

    private TextChatBean readChatMsg(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        TextChatBean msg = new TextChatBean();
        msg.senderId = src.getLong();
        msg.source = msg.senderId;
        msg.sender = readString(src);
        // Masking makes the role byte unsigned, 0 to 255, so the compare with 176 can match; read
        // signed, that byte would be -80.
        int isTeacher = src.get() & 0xFF;
        msg.isTeacher = isTeacher == 1;
        msg.isAssist = isTeacher == 176;
        long mySid = NetworkState.getSvcUserId();
        // A message counts as self only when the role byte is 0 and the sender id equals
        // NetworkState.getSvcUserId().
        msg.isMySelf = ((isTeacher == 0) && (mySid == msg.senderId));
        msg.sentTime = src.getLong();
        msg.options = readString(src);
        msg.content = readString(src);
        msg.buildText();
        return msg;
    }

    @Override
    public LatestChatMsgNotifyBean parse(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        src = PacketReader.unwrapPacket(src);
        LatestChatMsgNotifyBean notify = new LatestChatMsgNotifyBean();
        notify.classType = src.get();
        notify.cid = src.getLong();
        notify.subCID = src.getLong();
        notify.msgCount = src.getInt();
        // 17 is the fixed part of one record: 8-byte sender id, 1 role byte and 8-byte sent time,
        // with strings left out. The capacity is only a hint, and the list still grows past it.
        notify.msgs = new ArrayList<>(initialCapacity(notify.msgCount, src, 17));
        for (int i = 0; i < notify.msgCount; ++i) {
            TextChatBean msg = readChatMsg(src);
            // msg is never null here because src was checked above. A record's mChatList entries
            // go in before the record itself, but the sort below decides the final order.
            if (ByteLists.isEmpty(msg.mChatList) == false) {
                notify.msgs.addAll(msg.mChatList);
            }
            if (TextUtils.isEmpty(msg.content) == false) {
                notify.msgs.add(msg);
            }
        }
        // 根据消息发出的时间排序
        Collections.sort(notify.msgs, (o1, o2) -> Long.compare(o1.sentTime, o2.sentTime));
        return notify;
    }
}
