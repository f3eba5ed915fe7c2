/*
 * Draws a vertical strip of section letters and turns touches on it into jumps to those sections.
 * setData must run first, because it supplies the city list, the list positions where sections
 * start and the listener, and it creates the paint that onDraw uses. Each section gets an equal
 * slice of the bar's height between two margins. onDraw writes in each slice the first pinyin
 * letter of the city where that section starts. selectByY maps a touch Y back to a slice and
 * reports that section's position and letter to the listener.
 */
package com.alnevia.ppcourier.index_filter_listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.CityModel;

import java.util.ArrayList;

public class IndexBarView extends View {

    // CONSTRUCTOR
    public IndexBarView(Context context)
    {
        super(context);
        this.context = context;
    }

    public IndexBarView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
    }
    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
        this.context = context;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                  Member properties
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region Private properties
    Context context;
    /**
     * Elements are read as CityModel; sectionPositions holds indexes into this list.
     */
    ArrayList cities;           // data
    Paint paint;

    /**
     * Integer positions into cities, one per section, in drawing order from top to bottom.
     */
    public ArrayList sectionPositions; // indexes of sections in list: e.g. 0, 23, 27...

    /**
     * Set in setData; every selection that passes the bounds check in selectByY is sent here.
     */
    SectionSelectedListener listener;
    float margin;               // margin in bar
    /**
     * True from an ACTION_DOWN inside the bar until ACTION_UP; MOVE events are acted on only while
     * it is set.
     */
    boolean touching = false;   // set to true when selected
    int selectedIndex = -1;     // currently selected index in indexes array
    float touchY;               // Y coordinate of touch
    //endregion



    // first letter of the city's pinyin, upper-cased
    public String getLetterAt(int cityIndex){
        // Takes a position in cities, not a section index, so callers convert through
        // sectionPositions first.
        return ((CityModel) cities.get(cityIndex)).getPinyin().substring(0, 1).toUpperCase();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                  Private methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region Private methods


    void selectByY(float y){
        touchY = y;
        // find nearest section header for positioning
        selectedIndex = (int)((touchY - getTop() - margin) / ((getMeasuredHeight() - 2*margin) / sectionPositions.size()));
        if (selectedIndex >= 0 && selectedIndex < sectionPositions.size()) {
            int index = (Integer) sectionPositions.get(selectedIndex);
            String section = ((CityModel)cities.get(index)).getPinyin().substring(0, 1).toUpperCase();
            // The listener set in setData, the list view, scrolls to index and shows section as
            // its preview text.
            listener.onSectionSelected(touchY, index, section);
        }
    }


    /**
     * A point right of getLeft() and within the vertical span counts as inside; the coordinates
     * are compared with this view's position in its parent.
     */
    boolean isTouchInside(float x, float y){
        return (x >= getLeft()) &&
                (y >= getTop()) && (y <= getTop() + getMeasuredHeight());
    }
    //endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////                                  Override methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //region Overrides
    public void setData(PinnedHeaderListView listView, ArrayList cities, ArrayList sectionPositions){
        this.cities = cities;
        this.sectionPositions = sectionPositions;
        this.listener = listView;

        // default model values
        margin = context.getResources().getDimension(R.dimen.index_bar_view_margin);

        // create paint
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.color_black));
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimension(R.dimen.index_bar_view_text_size));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setData has supplied at least two sections.
        if (sectionPositions != null && sectionPositions.size() > 1){
            float sectionHeight = (getMeasuredHeight()-2*margin) / sectionPositions.size();
            // Centers the glyph height, descent minus ascent, vertically within its slice.
            float paddingTop = (sectionHeight-(paint.descent() - paint.ascent()))/2;
            for (int i = 0; i < sectionPositions.size(); i++){
                // Centers each letter horizontally using its measured width.
                float paddingLeft = (getMeasuredWidth()-paint.measureText(getLetterAt((Integer) sectionPositions.get(i))))/2;
                canvas.drawText(getLetterAt((Integer) sectionPositions.get(i)), paddingLeft,
                        margin+(i*sectionHeight)+paddingTop+paint.descent(), paint);
            }
        }



        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            // Returning true tells PinnedHeaderListView that the bar took the event, so it shows
            // the preview instead of scrolling.
            case MotionEvent.ACTION_DOWN:
                if (isTouchInside(event.getX(), event.getY())) {
                    touching = true;
                    selectByY(event.getY());
                    return true;
                } else {
                    selectedIndex = -1;
                    return false;
                }
            // A move matters only after a DOWN that started inside; leaving the bar clears the
            // selection and hands the event back.
            case MotionEvent.ACTION_MOVE:
                if (touching){
                    if (isTouchInside(event.getX(), event.getY())) {
                        selectByY(event.getY());
                        return true;
                    } else {
                        selectedIndex = -1;
                        return false;
                    }
                }
                break;

            // UP ends with the false below, so the caller hides the preview and the list receives
            // the release.
            case MotionEvent.ACTION_UP:
                if (touching){
                    // return to normal state
                    touching = false;
                    selectedIndex = -1;
                }
        }
        // Other actions, and MOVE without an earlier DOWN inside the bar, are not consumed.
        return false;
    }
    //endregion
}
