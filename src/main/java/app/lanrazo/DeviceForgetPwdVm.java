package app.lanrazo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

import com.garveria.czi.kotlin.common.entity.UserTokenInfo;
import com.garveria.czi.kotlin.common.net.http.Mp120DevClient;

/**
 * The field names are crossed: {@code phone} holds the device's serial number (set by the
 * activity from the "sn" extra) and {@code code} holds the activation phone fetched for it. The
 * requests read them in those roles.
 */
public final class DeviceForgetPwdVm extends ViewModel {
    public String code = "";
    /**
     * SendCodeCoroutine posts (1, 501) here, ActivationPhoneCoroutine posts (1, 502) and
     * ConfirmPwdCoroutine posts (1, 503).
     */
    public final MutableLiveData<Pair<Integer, Integer>> result = new MutableLiveData<>();
    public UserTokenInfo tokenInfo;
    public final Mp120DevClient client = Mp120DevClient.Companion.createInstance();
    public String phone = "";
}
