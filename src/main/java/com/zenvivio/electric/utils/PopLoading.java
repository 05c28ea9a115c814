/*
 * Loading dialog built around a UniversalLoadingView. show() inflates the layout, binds it through
 * ViewHolder and opens an AlertDialog, and the other methods change the loading state. dismiss(),
 * empty() and failed() need show() to have run first, because holder and dialog are set only
 * there.
 */
package com.zenvivio.electric.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class PopLoading {
    private Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private ViewHolder holder;

    public PopLoading(Context context) {
        this.context = context;
    }

    public void show() {
        LayoutInflater factory = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 4);
        View convertView = factory.inflate(R.layout.dialog_loading, null);

        holder = new ViewHolder(convertView);
        // The reload listener does nothing, so reload requests from the view have no effect.
        holder.loadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {

            }
        });
        dialog = builder.create();
        dialog.show();
        // Clearing these flags lets the dialog window take focus and work with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // Set after show(), once the dialog has laid out its own content, so the loading layout
        // replaces that content.
        window.setContentView(convertView);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    public void dismiss() {
        // The view is set to GONE before the dialog closes.
        holder.loadingView.postLoadState(UniversalLoadingView.State.GONE);
        dialog.dismiss();
    }

    public void empty(){
        holder.loadingView.postLoadState(UniversalLoadingView.State.LOADING_EMPTY);
    }


    public void failed(){
        holder.loadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
    }

    /**
     * Its field is filled by ButterKnife.bind through the matching binder class.
     */
    static class ViewHolder {
        @Bind(R.id.loadingView)
        UniversalLoadingView loadingView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
