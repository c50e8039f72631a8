package com.app.model.net;

/**
 * 一个请求参数；isFile 为 true 时 value 是本地文件路径（postFile 以文件块上传）。
 */
public class NameValuePair {
    private String name;
    private String value;
    private boolean isFile;

    public NameValuePair(String name, String value) {
        this(name, value, false);
    }

    public NameValuePair(String name, String localPath, boolean isFile) {
        this.name = name;
        this.value = localPath;
        this.isFile = isFile;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isFile() {
        return isFile;
    }
}
