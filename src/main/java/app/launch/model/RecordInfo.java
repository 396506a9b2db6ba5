/*
 * A plain holder whose fields are public and also reachable through matching getters and setters,
 * so callers may read or write either way; no setter checks, trims or converts its value.
 */
package app.launch.model;

/**
 * One notice of the remote notice list, as NoticeManager parses and shows it.
 */
public class RecordInfo {

    public String title;
    public String path;
    public String url;
    /**
     * The int fields start at 0 and stay 0 until set, so a zero cannot tell an unset value from a
     * real one.
     */
    public int startPage;
    public int offset;
    public int count;
    public int size;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
