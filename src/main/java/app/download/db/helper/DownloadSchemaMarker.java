/*
 * Declares an empty class with no members beyond its default constructor.
 */
package app.download.db.helper;

public class DownloadSchemaMarker {
}
