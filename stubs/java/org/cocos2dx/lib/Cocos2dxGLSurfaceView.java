// Stand-in for the cocos2d-x engine's GL view: keeps the renderer without starting a GL thread,
// logs what the engine would receive.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private Cocos2dxRenderer mRenderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        // Only stores the renderer; the engine also passes it to setRenderer, which starts the GL
        // thread.
        mRenderer = renderer;
        Log.i("Cocos2dxGLSurfaceView", "setCocos2dxRenderer " + renderer);
    }
}
