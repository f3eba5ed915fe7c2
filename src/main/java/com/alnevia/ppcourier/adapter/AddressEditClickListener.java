/*
 * Opens the address edit screen for one entry. Each click builds an intent to
 * AddressEditDetailActivity with the edit action, fills its extras from the entry and starts it
 * from the owner's context.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.AddressEditDetailActivity;
import com.alnevia.ppcourier.model.ArticleEntry;

class AddressEditClickListener implements View.OnClickListener
{
	final ArticleEntry	address;
	final AddressAdapter	owner;

	AddressEditClickListener(
		AddressAdapter owner,
		ArticleEntry address)
	{
		this.owner = owner;
		this.address = address;
	}

	@Override
	public void onClick(
		View view)
	{
		Intent intent = new Intent(owner.context,
			AddressEditDetailActivity.class);
		intent.setAction(AddressEditDetailActivity.ACTION_EDIT_ADDRESS);
		intent.putExtra("receiver", address.getThumbnail());
		intent.putExtra("phone", address.getCategory());
		intent.putExtra("address", address.getTitle());
		intent.putExtra("addrid", address.getAuthor());
		// default is true only for a score of exactly 1; a score of 0 or 2 gives false.
		intent.putExtra("default", address.getScore() == 1);
		owner.context.startActivity(intent);
	}
}
