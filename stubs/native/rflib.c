/*
 * Stand-in for the game's native renderer library rflib, which is not in the tree: the build
 * compiles it to librflib.so so that dk.torlatro.android.PMGraphics loads and runs under
 * Robolectric. It keeps the drawing state that PMGraphics reads back (the bound texture) and
 * draws nothing.
 */
#include <jni.h>

static jint boundTexture;

#define PM(name) Java_dk_torlatro_android_PMGraphics_##name

JNIEXPORT void JNICALL PM(init)(JNIEnv *env, jclass cls) { boundTexture = 0; }
JNIEXPORT void JNICALL PM(setTargetSize)(JNIEnv *env, jclass cls, jint width, jint height) {}
JNIEXPORT void JNICALL PM(drawImagef)(JNIEnv *env, jclass cls, jint texImgW, jint texImgH,
        jshort x, jshort y, jshort width, jshort height, jint dstX, jint dstY, jint dstWidth,
        jint dstHeight, jfloat cX, jfloat cY, jboolean doCenter, jfloat scaleW, jfloat scaleH,
        jfloat opacity, jfloat rotation) {}
JNIEXPORT void JNICALL PM(drawLine)(JNIEnv *env, jclass cls, jint x1, jint y1, jint x2, jint y2) {}
JNIEXPORT void JNICALL PM(drawRect)(JNIEnv *env, jclass cls, jint x, jint y, jint w, jint h) {}
JNIEXPORT void JNICALL PM(fillRect)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat w, jfloat h) {}
JNIEXPORT void JNICALL PM(setColor)(JNIEnv *env, jclass cls, jint r, jint g, jint b) {}
JNIEXPORT void JNICALL PM(setTint)(JNIEnv *env, jclass cls, jint r, jint g, jint b) {}
JNIEXPORT void JNICALL PM(setAlpha)(JNIEnv *env, jclass cls, jint alpha) {}
JNIEXPORT void JNICALL PM(flushBuffer)(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL PM(setTexture)(JNIEnv *env, jclass cls, jint glTexObj) { boundTexture = glTexObj; }
JNIEXPORT jint JNICALL PM(getTexture)(JNIEnv *env, jclass cls) { return boundTexture; }
JNIEXPORT void JNICALL PM(reset2DBuffers)(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL PM(resetStates)(JNIEnv *env, jclass cls) { boundTexture = 0; }
