/*
 * Holds the decoded reply to a join-class request, filled field by field by
 * JoinClassResponseParser. It also defines the MemberBase hierarchy used for the assistant and
 * student entries. Member and AssistantInfo share one wire layout through MemberBase.readFields
 * and differ only in type. The role checks compare the role byte against 1 for teacher and 2 for
 * assistant.
 */
package com.gardenor.baseclass.socket.login;

import androidx.collection.LongSparseArray;
import com.gardenor.baseclass.socket.core.PacketHeader;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Desc:请求服务器的回复
 * <p>
 */

public class JoinClassResponseBean extends PacketHeader {
    /**
     * 权限
     * USERRIGHT_FORBID_TXT;
     */
    public static final int USERRIGHT_FORBID_SENDTXT = 1;
    /**
     * COMMON_SETTING_FORBID_TXT;课堂信息
     */
    public static final int COMMON_SETTING_FORBID_SENDTXT = 1 << 4;

    public int rspCode;
    public long SID;
    public long CID;
    public long CourseID;
    public String SchoolName;
    public String ClassName;
    /**
     * 上课时间
     */
    public int StartTime;
    public byte Status;
    public byte MsgMode;
    public long SwitchFlag;
    public long OperatonFlag;
    /**
     * 拥有者id
     */
    public long OwnerID;
    public byte OwnerIn;
    public String OwnerName;
    public long TeacherID;
    public byte TeacherIn;
    public String TeacherName;
    public int AssistantNum;
    public List<AssistantInfo> AssistantID;
    public int StudentNum;
    /**
     * Keyed by member userId; if a userId repeats, only the last entry read is kept.
     */
    public LongSparseArray<Member> StudentID;
    /**
     * Stays null when mediaIdNum is zero or negative.
     */
    public List<Integer> mediaIdList;
    public int mediaIdNum;

    /**
     * Set to the rights of the StudentID entry whose userId equals NetworkState.getSvcUserId();
     * stays 0 when no entry matches.
     */
    public int currentUserRight = 0;

    public static class MemberBase {
        public static final int ROLE_TEACHER = 1;
        public static final int ROLE_ASSISTANT = 2;

        public long userId;
        public String name;
        public String nickName;
        public byte sex;
        public byte rights;
        /**
         * 1 teacher  2 assistant
         */
        public byte role;
        public byte handState;
        public byte onlineFlag;
        public int level;

        public int index;
        /**
         * 总共多少个
         */
        public int count;

        /**
         * Reads one entry in wire order: the userId long, the name as length plus bytes, then the
         * sex, rights, role, handState and onlineFlag bytes. nickName, level, index and count are
         * not touched. The smallest possible entry is 8 + 4 + 1 + 5 = 18 bytes.
         */
        public static void readFields(ByteBuffer buffer, MemberBase base) {
            base.userId = buffer.getLong();
            int nameLen = buffer.getInt();
            // The length counts the trailing zero byte, so 1 means an empty name. A length below 1
            // or past the remaining bytes is reported as BufferUnderflowException before any array
            // is allocated.
            if (nameLen < 1 || nameLen > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] nameBytes = new byte[nameLen - 1];
            buffer.get(nameBytes);
            // Decoded with the platform default charset, whereas the request classes here encode
            // text as UTF-8.
            base.name = new String(nameBytes);
            // Skips the zero terminator that nameLen counted.
            buffer.get();

            base.sex = buffer.get();
            base.rights = buffer.get();
            base.role = buffer.get();
            base.handState = buffer.get();
            base.onlineFlag = buffer.get();
        }

        public static boolean isTeacher(MemberBase base) {
            // Returns false for null; the literal 1 equals ROLE_TEACHER.
            return base != null && base.role == 1;
        }

        public static boolean isAssistant(MemberBase base) {
            return base != null && base.role == 2;
        }

        public static boolean isTeacherRole(int role) {
            return role == 1;
        }

        public static boolean isAssistantRole(int role) {
            return role == 2;
        }
    }

    public static class Member extends MemberBase {
        /**
         * Returns a new Member and leaves the buffer positioned after the entry; throws
         * BufferUnderflowException on short input.
         */
        public static Member read(ByteBuffer buffer) {
            Member member = new Member();
            MemberBase.readFields(buffer, member);
            return member;
        }
    }

    public static class AssistantInfo extends MemberBase {
        public static AssistantInfo read(ByteBuffer buffer) {
            AssistantInfo info = new AssistantInfo();
            MemberBase.readFields(buffer, info);
            return info;
        }
    }

}
