/*
 * Reads the header into a throwaway PacketHeader, then returns the body's first 4-byte int as an
 * Integer. A null buffer yields null.
 */
package net.telrovik;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;

/**
 * 解析只包含一个int结果的响应。
 */
public class IntResponseDecoder extends PacketReader {
    @Override
    public Object parse(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }

        int size = readHeader(new PacketHeader(), buffer);
        ByteBuffer body = readBody(size, buffer);
        return body.getInt();
    }
}
