/*
 * Keeps the views of the accessory tab in final fields: thrower state, lock controls, two light
 * switches and the battery readout. The constructor is the only way in, so the caller supplies
 * each view. The root stays private behind getRoot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.view.PieView;

/** View binding of fragment_four_in_one: the thrower and lights accessory tab. */
public final class FourInOneBinding {
    /**
     * Private, unlike every other field here; read it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivBattery;
    public final Switch lightExpandSwitch;
    public final Switch lightFrontSwitch;
    public final PieView pieView;
    public final RelativeLayout rlBattery;
    public final TextView tvBattery;
    public final TextView tvLock;
    public final TextView tvThrow;
    public final TextView tvUnlock;
    public final TextView txAmount;
    public final TextView txLock;
    public final TextView txPosition;
    public final TextView txStatus;

    /**
     * Eight of the fourteen parameters are TextViews in a row, from tvBattery to txStatus. The
     * caller's argument order alone decides which label lands in which field.
     */
    public FourInOneBinding(ConstraintLayout rootView, ImageView ivBattery, Switch lightExpandSwitch,
                            Switch lightFrontSwitch, PieView pieView, RelativeLayout rlBattery,
                            TextView tvBattery, TextView tvLock, TextView tvThrow, TextView tvUnlock,
                            TextView txAmount, TextView txLock, TextView txPosition, TextView txStatus) {
        this.rootView = rootView;
        this.ivBattery = ivBattery;
        this.lightExpandSwitch = lightExpandSwitch;
        this.lightFrontSwitch = lightFrontSwitch;
        this.pieView = pieView;
        this.rlBattery = rlBattery;
        this.tvBattery = tvBattery;
        this.tvLock = tvLock;
        this.tvThrow = tvThrow;
        this.tvUnlock = tvUnlock;
        this.txAmount = txAmount;
        this.txLock = txLock;
        this.txPosition = txPosition;
        this.txStatus = txStatus;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
