/*
 * Receives a texture id, its source effect and a new-frame flag.
 */
package gpu.filter.listener;

import app.filter.Effect;

/**
 * 文理回调接口
 */

public interface TextureListener {
    void newTextureReady(int textureId, Effect source, boolean isNew);
}
