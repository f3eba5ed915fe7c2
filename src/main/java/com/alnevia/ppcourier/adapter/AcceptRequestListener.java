/*
 * Forwards a settled value on a chat row's control to subscribers as an ACCEPT_REQUEST
 * OrderActionEvent carrying that row's MsgModel, posted on the default EventBus.
 */
package com.alnevia.ppcourier.adapter;

import com.alnevia.ppcourier.custom_view.OnValueSettledListener;
import com.alnevia.ppcourier.event.OrderActionEvent;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.type.OrderAction;

class AcceptRequestListener implements OnValueSettledListener {
	private MsgModel	message;
	final MessageAdapter	adapter;

	public AcceptRequestListener(MessageAdapter messageAdapter, MsgModel msgModel) {
		adapter = messageAdapter;
		message = msgModel;
	}

	// ignores repeated triggers within one second
	@Override
	public void onValueSettled() {
		// lastPlayTime lives on the adapter, so TripActionListener posts share this window: a post
		// at 5000 ms blocks either kind until 6000 ms.
		if (System.currentTimeMillis()
				- adapter.lastPlayTime >= 1000) {
			de.greenrobot.event.EventBus.getDefault()
					.post(new OrderActionEvent(
							OrderAction.ACCEPT_REQUEST,
							message));
			adapter.lastPlayTime = System
					.currentTimeMillis();
		}
	}

}
