/*
 * Sends every Java-to-Unity call to the SDKManager object; SendMessage uses the enum constant's
 * name as the method, and a null message goes over as empty text.
 */
package com.obtedex.xmb;

import com.unity3d.player.UnityPlayer;

/**
 * Java's way back into Unity: every message goes to the one game object that receives the SDK's messages.
 */
public class U3DInterface {
	static final String GAME_OBJECT = "SDKManager";

	public static void Call(String method, String message) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message == null ? "" : message);
	}

	public static void SendMessage(MessageType type, String message) {
		Call(type.name(), message);
	}
}
