/*
 * Callbacks for acting on a view at a position, or selecting one.
 */
package com.garveria.czi.listener;

import android.view.View;

public interface TextEventListener {

    void operation(View v, int position);

    void select(int position);
}
