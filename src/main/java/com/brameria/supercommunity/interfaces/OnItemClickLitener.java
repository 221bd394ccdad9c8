/*
 * Callback for an item click, giving the view, its position and a type string.
 */
package com.brameria.supercommunity.interfaces;

import android.view.View;

public interface  OnItemClickLitener
{
    void onItemClick(View view, int position, String type);
}
