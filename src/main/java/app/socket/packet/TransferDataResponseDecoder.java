/*
 * Decodes the forward response into a TransferDataResponseBean. It reads a source type short, the
 * source sub-cid and uid longs, a broadcast type byte, the cid and subCID longs, and then two
 * strings through the base readString.
 */
package app.socket.packet;

import com.gardenor.baseclass.socket.bigclass.bean.TransferDataResponseBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;

/**
 * 转发透传数据响应信令
 */
public class TransferDataResponseDecoder extends PacketReader {

    @Override
    public TransferDataResponseBean parse(ByteBuffer data) {
        data = unwrapPacket(data);
        TransferDataResponseBean result = new TransferDataResponseBean();
        result.sourceType = data.getShort();
        // The sub-cid comes before the uid here, the reverse of their order in the request.
        result.sourceSubCID = data.getLong();
        result.sourceUID = data.getLong();

        result.broadcastType = data.get();
        result.cid = data.getLong();
        result.subCID = data.getLong();
        result.strData = readString(data);
        result.extStrData = readString(data);

        return result;

    }

}
