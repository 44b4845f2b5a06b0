/*
 * A no-argument callback that, when invoked, makes the common view model send a status query and
 * returns Unit. Its body matches CheckedChangeListener's refresh action, so it fits anywhere a
 * Function0 is taken, such as runDelayed.
 */
package app.setting.handler;

import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SocketResetOnRecord extends Lambda implements Function0 {
    public final SettingCommonFragment fragment;

    public SocketResetOnRecord(SettingCommonFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = SettingCommonFragment.DEFAULT_STATE;
        this.fragment.getCommonViewModel().sendStatusQuery();
        return Unit.INSTANCE;
    }
}
