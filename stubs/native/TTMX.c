/*
 * Stand-in for the game engine's native library TTMX, which can't be had here: the four natives of
 * GameActivityYN, each printing its name and argument through Java's System.out.
 */
#include <jni.h>
#include <stdlib.h>
#include <stdio.h>
#include <string.h>

static void print(JNIEnv *env, const char *name, jstring arg) {
	const char *value = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : "";
	char *line = malloc(strlen(name) + strlen(value) + 2);
	sprintf(line, "%s %s", name, value);
	if (arg)
		(*env)->ReleaseStringUTFChars(env, arg, value);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	free(line);
}

JNIEXPORT void JNICALL Java_drariren_vn_game_mobo_GameActivityYN_nativeGameLogin(JNIEnv *env, jclass cls, jstring token) {
	print(env, "nativeGameLogin", token);
}

JNIEXPORT void JNICALL Java_drariren_vn_game_mobo_GameActivityYN_nativeGameLogout(JNIEnv *env, jclass cls) {
	print(env, "nativeGameLogout", NULL);
}

JNIEXPORT void JNICALL Java_drariren_vn_game_mobo_GameActivityYN_nativeCanclePayment(JNIEnv *env, jclass cls) {
	print(env, "nativeCanclePayment", NULL);
}

JNIEXPORT void JNICALL Java_drariren_vn_game_mobo_GameActivityYN_nativePaymentResult(JNIEnv *env, jclass cls, jstring data) {
	print(env, "nativePaymentResult", data);
}
