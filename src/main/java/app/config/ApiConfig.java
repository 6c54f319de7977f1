package app.config;

/** The backend: system property "app.api.base", by default the stand-in on this machine. */
public final class ApiConfig {

    public static String getBaseUrl() {
        return System.getProperty("app.api.base", "http://127.0.0.1:8089/api/");
    }

    public static String getWebUrl() {
        return getBaseUrl() + "web.html";
    }
}
