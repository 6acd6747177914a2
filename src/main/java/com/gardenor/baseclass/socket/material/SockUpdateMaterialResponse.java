/*
 * Decodes a replace-teach packet: the class id, the source uid, then a length-prefixed JSON text.
 * That JSON is read into a PdfBean hung on the result. If the text is absent or not valid JSON,
 * the PdfBean stays null while the two ids are still filled.
 */
package com.gardenor.baseclass.socket.material;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.core.PacketReader;

import app.util.ByteUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class SockUpdateMaterialResponse extends PacketReader {

    /**
     * Every field is kept as a String, including the page count, exactly as the JSON text gives
     * it.
     */
    public static class PdfBean extends PacketHeader{
        public String id;
        public String name;
        public String stuUrl;
        public String stubookmd5;
        public String stuCourseH5Source;
        public String h5PageCount;
        public String controller;
    }

    public static class ReplaceTeachBean extends PacketHeader {
        public long classId;
        public long sourceUID;
        public PdfBean pdfBean;
    }


    @Override
    public ReplaceTeachBean parse(ByteBuffer buffer) {
        ByteBuffer buf = unwrapPacket(buffer);
        ReplaceTeachBean bean = new ReplaceTeachBean();
        bean.classId = buf.getLong();
        bean.sourceUID = buf.getLong();
        int len = buf.getInt();
        // A length of 0 or less skips both the JSON and the terminator read. Otherwise len - 1
        // text bytes are taken, so a length of 10 reads nine bytes and then one more byte below.
        if (len > 0) {
            if (len - 1 > buf.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bytes = new byte[len - 1];
            buf.get(bytes);
            String strContent = ByteUtil.bytesToString(bytes);
            // A JSONException is printed and swallowed, so parsing goes on with pdfBean left null.
            try {
                JSONObject jo = new JSONObject(strContent);
                PdfBean pdfBean = new PdfBean();
                // optString returns an empty string for a missing key. Note that the keys
                // "H5PageCount" and "Controller" are capitalised, unlike the rest.
                pdfBean.id            = jo.optString("id");
                pdfBean.name          = jo.optString("name");
                pdfBean.stuUrl        = jo.optString("stuUrl");
                pdfBean.stubookmd5    = jo.optString("stubookmd5");
                pdfBean.stuCourseH5Source    = jo.optString("stuCourseH5Source");
                pdfBean.h5PageCount      = jo.optString("H5PageCount");
                pdfBean.controller    = jo.optString("Controller");
                bean.pdfBean = pdfBean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Consumes the terminator byte that follows the text. This must happen before
            // readPgEnd runs.
            buf.get();
        }
        readPgEnd(bean, buffer);
        return bean;
    }
}
