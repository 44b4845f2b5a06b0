/*
 * Fills a RecyclerView with one tile per ModelTt from an AiConfigEntity, each showing the model's
 * Chinese name and a cover picked by matching characters in that name. The constructor seeds a
 * mutable list of selected positions from the config's current model, and onBindViewHolder reads
 * it to show or hide each tile's check icon. Cover taps go to a ClickHandler built with code 10,
 * this adapter and the holder; neither listener field is assigned or called in this file.
 */
package app.aiconfig.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.dialog.ClickHandler;

import kotlin.text.StringsKt;

public final class AiCoverAdapter extends RecyclerView.Adapter {
    /**
     * Held as getModelTts returned it; the item count and every bind index into it by adapter
     * position.
     */
    public final List<AiConfigEntity.ModelTt> modelTts;
    public final ArrayList<Integer> selectedPositions;
    public Function1<? super List<Integer>, Unit> onItemClickListener;
    public Function0<Unit> onActionListener;

    public AiCoverAdapter(AiConfigEntity config) {
        Intrinsics.checkNotNullParameter(config, "config");
        modelTts = config.getModelTts();
        // toMutableList builds a new list, so edits to the selection leave the config's current
        // model untouched; the cast holds because that call yields an ArrayList.
        selectedPositions = (ArrayList<Integer>) CollectionsKt.toMutableList((Collection) config.getCurrentModel());
    }

    @Override
    public int getItemCount() {
        return modelTts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = layoutInflater.inflate(R.layout.v2_ai_config_cover_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new CoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CoverViewHolder recyclerViewHolder = (CoverViewHolder) holder;
        // Covers are tried in order and the first match wins: a name containing 车 gets the car
        // image even if it also holds 人 or 树; matching is case-sensitive.
        if (StringsKt.contains(modelTts.get(position).getModelCn(), "车", false)) {
            recyclerViewHolder.cover.setImageResource(R.drawable.car);
        } else if (StringsKt.contains(modelTts.get(position).getModelCn(), "人", false)) {
            recyclerViewHolder.cover.setImageResource(R.drawable.person);
        } else {
            String modelCn = modelTts.get(position).getModelCn();
            Pattern compile = Pattern.compile("森林|树");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            Intrinsics.checkNotNullParameter(modelCn, "input");
            // find matches anywhere in the name, so both 大树 and 森林公园 get the tree image.
            if (compile.matcher(modelCn).find()) {
                recyclerViewHolder.cover.setImageResource(R.drawable.tree);
            } else {
                // Holders are reused, so the cover must be cleared here or a name matching nothing
                // would show the previous item's image.
                recyclerViewHolder.cover.setImageDrawable(null);
            }
        }
        // Selection is by position: with selectedPositions [0, 2] the first and third tiles show
        // the icon; GONE also frees its space.
        recyclerViewHolder.selectedIcon.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        recyclerViewHolder.title.setText(modelTts.get(position).getModelCn());
        // A fresh listener is set on every bind, replacing the one left from whatever item this
        // holder showed before.
        recyclerViewHolder.cover.setOnClickListener(new ClickHandler(10, this, holder));
    }

    public static final class CoverViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final ImageView selectedIcon;

        public CoverViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.ai_cover);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            cover = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ai_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            title = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.ai_selected);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            selectedIcon = (ImageView) findViewById3;
        }
    }
}
