/*
 * Binds values of type T into item views from a layout, and restyles them on selection.
 */
package com.garveria.czi.listener;

import android.view.View;

public interface IViewProvider<T> {
	int resLayout();

	void onBindView(View itemView, T value);

	void updateView(View view,boolean isSelect);
}
