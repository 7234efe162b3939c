/*
 * Describes one download: a fixed id, name and total size, plus request options a worker can
 * apply. These options are resume support, User-Agent, Referer, an optional POST body, a
 * direct-host mode and extra key-value pairs.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.ResumeSupport;

import java.util.Map;

/**
 * 一个下载任务的描述
 */
public class DownloadTask {

    private final int taskId;
    private final String name;
    private final long totalSize;
    /**
     * Defaults to resumable until the caller sets otherwise.
     */
    private ResumeSupport resumeSupport = ResumeSupport.SUPPORT_RESUME;
    private String userAgent;
    /**
     * Starts at the marker "-1", so a task has no Referer unless setReferer gives it a real value.
     */
    private String referer = "-1";
    private byte[] postBody;
    private int hostMode;
    private String host;
    private Map<String, String> extras;

    public DownloadTask(int taskId, String name, long totalSize) {
        this.taskId = taskId;
        this.name = name;
        this.totalSize = totalSize;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public ResumeSupport getResumeSupport() {
        return resumeSupport;
    }

    public void setResumeSupport(ResumeSupport resumeSupport) {
        this.resumeSupport = resumeSupport;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** "-1" 表示不带 Referer */
    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Derived from the body alone, so setting any non-null array, even an empty one, makes the
     * task a POST.
     */
    public boolean isPost() {
        return postBody != null;
    }

    public byte[] getPostBody() {
        return postBody;
    }

    public void setPostBody(byte[] postBody) {
        this.postBody = postBody;
    }

    /** 1 表示直连 IP 并带 Host 头 */
    public int getHostMode() {
        return hostMode;
    }

    public String getHost() {
        return host;
    }

    /**
     * Sets mode 1 and the host together; no setter returns the task to mode 0.
     */
    public void setDirectHost(String host) {
        this.hostMode = 1;
        this.host = host;
    }

    /** 以 httpHeader_ 开头的键作为请求头 */
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * The map is stored by reference, so later changes the caller makes to it are seen here.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
