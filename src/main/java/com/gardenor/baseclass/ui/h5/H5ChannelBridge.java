/*
 * Connects an H5 page with the classroom socket in both directions. deliver takes an action name
 * and its JSON from the page and picks a sender, which packs the fields into a fixed-layout
 * big-endian ByteBuffer and passes it to SocketManager2 with a numeric message id; some actions
 * instead post a Message to the socket's Handler. Each packing sender first adds up the exact byte
 * count, then writes the fields in the same order, so the size sum and the writes must change
 * together. The public methods work the other way: they build JSON and dispatch it to the page
 * under an event name.
 */
package com.gardenor.baseclass.ui.h5;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardenor.baseclass.socket.core.SocketManager2;
import com.gardenor.baseclass.socket.login.JoinClassResponseBean;
import com.gardenor.baseclass.socket.material.SockMagicResponse;

import org.greenrobot.eventbus.EventBus;

import e.j.b.e.constants.AppConstants;
import e.j.b.e.network.NetworkState;
import app.util.AppInfo;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.ParseUtils;
import app.json.wrapper.JsonWrapper;
import app.webview.bridge.JsMessenger;
import com.gardenor.basiclib.bean.ResultBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class H5ChannelBridge extends JsMessenger {

    /**
     * Singleton socket manager fetched when the bridge is created; every outgoing packet and
     * Handler message goes through it.
     */
    private SocketManager2 socket = SocketManager2.getInstance();

    /**
     * Counts bytes with the same getBytes() call that putString uses, so precomputed sizes match
     * what is later written; null and empty both count as 0.
     */
    private static int byteLength(String str) {
        return TextUtils.isEmpty(str) ? 0 : str.getBytes().length;
    }

    /**
     * Writes one string as a 4-byte length (byte count plus one), the bytes, then a zero byte,
     * which takes 4 + n + 1 bytes in total. It returns n, the byte count without the terminator.
     * Example: "ab" writes int 3, 'a', 'b', 0, which is 7 bytes.
     */
    private int putString(ByteBuffer bb, String str) {
        byte[] bytes = TextUtils.isEmpty(str) ? null : str.getBytes();
        int length = bytes == null ? 0 : bytes.length;

        //写4字节 + 字符串长度: null or empty writes length 1 and the lone zero its callers reserve
        bb.putInt((length + 1));
        if (length > 0) bb.put(bytes);
        bb.put((byte) 0);
        return length;
    }

    /**
     * Packs group items as classId (8), item count (2), then for each item a key string, a value
     * string and an 8-byte ownerUID. Example: one item with key "ab", an empty value and any owner
     * gives 7 + 5 + 8 = 20 bytes, plus 10, for a buffer of 30.
     */
    private void sendGroupData(JsonWrapper message) {
        long classId = message.json.getLong("CID");
        JSONArray items = message.json.getJSONArray("data");
        int size = items.size();
        //(8 classID+2 itemNum+(4item.length +item.str.length  +1 (byte, 0))+8 ownerUID  ){ITEM}: N+N+1+8
        int messageSize = 0;
        for (int p = 0; p < size; p++) {
            JSONObject item = items.getJSONObject(p);
            messageSize += (4 + byteLength(item.getString("key")) + 1);
            messageSize += (4 + byteLength(item.getString("value")) + 1);
            messageSize += 8;
        }

        messageSize += 10;// 8 classID + 2 itemNum

        ByteBuffer bb = ByteBuffer.allocate(messageSize);
        bb.putLong(classId);
        bb.putShort((short) size);

        for (int i = 0; i < size; i++) {
            JSONObject item = items.getJSONObject(i);
            putString(bb, item.getString("key"));
            putString(bb, item.getString("value"));
            bb.putLong(item.getLongValue("ownerUID"));
        }

        socket.sendGeneralMessage(1245433, bb);
    }

    //内容通知
    private void sendNotifyData(JsonWrapper message) {
        // A missing CID becomes -1, and a negative targetUIDNum stops the send.
        long classId = message.getLong(-1, "CID");
        int targeUIDNum = message.getInt(-1, "targetUIDNum");//未必有

        if (targeUIDNum < 0) return;

        if (targeUIDNum > 0) {
            message.getValue(long[].class, "targeUID");
        }

        String notifyData = message.getString("notifyData");//未必有
        // 收信人列表不发送
        if (targeUIDNum > 0) {
            targeUIDNum = 0;
        }
        // Unlike putString, the length field written here is the bare byte count with no +1, and
        // the zero terminator follows the text. A null or empty notifyData writes length 0 and a
        // lone zero.
        int lenNotifyData = byteLength(notifyData);

        // Because the count was reset above, the trailing recipient area is always empty and the
        // short count written is 0.
        ByteBuffer bb = ByteBuffer.allocate(8 + 4 + lenNotifyData + 1 + 2 + targeUIDNum * 8);
        bb.putLong(classId);
        bb.putInt(lenNotifyData);
        if (notifyData != null) {
            bb.put(notifyData.getBytes());
        }
        bb.put((byte) 0);
        bb.putShort((short) targeUIDNum);

        socket.sendGeneralMessage(1245424, bb);
    }

    /**
     * Sends classId, textbook id (2), type (1), current page (2) and the reserved string. CID
     * falls back to the current class id; a missing textbook id or type stops the send before
     * anything is allocated.
     */
    private void sendPageData(JsonWrapper message) {
        //8 classID+2 textBookID+1 textBookType+2 curPage+4 個lenReserved+N 個reserved
        long classId = message.getLong(NetworkState.getClassId(), "CID");
        int textBookID = message.getInt(-1, "textBookID");//-1未必有
        int textBookType = message.getInt(-1, "textBookType");//-1未必有
        int curPage = message.getInt(0, "curPage");//未必有

        if (textBookID < 0 || textBookType < 0) return;

        String reserved = message.getString("reserved");//未必有
        int lenReserved = byteLength(reserved);

        // 13 fixed bytes plus putString's 4 + n + 1. With reserved "xyz" that is 13 + 8 = 21.
        ByteBuffer bb = ByteBuffer.allocate(8 + 2 + 1 + 2 + lenReserved + 4 + 1);
        bb.putLong(classId);
        bb.putShort((short) textBookID);
        bb.put((byte) textBookType);
        bb.putShort((short) curPage);
        putString(bb, message.getString("reserved"));

        socket.sendGeneralMessage(1245516, bb);
    }

    /**
     * Scroll packets carry the SXData and SYData strings read from the nested "data" object, after
     * the textbook header.
     */
    private void sendScrollData(JsonWrapper message) {
        //8 classID+2 textBookID+1 textBookType+2 page+4+N SXData+4+N SYData
        long classId = message.getLong(NetworkState.getClassId(), "CID");
        String sxData = message.getString("data", "SXData");
        String syData = message.getString("data", "SYData");
        int lenSxData = byteLength(sxData);
        int lenSyData = byteLength(syData);

        ByteBuffer bb = ByteBuffer.allocate(8 + 2 + 1 + 2 + 4 + lenSxData + 1 + 4 + lenSyData + 1);
        bb.putLong(classId);
        // classId is already in the buffer, but returning here drops the whole buffer, so nothing
        // is sent when textbook id or type is missing.
        if (!writeTextBookInfo(message, bb)) return;//这里就return

        putString(bb, sxData);
        putString(bb, syData);

        socket.sendGeneralMessage(1245518, bb);
    }

    /**
     * Unlike the other senders, this one hands lists rather than raw bytes to sendTransferData.
     * Target uids are converted to Long, transfer types to Short, and 0L is passed along with the
     * string data.
     */
    private void sendBroadcast(JsonWrapper message) {
        //广播
        if (message == null || message.json == null) return;

        JSONObject wrapper = message.json;

        byte broadcastType = wrapper.getByteValue("BroadcastType");
        JSONArray targetUidVec = wrapper.getJSONArray("TargetUidVec");
        JSONArray transferTypeVec = wrapper.getJSONArray("TransferTypeVec");
        String data = wrapper.getString("StringData");

        List<Long> targetUidVecList = new ArrayList<>();
        for (int i = 0, size = targetUidVec.size(); i < size; i++) {
            targetUidVecList.add(targetUidVec.getLongValue(i));
        }

        List<Short> transferTypeVecShortList = new ArrayList<>();
        for (int i = 0, size = transferTypeVec.size(); i < size; i++) {
            transferTypeVecShortList.add(transferTypeVec.getShortValue(i));
        }

        socket.sendTransferData(broadcastType, targetUidVecList, transferTypeVecShortList, 0L, data);
    }

    /**
     * Shared textbook header: id (2), type (1) and the page from the "page" key (2, default 0). It
     * writes nothing and returns false when id or type is missing or negative. Callers depend on
     * that return to skip sending.
     */
    private boolean writeTextBookInfo(JsonWrapper message, ByteBuffer bb) {
        int textBookID = message.getInt(-1, "textBookID");//-1未必有
        int textBookType = message.getInt(-1, "textBookType");//-1未必有
        int curPage = message.getInt(0, "page");//未必有

        if (textBookID < 0 || textBookType < 0) return false;

        bb.putShort((short) textBookID);
        bb.put((byte) textBookType);
        bb.putShort((short) curPage);

        return true;
    }

    /**
     * type 0 sends as 1245527 and any other value as 1245521. Each item takes a 4-byte localID, a
     * putString value and a 2-byte zero short. Example: one item with value "hi" is 4 + 7 + 2 = 13
     * bytes, for a total of 15 + 13 = 28.
     */
    private void sendDataList(JsonWrapper message, int type) {
        JSONArray items = message.json.getJSONArray("data");
        int itemNum = (items == null ? 0 : items.size());

        //8 classID+2 textBookID+1 textBookType+2 curPage+2 itemNum+[itemList] (4 localID+4字符串三部曲)
        int length = (8 + 2 + 1 + 2 + 2);
        for (int i = 0; i < itemNum; i++) {
            JSONObject item = items.getJSONObject(i);
            length += 4;  // 4 localID
            length += (4 + byteLength(item.getString("value")) + 1);
            length += 2;
        }

        ByteBuffer bb = ByteBuffer.allocate(length);
        bb.putLong(message.json.getLong("CID"));
        if (!writeTextBookInfo(message, bb)) return;//这里就return

        bb.putShort((short) itemNum);
        for (int i = 0; i < itemNum; i++) {
            JSONObject item = items.getJSONObject(i);
            bb.putInt(item.getIntValue("localID"));

            putString(bb, item.getString("value"));
            bb.putShort((short) 0);
        }

        socket.sendGeneralMessage(type == 0 ? 1245527 : 1245521, bb);
    }

    /**
     * Sends classId, which is read with getInt from "classId" and widened to 8 bytes, then the
     * textbook header and a 4-byte beginID. The header's return value is not checked here, so the
     * packet is sent either way.
     */
    private void sendClassInfo(JsonWrapper message, int type) {
        ByteBuffer bb = ByteBuffer.allocate(8 + 2 + 1 + 2 + 4);
        bb.putLong(message.getInt(0, "classId"));
        writeTextBookInfo(message, bb);
        bb.putInt(message.getInt(0, "beginID"));

        socket.sendGeneralMessage(type, bb);
    }

    /**
     * Same layout as sendDataList, but with a 4-byte svcID per item and the class id taken from
     * NetworkState rather than from the message's CID.
     */
    private void sendServiceData(JsonWrapper message, int type) {
        //8 classID+2 textBookID+1 textBookType+2 curPage+2 itemNum+[itemList] (4 svcID+4字符串三部曲)

        JSONArray items = message.json.getJSONArray("data");
        int length = (8 + 2 + 1 + 2 + 2);
        for (int i = 0, size = items.size(); i < size; i++) {
            JSONObject item = items.getJSONObject(i);
            length += 4;  // 4 svcID

            length += (4 + byteLength(item.getString("value")) + 1);
            length += 2;
        }

        ByteBuffer bb = ByteBuffer.allocate(length);
        bb.putLong(NetworkState.getClassId());
        if (!writeTextBookInfo(message, bb)) return;//这里就return
        bb.putShort((short) items.size());
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            bb.putInt(item.getIntValue("svcID"));

            putString(bb, item.getString("value"));
            bb.putShort((short) 0);
        }

        socket.sendGeneralMessage(type, bb);
    }

    /**
     * Only the 13-byte header: the current class id plus the textbook fields. It is sent even when
     * writeTextBookInfo writes nothing.
     */
    private void sendBaseInfo(JsonWrapper message, int type) {
        //8 classID+2 textBookID+1 textBookType+2 curPage
        ByteBuffer bb = ByteBuffer.allocate(8 + 2 + 1 + 2);
        bb.putLong(NetworkState.getClassId());
        writeTextBookInfo(message, bb);

        socket.sendGeneralMessage(type, bb);
    }

    /**
     * The buffer is 15 bytes plus 4 per id. Three ids give 27. A missing "data" array sends a
     * count of 0.
     */
    private void sendIntList(JsonWrapper message, int type) {
        JSONArray items = message.json.getJSONArray("data");
        int strokeIDNum = (items == null ? 0 : items.size());

        //8 classID+2 textBookID+1 textBookType+2 curPage+2 IDnum+[IDlist] (4 ID)
        ByteBuffer bb = ByteBuffer.allocate(8 + 2 + 1 + 2 + 2 + strokeIDNum * 4);

        bb.putLong(NetworkState.getClassId());
        if (!writeTextBookInfo(message, bb)) return;//这里就return

        bb.putShort((short) strokeIDNum);
        for (int i = 0; i < strokeIDNum; i++) {
            bb.putInt(items.getIntValue(i));
        }

        socket.sendGeneralMessage(type, bb);
    }

    /**
     * Answers the page's "network" request with "offline", "WIFI" or "mobile". The connection is
     * checked before the Wi-Fi type.
     */
    private void sendNetworkType() {
        JsonWrapper receivedData = new JsonWrapper();
        receivedData.put("networkType",
                !NetworkUtils.isConnected(AppInfo.getAppContext()) ? "offline" :
                        NetworkUtils.isWifi(AppInfo.getAppContext()) ? "WIFI" : "mobile");
        dispatch("network", receivedData);
    }

    /**
     * Maps a member to the page's user fields. Both nickName and real_name come from info.name,
     * smallimage comes from info.nickName, sex is always "man", and role is "1" for a teacher,
     * otherwise "0".
     */
    private JSONObject buildMemberJson(JoinClassResponseBean.MemberBase info) {
        boolean isTeacher = JoinClassResponseBean.MemberBase.isTeacher(info);
        JSONObject json = new JSONObject();
        json.put("uid", info.userId);
        json.put("nickName", info.name);
        json.put("real_name", info.name);
        json.put("smallimage", info.nickName);
        json.put("sex", "man");
        json.put("role", isTeacher ? "1" : "0");
        return json;
    }

    /**
     * 成员变化: 老师、学生进出教室
     * type 身份[tea:老师; stu:学生]
     * state 状态[enter:进入; out:离开]
     * data 包含成员信息的json数组, 每项为 {"user": {...}}
     */
    public void sendMemberChange(JoinClassResponseBean.MemberBase info, boolean isEnter) {
        // Wraps a single member as the only element of the data array.
        boolean isTeacher = JoinClassResponseBean.MemberBase.isTeacher(info);
        JsonWrapper msg = new JsonWrapper();
        msg.put("type", isTeacher ? "tea" : "stu");
        msg.put("state", isEnter ? "enter" : "out");

        JSONArray dataArray = new JSONArray();
        JSONObject json = buildMemberJson(info);

        JSONObject itemJson = new JSONObject();
        itemJson.put("user", json);
        dataArray.add(itemJson);

        msg.put("data", dataArray);
        dispatch("memberChange", msg);
    }

    /**
     * Routes by action name. The wb* and cl* actions share senders and differ only in message id,
     * or in the type flag for the add actions. Unknown actions are ignored after being logged.
     */
    @Override
    public void deliver(String action, JsonWrapper message) {
        LogUtils.error("H5Channel", "fromH5 type : " + action + "  data:" + message.toString());

        if (action.equals("notifyData")) {//内容下发
            sendNotifyData(message);
        } else if (action.equals("gSetData")) {//群组下发
            sendGroupData(message);
        } else if (action.equals("pageData")) { //教材信息下发
            sendPageData(message);
        } else if (action.equals("scrollData")) {//滚动条信息下发
            sendScrollData(message);
        } else if (action.equals("wbAddData")) {
            sendDataList(message, 0);
        } else if (action.equals("wbDelData")) {
            sendIntList(message, 1245528);
        } else if (action.equals("wbEditData")) {
            sendServiceData(message, 1245529);
        } else if (action.equals("wbClearData")) {
            sendBaseInfo(message, 1245530);
        } else if (action.equals("wbReqData")) {
            sendClassInfo(message, 1245526);
        } else if (action.equals("clAddData")) {
            sendDataList(message, 1);
        } else if (action.equals("clDelData")) {
            sendIntList(message, 1245522);
        } else if (action.equals("clEditData")) {
            sendServiceData(message, 1245523);
        } else if (action.equals("clClearData")) {
            sendBaseInfo(message, 1245524);
        } else if (action.equals("clReqData")) {
            sendClassInfo(message, 1245535);
        } else if (action.equals("showerrorpage")) {
            // This action sends nothing on the socket; it posts key 3002 to the socket Handler
            // under MSG_KEY_DATA.
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putInt("key", 3002);
            msg.setData(data);
            msg.what = SocketManager2.MSG_KEY_DATA;
            socket.getHandler().sendMessage(msg);
        } else if (action.equals("recording")) {
            String value = message.getString("word");
            // The "action" field is stored under "action", while the "curPage" slot carries
            // NetworkState.currentPage.
            int curPage = message.getInt(0, "action");

            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putInt("key", 3003);
            data.putInt("action", curPage);
            data.putString("value", value);
            data.putInt("curPage", NetworkState.currentPage);
            msg.setData(data);
            msg.what = SocketManager2.MSG_KEY_DATA;
            socket.getHandler().sendMessage(msg);
        } else if (TextUtils.equals(action, "courseAreaData")) {
            // 用来H5上分发课件区域变大变小.只有在第一次显示和每次缩放时通知
            Log.d(H5ChannelBridge.class.getSimpleName(), "courseArea-只有在第一次显示和每次缩放时通知");
            // The whole page JSON goes both to the socket Handler, keyed by KEY_COURSE_AREA, and
            // to EventBus as a ResultBean with code 20016 that carries the same Bundle.
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putInt("key", AppConstants.KEY_COURSE_AREA);
            data.putString("value", message.json.toString());
            msg.setData(data);
            msg.what = SocketManager2.MSG_KEY_DATA;
            socket.getHandler().sendMessage(msg);
            EventBus.getDefault().post(new ResultBean(20016, data));
        } else if (TextUtils.equals(action, "network")) {
            // 回传当前网络状态 networkType: offline 无网络; WIFI WiFi网络; mobile 移动网络
            sendNetworkType();
        }
    }

    /**
     * Builds a star-reward response locally and posts it to the socket Handler as MSG_MAGIC,
     * rather than packing bytes.
     */
    private void sendStarMagic(JsonWrapper message) {
        int starAdd = message.getInt(0, new String[]{"value", "starAdd"}); // 0星星没有效果
        if (starAdd <= 0) {
            return;
        }
        int starType = message.getInt(0, new String[]{"value", "starType"});
        long senderID = message.getLong(-1, new String[]{"value", "senderID"}); // 发星人ID

        String[] receiverKey = {"value", "receivers"};
        ArrayList<String> receiverList = message.getList(String.class, receiverKey); // 收星人ｌｉｓｔ
        // Slot 0 holds the sender, and the receivers follow in order. Receivers that do not parse
        // become 0. Example: sender 5 with receivers ["12","x"] gives [5, 12, 0].
        long[] receiverIDs = new long[receiverList.size() + 1];
        receiverIDs[0] = senderID;
        for (int i = 1; i < receiverIDs.length; i++) {
            String value = receiverList.get(i - 1);
            receiverIDs[i] = ParseUtils.parseLongOr(value, 0L);
        }

        SockMagicResponse.MagicResponseBean response = new SockMagicResponse.MagicResponseBean();
        response.classId = NetworkState.getClassId();
        response.type = 4;
        // Becomes 0 when userId does not parse as a long.
        response.uid = ParseUtils.parseLongOr(NetworkState.userId, 0L);
        response.starType = starType;
        response.receiverIds = receiverIDs;

        // The star count travels as JSON text in content, for example {"num":3,"report_star":1}.
        JSONObject json = new JSONObject();
        json.put("num", starAdd);
        json.put("report_star", 1);
        response.content = json.toString();

        Message magicMessage = Message.obtain();
        magicMessage.what = SocketManager2.MSG_MAGIC;
        magicMessage.obj = response;
        socket.getHandler().sendMessage(magicMessage);
    }

    public void sendToolsColor(String color) {
        JsonWrapper receivedData = new JsonWrapper();
        receivedData.put("color", color);
        dispatch("toolsColorSet", receivedData);
    }

    /**
     * A "result" object is added only when overall is 0 or more. "info" is always present, holding
     * otherInfor only when info is non-null.
     */
    public void sendSpeechGraded(String cbtype, int code, String message, String wavFile,
                                 int overall, JSONObject info) {
        JsonWrapper receivedData = new JsonWrapper();
        receivedData.put("cbtype", cbtype);
        receivedData.put("code", code);
        receivedData.put("message", message);
        if (!TextUtils.isEmpty(wavFile)) {
            receivedData.put("wavfile", wavFile);
        }
        if (overall >= 0) {
            JSONObject result = new JSONObject();
            result.put("overall", overall);
            result.put("code", "0");
            result.put("type", "2");
            receivedData.put("result", result);
        }
        JSONObject json = new JSONObject();
        if (info != null) {
            json.put("otherInfor", info);
        }
        receivedData.put("info", json);
        dispatch("cpp2js_onspeechgraded", receivedData);
    }

    /**
     * wavfile and otherInfor are added only when present; the other three fields are always sent.
     */
    public void sendPlayAudioResult(String cbtype, int code, String message, String wavfile, JSONObject otherInfo) {
        JsonWrapper receivedData = new JsonWrapper();
        receivedData.put("cbtype", cbtype);
        receivedData.put("code", code);
        receivedData.put("message", message);
        if (!TextUtils.isEmpty(wavfile)) {
            receivedData.put("wavfile", wavfile);
        }
        if (otherInfo != null) {
            receivedData.put("otherInfor", otherInfo);
        }

        dispatch("cpp2js_onplayaudioresult", receivedData);
    }
}
