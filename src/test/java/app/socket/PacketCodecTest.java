/*
 * Checks the bodies that several socket packet classes build, by decrypting each body with
 * AesCipher and reading fields at fixed offsets. It also checks how TextChatBean splits received
 * chat text. The sample text mixes Chinese and ASCII, so its UTF-8 byte count differs from its
 * char count, and that difference is how the tests tell byte-counted lengths from char-counted
 * ones. Some packets store the byte length plus one in their length field and some store the bare
 * byte length. The offset passed to carriesText is where each packet's length field sits.
 */
package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.socket.core.PacketWriter;
import com.gardenor.baseclass.socket.material.SockUpdateMaterialRequest;
import com.gardenor.baseclass.socket.material.UpdateMaterInfoBean;
import com.gardenor.baseclass.socket.report.SockReportDetailRequest;
import com.gardenor.baseclass.socket.report.SockReportRequest;
import com.gardenor.baseclass.socket.sdk.bean.SdkPayload;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.json.wrapper.JsonWrapper;
import app.socket.packet.book.BookInfoPacket;
import app.socket.packet.book.NotifyPacket;
import app.socket.packet.message.TextMessagePacket;
import app.socket.packet.signal.SignalPacket;
import app.util.AesCipher;

/** Packet bodies the classroom socket sends, and the chat text it receives. */
@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {
    /**
     * The two CJK characters take three UTF-8 bytes each, so these 6 chars encode to 10 bytes.
     */
    private static final String TEXT = "你好 Ben";
    private static final byte[] UTF8 = TEXT.getBytes(StandardCharsets.UTF_8);

    /**
     * Every body is decrypted before it is read, and the field reads rely on ByteBuffer's default
     * big-endian order.
     */
    private static ByteBuffer body(PacketWriter packet) {
        return ByteBuffer.wrap(AesCipher.decrypt(packet.getBody()));
    }

    /** The length field at position, then the text's bytes. */
    private static void carriesText(ByteBuffer body, int position, int lengthField) {
        // Reads a 4-byte length, then exactly UTF8.length bytes. A length counted in chars, or
        // text not stored as UTF-8, fails one of the two asserts.
        body.position(position);
        assertEquals(lengthField, body.getInt());
        byte[] text = new byte[UTF8.length];
        body.get(text);
        assertEquals(TEXT, new String(text, StandardCharsets.UTF_8));
    }

    @Test
    public void textIsSizedAndCountedInBytes() {
        SockReportRequest report = new SockReportRequest();
        report.content = TEXT;
        // The report stores 11 in its length field: the 10 text bytes plus one.
        carriesText(body(report), 8, UTF8.length + 1);

        SockReportDetailRequest detail = new SockReportDetailRequest();
        detail.message = TEXT;
        // The detail message's length field sits at offset 24 and holds the bare byte count, 10.
        carriesText(body(detail), 24, UTF8.length);

        SockUpdateMaterialRequest material = new SockUpdateMaterialRequest();
        material.info = new UpdateMaterInfoBean();
        material.info.content = TEXT;
        carriesText(body(material), 9, UTF8.length + 1);

        TextMessagePacket message = new TextMessagePacket();
        TextMessagePacket.MessageHeader header = new TextMessagePacket.MessageHeader();
        header.text = TEXT;
        message.setHeader(header);
        carriesText(body(message), 21, UTF8.length + 1);

        NotifyPacket notify = new NotifyPacket();
        NotifyPacket.NotifyData data = new NotifyPacket.NotifyData();
        // The notify text enters through JSON parsing, so this check covers parsing and encoding
        // together.
        data.parse(new JsonWrapper().parse("{\"CID\":5001,\"targetUIDNum\":0,\"notifyData\":\"" + TEXT + "\"}"));
        notify.setData(data);
        ByteBuffer notice = body(notify);
        carriesText(notice, 8, UTF8.length);
        // The notice body totals 25 bytes: 8 before the length field, 4 for the field, 10 text
        // bytes, then one more byte and two more.
        assertEquals(8 + 4 + UTF8.length + 1 + 2, notice.capacity());

        BookInfoPacket book = new BookInfoPacket();
        BookInfoPacket.BookInfo info = new BookInfoPacket.BookInfo();
        info.parse(new JsonWrapper().parse("{\"CID\":5001,\"textBookID\":3,\"textBookType\":1,\"page\":2,"
                + "\"data\":[{\"localID\":7,\"value\":\"" + TEXT + "\"}]}"));
        book.setInfo(info);
        // The book packet's length field sits 4 bytes past offset 25 and holds the byte count plus
        // one.
        carriesText(body(book), 25 + 4, UTF8.length + 1);
    }

    @Test
    public void missingPartsGiveBodiesWithoutThem() {
        NotifyPacket notify = new NotifyPacket();
        NotifyPacket.NotifyData data = new NotifyPacket.NotifyData();
        data.parse(new JsonWrapper().parse("{\"CID\":5001,\"targetUIDNum\":0}"));
        notify.setData(data);
        ByteBuffer notice = body(notify);
        // Skips the first 8 bytes. With no notifyData in the JSON, the length field is 0 and the
        // byte after it is also 0.
        notice.getLong();
        assertEquals(0, notice.getInt());
        assertEquals(0, notice.get());

        SignalPacket signal = new SignalPacket();
        // Before any payload is set, the signal packet has an empty body.
        assertEquals(0, signal.getBody().length);
        signal.payload = new SdkPayload();
        signal.payload.seqId = 9;
        // Once a payload is set, the body starts with its seqId as an 8-byte value and holds the
        // int 1 at offset 13.
        ByteBuffer ack = body(signal);
        assertEquals(9, ack.getLong());
        ack.position(13);
        assertEquals(1, ack.getInt());
    }

    @Test
    public void chatTextKeepsRepeatedImagesAndShortImageNames() {
        TextChatBean twice = new TextChatBean();
        // The same image tag appears twice, each time after text, and must give four entries:
        // text, image, text, image.
        twice.content = "{\"lastText\":\"hi[Image:{abcdef}]hi[Image:{abcdef}]\"}";
        twice.buildText();
        assertEquals(4, twice.mChatList.size());
        assertEquals(TextChatBean.MSG_IMAGE, twice.mChatList.get(3).chatType);
        // The image entry's content ends with a path built from the name: its first char, then the
        // next two, then the whole name.
        assertTrue(twice.mChatList.get(3).content.endsWith("/a/bc/abcdef"));

        TextChatBean sticker = new TextChatBean();
        // A name only two chars long still becomes an image, and the name itself is kept as the
        // content.
        sticker.content = "{\"content\":{\"emoteTxt\":\"ab\"}}";
        sticker.buildText();
        assertEquals(TextChatBean.MSG_IMAGE, sticker.chatType);
        assertEquals("ab", sticker.content);
    }
}
