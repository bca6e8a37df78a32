/*
 * Two-argument callback given to WhiteScreenUtil.recreateWebView. It takes a MediaEditor and a new
 * start URL, adopts the URL as the wrapper's URL when StringUtils2 accepts it, and then
 * re-initialises the wrapper's web view with the editor and the wrapper's page config.
 */
package app.mk.webview;

import app.text.StringUtils2;
import app.mk.web.page.wrapper.MediaEditor;

import com.talvetra.mk.bussiness.ui.MKWebViewWrapper;

public final class UrlUpdateLambda extends p.w.c.k_2 implements p.w.b.p_2 {

  public final MKWebViewWrapper wrapper;

  public UrlUpdateLambda(MKWebViewWrapper webViewWrapper) {
    super(2);
    this.wrapper = webViewWrapper;
  }

  @Override
  public final Object invoke(Object editorArg, Object urlArg) {
    MediaEditor mediaEditor = (MediaEditor) editorArg;
    String newStartUrl = (String) urlArg;
    p.w.c.j_2.f(newStartUrl, "newStartUrl");
    // An invalid URL keeps the previous one, but initWebView still runs.
    if (StringUtils2.isValid(newStartUrl)) {
      this.wrapper.setMkUrl(newStartUrl);
    }
    MKWebViewWrapper webViewWrapper = this.wrapper;
    MKWebViewWrapper.initWebView(webViewWrapper, mediaEditor, false, null, webViewWrapper.pageConfig, null, null,
        null, null, null, 502, null);
    return p.o_2.a;
  }
}
