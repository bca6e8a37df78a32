/*
 * Page keys used for dialog page filtering; SINGLE's key is "LARGE", not its own name.
 */
package app.dialog.queue;

public enum PageType {
    MAIN("MAIN"),
    SINGLE("LARGE"),
    MINI("MINI"),
    SPEAK("SPEAK"),
    FRIEND("FRIEND");

    public final String page;

    PageType(String page) {
        this.page = page;
    }

    public final String getPage() {
        return this.page;
    }
}
