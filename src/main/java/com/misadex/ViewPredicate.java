package com.misadex;

import android.view.View;

/**
 * Implementors of this interface define whether a {@link View} accepts or rejects another given
 * {@link View}.
 */
public interface ViewPredicate {
    /**
     * Whether the given {@link View} accepts argument {@code candidateView}.
     *
     * @param candidateView The view to check against.
     * @return true if the given view is accepted, false otherwise.
     */
    boolean accepts(View candidateView);

    /**
     * Whether the given {@link View} rejects argument {@code candidateView}.
     *
     * @param candidateView The view to check against.
     * @return true if the given view is rejected, false otherwise.
     */
    boolean rejects(View candidateView);
}
