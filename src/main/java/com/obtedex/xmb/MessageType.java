/*
 * SendMessage sends name() unchanged, so renaming a constant renames the Unity method called.
 */
package com.obtedex.xmb;

/**
 * Messages that Java sends to Unity unasked; the name is the Unity method that receives it.
 */
public enum MessageType {
	ON_LOGIN, ON_LOGOUT
}
