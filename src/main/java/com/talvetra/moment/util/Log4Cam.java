/*
 * Forwards every log call to MDLog, using the "Log4Cam" tag whenever the caller gives none. The
 * methods that return int always return 0, whatever MDLog does with the message.
 */
package com.talvetra.moment.util;

import com.galravan.mdlog.MDLog;

/**
 * 日志输出的工具类
 */

public class Log4Cam {
    /**
     * Tag used by the one-argument overloads and by printCause and printStackTrace(Throwable).
     */
    public static final String TagDef = "Log4Cam";

    public static final boolean ENABLE_INFO = false;

    public Log4Cam() {

    }

    public static int i(String tag, String msg) {
        MDLog.i(tag, msg);
        return 0;
    }

    public static int e(String tag, String msg) {
        MDLog.e(tag, msg);
        return 0;
    }

    public static int d(String tag, String msg) {
        MDLog.d(tag, msg);
        return 0;
    }

    public static int w(String tag, String msg) {
        MDLog.w(tag, msg);
        return 0;
    }

    public static int v(String tag, String msg) {
        MDLog.v(tag, msg);
        return 0;
    }

    public static int i(String msg) {
        MDLog.i(TagDef, msg);
        return 0;
    }

    public static int e(String msg) {
        MDLog.e(TagDef, msg);
        return 0;
    }

    public static int d(String msg) {
        MDLog.d(TagDef, msg);
        return 0;
    }

    /**
     * Unlike e(tag, msg), this goes through MDLog.printErrStackTrace, which takes the throwable
     * before the message.
     */
    public static int e(String tag, String msg, Throwable tr) {
        MDLog.printErrStackTrace(tag, tr, msg);
        return 0;
    }

    public static void printStackTrace(String tag, Throwable e) {
        MDLog.printErrStackTrace(tag, e);
    }

    /**
     * Makes the same call as printStackTrace(Throwable): the whole throwable is logged under
     * TagDef.
     */
    public static void printCause(Throwable e) {
        MDLog.printErrStackTrace(TagDef, e);
    }

    public static void printStackTrace(Throwable e) {
        MDLog.printErrStackTrace(TagDef, e);
    }
    //格式化输出
    public static int ifmt(String tag, String msgfmt, Object... args) {
        // The format string and its arguments are passed to MDLog as they are. No formatting
        // happens here, so every *fmt variant leaves the formatting to MDLog.
        MDLog.i(tag, msgfmt, args);
        return 0;
    }

    public static int dfmt(String tag, String msgfmt, Object... args) {
        MDLog.d(tag, msgfmt, args);
        return 0;
    }

    public static int efmt(String tag, String msgfmt, Object... args) {
        MDLog.e(tag, msgfmt, args);
        return 0;
    }

    public static int vfmt(String tag, String msgfmt, Object... args) {
        MDLog.v(tag, msgfmt, args);
        return 0;
    }

    public static int wfmt(String tag, String msgfmt, Object... args) {
        MDLog.w(tag, msgfmt, args);
        return 0;
    }
}
