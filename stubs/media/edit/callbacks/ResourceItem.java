// Stand-in for the media SDK's source clip (not served): the file the editor takes, with its
// name, span, volume and play mode.
package media.edit.callbacks;

public class ResourceItem {
    public String path;
    public String name;
    public long start;
    public long end;
    public int volume;
    public int mode;
}
