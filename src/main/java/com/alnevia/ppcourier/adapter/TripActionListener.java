/*
 * Turns the two choices of a chat row's action control into OrderActionEvents for the row's
 * MsgModel on the default EventBus: onConfirm posts REFUSE_TRIP and onCancel posts ACCEPT_TRIP.
 */
package com.alnevia.ppcourier.adapter;

import com.alnevia.ppcourier.custom_view.OnActionListener;
import com.alnevia.ppcourier.event.OrderActionEvent;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.type.OrderAction;

class TripActionListener implements OnActionListener {
	private MsgModel	message;
	final MessageAdapter	adapter;

	public TripActionListener(MessageAdapter messageAdapter, MsgModel msgModel) {
		adapter = messageAdapter;
		message = msgModel;
	}

	@Override
	public void onConfirm() {
		// Both callbacks share the adapter's lastPlayTime with AcceptRequestListener, so any two
		// posts from these listeners are at least 1000 ms apart, and a call inside that window is
		// dropped.
		if (System.currentTimeMillis()
				- adapter.lastPlayTime >= 1000) {
			de.greenrobot.event.EventBus.getDefault()
					.post(new OrderActionEvent(
							OrderAction.REFUSE_TRIP,
							message));
			adapter.lastPlayTime = System
					.currentTimeMillis();
		}
	}

	@Override
	public void onCancel() {
		if (System.currentTimeMillis()
				- adapter.lastPlayTime >= 1000) {
			de.greenrobot.event.EventBus.getDefault()
					.post(new OrderActionEvent(
							OrderAction.ACCEPT_TRIP,
							message));
			adapter.lastPlayTime = System
					.currentTimeMillis();
		}
	}

}
