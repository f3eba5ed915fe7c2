package com.alnevia.ppcourier.model;

/**
 * The rating and memo typed into one applicant row's rating view.
 */
public class ApplicantRatingModel {
    private int rating;
    private String memo;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
