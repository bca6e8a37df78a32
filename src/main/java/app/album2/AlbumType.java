/*
 * Enumerates the album kinds; each carries a display label that album loaders pass up as their
 * type.
 */
package app.album2;

public enum AlbumType {
    ALL("我的相册"),
    MONTH_SAME_DAY("过去此刻"),
    YEAR_SAME_DAY("那年今日");

    public final String type;

    AlbumType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
