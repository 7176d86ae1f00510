// Stand-in for the device that Robolectric does not have: the GL thread, which calls libGDX's
// renderer callbacks frame by frame, a GPU (a GL that hands out ids, compiles and links every
// shader and draws nothing) and the touch screen. Test and run class path only.
package com.belverix.gatesofball;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Device {
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private int lastId;

    /** Makes the surface of the application's view, width by height pixels; this runs create(). */
    public Device(AndroidApplication application, int width, int height) {
        graphics = (AndroidGraphics) application.getGraphics();
        Object standIn = Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class<?>[]{GL20.class, GL10.class}, (proxy, method, args) -> answer(method, args));
        gl = (GL10) standIn;
        graphics.setGL20((GL20) standIn);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, width, height);
    }

    private Object answer(Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glGetString")) {
            return "OpenGL ES 2.0 stand-in";
        }
        if (name.endsWith("InfoLog")) {
            return "";
        }
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            lastId++;
            if (args != null && args[args.length - 1] instanceof IntBuffer) {
                ((IntBuffer) args[args.length - 1]).put(0, lastId);
            }
            return method.getReturnType() == int.class ? lastId : null;
        }
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int parameter = (Integer) args[1];
            boolean status = parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS;
            ((IntBuffer) args[2]).put(0, status ? GL20.GL_TRUE : 0);
        }
        return defaultValue(method.getReturnType());
    }

    /** Zero, false or null, as a field of that type starts. */
    public static Object defaultValue(Class<?> type) {
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    /** Draws count frames: each hands on the touches since the last, then renders. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(gl);
        }
    }

    /** A touch on the screen at x, y in pixels from its top left, as MotionEvent's action. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }
}
