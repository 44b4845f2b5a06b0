package app.lanrazo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t_2;

import base.IndexedItem;

import com.garveria.czi.kotlin.common.entity.UserTokenInfo;
import com.garveria.czi.kotlin.common.net.http.Mp120DevClient;

public final class DeviceForgetPwdVm extends ViewModel {
    public String code = "";
    /**
     * SendCodeCoroutine posts (1, 501) here, ActivationPhoneCoroutine posts (1, 502) and
     * ConfirmPwdCoroutine posts (1, 503).
     */
    public final t_2<IndexedItem<Integer, Integer>> result = new t_2<>();
    public UserTokenInfo tokenInfo;
    public final Mp120DevClient client = Mp120DevClient.Companion.createInstance();
    public String phone = "";
}
