/*
 * Writes each checkbox change into the adapter's checked array at the row position it was built
 * for, which is how selections outlast view recycling.
 */
package app.filelist;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FileListAdapter adapter;
    public final int position;

    public CheckChangeListener(FileListAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.checked[position] = isChecked;
    }
}
