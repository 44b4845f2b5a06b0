/*
 * Lists each ModelTt of an AiConfigEntity as an editable card showing its Chinese name twice, its
 * content text and a cover chosen from characters in the name. Selection starts as a mutable copy
 * of the config's current model and decides each card's background and check icon at bind time.
 * Edit-icon clicks go to a DispatchClickListener built with code 13 and touches on the card to a
 * TouchListener built with code 1, both given this adapter and the holder; updateItem writes new
 * content into an entry and redraws just that row.
 */
package app.aiconfig.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.AiConfigEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import app.callbacks.TouchListener;

import app.dialog.DispatchClickListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

public final class AiDetailAdapter extends RecyclerView.Adapter {
    public final List<AiConfigEntity.ModelTt> modelTts;
    /**
     * A new list from toMutableList, so changing it does not alter the config's current model; the
     * cast holds because that call yields an ArrayList.
     */
    public final ArrayList<Integer> selectedPositions;
    public Function1<? super List<Integer>, Unit> onSelectionChangedListener;
    /**
     * Neither listener is assigned or invoked in this file; the edit one takes an Integer and a
     * String.
     */
    public Function2<? super Integer, ? super String, Unit> onItemEditListener;

    public AiDetailAdapter(AiConfigEntity config) {
        Intrinsics.checkNotNullParameter(config, "config");
        modelTts = config.getModelTts();
        selectedPositions = (ArrayList<Integer>) CollectionsKt.toMutableList((Collection) config.getCurrentModel());
    }

    /** Shows [content] as the entry at [position] once the device has taken the edit. */
    public final void updateItem(int position, String content) {
        // The ModelTt is changed in place, so anything else holding that object sees the new
        // content; position must lie within modelTts or get throws IndexOutOfBoundsException.
        modelTts.get(position).setContent(content);
        // Only this row is rebound, which re-reads getContent into contentView.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return modelTts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.v2_ai_config_detail_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        detailViewHolder.contentView.setText(modelTts.get(position).getContent());
        detailViewHolder.titleView.setText(modelTts.get(position).getModelCn());
        // Title and cover caption show the same modelCn text.
        detailViewHolder.coverTextView.setText(modelTts.get(position).getModelCn());

        // First match wins and matching is case-sensitive: 车 gives the car, then 人 the person,
        // then 森林 or 树 anywhere the tree; a name such as 人与树 gets the person image.
        if (StringsKt.contains(modelTts.get(position).getModelCn(), "车", false)) {
            detailViewHolder.coverView.setImageResource(R.drawable.car);
        } else if (StringsKt.contains(modelTts.get(position).getModelCn(), "人", false)) {
            detailViewHolder.coverView.setImageResource(R.drawable.person);
        } else {
            String modelCn = modelTts.get(position).getModelCn();
            Pattern compile = Pattern.compile("森林|树");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            Intrinsics.checkNotNullParameter(modelCn, "input");
            if (compile.matcher(modelCn).find()) {
                detailViewHolder.coverView.setImageResource(R.drawable.tree);
            } else {
                // Cleared because holders are recycled; without it a card with no match would keep
                // the prior item's cover.
                detailViewHolder.coverView.setImageDrawable(null);
            }
        }
        detailViewHolder.editIcon.setOnClickListener(new DispatchClickListener(13, this, detailViewHolder));
        // Background and icon come from the same check, so with selectedPositions [1] only the
        // second card gets bg_v2_white_selected and a visible icon.
        detailViewHolder.container.setBackgroundResource(selectedPositions.contains(position) ? R.drawable.bg_v2_white_selected : R.drawable.v2_white_panel);
        detailViewHolder.selectedIcon.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        // Both listeners are replaced on every bind, so a recycled holder does not keep the
        // previous item's handlers.
        detailViewHolder.container.setOnTouchListener(new TouchListener(1, this, detailViewHolder));
    }

    /**
     * Looks up the card's seven child views once per inflated item so binding avoids repeated
     * findViewById calls.
     */
    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView coverView;
        public final TextView coverTextView;
        public final TextView contentView;
        public final ImageView editIcon;
        public final ConstraintLayout container;
        public final ImageView selectedIcon;

        public DetailViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.ai_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ai_cover);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            coverView = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.ai_cover_txt);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            coverTextView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.ai_content);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            contentView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.ai_edit_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            editIcon = (ImageView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.ai_container);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            container = (ConstraintLayout) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.ai_selected);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
            selectedIcon = (ImageView) findViewById7;
        }
    }
}
