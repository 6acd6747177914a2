/*
 * Builds the body of an outgoing packet that reports this client's class id, fixed device, client
 * and OS codes, the teacher name, the SDK list from NetworkState and a JSON block of features and
 * user details. getBody is the entry point: it calls buildCustomData and logSdkList, writes every
 * field big-endian into one exactly sized ByteBuffer, and passes that buffer to
 * PacketWriter.encrypt. Each string field is written as a 4-byte length that counts a trailing
 * zero byte, then the bytes, then that zero.
 */
package com.gardenor.baseclass.socket.login;

import app.session.UserSession;
import app.util.AppLogger;
import com.gardenor.baseclass.socket.core.PacketWriter;
import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:上传自定义数据
 * <p>
 */
public class CustomDataRequest extends PacketWriter {
    @Override
    public byte[] getBody() {
        String customData = buildCustomData();
        AppLogger.logClass("customData = " + customData);
        byte[] usernameBytes = UserSession.getTeacherName().getBytes(StandardCharsets.UTF_8);
        byte[] customDataBytes = customData.getBytes(StandardCharsets.UTF_8);
        byte[] sdkBytes = NetworkState.sdkTypes;
        int sdkLen = sdkBytes.length;
        // 28 is the fixed head: two longs, one int, four single bytes and the call-type int. Each
        // of the three strings adds a 4-byte length, its bytes and one zero. For example, a 6-byte
        // name, 2 SDK entries and 100 bytes of JSON give 28 + 11 + 7 + 105 = 151. If a field is
        // written below without being counted here, put throws BufferOverflowException.
        int bodyLen = 4 + usernameBytes.length + 1 + 28 + 4 + sdkLen + 1 + 4 + customDataBytes.length + 1;
        ByteBuffer buffer = ByteBuffer.allocate(bodyLen);
        // 自定义数据头
        long classId = NetworkState.getClassId();
        buffer.putLong(classId);
        buffer.putLong(classId);
        // The int slot keeps only the low 32 bits of the same class id written to both long slots.
        buffer.putInt((int) classId);
        // 设备类别：PC PAD PHONE
        buffer.put((byte) getDeviceType());
        // 互动课堂，1v1
        buffer.put((byte) getClientType());
        // 操作系统：WIN MAC IOS...
        buffer.put((byte) getOsType());
        // 预留
        buffer.put((byte) 0);
        // 呼叫类型
        buffer.putInt(1);
        // 用户名
        buffer.putInt(usernameBytes.length + 1);
        buffer.put(usernameBytes);
        buffer.put((byte) 0);
        // sdk列表
        logSdkList(sdkBytes);
        buffer.putInt(sdkLen + 1);
        buffer.put(sdkBytes);
        buffer.put((byte) 0);
        // 自定义数据
        buffer.putInt(customDataBytes.length + 1);
        buffer.put(customDataBytes);
        buffer.put((byte) 0);
        // The buffer is exactly full here, because bodyLen matches the bytes written above.
        return PacketWriter.encrypt(buffer);
    }

    /**
     * 打印上报的sdk列表
     */
    private void logSdkList(byte[] sdkBytes) {
        // The builder is created lazily so that a null or empty array can be reported with the
        // empty-list text. Each byte is appended as a signed decimal followed by a comma, so {3,
        // 5} logs "3,5,".
        StringBuilder stringBuilder = null;
        int sdkSize = sdkBytes == null ? 0 : sdkBytes.length;
        for (int i = 0; i < sdkSize; i++) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            }
            stringBuilder.append(sdkBytes[i]);
            stringBuilder.append(",");

        }

        String sdksStr = stringBuilder == null ? "sdk列表为空" : stringBuilder.toString();
        String logSdks = CustomDataRequest.class.getSimpleName() + "-上报的sdk列表是：" + sdksStr;
        AppLogger.logClass(logSdks);
    }

    /**
     * Device, client and OS types are constant 1 in this class, and each is narrowed to one byte
     * when written.
     */
    private int getDeviceType() {
        return 1;
    }

    private int getClientType() {
        return 1;
    }

    private int getOsType() {
        return 1;
    }

    @Override
    public int getCommandId() {
        return 1245459;
    }

    /**
     * Produces the JSON text for the custom-data field. On JSONException the stack trace is
     * printed and "" is returned, so the body then carries a custom-data length of 1 followed only
     * by the terminator.
     */
    private String buildCustomData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // All values are strings except uid, which is put straight from getSvcUserId.
            jsonObject.put("ac_version", "1.0.0");
            JSONArray featuresArray = new JSONArray();
            featuresArray.put("changebook");
            featuresArray.put("snapshot");
            featuresArray.put("video_zoomout");
            featuresArray.put("1v1h5book");
            featuresArray.put("1v1_video_wall");
            featuresArray.put("emoji");
            featuresArray.put("sdkswitch");
            featuresArray.put("1v1h5star");
            jsonObject.put("featrues", featuresArray);
            jsonObject.put("support_1v1_video_wall", "1");
            JSONObject dynamicObj = new JSONObject();
            dynamicObj.put("device", "7");
            dynamicObj.put("handstate", "0");
            dynamicObj.put("localimage", "");
            dynamicObj.put("online", "1");
            dynamicObj.put("right", "1");
            jsonObject.put("dynamic", dynamicObj);
            jsonObject.put("support_changebook", "1");
            jsonObject.put("support_videodress", "0");
            jsonObject.put("support_video_zoomout", "1");
            // Carries supportH5Book as text rather than a fixed flag.
            jsonObject.put("support_1v1h5book", String.valueOf(NetworkState.supportH5Book));
            JSONObject userObj = new JSONObject();
            userObj.put("isB2s", "0");
            // nickName and real_name both take the teacher name, which getBody also writes as the
            // binary username field.
            userObj.put("nickName", UserSession.getTeacherName());
            userObj.put("real_name", UserSession.getTeacherName());
            userObj.put("role", "1");
            userObj.put("sex", "1");
            userObj.put("smallimage", "");
            // 老师id
            userObj.put("uid", NetworkState.getSvcUserId());
            jsonObject.put("user", userObj);
            JSONObject user2Obj = new JSONObject();
            user2Obj.put("actId", "");
            user2Obj.put("courseRole", "0");
            user2Obj.put("courseRole2", "1");
            user2Obj.put("courseRolePermission", "");
            user2Obj.put("isBlack", "0");
            user2Obj.put("sdkId", "0");
            jsonObject.put("user2", user2Obj);
            jsonObject.put("wb_version", "1.1");
            jsonObject.put("support_snapshot", "1");
            jsonObject.put("support_emoji", "1");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
