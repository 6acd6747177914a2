/*
 * Builds the class report packet. setPayload stores a type and serializes {"num": n} to JSON.
 * getBody writes the class id (8 bytes), the type (1 byte), a 4-byte length that includes the
 * terminator, the JSON bytes and a 0 byte, then encrypts the result. Without setPayload, the type
 * is 0 and the string is empty.
 */
package net.fendalix;

import static app.socket.protocol.ProtocolConstants.CMD_CLASS_REPORT;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class NumReportRequest extends PacketWriter {

    private int type;
    private String jsonBody;

    public void setPayload(int type, int num) {
        this.type = type;

        try {
            JSONObject json = new JSONObject();
            json.put("num", num);

            jsonBody = json.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();

            // On failure the body carries only the terminator, with a length field of 1.
            jsonBody = "";
        }
    }

    @Override
    public int getCommandId() {
        return CMD_CLASS_REPORT;
    }

    @Override
    public byte[] getBody() {
        // The size uses the character count, which matches the byte count for this ASCII JSON. For
        // example, {"num":5} is 9 characters, giving a buffer of 8+1+4+9+1=23 bytes and a length
        // field of 10.
        int plainBytesLength = TextUtils.isEmpty(jsonBody) ? 0 : jsonBody.length();

        ByteBuffer request = ByteBuffer.allocate(8 + 1 + 4 + plainBytesLength + 1);

        request.putLong(NetworkState.getClassId());
        request.put((byte) type);
        // 字符串长度
        request.putInt(plainBytesLength + 1);
        request.put((plainBytesLength == 0 ? "" : jsonBody).getBytes());
        request.put((byte) 0);
        return encrypt(request);
    }
}
