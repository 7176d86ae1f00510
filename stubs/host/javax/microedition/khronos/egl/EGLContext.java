// Stand-in for Android's EGLContext, whose real EGL calls native code that the JVM does not have
// (Robolectric patches no javax class). Its EGL finds one config, so libGDX sees GL ES 2, and
// answers every other call with a default value. Test and run class path only.
package javax.microedition.khronos.egl;

import com.belverix.gatesofball.Device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                return Device.defaultValue(method.getReturnType());
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
