package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.SearchJourneyResultDetailActivity;
import com.alnevia.ppcourier.operation.DelegateOperation;

import org.json.JSONObject;

/**
 * A step button of a delegate row: tells the detail screen, through its STEP_FUCTIONS broadcast,
 * which step was chosen ("step"), for which delegate ("delegate", its JSON) and row ("position").
 */
class StepClickListener implements View.OnClickListener {

    private final Context context;
    private final DelegateOperation step;
    private final JSONObject delegate;
    private final int position;

    StepClickListener(Context context, DelegateOperation step, JSONObject delegate, int position) {
        this.context = context;
        this.step = step;
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(SearchJourneyResultDetailActivity.stepFunctionsAction);
        intent.putExtra("step", step.name());
        intent.putExtra("delegate", delegate.toString());
        intent.putExtra("position", position);
        context.sendBroadcast(intent);
    }
}
