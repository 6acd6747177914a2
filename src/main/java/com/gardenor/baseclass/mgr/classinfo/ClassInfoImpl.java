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

	/**
	 * Several getters return a field stored under a different name, so read the returned field
	 * rather than the getter name.
	 */
	@Override
	public boolean isEnabled() {
		return open;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public long getStartTime() {
		// Packs bigClassId above bit 27 with OR; bigClassId=1, classId=5 gives 134217728 | 5 =
		// 134217733. A classId of 2^27 or more overlaps bigClassId's bits.
		return (bigClassId << 27) | classId;
	}

	@Override
	public String getStudentAvatar() {
		return subjectName;
	}

	@Override
	public long getSubClassId() {
		// Throws when setSubClassInfo was never called or was given null.
		if (subClassInfo == null) {
			throw new NullPointerException("subClassInfo can not been null");
		}
		// Only the low 8 bits of bigClassId survive the 56-bit shift; bigClassId=2, subClassId=7
		// gives 0x0200000000000007.
		return (bigClassId << 56) | subClassInfo.subClassId;
	}

	@Override
	public long getSeqId() {
		// 0L is the fallback passed for roomNo, so a null or non-numeric roomNo leaves only
		// groupId in the top byte.
		return (groupId << 56) | ParseUtils.parseLongOr(roomNo, 0L);
	}

	@Override
	public long getClassType() {
		return bigClassId;
	}

	@Override
	public String getAvatar() {
		return courseName;
	}

	@Override
	public String getNickname() {
		return userRole;
	}

	@Override
	public String getToken() {
		return classTag;
	}

	@Override
	public long getUserId() {
		return startTime;
	}

	@Override
	public String getRoomCode() {
		return note;
	}

	@Override
	public long getClassId() {
		return (bigClassId << 56) | classId;
	}

	@Override
	public String getSessionKey() {
		// Returns an empty string, never null, when either level is missing.
		if (subClassInfo != null &&
				subClassInfo.teaInfoBean != null) {
			return subClassInfo.teaInfoBean.teaPic;
		}
		return "";
	}

	@Override
	public int getSessionType() {
		// The same constant for every instance.
		return 1;
	}

	@Override
	public boolean isRecording() {
		return trial;
	}

	@Override
	public String getRegion() {
		return roomNo;
	}

	@Override
	public long getStartSeq() {
		return classId;
	}

	private final long classId;
	private final long bigClassId;
	private final String title;
	private final boolean trial;
	private final boolean open;
	private final String roomNo;
	private final String courseName;
	private final String subjectName;
	private final BigClassInfoBean subClassInfo;
	private final long groupId;
	private final String classTag;
	private final String userRole;
	private final long startTime;
	private final String note;

	private ClassInfoImpl(Builder builder) {
		this.classId = builder.classId;
		this.bigClassId = builder.bigClassId;
		this.title = builder.title;
		this.trial = builder.trial;
		this.open = builder.open;
		this.roomNo = builder.roomNo;
		this.courseName = builder.courseName;
		this.subjectName = builder.subjectName;
		this.subClassInfo = builder.subClassInfo;
		this.groupId = builder.groupId;
		this.classTag = builder.classTag;
		this.userRole = builder.userRole;
		this.startTime = builder.startTime;
		this.note = builder.note;
	}

	/**
	 * Several setters also write shared session or network state as soon as they are called, even
	 * if build() is never reached.
	 */
	public static class Builder {
		private long classId;
		private long bigClassId;
		private String title;
		private boolean trial = false;
		private boolean open = false;
		private String roomNo;
		private String courseName;
		private String subjectName;
		private BigClassInfoBean subClassInfo;
		private long groupId;
		private String classTag;
		private String userRole;
		private long startTime;
		private String note;

		public Builder setClassId(long classId) {
			this.classId = classId;
			return this;
		}

		public Builder setBigClassId(long bigClassId) {
			this.bigClassId = bigClassId;
			return this;
		}

		public Builder setUserRole(String userRole) {
			// Null or empty becomes "student"; if this setter is never called, the field stays
			// null.
			this.userRole = TextUtils.isEmpty(userRole) ? "student" : userRole;
			return this;
		}

		public Builder setCourseName(String courseName) {
			this.courseName = courseName;
			// The same value is pushed to UserSession immediately.
			UserSession.setTeacherPic(courseName);
			return this;
		}

		public Builder setRoomNo(String roomNo) {
			this.roomNo = roomNo;
			// Overwrites the static NetworkState.networkName for the whole process.
			NetworkState.networkName = roomNo;
			return this;
		}

		public Builder setClassTag(String classTag) {
			this.classTag = classTag;
			UserSession.setTeacherName(classTag);
			return this;
		}

		public Builder setNote(String note) {
			this.note = note;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTrial(boolean trial) {
			this.trial = trial;
			return this;
		}

		public Builder setOpen(boolean open) {
			this.open = open;
			return this;
		}

		public Builder setSubjectName(String subjectName) {
			this.subjectName = subjectName;
			return this;
		}

		public Builder setStartTime(long startTime) {
			this.startTime = startTime;
			return this;
		}

		public Builder setGroupId(long groupId) {
			this.groupId = groupId;
			// groupId is also handed to NetworkState when it is set.
			NetworkState.setLastTime(groupId);
			return this;
		}

		public Builder setSubClassInfo(BigClassInfoBean subClassInfo) {
			this.subClassInfo = subClassInfo;
			return this;
		}

		public ClassConfig build() {
			// Each call returns a new immutable instance from the builder's current values.
			return new ClassInfoImpl(this);
		}

	}
}
