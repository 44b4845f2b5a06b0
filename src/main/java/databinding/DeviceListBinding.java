package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_device_list. The Kotlin screen uses the long names, the Java helpers the short
 * ones ({@code d} back, {@code f} content, {@code g} empty content, {@code h} list,
 * {@code popupMask} the dimming view behind the add-device sheet).
 */
public final class DeviceListBinding {
    public final ConstraintLayout rootView;
    public final Button devListAddBtn;
    public final ImageView devListAddIcon;
    public final ImageView devListBack;
    public final ImageView d;
    public final View devListBgView;
    public final View popupMask;
    public final ConstraintLayout devListContent;
    public final ConstraintLayout f;
    public final ConstraintLayout devListEmptyContent;
    public final ConstraintLayout g;
    public final RecyclerView devListRec;
    public final RecyclerView h;

    public DeviceListBinding(ConstraintLayout rootView, Button addBtn, ImageView addIcon, ImageView back, View bgView,
                             ConstraintLayout content, ConstraintLayout emptyContent, RecyclerView rec) {
        this.rootView = rootView;
        this.devListAddBtn = addBtn;
        this.devListAddIcon = addIcon;
        this.devListBack = back;
        this.d = back;
        this.devListBgView = bgView;
        this.popupMask = bgView;
        this.devListContent = content;
        this.f = content;
        this.devListEmptyContent = emptyContent;
        this.g = emptyContent;
        this.devListRec = rec;
        this.h = rec;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
