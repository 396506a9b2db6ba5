package app.update.dialog;

/**
 * How the new version is fetched: its download link ({@code author}, the key under which the
 * downloader stores the file's path), whether it downloads in the background, and whether the
 * file is already there to install.
 */
public class Config2 {

    public final String author;
    public final boolean enabled;
    public boolean active;

    public Config2(String author, boolean enabled) {
        this.author = author;
        this.enabled = enabled;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
