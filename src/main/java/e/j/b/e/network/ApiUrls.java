/*
 * Holds endpoint strings; currentBaseUrl is mutable and starts equal to BASE_URL.
 */
package e.j.b.e.network;

public class ApiUrls {

    public static final String BASE_URL = "http://api.example";

    public static String currentBaseUrl = BASE_URL;

    public static final String SVC_HOST = "service.example";

    public static final String UPLOAD_PIC_URL = "https://www.example/upload/pic/";
}
