package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ChannelObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3ChannelObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // An argument outside -128..127 is cut to its low eight bits, so 384 becomes -128.
        byte byteValue = ((Number) object).byteValue();
        activity.getViewModel().channel.k(byteValue);
        return b9.k_2.a;
    }
}
