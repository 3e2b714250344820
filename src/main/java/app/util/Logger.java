/*
 * Writes tagged Android log lines while the static enabled flag is on, each prefixed with the
 * caller's file, line and method name. The public level methods check enabled and the fixed level,
 * then call log. log joins the arguments, finds the caller's stack frame and hands the text to
 * printLog in pieces of at most 3200 characters.
 */
package app.util;

import android.util.Log;

public class Logger {
    /**
     * Off by default, so nothing is logged until setEnabled(true) is called or this public field
     * is set.
     */
    public static boolean enabled = false;
    // levels: 1 error, 2 warn, 3 info, 4 debug, 5 verbose
    private static int level = 5;

    private static String join(Object... objects) {
        StringBuilder builder = new StringBuilder();
        // No arguments gives an empty message; join("a", 1) gives "a # 1".
        int len = objects.length;
        if (len > 0) {
            builder.append(objects[0]);
            for (int i = 1; i < len; i++) {
                builder.append(" # ");
                builder.append(objects[i]);
            }
        }
        return builder.toString();
    }

    public static void debug(String tag, Object... objects) {
        if (enabled && level >= 4) {
            log(4, tag, objects);
        }
    }

    public static void error(String tag, Object... objects) {
        if (enabled && level >= 1) {
            log(1, tag, objects);
        }
    }

    public static void info(String tag, Object... objects) {
        if (enabled && level >= 3) {
            log(3, tag, objects);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void printLog(int priority,String TAG,String msg){
        // A priority outside 1 to 5 prints nothing.
        switch (priority){
            case 1:
                Log.e(TAG, msg );
                break;
            case 4:
                Log.d(TAG, msg);
                break;
            case 2:
                Log.w(TAG, msg);
                break;
            case 3:
                Log.i(TAG, msg);
                break;
            case 5:
                Log.v(TAG, msg);
                break;
        }
    }
    private static void log(int priority, String tag, Object... objects) {
        String msg = join(objects);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 4 is taken to be the code that called debug, info or another level method, which
        // depends on exactly that method and log sitting between it and the stack-trace call;
        // adding a wrapper layer would report the wrong frame.
        String className = elements[4].getFileName();
        String methodName = elements[4].getMethodName();
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        int lineNumber = elements[4].getLineNumber();
        String TAG = tag;
        // A null tag falls back to the caller's file name.
        if (tag == null) {
            TAG = className;
        }
        msg = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] " + msg;
        // long messages are printed in chunks
        int maxLogSize = 3200;
        int strLength = msg.length();
        if(strLength>maxLogSize){
            // For a 7000-character message n is 2, so pieces [0,3200), [3200,6400) and [6400,7000)
            // are printed in order.
            int n = strLength/maxLogSize;
            int start = 0,end = 0;
            String logContent = "";
            for(int i =0; i <= n;i++){
                start = maxLogSize*i;
                end = maxLogSize*(i+1);
                if(end>=strLength){
                    logContent = msg.substring(start);
                }else {
                    logContent = msg.substring(start,end);
                }
                printLog(priority,TAG,logContent);
            }
        }else {
            printLog(priority,TAG,msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void verbose(String tag, Object... objects) {
        if (enabled && level >= 5) {
            log(5, tag, objects);
        }
    }

    public static void warn(String tag, Object... objects) {
        if (enabled && level >= 2) {
            log(2, tag, objects);
        }
    }
}
