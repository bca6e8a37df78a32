package app.media.compose;

/**
 * One compose step: it reads the chain's task and may call proceed to continue.
 */
public interface ComposeInterceptor {
    UploadResult intercept(ComposeChain chain) throws Exception;
}
