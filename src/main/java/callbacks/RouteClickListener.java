package callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.garveria.czi.R;

/**
 * Click listener of the settings screens' navigation, one action per code: 2, 3, 12 and 13 go back;
 * 4 and 5 open the feedback form for the warning-light and local-list types; 6, 7 and 8 leave the
 * settings home for the user settings, about CZI and the AI scenes; 9 opens the cancel-account
 * screen from the user settings.
 */
public final class RouteClickListener implements View.OnClickListener {
    public final NavController navController;
    public final int action;

    public RouteClickListener(NavController navController, int action) {
        this.navController = navController;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = this.navController;
        switch (this.action) {
            case 4: {
                Bundle bundle = new Bundle();
                bundle.putString("typename", "警示灯");
                navController.navigate(R.id.action_settingFeedbackFragment_to_settingFeedbackDetailFragment, bundle, null);
                return;
            }
            case 5: {
                Bundle bundle = new Bundle();
                bundle.putString("typename", "本地列表");
                navController.navigate(R.id.action_settingFeedbackFragment_to_settingFeedbackDetailFragment, bundle, null);
                return;
            }
            case 6:
                navController.navigate(R.id.action_settingHomeFragment_to_settingUserFragment, null, null);
                return;
            case 7:
                navController.navigate(R.id.action_settingHomeFragment_to_settingCziFragment, null, null);
                return;
            case 8:
                navController.navigate(R.id.action_settingHomeFragment_to_aiConfigFragment, null, null);
                return;
            case 9:
                navController.navigate(R.id.action_settingUserFragment_to_settingUnregisterFragment, null, null);
                return;
            default:
                // 2, 3, 12, 13
                navController.popBackStack();
                return;
        }
    }
}
