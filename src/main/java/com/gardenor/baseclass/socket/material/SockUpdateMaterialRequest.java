/*
 * Builds an encrypted class-report body from an UpdateMaterInfoBean: class id, one type byte, a
 * length, the content bytes and a zero terminator.
 */
package com.gardenor.baseclass.socket.material;

import static app.socket.protocol.ProtocolConstants.CMD_CLASS_REPORT;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

public class SockUpdateMaterialRequest extends PacketWriter {

    public UpdateMaterInfoBean info;

    public SockUpdateMaterialRequest() {
    }

    @Override
    public int getCommandId() {
        return CMD_CLASS_REPORT;
    }

    @Override
    public byte[] getBody() {
        String content = info == null ? "" : info.content;
        int classDescLen = TextUtils.isEmpty(content) ? 0 : content.getBytes().length;
        // The content is encoded with the platform default charset. For the content "abc":
        // classDescLen is 3, the length field is 4 and the buffer is 8+1+4+3+1 = 17 bytes.
        int buffLen = 8 + 1 + 4 + classDescLen + 1; // ClassID 8B + type
        // 1B + len 4B + classDesc + '\0'
        ByteBuffer bf = ByteBuffer.allocate(buffLen);
        bf.putLong(info.classId);
        bf.put((byte) info.type);
        // The length field counts the terminator, so empty content sends 1 followed by a single
        // zero byte.
        bf.putInt(classDescLen + 1);
        bf.put(TextUtils.isEmpty(content) ? "".getBytes() : content.getBytes());
        bf.put((byte) 0); // 加空白字符结束符
        return encrypt(bf);
    }
}
