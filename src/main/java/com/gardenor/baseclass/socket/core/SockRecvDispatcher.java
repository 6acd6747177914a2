/*
 * Routes incoming socket commands to handlers by command ID. Most handlers get the decrypted body
 * from PacketReader.unwrapPacket, read its fields in wire order, build JSON with JsonWrapper and
 * post an android Message to the connection's handler. The message codes are: MSG_TYPED_DATA with
 * a type string and a payload object, MSG_KEY_DATA with a key, uid, value and operate bundle,
 * MSG_MAGIC with a star bean, and MSG_PUSH with a push bean. Some handlers also update
 * NetworkState.currentPage or post a log through LogHttpClient. Commands not listed here fall
 * through to SockRecvRunnable.
 */
package com.gardenor.baseclass.socket.core;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardenor.baseclass.socket.material.SockMagicResponse;
import com.gardenor.baseclass.socket.push.SockPushResponse;

import e.j.b.e.constants.AppConstants;
import e.j.b.e.network.NetworkState;
import app.util.AppLogger;
import app.util.ByteUtil;
import app.util.ParseUtils;
import app.json.wrapper.JsonWrapper;
import app.log.net.LogHttpClient;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SockRecvDispatcher
 */
public class SockRecvDispatcher extends SockRecvRunnable {

    /**
     * Attribute key checked in handleAttrUpdate and handleBatchUpdate.
     */
    private static final String CHANGEBOOK_DATA_KEY = "h5ChangebookData";

    @Override
    protected void dispatchCommand(ByteBuffer buffer, int command) throws Exception {
        // buffer must be at the header start, because unwrapPacket reads the header itself before
        // decrypting the body. The push command differs: its raw buffer goes to
        // SockPushResponse.parse.
        switch (command) {
            case 1245425:
                handleNotify(PacketReader.unwrapPacket(buffer));
                break;
            case 1245432:
                handleBatchUpdate(PacketReader.unwrapPacket(buffer));
                break;
            case 1245433:
                handleAttrUpdate(PacketReader.unwrapPacket(buffer));
                break;
            case 1245434:
                handleDataRemoval(PacketReader.unwrapPacket(buffer));
                break;
            case 1245517:
                handlePageChange(PacketReader.unwrapPacket(buffer));
                break;
            case 1245519:
                handleScroll(PacketReader.unwrapPacket(buffer));
                break;
            case 1245520:
                handleBookData(PacketReader.unwrapPacket(buffer), "clData");
                break;
            case 1245521:
                handleBackData(PacketReader.unwrapPacket(buffer), 1);
                break;
            case 1245525:
                handleBookData(PacketReader.unwrapPacket(buffer), "wbData");
                break;
            case 1245527:
                handleBackData(PacketReader.unwrapPacket(buffer), 0);
                break;
            case 1245531:
                handleSpecialCode(PacketReader.unwrapPacket(buffer));
                break;
            // 透传获取教室推送消息协议
            case 1245552:
                SockPushResponse pushResponse = new SockPushResponse();
                SockPushResponse.PushInfoBean pushInfoBean = pushResponse.parse(buffer);
                AppLogger.logClass("收到教室推送消息协议:" + pushInfoBean.Type);
                handlePushMessage(pushInfoBean);
                break;
            default:
                // Commands without a case here are left to SockRecvRunnable.
                super.dispatchCommand(buffer, command);
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // public method
    ///////////////////////////////////////////////////////////////////////////
    public static String readString(ByteBuffer buffer) {
        String result = null;
        // The length counts the terminator byte: 5 reads 4 bytes, then skips the terminator. A
        // length of 0 or less returns null without consuming anything more.
        // PacketReader.readString differs here, since it always consumes a terminator.
        int length = buffer.getInt();
        if (length <= 0) {
            return result;
        }

        byte[] value = new byte[checkedLength(length - 1, buffer)];
        buffer.get(value);
        result = ByteUtil.bytesToString(value);
        buffer.get(); // 字符串结束

        return result;
    }

    /**
     * Guards array sizes taken from the wire: a negative size, or one beyond the remaining bytes,
     * throws BufferUnderflowException before allocation.
     */
    private static int checkedLength(int length, ByteBuffer buffer) {
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        return length;
    }

    /**
     * Decodes a back-data reply and posts one MSG_TYPED_DATA per list entry, typed wbBackData when
     * type is 0 and clBackData otherwise. A nonzero code drops the reply without reading further.
     * Each entry message carries the shared CID, textbook and page fields, plus its own data
     * object with svcID, localID and the parsed JSON value.
     */
    private void handleBackData(ByteBuffer buffer, int type) {

        int code = buffer.getInt(); // code
        if (code != 0) return;

        long cid = buffer.getLong(); // cid

        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.put("CID", cid);
        jsonWrapper.put("textBookID", buffer.getShort());// textBookID

        byte textBookType = buffer.get();
        jsonWrapper.put("textBookType", textBookType);

        short page = buffer.getShort();
        jsonWrapper.put("page", page);
        // The count is a short widened to int, so a negative count skips the loop.
        int size = buffer.getShort(); // 数据列表

        for (int i = 0; i < size; i++) {

            JsonWrapper ctuWrapper = new JsonWrapper();
            ctuWrapper.put("svcID", buffer.getInt());
            ctuWrapper.put("localID", buffer.getInt());
            String key = readString(buffer);
            JsonWrapper wrapper = new JsonWrapper().parse(key);
            ctuWrapper.put("value", wrapper.json);
            // The trailing byte block is read and discarded so the next entry starts at the right
            // offset.
            readBytes(buffer); // byteData
            // each message gets its own copy of the fields: JSONObject(Map) would share the map
            JsonWrapper entry = new JsonWrapper(new JSONObject(new HashMap<>(jsonWrapper.json)));
            entry.put("data", ctuWrapper.json);

            sendDataMessage(type == 0 ? "wbBackData" : "clBackData", entry);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 处理属性更新指令
     */
    private void handleAttrUpdate(ByteBuffer buffer) {
        // Layout: an error code that is read and discarded, the CID, a short count, then count key
        // and value strings.
        buffer.getInt(); // errorCode
        long cid = buffer.getLong();
        short count = buffer.getShort();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject = new JSONObject();
            String key = readString(buffer);
            String value = readString(buffer);
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            jsonArray.add(jsonObject);

            if (key != null) {
                if (!key.startsWith("penColor_")) {
                    if (TextUtils.equals(key, CHANGEBOOK_DATA_KEY)) {

                    } else if (key.startsWith("handup_")) {
                        ParseUtils.parseLongOr(value, 0);
                    }
                }
            }
        }
        JsonWrapper sessionAttrWrapper = new JsonWrapper();
        sessionAttrWrapper.put("CID", cid);
        sessionAttrWrapper.put("data", jsonArray);
        sessionAttrWrapper.put("operate", 1);

    }

    /**
     * 处理属性删除指令
     */
    private void handleDataRemoval(ByteBuffer buffer) {
        // Same layout as an attribute update, but each entry carries only a key string.
        buffer.getInt(); // errorCode
        long cid = buffer.getLong();
        short count = buffer.getShort();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject = new JSONObject();
            String key = readString(buffer);
            jsonObject.put("key", key);
            jsonArray.add(jsonObject);
        }
        JsonWrapper sessionAttrWrapper = new JsonWrapper();
        sessionAttrWrapper.put("CID", cid);
        sessionAttrWrapper.put("data", jsonArray);
        sessionAttrWrapper.put("operate", 2);

    }

    /**
     * 处理指定错误
     */
    private void handleSpecialCode(ByteBuffer buffer) {
        // A nonzero error code drops the packet before the CID and command are read.
        int errorCode = buffer.getInt();

        if (errorCode != 0)
            return;

        long cid = buffer.getLong();
        int command = buffer.getInt();
        String value = null;
        JsonWrapper jsonWrapper = new JsonWrapper();
        // 直接取16进制字符串, 如果长度是4,拼接 "00" 在前面
        value = Integer.toHexString(command);


        if (TextUtils.isEmpty(value)) return;

        // Integer.toHexString gives lowercase digits without leading zeros, so command 0xABCD
        // becomes "abcd", which normalizeCode turns into "00abcd". The log report below keeps the
        // unpadded text.
        String command2proc = normalizeCode(value);

        // Sent as a KEY_COLOR key message for the current user, with operate 0.
        sendKeyMessage(NetworkState.getSvcUserId(), AppConstants.KEY_COLOR, command2proc, 0);

        // report
        reportCommand(value);
    }

    /**
     * This layout has no leading error code, unlike the other attribute handlers. It reads the
     * CID, a mode byte and a short count, then for each entry a key string, a value string and an
     * 8-byte owner ID. The whole list is posted as gSetData first; then individual keys trigger
     * key messages, and h5InteractiveTool entries are gathered for one interactive message.
     */
    private void handleBatchUpdate(ByteBuffer buffer) {
        long cid = buffer.getLong();
        byte mode = buffer.get();
        short count = buffer.getShort();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject = new JSONObject();
            String key = readString(buffer);
            String value = readString(buffer);
            long ownerId = buffer.getLong();
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            // CID, mode and owner IDs are stored as strings; fastjson's getLong converts ownerUID
            // back to a number below.
            jsonObject.put("ownerUID", ownerId + "");
            jsonArray.add(jsonObject);
        }
        JsonWrapper sessionAttrWrapper = new JsonWrapper();
        sessionAttrWrapper.put("CID", cid + "");
        sessionAttrWrapper.put("operate", mode + "");
        sessionAttrWrapper.put("data", jsonArray);

        sendDataMessage("gSetData", sessionAttrWrapper);

        JSONArray array = new JSONArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (!TextUtils.isEmpty(key)) {
                if (key.startsWith("handup")) {
                    // 消息下发
                    long ownerID = ParseUtils.parseLongOr(key.substring(7), 0);
                    sendKeyMessage(ownerID, AppConstants.KEY_HAND_UP, "", mode);
                } else if (key.startsWith("micDisabledByTeaFlag")) {
                    // 消息下发
                    long ownerID = ParseUtils.parseLongOr(key.substring(21), 0);
                    sendKeyMessage(ownerID, AppConstants.KEY_MIC_DISABLED, jsonObject.getIntValue("value") + "", mode);
                } else if (key.startsWith("videoDisabledFlag_")) {
                    // 消息下发
                    long ownerID = ParseUtils.parseLongOr(key.substring(18), 0);
                    sendKeyMessage(ownerID, AppConstants.KEY_VIDEO_DISABLED, jsonObject.getIntValue("value") + "", mode);
                } else if (key.startsWith("penColor_")) {
                    // 消息下发
                    String value = jsonObject.getString("value");
                    // Pen colours take the owner from the ownerUID field, not from the key, and
                    // the value is padded by normalizeCode like a special code.
                    sendKeyMessage(jsonObject.getLong("ownerUID"), AppConstants.KEY_COLOR, normalizeCode(value), mode);
                } else if (TextUtils.equals(key, CHANGEBOOK_DATA_KEY)) {
                    jsonObject.getLong("ownerUID").longValue();
                    jsonObject.getString("value");
                } else if (TextUtils.equals(key, "h5InteractiveTool")) {
                    // Collected in arrival order; sendInteractiveData takes owner and status from
                    // the last one.
                    array.add(jsonObject);
                }
            }
        }

        // 互动下发
        if (array.size() > 0) {
            sendInteractiveData(array, cid, mode);
        }
    }

    /**
     * Layout: CID, owner ID, then a JSON string. The nested data inside notifyData is parsed
     * separately for star handling. As a result, a star magic message and a starData message are
     * posted before the full notifyData message.
     */
    private void handleNotify(ByteBuffer buffer) {
        long cID = buffer.getLong();
        long ownerID = buffer.getLong();
        String value = readString(buffer);
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.put("CID", cID);
        jsonWrapper.put("ownerID", ownerID);
        JsonWrapper valueJson = new JsonWrapper().parse(value);
        jsonWrapper.put("notifyData", valueJson.json);

        // notifyData --> data
        JsonWrapper notifyData = new JsonWrapper();
        notifyData.parse(jsonWrapper.getString("notifyData", "data"));
        handleStarAdd(notifyData);
        sendStarData(cID);

        sendDataMessage("notifyData", jsonWrapper);
    }

    /**
     * 处理翻页指令
     */
    private void handlePageChange(ByteBuffer buffer) {

        // The page is a short widened to int and is also stored into NetworkState.currentPage.
        long cid = buffer.getLong();
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.put("CID", cid);

        short book_id = buffer.getShort();
        jsonWrapper.put("textBookID", book_id);

        byte booktype = buffer.get();
        jsonWrapper.put("textBookType", booktype);

        int page = buffer.getShort();
        jsonWrapper.put("curPage", page); // 获取当前页
        NetworkState.currentPage = page;

        // A reserved string follows the page and is forwarded as is; it is null when its length is
        // 0 or less.
        String reserved = readString(buffer);


        jsonWrapper.put("reserved", reserved);

        // 上报 PPT 翻页
        reportPpt(page);

        sendDataMessage("pageData", jsonWrapper);
    }

    /**
     * Layout: CID, textbook ID, textbook type and page, then two JSON strings read in order as
     * SXData and SYData.
     */
    private void handleScroll(ByteBuffer buffer) {
        long cid = buffer.getLong();

        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.put("CID", cid);

        short type = buffer.getShort();
        jsonWrapper.put("textBookID", type);

        byte l_type = buffer.get();
        jsonWrapper.put("textBookType", l_type);

        short l_page = buffer.getShort();
        jsonWrapper.put("page", l_page);

        JsonWrapper dataValue = new JsonWrapper();
        JsonWrapper sw = new JsonWrapper().parse(readString(buffer));
        dataValue.put("SXData", sw.json);

        JsonWrapper sh = new JsonWrapper().parse(readString(buffer));
        dataValue.put("SYData", sh.json);

        jsonWrapper.put("data", dataValue.json);

        sendDataMessage("scrollData", jsonWrapper);
    }

    /**
     * handle cmd book data
     */
    private void handleBookData(ByteBuffer buffer, String type) {
        // Posts textbook data under the type the caller gives, clData or wbData, with every scalar
        // stored as a string. The operate byte chooses the entry layout. Operate 2 reads svcID,
        // ownerID, a string and a one-byte localID, and keeps only svcID. Operates 1, 3 and 5 read
        // svcID, ownerID, a JSON string and a byte block into full objects. Operate 4, and any
        // other value, reads no entries.
        long cid = buffer.getLong();

        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.put("CID", cid + "");

        int book_id = buffer.getShort();
        jsonWrapper.put("textBookID", book_id + "");

        byte booktype = buffer.get();
        jsonWrapper.put("textBookType", booktype + "");

        short page = buffer.getShort();
        jsonWrapper.put("page", page + "");

        byte operate = buffer.get();
        // The entry count directly follows operate on the wire, so it is read before operate is
        // stored.
        short size = buffer.getShort();
        jsonWrapper.put("operate", operate + "");


        // Only operate 1 updates NetworkState.currentPage with the page.
        if (operate == 1) {
            NetworkState.currentPage = page;
        }

        JSONArray array = new JSONArray();

        if (operate == 2) {
            for (int i = 0; i < size; i++) {

                int svcID = buffer.getInt();
                array.add(svcID);
                long ownerID = buffer.getLong();
                String pptStrKey = readString(buffer);

                byte localID = buffer.get();
            }
        } else if (operate == 4) {

        } else if (operate == 1 || operate == 3 || operate == 5) {

            for (int i = 0; i < size; i++) {
                JsonWrapper wrapper = new JsonWrapper();
                wrapper.put("svcID", buffer.getInt() + "");
                wrapper.put("ownerID", buffer.getLong() + "");

                String wbStrKey = readString(buffer); // 数据
                JsonWrapper json = new JsonWrapper().parse(wbStrKey);
                wrapper.put("value", json.json);

                // byteData and byteDataLength are always sent as empty strings; the bytes
                // themselves are skipped by readBytes.
                wrapper.put("byteData", "");
                wrapper.put("byteDataLength", "");

                readBytes(buffer); // byteData
                array.add(wrapper.json);
            }
        }
        jsonWrapper.put("data", array);

        sendDataMessage(type, jsonWrapper);
    }

    /**
     * Only a 4-character code gets two leading zeros: "abcd" becomes "00abcd", while "123456" or
     * "abc" pass through unchanged.
     */
    private String normalizeCode(String code) {
        return 4 == code.length() ? "00" + code : code;
    }

    private void handlePushMessage(SockPushResponse.PushInfoBean bean) {
        // Type 3 forwards bean.Other as a push key message. Types 8 to 12 pass the whole bean as
        // a push message. Other types are dropped.
        switch (bean.Type) {
            case 3:
                sendKeyMessage(NetworkState.getSvcUserId(), AppConstants.KEY_PUSH, bean.Other, bean.Type);
                break;

            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                Message scoreMessage = Message.obtain();
                scoreMessage.what = SocketManager2.MSG_PUSH;
                scoreMessage.obj = bean;
                // The bean itself travels as the message object.
                connection.getHandler().sendMessage(scoreMessage);
                break;

            default:
                break;
        }
    }

    /**
     * Reads value.starAdd from the notify data and stops when it is 0 or less. Otherwise it builds
     * a type-4 magic bean for the current class and user. The bean's receiverIds start with
     * senderID, followed by the parsed receivers: sender 5 with receivers "7" and "9" gives [5, 7,
     * 9]. It then logs the star count and posts MSG_MAGIC.
     */
    private void handleStarAdd(JsonWrapper jsonWrapper) {
        String[] keys = {"value", "starAdd"};
        int starNum = jsonWrapper.getInt(0, keys);
        if (starNum <= 0) return;
        // The same key array is reused, replacing only the second path element.
        keys[1] = "starType";
        int starType = jsonWrapper.getInt(0, keys);
        keys[1] = "senderID";
        long senderId = jsonWrapper.getLong(-1, keys);
        keys[1] = "receivers";
        ArrayList<String> receivers = jsonWrapper.getList(String.class, keys);
        int size = receivers.size();
        long[] array = new long[size + 1];
        array[0] = senderId;

        SockMagicResponse.MagicResponseBean magicBean = new SockMagicResponse.MagicResponseBean();
        magicBean.classId = NetworkState.getClassId();
        magicBean.type = 4;
        magicBean.uid = NetworkState.getSvcUserId();
        magicBean.starType = starType;
        magicBean.receiverIds = array;

        // Filling the array after it is assigned still reaches the bean, since the bean holds the
        // same array.
        for (int i = 1; i < size + 1; i++) {
            array[i] = ParseUtils.parseLongOr(receivers.get(i - 1), 0);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("num", starNum);
        String content = jsonObject.toString();
        magicBean.content = content;

        Message message = Message.obtain();
        message.what = SocketManager2.MSG_MAGIC;
        message.obj = magicBean;
        reportStar(starNum);
        connection.getHandler().sendMessage(message);
    }

    private void sendStarData(long cID) {
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.put("CID", cID);
        sendDataMessage("starData", jsonWrapper);
    }

    /**
     * 处理互动数据
     */
    private void sendInteractiveData(JSONArray classData, long cID, int mode) {

        // Works on a copy of the gathered entries. All of them are posted, but owner and status
        // come from the last.
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll(classData);

        // 取出最后一个
        Object object = jsonArray.get(jsonArray.size() - 1);
        if (object == null) return;

        JSONObject jsonObject = (JSONObject) object;
        long ownerId = jsonObject.getLong("ownerUID");

        // Status stays "close" unless the last entry's value.clientData object exists. Then it
        // takes that object's status field, which is null when the field is absent.
        String statusValue = "close";
        String key = jsonObject.getString("key");

        if ("h5InteractiveTool".equalsIgnoreCase(key)) {
            JSONObject value = jsonObject.getJSONObject("value");
            if (value != null) {
                JSONObject clientData = value.getJSONObject("clientData");
                if (clientData != null) {
                    statusValue = clientData.getString("status");
                }
            }
        }
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.put("CID", cID + "");
        jsonWrapper.put("operate", mode + "");
        jsonWrapper.put("data", jsonArray);

        sendInteractiveMessage(ownerId, AppConstants.KEY_INTERACTIVE, jsonWrapper.json, mode, statusValue);
    }

    /**
     * Each report adds event-specific fields to LogHttpClient's common parameters and posts them
     * as JSON under svc.
     */
    private void reportStar(int starNum) {
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "svc");
        params.put("event", "star");
        params.put("current_num", starNum + "");
        params.put("messagetype", "recv");
        params.put("location", "tapp");
        LogHttpClient.postLog("svc", JSON.toJSONString(params));
    }

    /**
     * Packs key, uid, value and operate into the bundle of an MSG_KEY_DATA message.
     */
    private void sendKeyMessage(long uid, int key, String value, int operate) {
        Message message = Message.obtain();
        message.what = SocketManager2.MSG_KEY_DATA;
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        bundle.putLong("uid", uid);
        bundle.putString("value", value);
        bundle.putInt("operate", operate);
        message.setData(bundle);
        connection.getHandler().sendMessage(message);
    }

    /**
     * Uses the same MSG_KEY_DATA code as sendKeyMessage. Instead of value, it carries the
     * serialized JSON under allData2QMachH5 and a status string.
     */
    private void sendInteractiveMessage(long uid, int key, JSONObject data2QMachH5, int operate, String status) {
        Message message = Message.obtain();
        message.what = SocketManager2.MSG_KEY_DATA;
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        bundle.putLong("uid", uid);
        bundle.putInt("operate", operate);
        bundle.putString("allData2QMachH5", data2QMachH5.toJSONString());
        bundle.putString("status", status);
        message.setData(bundle);
        connection.getHandler().sendMessage(message);
    }

    /**
     * The type string goes in the bundle, while the payload object is attached as is, without
     * serialization.
     */
    private void sendDataMessage(String type, Object object) {
        Message message = Message.obtain();
        message.what = SocketManager2.MSG_TYPED_DATA;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        message.setData(bundle);
        message.obj = object;
        connection.getHandler().sendMessage(message);
    }

    private int writeString(ByteBuffer buffer, String value) {
        int length = TextUtils.isEmpty(value) ? 0 : value.length();
        if (length <= 0) {
            return 0;
        }

        buffer.putInt(length + 1);
        byte[] bytes = value.getBytes();
        buffer.put(bytes);
        buffer.put((byte) 0);// string end

        return length;
    }

    /**
     * Reads a short byte count followed by that many bytes, so a count of 3 reads 3 bytes. A count
     * of 0 or less returns null after consuming only the count.
     */
    public byte[] readBytes(ByteBuffer buffer) {

        short count = buffer.getShort(); // byteData
        byte[] result = null;
        if (count > 0) {
            byte[] value = new byte[checkedLength(count, buffer)];
            buffer.get(value);
            result = value;
        }
        return result;
    }

    private void reportCommand(String command) {
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "svc");
        params.put("event", "special_code");
        params.put("command", command);
        params.put("messagetype", "recv");
        params.put("location", "tapp");
        LogHttpClient.postLog("svc", JSON.toJSONString(params));
    }

    private void reportPpt(int page) {
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "svc");
        params.put("event", "ppt");
        params.put("page_num", "" + page);
        params.put("messagetype", "recv");
        params.put("location", "tapp");
        LogHttpClient.postLog("svc", JSON.toJSONString(params));
    }
}
