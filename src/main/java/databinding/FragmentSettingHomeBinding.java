/*
 * Holds the back button, the logout label and the seven rows of the settings home page. The caller
 * passes every view to the constructor, which stores them unchecked in final fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_setting_home: the settings home rows. */
public final class FragmentSettingHomeBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout settingsAboutCzi;
    public final ConstraintLayout settingsAboutDevice;
    public final ConstraintLayout settingsAi;
    public final ImageView settingsBack;
    public final ConstraintLayout settingsCommon;
    public final ConstraintLayout settingsCziCollege;
    public final ConstraintLayout settingsFeedback;
    public final ConstraintLayout settingsUser;
    public final TextView settingsUserLogout;

    /**
     * Seven ConstraintLayout rows sit among the parameters, with settingsBack between them.
     * Swapping two rows compiles, so the caller's order must follow this list.
     */
    public FragmentSettingHomeBinding(ConstraintLayout rootView, ConstraintLayout settingsAboutCzi, ConstraintLayout settingsAboutDevice, ConstraintLayout settingsAi, ImageView settingsBack, ConstraintLayout settingsCommon, ConstraintLayout settingsCziCollege, ConstraintLayout settingsFeedback, ConstraintLayout settingsUser, TextView settingsUserLogout) {
        this.rootView = rootView;
        this.settingsAboutCzi = settingsAboutCzi;
        this.settingsAboutDevice = settingsAboutDevice;
        this.settingsAi = settingsAi;
        this.settingsBack = settingsBack;
        this.settingsCommon = settingsCommon;
        this.settingsCziCollege = settingsCziCollege;
        this.settingsFeedback = settingsFeedback;
        this.settingsUser = settingsUser;
        this.settingsUserLogout = settingsUserLogout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
