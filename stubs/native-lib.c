/* Stand-in for the engine's native bridge native-lib: it keeps the object that registerCallBack
   hands it and logs each callCppReward through android.util.Log under the tag "native-lib". */
#include <jni.h>
#include <stdio.h>

static jobject callback;

JNIEXPORT void JNICALL Java_com_android_boot_MainActivity_registerCallBack(JNIEnv *env, jobject self, jobject obj) {
    if (callback) (*env)->DeleteGlobalRef(env, callback);
    callback = (*env)->NewGlobalRef(env, obj);
}

JNIEXPORT void JNICALL Java_com_android_boot_MainActivity_callCppReward(JNIEnv *env, jobject self, jboolean isReward, jstring str) {
    const char *point = (*env)->GetStringUTFChars(env, str, NULL);
    char msg[512];
    snprintf(msg, sizeof msg, "callCppReward %s %s", isReward ? "true" : "false", point);
    (*env)->ReleaseStringUTFChars(env, str, point);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "native-lib"), (*env)->NewStringUTF(env, msg));
}
