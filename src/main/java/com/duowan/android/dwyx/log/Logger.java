/*
 * Static logging helpers. getCallerInfo walks the current thread's stack to label a message with
 * the thread name and id, plus the file and line of the first caller outside Thread and Logger,
 * and formatWithCaller prefixes a message with that label. logInfo, logDebug and logError pass a
 * fixed tag to their print methods, and error messages and exceptions go to ErrorLogger.
 */
package com.duowan.android.dwyx.log;

public class Logger {

    public static String getCallerInfo() {
        String callerInfo = null;
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();
        if (stes != null) {
            for (StackTraceElement ste : stes) {
                // Frames of getStackTrace itself and of Logger are skipped, so the first remaining
                // frame is the caller, for example [main(1): Foo.java:42].
                if (!ste.isNativeMethod()
                        && !ste.getClassName().equals(Thread.class.getName())
                        && !ste.getClassName().equals(Logger.class.getName())) {

                    callerInfo = "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + "): " + ste.getFileName() + ":" + ste.getLineNumber() + "]";
                    return callerInfo;
                }
            }
        }
        // The result is null when no frame qualifies, and formatWithCaller then returns the
        // message unchanged.
        return callerInfo;
    }

    public static String formatWithCaller(String context) {
        String callerInfo = getCallerInfo();
        return callerInfo != null ? callerInfo + " - " + context : context;
    }

    public void log(String message) {
    }

    public static void logInfo(String message) {
        Logger.printInfo("DWYXApp", message);
    }

    public static void printInfo(String tag, String message) {
    }

    public static void logDebug(String message) {
        Logger.printDebug("DWYXApp", message);
    }

    public static void printDebug(String tag, String message) {
    }

    public static void logError(String message) {
        Logger.printError("DWYXApp", message);
    }

    public static void printError(String tag, String message) {
        ErrorLogger.recordMessage(message);
    }

    public static void logException(Exception e) {
         ErrorLogger.recordException(e);
    }

}
