/*
 * Collects action name strings for user-event logging in three constant interfaces: a custom
 * action, page-view actions and click actions. Interface fields are implicitly public static
 * final, so they are read as, for example, PGEventAction.PVAction.PG_Enter_Classroom.
 */
package com.gardenor.basiclib.logsdk.userevent;

public class PGEventAction {

    public interface CustomAction {
        String ENTER_CLASS_ROOM="enter_class_room";
    }

    public interface PVAction {
        String PG_Enter_Classroom="PG_Enter_Classroom";
        String PG_Connection_Disconnected="PG_Connection_Disconnected";
        String PG_Network_Disconnected="PG_Network_Disconnected";
        String PG_Sending_stars_limit="PG_Sending_stars_limit";
        String PG_Classroom_Network_Reminder="PG_Classroom_Network_Reminder";
        String PG_Exit_Classroom="PG_Exit_Classroom";

    }

    public interface OCAction {
        String CK_Turnoff_Camera="CK_Turnoff_Camera";
        String CK_Mute_Microphone="CK_Mute_Microphone";
        /**
         * The string value is lower-case "switch_to_pdf" while the constant name is mixed case;
         * code comparing values sees only the string.
         */
        String CK_Switch_to_PDF="CK_switch_to_pdf";
        String CK_Sending_stars="CK_Sending_stars";
        String CK_Shortcuts="CK_Shortcuts";
        String CK_Shortcuts_details="CK_Shortcuts_details";
        String CK_Exit_Classroom="CK_Exit_Classroom";
        String CK_Exit_Classroom_Confirm="CK_Exit_Classroom_Confirm";
        String CK_Exit_Classroom_Cancel="CK_Exit_Classroom_Cancel";
        String CK_Network_reminder_Continue="CK_Network_reminder_Continue";
        String CK_Network_reminder_Exit="CK_Network_reminder_Exit";

    }
}
