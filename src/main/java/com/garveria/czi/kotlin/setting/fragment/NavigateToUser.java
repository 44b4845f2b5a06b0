/*
 * Invoked with a result value that it ignores, this opens UserActivity in a cleared task and then
 * finishes the fragment's activity. SettingHomeFragment's observer chain calls it, and each
 * requireActivity call throws IllegalStateException if the fragment is detached.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.content.Intent;

import com.garveria.czi.kotlin.user.UserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavigateToUser extends Lambda implements Function1 {
    public final SettingHomeFragment fragment;

    public NavigateToUser(SettingHomeFragment settingHomeFragment) {
        super(1);
        this.fragment = settingHomeFragment;
    }

    @Override
    public final Object invoke(Object result) {
        SettingHomeFragment settingHomeFragment = this.fragment;
        Intent intent = new Intent(settingHomeFragment.requireActivity(), UserActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task first, so UserActivity
        // becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        settingHomeFragment.requireActivity().startActivity(intent);
        settingHomeFragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
