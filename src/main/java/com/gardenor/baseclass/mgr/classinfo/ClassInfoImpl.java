/*
 * Holds one class session's configuration as an immutable ClassConfig assembled through the nested
 * Builder. Some Builder setters also write process-wide state (UserSession teacher picture and
 * name, NetworkState user id and type) as soon as they run, whether or not build() is called. The
 * id getters form composite values by shifting classType or teacherRole into the high bits and
 * ORing in a raw id.
 */
package com.gardenor.baseclass.mgr.classinfo;

import android.text.TextUtils;

import com.gardenor.basiclib.bean.BigClassInfoBean;
import com.gardenor.baseclass.mgr.ClassConfig;

import e.j.b.e.network.NetworkState;
import app.session.UserSession;
import app.util.ParseUtils;

/**
 * Description: 上课的config信息的实现类
 * <p></p>
 */
public final class ClassInfoImpl implements ClassConfig {

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public long getChannelId() {
		// Packs classType above bit 27 with OR; classType=1, classId=5 gives 134217728 | 5 =
		// 134217733. A classId of 2^27 or more overlaps classType's bits.
		return (classType << 27) | classId;
	}

	@Override
	public String getStudentAvatar() {
		return studentAvatar;
	}

	@Override
	public long getSubClassId() {
		// getSubClassId is the one getter that throws when setSubClassInfo was never called or was
		// given null; getSessionKey falls back to an empty string instead.
		if (subClassInfo == null) {
			throw new NullPointerException("subClassInfo can not been null");
		}
		// Only the low 8 bits of classType survive the 56-bit shift; classType=2, subClassId=7
		// gives 0x0200000000000007.
		return (classType << 56) | subClassInfo.subClassId;
	}

	@Override
	public long getTeacherUid() {
		// 0L is the fallback passed for teacherId, so a null or non-numeric teacherId leaves only
		// teacherRole in the top byte.
		return (teacherRole << 56) | ParseUtils.parseLongOr(teacherId, 0L);
	}

	/**
	 * Returns classType unshifted, while getChannelId, getSubClassId and getClassId fold it into
	 * their high bits.
	 */
	@Override
	public long getClassType() {
		return classType;
	}

	@Override
	public String getTeacherAvatar() {
		return teacherAvatar;
	}

	@Override
	public String getStudentName() {
		return studentName;
	}

	@Override
	public String getTeacherName() {
		return teacherName;
	}

	@Override
	public long getStudentId() {
		return studentId;
	}

	@Override
	public String getUsePoint() {
		return usePoint;
	}

	/**
	 * Uses the same 56-bit packing as getSubClassId: classType=1, classId=5 gives 2^56 + 5 =
	 * 72057594037927941. A classType of 128 or more reaches the sign bit and yields a negative id.
	 */
	@Override
	public long getClassId() {
		return (classType << 56) | classId;
	}

	/**
	 * Returns the teaPic string from subClassInfo.teaInfoBean, or an empty string when either
	 * level is null.
	 */
	@Override
	public String getSessionKey() {
		if (subClassInfo != null &&
				subClassInfo.teaInfoBean != null) {
			return subClassInfo.teaInfoBean.teaPic;
		}
		return "";
	}

	/**
	 * Fixed at 1; no Builder input affects it.
	 */
	@Override
	public int getStarNum() {
		return 1;
	}

	@Override
	public boolean isRecording() {
		return recording;
	}

	@Override
	public String getTeacherId() {
		return teacherId;
	}

	/**
	 * The raw classId, without the classType bits that getClassId adds.
	 */
	@Override
	public long getAppointId() {
		return classId;
	}

	/**
	 * All fields are final and copied once from the Builder, so later Builder setter calls do not
	 * alter a built instance. subClassInfo, though, is the very object the Builder held.
	 */
	private final long classId;
	private final long classType;
	private final String title;
	private final boolean recording;
	private final boolean enabled;
	private final String teacherId;
	private final String teacherAvatar;
	private final String studentAvatar;
	private final BigClassInfoBean subClassInfo;
	private final long teacherRole;
	private final String teacherName;
	private final String studentName;
	private final long studentId;
	private final String usePoint;

	private ClassInfoImpl(Builder builder) {
		this.classId = builder.classId;
		this.classType = builder.classType;
		this.title = builder.title;
		this.recording = builder.recording;
		this.enabled = builder.enabled;
		this.teacherId = builder.teacherId;
		this.teacherAvatar = builder.teacherAvatar;
		this.studentAvatar = builder.studentAvatar;
		this.subClassInfo = builder.subClassInfo;
		this.teacherRole = builder.teacherRole;
		this.teacherName = builder.teacherName;
		this.studentName = builder.studentName;
		this.studentId = builder.studentId;
		this.usePoint = builder.usePoint;
	}

	/**
	 * Unset fields keep Java defaults (0, false, null). setStudentName is the only setter that
	 * replaces an empty value, and a studentName that is never set stays null.
	 */
	public static class Builder {
		private long classId;
		private long classType;
		private String title;
		private boolean recording = false;
		private boolean enabled = false;
		private String teacherId;
		private String teacherAvatar;
		private String studentAvatar;
		private BigClassInfoBean subClassInfo;
		private long teacherRole;
		private String teacherName;
		private String studentName;
		private long studentId;
		private String usePoint;

		public Builder setClassId(long classId) {
			this.classId = classId;
			return this;
		}

		public Builder setClassType(long classType) {
			this.classType = classType;
			return this;
		}

		public Builder setStudentName(String studentName) {
			this.studentName = TextUtils.isEmpty(studentName) ? "student" : studentName;
			return this;
		}

		public Builder setTeacherAvatar(String teacherAvatar) {
			this.teacherAvatar = teacherAvatar;
			// Writes the avatar into UserSession at once, so the global value changes even if
			// build() is never called, and the last Builder to call this wins.
			UserSession.setTeacherPic(teacherAvatar);
			return this;
		}

		public Builder setTeacherId(String teacherId) {
			this.teacherId = teacherId;
			// Overwrites the static NetworkState.userId for the whole process.
			NetworkState.userId = teacherId;
			return this;
		}

		public Builder setTeacherName(String teacherName) {
			this.teacherName = teacherName;
			// Makes the same immediate UserSession write as setTeacherAvatar.
			UserSession.setTeacherName(teacherName);
			return this;
		}

		public Builder setUsePoint(String usePoint) {
			this.usePoint = usePoint;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setRecording(boolean recording) {
			this.recording = recording;
			return this;
		}

		public Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder setStudentAvatar(String studentAvatar) {
			this.studentAvatar = studentAvatar;
			return this;
		}

		public Builder setStudentId(long studentId) {
			this.studentId = studentId;
			return this;
		}

		public Builder setTeacherRole(long teacherRole) {
			this.teacherRole = teacherRole;
			// teacherRole is also handed to NetworkState when it is set.
			NetworkState.setUserType(teacherRole);
			return this;
		}

		public Builder setSubClassInfo(BigClassInfoBean subClassInfo) {
			this.subClassInfo = subClassInfo;
			return this;
		}

		/**
		 * Each call returns a new instance from the current values; the UserSession and
		 * NetworkState writes already happened in the setters and are not repeated here.
		 */
		public ClassConfig build() {
			return new ClassInfoImpl(this);
		}

	}
}
