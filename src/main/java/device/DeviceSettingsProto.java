package device;

import h5.a0_2;
import h5.a0_2$a;
import h5.b2_2;
import h5.d0_2;
import h5.j1_2;
import h5.m_2;
import h5.q_2;
import h5.t0_2;
import h5.w0_2;
import h5.z0_2;

import java.io.IOException;

import util.StringJoinUtils;

public final class DeviceSettingsProto {
    public static m_2.g_2 fileDescriptor;
    public static final m_2.a_2 descriptor;
    public static final a0_2.g_2 fieldAccessorTable;

    static {
        String[] descriptorData = {""};
        m_2.g_2.a_2 assigner = new m_2.g_2.a_2() {
            @Override
            public final void a(m_2.g_2 file) {
                DeviceSettingsProto.fileDescriptor = file;
            }
        };
        m_2.g_2.h(descriptorData, new m_2.g_2[0], assigner);
        descriptor = (m_2.a_2) fileDescriptor.f().get(0);
        String[] fieldNames = {"ActivationTimestamp", "Model", "", "SoftwareVersion", "HardwareVersion", "LightCode",
                "GimbalAngle", "MasterVolume", "BackgroundVolume", "MegaphoneSwitch", "MegaphoneModel", "LoopModel",
                "IsListening", "StartupMute", "LossAction", "BreathLight", "TtsVoice", "TtsSpeed", "AngleSwitch",
                "AngleMax", "AngleMin"};
        fieldAccessorTable = new a0_2.g_2(descriptor, fieldNames);
    }

    public static final class Settings extends a0_2 implements z0_2 {
        public static final Settings defaultInstance = new Settings();
        public static final h5.c_2 parser = new h5.c_2() {
            @Override
            public final Object b(h5.h_2 input, q_2 extensionRegistry) {
                try {
                    Settings settings = new Settings();
                    // rejects a null registry
                    extensionRegistry.getClass();
                    b2_2 defaultUnknownFields = b2_2.b;
                    b2_2.a_2 unknownFields = new b2_2.a_2();
                    int done = 0;
                    while (done == 0) {
                        try {
                            try {
                                if (false) {
                                    throw (d0_2) null;
                                }
                                int tag = input.y();
                                switch (tag) {
                                    case 0:
                                        break;
                                    case 10:
                                        settings.activationTimestamp = input.x();
                                        continue;
                                    case 18:
                                        settings.model = input.x();
                                        continue;
                                    case 26:
                                        settings.reserved = input.x();
                                        continue;
                                    case 34:
                                        settings.softwareVersion = input.x();
                                        continue;
                                    case 42:
                                        settings.hardwareVersion = input.x();
                                        continue;
                                    case 48:
                                        settings.lightCode = input.n();
                                        continue;
                                    case 56:
                                        settings.gimbalAngle = input.n();
                                        continue;
                                    case 64:
                                        settings.masterVolume = input.n();
                                        continue;
                                    case 72:
                                        settings.backgroundVolume = input.n();
                                        continue;
                                    case 80:
                                        settings.megaphoneSwitch = input.n();
                                        continue;
                                    case 88:
                                        settings.megaphoneModel = input.n();
                                        continue;
                                    case 96:
                                        settings.loopModel = input.n();
                                        continue;
                                    case 104:
                                        settings.isListening = input.n();
                                        continue;
                                    case 112:
                                        settings.startupMute = input.n();
                                        continue;
                                    case 120:
                                        settings.lossAction = input.n();
                                        continue;
                                    case 128:
                                        settings.breathLight = input.n();
                                        continue;
                                    case 136:
                                        settings.ttsVoice = input.n();
                                        continue;
                                    case 144:
                                        settings.ttsSpeed = input.n();
                                        continue;
                                    case 152:
                                        settings.angleSwitch = input.n();
                                        continue;
                                    case 160:
                                        settings.angleMax = input.n();
                                        continue;
                                    case 168:
                                        settings.angleMin = input.n();
                                        continue;
                                    default:
                                        // unrecognised tags are kept as unknown fields; a false result ends the message
                                        if (!unknownFields.r(tag, input)) {
                                            break;
                                        }
                                        continue;
                                }
                                done = 1;
                            } catch (d0_2 e) {
                                e.a = settings;
                                throw e;
                            } catch (IOException e) {
                                d0_2 wrapped = new d0_2(e);
                                wrapped.a = settings;
                                throw wrapped;
                            }
                        } catch (Throwable e) {
                            settings.b = unknownFields.k();
                            throw e;
                        }
                    }
                    settings.b = unknownFields.k();
                    return settings;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows a checked exception without declaring it
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        public int angleMax;
        public int angleMin;
        public int angleSwitch;
        public volatile Object activationTimestamp = "";
        public volatile Object model = "";
        public volatile Object reserved = "";
        public volatile Object softwareVersion = "";
        public volatile Object hardwareVersion = "";
        public int lightCode = 0;
        public int gimbalAngle = 0;
        public int masterVolume = 0;
        public int backgroundVolume = 0;
        public int megaphoneSwitch = 0;
        public int megaphoneModel = 0;
        public int loopModel = 0;
        public int isListening = 0;
        public int startupMute = 0;
        public int lossAction = 0;
        public int breathLight = 0;
        public int ttsVoice = 0;
        public int ttsSpeed = 0;
        public byte memoizedIsInitialized = -1;

        @Override
        public final j1_2<Settings> g() {
            return parser;
        }

        @Override
        public final Builder b() {
            if (this != defaultInstance) {
                Builder builder = new Builder();
                builder.mergeFrom(this);
                return builder;
            }
            return new Builder();
        }

        @Override
        public final a0_2.g_2 v() {
            a0_2.g_2 table = DeviceSettingsProto.fieldAccessorTable;
            table.c(Settings.class, Builder.class);
            return table;
        }

        @Override
        public final t0_2 a() {
            return defaultInstance;
        }

        @Override
        public final t0_2.a_2 e() {
            return defaultInstance.b();
        }

        @Override
        public final b2_2 d() {
            return b;
        }

        @Override
        public final boolean h() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final t0_2.a_2 x(a0_2$a parent) {
            Builder builder = new Builder(parent);
            builder.activationTimestamp = "";
            builder.model = "";
            builder.reserved = "";
            builder.softwareVersion = "";
            builder.hardwareVersion = "";
            return builder;
        }

        public Settings() {
        }

        public Settings(a0_2.b_2 builder) {
            super(builder);
        }

        public final String getActivationTimestamp() {
            Object obj = this.activationTimestamp;
            if (obj instanceof String) {
                return (String) obj;
            }
            h5.g_2 bytes = (h5.g_2) obj;
            String value = bytes.v();
            this.activationTimestamp = value;
            return value;
        }

        public final String getModel() {
            Object obj = this.model;
            if (obj instanceof String) {
                return (String) obj;
            }
            h5.g_2 bytes = (h5.g_2) obj;
            String value = bytes.v();
            this.model = value;
            return value;
        }

        public final String getReserved() {
            Object obj = this.reserved;
            if (obj instanceof String) {
                return (String) obj;
            }
            h5.g_2 bytes = (h5.g_2) obj;
            String value = bytes.v();
            this.reserved = value;
            return value;
        }

        public final String getSoftwareVersion() {
            Object obj = this.softwareVersion;
            if (obj instanceof String) {
                return (String) obj;
            }
            h5.g_2 bytes = (h5.g_2) obj;
            String value = bytes.v();
            this.softwareVersion = value;
            return value;
        }

        public final String getHardwareVersion() {
            Object obj = this.hardwareVersion;
            if (obj instanceof String) {
                return (String) obj;
            }
            h5.g_2 bytes = (h5.g_2) obj;
            String value = bytes.v();
            this.hardwareVersion = value;
            return value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Settings)) {
                return super.equals(obj);
            }
            Settings settings = (Settings) obj;
            return (((((getActivationTimestamp().equals(settings.getActivationTimestamp()) && getModel().equals(settings.getModel())) && getReserved().equals(settings.getReserved())) && getSoftwareVersion().equals(settings.getSoftwareVersion())) && getHardwareVersion().equals(settings.getHardwareVersion())) && this.lightCode == settings.lightCode) && this.gimbalAngle == settings.gimbalAngle && this.masterVolume == settings.masterVolume && this.backgroundVolume == settings.backgroundVolume && this.megaphoneSwitch == settings.megaphoneSwitch && this.megaphoneModel == settings.megaphoneModel && this.loopModel == settings.loopModel && this.isListening == settings.isListening && this.startupMute == settings.startupMute && this.lossAction == settings.lossAction && this.breathLight == settings.breathLight && this.ttsVoice == settings.ttsVoice && this.ttsSpeed == settings.ttsSpeed && this.angleSwitch == settings.angleSwitch && this.angleMax == settings.angleMax && this.angleMin == settings.angleMin && this.b.equals(settings.b);
        }

        @Override
        public final int hashCode() {
            // a is the memoized hash; 0 means not computed yet
            int memoized = this.a;
            if (memoized != 0) {
                return memoized;
            }
            int hash = ((DeviceSettingsProto.descriptor.hashCode() + 779) * 37 + 1) * 53;
            hash = ((getActivationTimestamp().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getModel().hashCode() + hash) * 37 + 3) * 53;
            hash = ((getReserved().hashCode() + hash) * 37 + 4) * 53;
            hash = ((getSoftwareVersion().hashCode() + hash) * 37 + 5) * 53;
            hash = ((getHardwareVersion().hashCode() + hash) * 37 + 6) * 53;
            hash = StringJoinUtils.hashStep(hash, this.lightCode, 37, 7, 53);
            hash = StringJoinUtils.hashStep(hash, this.gimbalAngle, 37, 8, 53);
            hash = StringJoinUtils.hashStep(hash, this.masterVolume, 37, 9, 53);
            hash = StringJoinUtils.hashStep(hash, this.backgroundVolume, 37, 10, 53);
            hash = StringJoinUtils.hashStep(hash, this.megaphoneSwitch, 37, 11, 53);
            hash = StringJoinUtils.hashStep(hash, this.megaphoneModel, 37, 12, 53);
            hash = StringJoinUtils.hashStep(hash, this.loopModel, 37, 13, 53);
            hash = StringJoinUtils.hashStep(hash, this.isListening, 37, 14, 53);
            hash = StringJoinUtils.hashStep(hash, this.startupMute, 37, 15, 53);
            hash = ((hash + this.lossAction) * 37 + 16) * 53;
            hash = StringJoinUtils.hashStep(hash, this.breathLight, 37, 17, 53);
            hash = StringJoinUtils.hashStep(hash, this.ttsVoice, 37, 18, 53);
            hash = StringJoinUtils.hashStep(hash, this.ttsSpeed, 37, 19, 53);
            hash = StringJoinUtils.hashStep(hash, this.angleSwitch, 37, 20, 53);
            hash = StringJoinUtils.hashStep(hash, this.angleMax, 37, 21, 53);
            hash = (hash + this.angleMin) * 29;
            return this.a = this.b.hashCode() + hash;
        }

        public static final class Builder extends a0_2.b_2 implements z0_2 {
            public Object activationTimestamp;
            public int angleMax;
            public int angleMin;
            public int angleSwitch;
            public int backgroundVolume;
            public int breathLight;
            public int gimbalAngle;
            public int isListening;
            public int lightCode;
            public int lossAction;
            public int loopModel;
            public int masterVolume;
            public int megaphoneModel;
            public int megaphoneSwitch;
            public Object model;
            public Object reserved;
            public Object softwareVersion;
            public int startupMute;
            public int ttsSpeed;
            public int ttsVoice;
            public Object hardwareVersion;

            @Override
            public final m_2.a_2 o() {
                return DeviceSettingsProto.descriptor;
            }

            @Override
            public final boolean h() {
                return true;
            }

            public final Builder mergeFromStream(h5.h_2 input, q_2 extensionRegistry) {
                try {
                    Settings partial = null;
                    Settings parsed;
                    try {
                        try {
                            if (false) {
                                throw (d0_2) null;
                            }
                            parsed = (Settings) Settings.parser.b(input, extensionRegistry);
                        } catch (d0_2 e) {
                            partial = (Settings) e.a;
                            throw e.f();
                        }
                    } catch (Throwable e) {
                        // keep whatever was read before the failure
                        if (partial != null) {
                            mergeFrom(partial);
                        }
                        throw e;
                    }
                    mergeFrom(parsed);
                    return this;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            public final Builder mergeFromMessage(t0_2 message) {
                if (message instanceof Settings) {
                    mergeFrom((Settings) message);
                    return this;
                }
                super.t_4(message);
                return this;
            }

            @Override
            public final t0_2 a() {
                return Settings.defaultInstance;
            }

            @Override
            public final t0_2.a_2 m(m_2.f_2 field, Object value) {
                super.M_2(field, value);
                return this;
            }

            @Override
            public final t0_2.a_2 n(m_2.f_2 field, Object value) {
                super.y_3(field, value);
                return this;
            }

            @Override
            public final h5.a_2.a_3 s_4(h5.h_2 input, q_2 extensionRegistry) {
                mergeFromStream(input, extensionRegistry);
                return this;
            }

            @Override
            public final w0_2.a_2 A(h5.h_2 input, q_2 extensionRegistry) {
                mergeFromStream(input, extensionRegistry);
                return this;
            }

            @Override
            public final a0_2.b_2 z_3() {
                return (Builder) super.z_3();
            }

            @Override
            public final Object clone() {
                return (Builder) super.z_3();
            }

            @Override
            public final a0_2.b_2 M_2(m_2.f_2 field, Object value) {
                super.M_2(field, value);
                return this;
            }

            @Override
            public final t0_2 k() {
                Settings result = l();
                if (result.h()) {
                    return result;
                }
                throw h5.a_2.a_3.w(result);
            }

            @Override
            public final h5.a_2.a_3 p_4() {
                return (Builder) super.z_3();
            }

            @Override
            public final h5.a_2.a_3 t_4(t0_2 message) {
                mergeFromMessage(message);
                return this;
            }

            @Override
            public final t0_2.a_2 C(t0_2 message) {
                mergeFromMessage(message);
                return this;
            }

            @Override
            public final a0_2.b_2 y_3(m_2.f_2 field, Object value) {
                super.y_3(field, value);
                return this;
            }

            @Override
            public final void v(b2_2 unknownFields) {
                super.I(unknownFields);
            }

            @Override
            public final a0_2.b_2 N_2(b2_2 unknownFields) {
                this.d = unknownFields;
                L();
                return this;
            }

            @Override
            public final t0_2.a_2 D(b2_2 unknownFields) {
                this.d = unknownFields;
                L();
                return this;
            }

            @Override
            public final a0_2.g_2 G() {
                a0_2.g_2 table = DeviceSettingsProto.fieldAccessorTable;
                table.c(Settings.class, Builder.class);
                return table;
            }

            @Override
            public final a0_2.b_2 I(b2_2 unknownFields) {
                super.I(unknownFields);
                return this;
            }

            @Override
            public final Settings l() {
                Settings settings = new Settings(this);
                settings.memoizedIsInitialized = -1;
                settings.activationTimestamp = this.activationTimestamp;
                settings.model = this.model;
                settings.reserved = this.reserved;
                settings.softwareVersion = this.softwareVersion;
                settings.hardwareVersion = this.hardwareVersion;
                settings.lightCode = this.lightCode;
                settings.gimbalAngle = this.gimbalAngle;
                settings.masterVolume = this.masterVolume;
                settings.backgroundVolume = this.backgroundVolume;
                settings.megaphoneSwitch = this.megaphoneSwitch;
                settings.megaphoneModel = this.megaphoneModel;
                settings.loopModel = this.loopModel;
                settings.isListening = this.isListening;
                settings.startupMute = this.startupMute;
                settings.lossAction = this.lossAction;
                settings.breathLight = this.breathLight;
                settings.ttsVoice = this.ttsVoice;
                settings.ttsSpeed = this.ttsSpeed;
                settings.angleSwitch = this.angleSwitch;
                settings.angleMax = this.angleMax;
                settings.angleMin = this.angleMin;
                K();
                return settings;
            }

            public final void mergeFrom(Settings settings) {
                if (settings == Settings.defaultInstance) {
                    return;
                }
                if (!settings.getActivationTimestamp().isEmpty()) {
                    this.activationTimestamp = settings.activationTimestamp;
                    L();
                }
                if (!settings.getModel().isEmpty()) {
                    this.model = settings.model;
                    L();
                }
                if (!settings.getReserved().isEmpty()) {
                    this.reserved = settings.reserved;
                    L();
                }
                if (!settings.getSoftwareVersion().isEmpty()) {
                    this.softwareVersion = settings.softwareVersion;
                    L();
                }
                if (!settings.getHardwareVersion().isEmpty()) {
                    this.hardwareVersion = settings.hardwareVersion;
                    L();
                }
                if (settings.lightCode != 0) {
                    this.lightCode = settings.lightCode;
                    L();
                }
                if (settings.gimbalAngle != 0) {
                    this.gimbalAngle = settings.gimbalAngle;
                    L();
                }
                if (settings.masterVolume != 0) {
                    this.masterVolume = settings.masterVolume;
                    L();
                }
                if (settings.backgroundVolume != 0) {
                    this.backgroundVolume = settings.backgroundVolume;
                    L();
                }
                if (settings.megaphoneSwitch != 0) {
                    this.megaphoneSwitch = settings.megaphoneSwitch;
                    L();
                }
                if (settings.megaphoneModel != 0) {
                    this.megaphoneModel = settings.megaphoneModel;
                    L();
                }
                if (settings.loopModel != 0) {
                    this.loopModel = settings.loopModel;
                    L();
                }
                if (settings.isListening != 0) {
                    this.isListening = settings.isListening;
                    L();
                }
                if (settings.startupMute != 0) {
                    this.startupMute = settings.startupMute;
                    L();
                }
                if (settings.lossAction != 0) {
                    this.lossAction = settings.lossAction;
                    L();
                }
                if (settings.breathLight != 0) {
                    this.breathLight = settings.breathLight;
                    L();
                }
                if (settings.ttsVoice != 0) {
                    this.ttsVoice = settings.ttsVoice;
                    L();
                }
                if (settings.ttsSpeed != 0) {
                    this.ttsSpeed = settings.ttsSpeed;
                    L();
                }
                if (settings.angleSwitch != 0) {
                    this.angleSwitch = settings.angleSwitch;
                    L();
                }
                if (settings.angleMax != 0) {
                    this.angleMax = settings.angleMax;
                    L();
                }
                if (settings.angleMin != 0) {
                    this.angleMin = settings.angleMin;
                    L();
                }
                super.I(settings.b);
                L();
            }

            public Builder() {
                this.activationTimestamp = "";
                this.model = "";
                this.reserved = "";
                this.softwareVersion = "";
                this.hardwareVersion = "";
                // reading the default instance makes sure Settings is initialized
                Settings defaultInstance = Settings.defaultInstance;
            }

            public Builder(a0_2.c_2 parent) {
                super(parent);
            }

            // rethrows a checked exception without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
