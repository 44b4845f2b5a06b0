/*
 * Picker view hooks for the selection offset, line colour, visible item count and item restyling.
 */
package com.garveria.czi.listener;

import android.view.View;

public interface IPickerViewOperation {

	int getSelectedItemOffset();

	int getLineColor();

	int getVisibleItemNumber();

	void updateView(View view, boolean isSelected);
}
