// Stand-in for the publisher SDK's callback with the service flags of a player.
package com.eyougame.gp.listener;

public interface OnActiveListener {
	void onSuccess(boolean isFbShow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow);
}
