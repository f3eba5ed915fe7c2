/*
 * On click, hands the article's author value to AddressAdapter.confirmDelete, using the
 * ArticleEntry captured when the listener was created.
 */
package com.alnevia.ppcourier.adapter;

import android.view.View;

import com.alnevia.ppcourier.model.ArticleEntry;

class LinkClickListener implements View.OnClickListener {
	final ArticleEntry session;
	final AddressAdapter owner;

	LinkClickListener(AddressAdapter addressAdapter, ArticleEntry article) {
		owner = addressAdapter;
		session = article;
	}

	@Override
	public void onClick(View view) {
		String cid = session.getAuthor();
		owner.confirmDelete(cid);
	}

}
