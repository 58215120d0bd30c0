package io.techery.properratingbar;

/** Stand-in for ProperRatingBar (io.techery.properratingbar): told when the user picks a rating. */
public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
