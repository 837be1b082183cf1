package evravex.voicedailer.voicecalldialer.Andro_Utils;

/**
 * Log helpers.
 */
public class LogUtils {

    /**
     * A log tag from the class name.
     */
    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }
}
