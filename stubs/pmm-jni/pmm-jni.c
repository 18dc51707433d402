/*
 * Stand-in for the native library pmm-jni (libpmm-jni.so) that com.torvinor.repository.core.Const loads.
 * It is our own code, not the original: it serves Const.getEncryptSeed(), the 16-character AES key, from the
 * environment variable REMEMBER_ENCRYPT_SEED. There is no built-in key: if the variable is unset or not
 * 16 characters long it throws IllegalStateException. Built by the Maven build (exec-maven-plugin, gcc).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_torvinor_repository_core_Const_getEncryptSeed(JNIEnv *env, jobject thiz) {
    const char *seed = getenv("REMEMBER_ENCRYPT_SEED");
    if (seed == NULL || strlen(seed) != 16) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
                         "pmm-jni: set REMEMBER_ENCRYPT_SEED to the 16-character encryption key");
        return NULL;
    }
    return (*env)->NewStringUTF(env, seed);
}
