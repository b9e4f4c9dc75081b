/*
 * bind stores the position it is given and then calls onBind, which each subclass implements to
 * fill its item view.
 */
package bv.br.com.rhapps.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int currentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void onBind();

    public void bind(int position) {
        currentPosition = position;
        onBind();
    }
}
