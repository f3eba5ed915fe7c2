package com.alnevia.ppcourier.activity;

/**
 * The edit screen of a trip of the older generation (started with action EDIT_JOURNEY and
 * the trip's fields). Its form and its server action are not in this tree; only its name is,
 * from the detail screen's edit button.
 */
public class PublishJourneyActivity extends BaseActivity {
}
