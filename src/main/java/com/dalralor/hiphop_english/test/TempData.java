package com.dalralor.hiphop_english.test;

import com.dalralor.hiphop_english.data.student.UserLoginResultData;

/**
 * Session values of the signed-in user, in memory only. Every login fills them from the reply.
 */
public class TempData {

    /** Token sent with every request. */
    public static String TOKEN;

    /** The user's id. */
    public static int ID;

    /** The login reply's member. */
    public static UserLoginResultData.UserInfo userInfo;

    /** adminLevel: 0 student, 1 super admin, 2 admin, 3 teacher; -1 while nobody is signed in. */
    public static int ADMIN = -1;

    /** The institution id. */
    public static String MID;

    /** The same adminLevel as ADMIN. */
    public static int ADMIN_LEVEL;

    /** Whether an admin or teacher has switched to the student view (Settings). */
    public static boolean isStudent;

    /** md5 hex of the login password, compared by PwdModifyAct. */
    public static String PWD;
}
