// Stand-in for LWJGL 2's OpenGL 1.1 binding (the host's renderer), not its code: only what the garritec mod calls.
package org.lwjgl.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The renderer's stand-in: no call changes a picture. It keeps the current colour (so glGetFloat
 * reads it back, and glPushAttrib/glPopAttrib save and restore it) and the matrix stack depth (an
 * unbalanced pop is reported by glGetError); glReadPixels reads what was drawn: nothing, so every
 * pixel is transparent.
 */
public class GL11 {
    public static final int GL_CURRENT_BIT = 0x1;
    public static final int GL_LIGHTING_BIT = 0x40;
    public static final int GL_DEPTH_BUFFER_BIT = 0x100;
    public static final int GL_ENABLE_BIT = 0x2000;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;
    public static final int GL_SRC_ALPHA = 0x302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x303;
    public static final int GL_CURRENT_COLOR = 0xB00;
    public static final int GL_LIGHTING = 0xB50;
    public static final int GL_DEPTH_TEST = 0xB71;
    public static final int GL_BLEND = 0xBE2;
    public static final int GL_PACK_ALIGNMENT = 0xD05;
    public static final int GL_TEXTURE_2D = 0xDE1;
    public static final int GL_UNSIGNED_BYTE = 0x1401;
    public static final int GL_RGBA = 0x1908;
    public static final int GL_STACK_UNDERFLOW = 0x504;

    private static float[] color = {1F, 1F, 1F, 1F};
    private static final Deque<float[]> attribStack = new ArrayDeque<float[]>();
    private static int matrixDepth = 0;
    private static int error = 0;

    public static void glColor4f(float r, float g, float b, float a) { color = new float[]{r, g, b, a}; }
    public static void glColor3f(float r, float g, float b) { glColor4f(r, g, b, 1F); }

    public static void glGetFloat(int name, FloatBuffer out) {
        if (name != GL_CURRENT_COLOR) throw new IllegalArgumentException("Unsupported glGetFloat " + name);
        for (int i = 0; i < 4; i++) out.put(out.position() + i, color[i]);
    }

    /**
     * Saves only the colour whatever the mask; OpenGL saves every group the mask names.
     */
    public static void glPushAttrib(int mask) { attribStack.push(color.clone()); }

    public static void glPopAttrib() {
        if (attribStack.isEmpty()) { error = GL_STACK_UNDERFLOW; return; }
        color = attribStack.pop();
    }

    public static void glPushMatrix() { matrixDepth++; }

    public static void glPopMatrix() {
        if (matrixDepth == 0) { error = GL_STACK_UNDERFLOW; return; }
        matrixDepth--;
    }

    public static int glGetError() { int e = error; error = 0; return e; }

    /**
     * Writes four zero bytes per pixel whatever the format; OpenGL sizes pixels by format and
     * type.
     */
    public static void glReadPixels(int x, int y, int w, int h, int format, int type, ByteBuffer pixels) {
        for (int i = 0; i < w * h * 4; i++) pixels.put(pixels.position() + i, (byte) 0);
    }

    public static void glScalef(float x, float y, float z) {}
    public static void glTranslatef(float x, float y, float z) {}
    public static void glRotatef(float angle, float x, float y, float z) {}
    public static void glNormal3f(float x, float y, float z) {}
    public static void glEnable(int cap) {}
    public static void glDisable(int cap) {}
    public static void glDepthMask(boolean flag) {}
    public static void glBlendFunc(int src, int dst) {}
    public static void glClearColor(float r, float g, float b, float a) {}
    public static void glClear(int mask) {}
    public static void glPixelStorei(int name, int value) {}
}
