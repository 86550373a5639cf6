package xyz.bratarex.dove.entity;

public class Constant {

    /**
     * 解析服务器地址, set by the system property xyz.bratarex.dove.server when given
     */
    public static final String PARSE_REMOTE_BASE_URL = System.getProperty("xyz.bratarex.dove.server", "https://parse-server.example");

    /**
     * 应用版本检查链接
     */
    public static final String APP_VERSION_CHECK_URL = PARSE_REMOTE_BASE_URL + "/app/version";

    /**
     * 应用公告
     */
    public static final String APP_ANNOUNCEMENT_URL = PARSE_REMOTE_BASE_URL + "/app/announcement";
}
