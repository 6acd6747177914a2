/*
 * Decodes a join-class reply into a JoinClassResponseBean. parse reads the packet header and cuts
 * out the body, then reads fields strictly in wire order: ids, school and class names, timing and
 * flag fields, owner and teacher, a counted assistant list, a counted student list and a counted
 * list of media ids. readPgEnd then finishes with the outer buffer. Strings carry a length that
 * counts a trailing zero; readStringBytes leaves that zero unread, so parse must skip it itself.
 */
package com.gardenor.baseclass.socket.login;

import androidx.collection.LongSparseArray;
import com.gardenor.baseclass.socket.core.PacketReader;
import e.j.b.e.network.NetworkState;
import app.util.ByteUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Desc:请求加入课堂回复的数据包解析类
 * <p>
 */
public class JoinClassResponseParser extends PacketReader {
    private static final String TAG = "JoinClassResponseParser";

    @Override
    public Object parse(ByteBuffer buffer) {
        JoinClassResponseBean resBean = new JoinClassResponseBean();
        int bodyLen = readHeader(resBean, buffer);
        ByteBuffer body = readBody(bodyLen, buffer);

        resBean.rspCode = body.getInt();
        resBean.SID = body.getLong();
        resBean.CID = body.getLong();
        resBean.CourseID = body.getLong();
        byte[] schoolContentBytes = readStringBytes(body);
        resBean.SchoolName = ByteUtil.bytesToString(schoolContentBytes);
        // Consumes the zero terminator left by readStringBytes. Every string read here needs this
        // skip, or all later fields shift by one byte.
        body.get();
        byte[] classNameContentBytes = readStringBytes(body);
        resBean.ClassName = ByteUtil.bytesToString(classNameContentBytes);
        body.get();
        resBean.StartTime = body.getInt();
        resBean.Status = body.get();
        resBean.MsgMode = body.get();
        resBean.SwitchFlag = body.getLong();
        resBean.OperatonFlag = body.getLong();
        resBean.OwnerID = body.getLong();
        resBean.OwnerIn = body.get();
        byte[] ownContentBytes = readStringBytes(body);
        resBean.OwnerName = ByteUtil.bytesToString(ownContentBytes);
        body.get();
        resBean.TeacherID = body.getLong();
        resBean.TeacherIn = body.get();

        byte[] teacherContentBytes = readStringBytes(body);
        resBean.TeacherName = ByteUtil.bytesToString(teacherContentBytes);
        body.get();
        // 助教列表
        int AssistantNum = readCount(body);
        resBean.AssistantNum = AssistantNum;
        resBean.AssistantID = new ArrayList<>(AssistantNum);
        for (int i = 0; i < AssistantNum; i++) {
            resBean.AssistantID.add(JoinClassResponseBean.AssistantInfo.read(body));
        }
        // 学生列表
        int StudentNum = readCount(body);
        resBean.StudentNum = StudentNum;
        // The TeacherIn byte read from the wire is discarded and recomputed here: it becomes 1
        // only if some student-list entry has role 1.
        resBean.TeacherIn = 0;
        resBean.StudentID = new LongSparseArray<>(StudentNum);
        // Holds the service user id, which is matched against each member to set currentUserRight.
        long classId = NetworkState.getSvcUserId();
        for (int i = 0; i < StudentNum; i++) {
            JoinClassResponseBean.Member member = JoinClassResponseBean.Member.read(body);
            if (member.role == 1) {
                resBean.TeacherIn = 1;
            }
            resBean.StudentID.put(member.userId, member);
            if (classId == member.userId) {
                resBean.currentUserRight = member.rights;
            }
        }
        resBean.mediaIdNum = body.getInt();
        // Each media id is a 4-byte int, so 3 ids need at least 12 remaining bytes. A negative
        // count passes this check, but the loop then reads nothing.
        if (resBean.mediaIdNum > body.remaining() / 4) {
            throw new BufferUnderflowException();
        }
        if (resBean.mediaIdNum > 0) {
            resBean.mediaIdList = new ArrayList<>(resBean.mediaIdNum);
        }
        for (int i = 0; i < resBean.mediaIdNum; i++) {
            resBean.mediaIdList.add(body.getInt());
        }
        // Applied to the outer buffer, after the body has been fully consumed.
        readPgEnd(resBean, buffer);
        return resBean;
    }

    /**
     * Reads the 4-byte length and returns len - 1 bytes, stopping before the terminator. A length
     * of 1 gives an empty array; a length below 1 or above the remaining bytes throws
     * BufferUnderflowException.
     */
    private static byte[] readStringBytes(ByteBuffer body) {
        int len = body.getInt();
        if (len < 1 || len > body.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[len - 1];
        body.get(bytes);
        return bytes;
    }

    /**
     * Rejects negative counts and counts larger than the remaining byte count, so a corrupt count
     * fails before a list with that capacity is allocated.
     */
    private static int readCount(ByteBuffer body) {
        int count = body.getInt();
        if (count < 0 || count > body.remaining()) {
            throw new BufferUnderflowException();
        }
        return count;
    }

}
