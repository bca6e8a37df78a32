// Stand-in for the media SDK's media holder type (the camera session's source), no members called.
package app.media;

public interface MediaHolder {
}
