/*
 * Receives a width, a height and a media type string in one call.
 */
package app.audio.process;

/**
 * 视频信息的回调接口
 */
public interface OnVideoInfoListener {

  void onVideoInfo(int width, int height, String mediaType);
}
