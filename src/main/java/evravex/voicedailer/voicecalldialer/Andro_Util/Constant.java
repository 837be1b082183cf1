/*
 * Holds eight backend endpoint addresses as public static fields. They are not final, so any code
 * can reassign them at run time, and every later reader sees the new value.
 */
package evravex.voicedailer.voicecalldialer.Andro_Util;

public class Constant {

    public static String DATA_URL_First = "http://backend.example/api/first_api2.php";
    public static String DATA_URL_Exit = "http://backend.example/api/desi_exit.php";
    public static String DATA_URL_Two = "http://backend.example/api/desi_recommended.php";
    public static String DATA_URL_Three = "http://backend.example/api/desi_first.php";
    public static String DATA_URL_Four = "http://backend.example/api/exit_api.php";
    public static String DATA_URL_F1 = "http://backend.example/api/feed_1.php";
    public static String DATA_URL_F2 = "http://backend.example/api/feed_2.php";
    public static String DATA_URL_F3 = "http://backend.example/api/feed_3.php";


}
