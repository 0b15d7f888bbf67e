// Stand-in for the cocos2d-x engine's renderer: nothing is drawn here.
package org.cocos2dx.lib;

/**
 * Empty, unlike the engine's renderer, which implements GLSurfaceView.Renderer.
 */
public class Cocos2dxRenderer {
}
