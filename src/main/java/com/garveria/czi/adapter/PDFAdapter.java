/*
 * Feeds a list of PDFInfo manual entries to a ListView-style widget through BaseAdapter. getView
 * inflates item_pdf only when no view is recycled, then shows the model name with a manual label.
 * It sends the position, model and specification to a PDFItemListener on tap.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garveria.czi.R;
import com.garveria.czi.bean.PDFInfo;

import java.util.List;

public class PDFAdapter extends BaseAdapter {
    Context context;
    private int selectId = -1;
    private List<PDFInfo> list;
    /**
     * Log tag string.
     */
    public static final String TAG = "VideoAdapter";
    PDFItemListener pdfItemListener;

    public PDFAdapter(List<PDFInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the PDFInfo, so callers get an Integer back.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so the id changes whenever the list order changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with a null parent, so the root's layout params come from the list when it
            // adds the view.
            view = LayoutInflater.from(context).inflate(R.layout.item_pdf, null);
        }
        // a recycled view is bound again to the current position
        TextView pdfNameTv = view.findViewById(R.id.pdfName);
        CardView pdfMain = view.findViewById(R.id.pdfMain);
        // The label is the model followed by a fixed suffix.
        pdfNameTv.setText(list.get(position).getModel()+" 说明书");


        pdfMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setPDFItemListener is called are ignored.
                if (pdfItemListener != null) {
                    pdfItemListener.select(position, list.get(position).getModel(), list.get(position).getSpecification());
                }
            }
        });
        return view;
    }

    public interface PDFItemListener {
        void select(int position,String modelName, String specification);
    }

    public void setPDFItemListener(PDFItemListener pdfItemListener) {
        this.pdfItemListener = pdfItemListener;
    }
}
