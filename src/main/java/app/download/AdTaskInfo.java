package app.download;

import android.support.util.egRvJ;

public class AdTaskInfo {
    public long taskId;
    public int fileType;
    public int width;
    public int height;

    public int bannerType;
    public String clickUrl;

    public long totalBytes;
    public String imageUrl;

    static {
        egRvJ.classes2Init0(23);
    }

    public native long ooOOOOo0();

    public native int O0ooOOO();

    public native String ooo0ooo();

    public native int o0OOO0o0();

    public AdTaskInfo(long taskId, int fileType, int width, int height) {
        this.taskId = taskId;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
    }

    public AdTaskInfo(long taskId, int fileType, String imageUrl) {
        this.taskId = taskId;
        this.fileType = fileType;
        this.imageUrl = imageUrl;
    }

    public AdTaskInfo(long taskId, int fileType, int bannerType, String clickUrl) {
        this.taskId = taskId;
        this.fileType = fileType;
        this.bannerType = bannerType;
        this.clickUrl = clickUrl;
    }

    public AdTaskInfo(long taskId, int fileType, int width, long totalBytes) {
        this.taskId = taskId;
        this.fileType = fileType;
        this.width = width;
        this.totalBytes = totalBytes;
    }
}
