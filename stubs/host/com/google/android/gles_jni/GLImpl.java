// Stand-in for Android's GLImpl, whose class set-up calls native code that the JVM does not have;
// EGL10's constants make one. Test and run class path only.
package com.google.android.gles_jni;

public class GLImpl {
}
