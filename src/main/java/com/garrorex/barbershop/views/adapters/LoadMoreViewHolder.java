/*
 * Holds the footer row of a paged list and switches it between two states. One is a spinning
 * progress bar while more items load; the other is an error panel with a message and an optional
 * retry text. Each show method hides the other state's views, so a caller only needs to call the
 * one that matches the current load outcome.
 */
package com.garrorex.barbershop.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrorex.barbershop.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    private ProgressBar progressBar;
    private LinearLayout linearLayoutTryAgain;
    private TextView textViewErrorMessage;
    private TextView textViewLoadAgain;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById (R.id.progressBar);
        linearLayoutTryAgain = itemView.findViewById (R.id.linearLayoutTryAgain);
        textViewErrorMessage = itemView.findViewById (R.id.textViewErrorMessage);
        textViewLoadAgain = itemView.findViewById (R.id.textViewLoadAgain);
    }

    public ProgressBar getTemplateProgressProgressBar() {
        return progressBar;
    }

    public LinearLayout getTemplateProgressLlTryAgain() {
        return linearLayoutTryAgain;
    }

    public TextView getTemplateProgressTvErrorMessage() {
        return textViewErrorMessage;
    }

    public TextView getTemplateProgressTvLoadAgain() {
        return textViewLoadAgain;
    }

    /**
     * Makes the bar indeterminate, so it spins without a known progress value, and hides the error
     * panel.
     */
    public void showProgressBar() {
        getTemplateProgressProgressBar().setIndeterminate (true);
        getTemplateProgressLlTryAgain().setVisibility (View.GONE);
        getTemplateProgressProgressBar().setVisibility (View.VISIBLE);
    }

    /**
     * With isNoInternetError, the retry text is hidden and the listener is not attached; otherwise
     * the retry text is shown and wired to onClickListener, replacing any earlier listener.
     */
    public void showLinearLayoutTrayAgain(String messaje, boolean isNoInternetError, View.OnClickListener onClickListener) {
        getTemplateProgressProgressBar().setVisibility (View.GONE);
        getTemplateProgressTvErrorMessage().setText (messaje);
        getTemplateProgressLlTryAgain().setVisibility (View.VISIBLE);

        if (isNoInternetError) {
            getTemplateProgressTvLoadAgain().setVisibility (View.GONE);
        } else {
            getTemplateProgressTvLoadAgain().setVisibility (View.VISIBLE);
            getTemplateProgressTvLoadAgain().setOnClickListener (onClickListener);
        }
    }
}
