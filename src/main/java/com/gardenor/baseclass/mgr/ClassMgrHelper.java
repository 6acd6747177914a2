/*
 * Static helpers that each take a ClassMgr. As written, every method returns without calling the
 * manager or changing any state, so calling them has no effect on a class.
 */
package com.gardenor.baseclass.mgr;

import java.util.List;

public final class ClassMgrHelper {

    public static void startClass(ClassMgr mgr) {

    }

    public static final void setStatus(ClassMgr mgr, int status) {

    }

    public static final void setRange(ClassMgr mgr, int begin, int end) {

    }

    public static final void showMessage(ClassMgr mgr, String message) {

    }

    public static final void setEnabledFlag(ClassMgr mgr, boolean flag) {

    }

    public static void stopClass(ClassMgr mgr) {

    }

    public static final void sendNotice(ClassMgr mgr, String notice) {

    }

    public static final void setVisible(ClassMgr mgr, boolean flag) {

    }

    /**
     * Returns null for every manager, so a caller has to check the result before iterating it.
     */
    public static final List getMembers(ClassMgr mgr) {
        return null;
    }

    public static final void sendChat(ClassMgr mgr, String content) {

    }

    public static final void pauseClass(ClassMgr mgr) {

    }

    public static final void removeMember(ClassMgr mgr, String uid) {

    }

    public static final void resumeClass(ClassMgr mgr) {

    }

    public static final void leaveClass(ClassMgr mgr) {

    }

    public static final void closeClass(ClassMgr mgr) {

    }
}
