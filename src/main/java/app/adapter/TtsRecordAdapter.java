/*
 * Shows a list of text records, each row with its value and a delete button. Each bind sets the
 * row text and gives the delete button a ClickHandler and the text a DispatchClickListener, both
 * holding this adapter and the holder. The three callback fields stay null until the owner assigns
 * them.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;

import app.dialog.ClickHandler;
import app.dialog.DispatchClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TtsRecordAdapter extends RecyclerView.Adapter {

    /**
     * Backing list kept by reference; its current size is the row count.
     */
    public final List<String> records;
    public Function1<? super String, Unit> onItemClick;
    public Function0<Unit> onClearClick;
    public Function0<Unit> onRecordClick;

    public TtsRecordAdapter(List<String> recordList) {

        super();
        this.records = recordList;

    }

    @Override
    public final int getItemCount() {
        return this.records.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TtsRecordAdapter.TtsRecordViewHolder viewHolder = (TtsRecordAdapter.TtsRecordViewHolder) holder;

        String record = (String) this.records.get(position);
        viewHolder.valueText.setText(record);
        // Listeners are recreated on every bind because a recycled holder may now show a different
        // record, and both receive the holder rather than a fixed position.
        ClickHandler deleteClickHandler = new ClickHandler(5, this, viewHolder);
        viewHolder.deleteButton.setOnClickListener(deleteClickHandler);
        viewHolder.valueText.setOnClickListener(new DispatchClickListener(5, this, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_tts_bottom_record_item, parent, false);
        return (TtsRecordAdapter.TtsRecordViewHolder) (new TtsRecordAdapter.TtsRecordViewHolder(itemView));
    }

    public static final class TtsRecordViewHolder extends RecyclerView.ViewHolder {
        public final TextView valueText;
        public final ImageView deleteButton;

        /**
         * Views are found once per inflated row so binding only sets text and listeners.
         */
        public TtsRecordViewHolder(View view) {
            super(view);
            View child = view.findViewById(R.id.tts_record_item_value);
            this.valueText = (TextView) child;
            child = view.findViewById(R.id.tts_record_item_delete);
            this.deleteButton = (ImageView) child;
        }

    }
}
