/* Stand-in for the app's native library native-lib. The real one holds strings that the app hides from a
 * reader and its signature check: this one decodes nothing and holds no key, so getPacker and getPBkey
 * give empty strings, and boolmethod always refuses. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_evvario_upscpapers_MainActivity_getPacker(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_evvario_upscpapers_MainActivity_getPBkey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_com_evvario_upscpapers_MainActivity_boolmethod(JNIEnv *env, jobject self, jint n) {
    return JNI_FALSE;
}
