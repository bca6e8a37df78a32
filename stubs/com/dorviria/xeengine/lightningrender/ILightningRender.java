// Stand-in for the xeengine renderer's interface (an effects renderer, not served): the engine
// reference that the render wrappers (app/render/effect) hold; they call none of its members.
package com.dorviria.xeengine.lightningrender;

public interface ILightningRender {
}
