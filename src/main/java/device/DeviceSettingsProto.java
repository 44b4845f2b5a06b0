/*
 * Defines a protobuf message holding device settings, with five text fields and sixteen integer
 * fields, wired into the protobuf runtime in the GeneratedMessageV3 style. A static block builds
 * the file descriptor and one field accessor table, which Settings and its Builder share for
 * reflective access. Bytes enter through the parser, which fills a fresh Settings tag by tag and
 * keeps any tags it does not know. Builder.mergeFromStream runs that parser and merges the result,
 * and buildPartial copies the builder's state into a new Settings. Text fields hold either a
 * String or a raw ByteString, and the getters decode them to String on first read.
 */
package device;


import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

import util.StringJoinUtils;

public final class DeviceSettingsProto {
    /**
     * Set from inside the assigner callback during the static block, so it cannot be final like
     * the two fields below; it must be non-null before descriptor is read from it.
     */
    public static Descriptors.FileDescriptor fileDescriptor;
    /**
     * The Settings message type, taken as entry 0 of the file's message types; hashCode seeds from
     * it and the builder reports it as its type.
     */
    public static final Descriptors.Descriptor descriptor;
    /**
     * Shared by Settings and Builder; built once here, while its reflective accessors are bound
     * later by ensureFieldAccessorsInitialized.
     */
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        // DeviceSettingsProto.proto (proto3, package device): message Settings { string ActivationTimestamp = 1;
        // string Model = 2; string Reserved = 3; string SoftwareVersion = 4; string HardwareVersion = 5;
        // int32 LightCode = 6; GimbalAngle = 7; MasterVolume = 8; BackgroundVolume = 9; MegaphoneSwitch = 10;
        // MegaphoneModel = 11; LoopModel = 12; IsListening = 13; StartupMute = 14; LossAction = 15;
        // BreathLight = 16; TtsVoice = 17; TtsSpeed = 18; AngleSwitch = 19; AngleMax = 20; AngleMin = 21; }
        String[] descriptorData = {"\012\031DeviceSettingsProto.proto\022\006device\"\306\003\012\010Settings\022\033\012\023ActivationTimestamp\030\001 \001(\011\022\015\012\005Model\030\002 \001(\011\022\020\012\010Reserved\030\003 \001(\011\022\027\012\017SoftwareVersion\030\004 \001(\011\022\027\012\017HardwareVersion\030\005 \001(\011\022\021\012\011LightCode\030\006 \001(\005\022\023\012\013GimbalAngle\030\007 \001(\005\022\024\012\014MasterVolume\030\010 \001(\005\022\030\012\020BackgroundVolume\030\011 \001(\005\022\027\012\017MegaphoneSwitch\030\012 \001(\005\022\026\012\016MegaphoneModel\030\013 \001(\005\022\021\012\011LoopModel\030\014 \001(\005\022\023\012\013IsListening\030\015 \001(\005\022\023\012\013StartupMute\030\016 \001(\005\022\022\012\012LossAction\030\017 \001(\005\022\023\012\013BreathLight\030\020 \001(\005\022\020\012\010TtsVoice\030\021 \001(\005\022\020\012\010TtsSpeed\030\022 \001(\005\022\023\012\013AngleSwitch\030\023 \001(\005\022\020\012\010AngleMax\030\024 \001(\005\022\020\012\010AngleMin\030\025 \001(\005b\006proto3"};
        // The runtime calls this once the descriptor data is parsed; storing the file here is how
        // the static block gets it back, and returning null registers no extensions.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor file) {
                DeviceSettingsProto.fileDescriptor = file;
                return null;
            }
        };
        // Runs the assigner before it returns, so fileDescriptor is set by the time the next line
        // reads it; the empty array means the file depends on no other proto file.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        descriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(0);
        // Names in field-number order, 1 to 21; the accessor table pairs them with the
        // descriptor's fields by position and uses them to look up accessor methods by reflection,
        // so reordering or renaming one breaks reflective access to that field.
        String[] fieldNames = {"ActivationTimestamp", "Model", "Reserved", "SoftwareVersion", "HardwareVersion", "LightCode",
                "GimbalAngle", "MasterVolume", "BackgroundVolume", "MegaphoneSwitch", "MegaphoneModel", "LoopModel",
                "IsListening", "StartupMute", "LossAction", "BreathLight", "TtsVoice", "TtsSpeed", "AngleSwitch",
                "AngleMax", "AngleMin"};
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, fieldNames);
    }

    /**
     * A settings record; instances come from the parser, from Builder.buildPartial, or as the
     * shared defaultInstance whose fields all hold proto3 defaults.
     */
    public static final class Settings extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Shared empty message with all strings "" and all ints 0; toBuilder and Builder.mergeFrom
         * test for it by identity to skip work.
         */
        public static final Settings defaultInstance = new Settings();
        /**
         * Decodes one Settings from a CodedInputStream; on failure the exception carries the
         * partly filled message, so a caller can keep what was read.
         */
        public static final Parser<Settings> parser = new AbstractParser<Settings>() {
            @Override
            public final Settings parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    // A fresh message per call; any field absent from the input keeps its default
                    // of "" or 0.
                    Settings settings = new Settings();
                    // rejects a null registry
                    extensionRegistry.getClass();
                    UnknownFieldSet defaultUnknownFields = UnknownFieldSet.getDefaultInstance();
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    // Loop flag; it becomes 1 only when the switch is left through a break,
                    // because every field case continues the loop instead.
                    int done = 0;
                    while (done == 0) {
                        try {
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                // Each tag packs field number and wire type as (number << 3) |
                                // type: 10 is field 1 with type 2, length-delimited text, and 48
                                // is field 6 with type 0, a varint; readTag returns 0 at the end
                                // of input.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        break;
                                    case 10:
                                        // Text is stored as the raw ByteString and decoded later
                                        // by the getter; if a tag repeats, the later value
                                        // overwrites the earlier one.
                                        settings.activationTimestamp = input.readBytes();
                                        continue;
                                    case 18:
                                        settings.model = input.readBytes();
                                        continue;
                                    case 26:
                                        settings.reserved = input.readBytes();
                                        continue;
                                    case 34:
                                        settings.softwareVersion = input.readBytes();
                                        continue;
                                    case 42:
                                        settings.hardwareVersion = input.readBytes();
                                        continue;
                                    case 48:
                                        // Int fields are varints; readInt32 keeps the low 32 bits,
                                        // so a negative value written as a ten-byte varint reads
                                        // back as the same negative int.
                                        settings.lightCode = input.readInt32();
                                        continue;
                                    case 56:
                                        settings.gimbalAngle = input.readInt32();
                                        continue;
                                    case 64:
                                        settings.masterVolume = input.readInt32();
                                        continue;
                                    case 72:
                                        settings.backgroundVolume = input.readInt32();
                                        continue;
                                    case 80:
                                        settings.megaphoneSwitch = input.readInt32();
                                        continue;
                                    case 88:
                                        settings.megaphoneModel = input.readInt32();
                                        continue;
                                    case 96:
                                        settings.loopModel = input.readInt32();
                                        continue;
                                    case 104:
                                        settings.isListening = input.readInt32();
                                        continue;
                                    case 112:
                                        settings.startupMute = input.readInt32();
                                        continue;
                                    case 120:
                                        settings.lossAction = input.readInt32();
                                        continue;
                                    // From field 16 on the tag no longer fits in one varint byte:
                                    // 16 << 3 = 128, which readTag still returns as a single int.
                                    case 128:
                                        settings.breathLight = input.readInt32();
                                        continue;
                                    case 136:
                                        settings.ttsVoice = input.readInt32();
                                        continue;
                                    case 144:
                                        settings.ttsSpeed = input.readInt32();
                                        continue;
                                    case 152:
                                        settings.angleSwitch = input.readInt32();
                                        continue;
                                    case 160:
                                        settings.angleMax = input.readInt32();
                                        continue;
                                    case 168:
                                        settings.angleMin = input.readInt32();
                                        continue;
                                    default:
                                        // unrecognised tags are kept as unknown fields; a false result ends the message
                                        if (!unknownFields.mergeFieldFrom(tag, input)) {
                                            break;
                                        }
                                        continue;
                                }
                                // Reached only through the break for tag 0 or for a false
                                // mergeFieldFrom, which ends the loop.
                                done = 1;
                            } catch (InvalidProtocolBufferException e) {
                                // Attaches the message as filled so far, letting the caller
                                // recover the fields already read.
                                e.setUnfinishedMessage(settings);
                                throw e;
                            } catch (IOException e) {
                                // Plain I/O failures are wrapped, so callers see one exception
                                // type with the partial message attached.
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                                wrapped.setUnfinishedMessage(settings);
                                throw wrapped;
                            }
                        } catch (Throwable e) {
                            // Any failure first stores the unknown fields gathered so far; the
                            // unfinished message attached above is this same object, so it carries
                            // them too.
                            settings.unknownFields = unknownFields.build();
                            throw e;
                        }
                    }
                    // Normal end: the collected unknown fields become part of the result and take
                    // part in equals and hashCode.
                    settings.unknownFields = unknownFields.build();
                    return settings;
                } catch (Throwable thrown) {
                    // parsePartialFrom here declares no checked exceptions, so sneakyThrow passes
                    // InvalidProtocolBufferException through unchanged instead of wrapping it.
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows a checked exception without declaring it
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        /**
         * These three have no initializers but start at 0 like the other int fields, the proto3
         * default.
         */
        public int angleMax;
        public int angleMin;
        public int angleSwitch;
        /**
         * Holds a String, or a ByteString straight from the parser until getActivationTimestamp
         * decodes it; volatile, so a String written back by one thread is seen by others.
         */
        public volatile Object activationTimestamp = "";
        /**
         * Same String-or-ByteString rule as activationTimestamp; it applies to the next three
         * fields too.
         */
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
        /**
         * -1 means not yet checked, 1 true, 0 false; isInitialized caches its answer here.
         */
        public byte memoizedIsInitialized = -1;

        @Override
        public final Parser<Settings> getParserForType() {
            return parser;
        }

        @Override
        public final Builder toBuilder() {
            // The default instance has nothing to merge, so it gets a plain new Builder; any other
            // message is copied in through mergeFrom, which copies only non-default values, and a
            // fresh builder already holds the defaults, so the copy matches this message.
            if (this != defaultInstance) {
                Builder builder = new Builder();
                builder.mergeFrom(this);
                return builder;
            }
            return new Builder();
        }

        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = DeviceSettingsProto.fieldAccessorTable;
            // Binds the shared table to the Settings and Builder classes on the first call; later
            // calls return the already bound table.
            table.ensureFieldAccessorsInitialized(Settings.class, Builder.class);
            return table;
        }

        @Override
        public final Settings getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Builder newBuilderForType() {
            // Goes through toBuilder on the default instance, which yields a new empty Builder.
            return defaultInstance.toBuilder();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Tags the parser did not recognise; set by the parser, or taken from the builder by
            // the Settings(Builder) constructor.
            return unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            // There are no required fields to check, so the first call stores 1 and each later
            // call returns at the first test.
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // Builder(parent) leaves the text fields null, unlike the no-argument constructor, so
            // they are set to "" here; a null copied into a built Settings would make its getter
            // fail on toStringUtf8.
            Builder builder = new Builder(parent);
            builder.activationTimestamp = "";
            builder.model = "";
            builder.reserved = "";
            builder.softwareVersion = "";
            builder.hardwareVersion = "";
            return builder;
        }

        /**
         * Used for defaultInstance and by the parser; text starts as "" and ints as 0.
         */
        public Settings() {
        }

        /**
         * Used by buildPartial; the superclass takes the builder's unknown fields.
         */
        public Settings(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public final String getActivationTimestamp() {
            Object obj = this.activationTimestamp;
            // Fast path once the field holds a String, either from the start or after an earlier
            // decode.
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            // Decodes the ByteString as UTF-8 and writes the String back, so later calls skip
            // decoding; two threads may both decode, and each stores an equal String.
            String value = bytes.toStringUtf8();
            this.activationTimestamp = value;
            return value;
        }

        public final String getModel() {
            Object obj = this.model;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            // Same lazy decode and write-back as getActivationTimestamp.
            String value = bytes.toStringUtf8();
            this.model = value;
            return value;
        }

        public final String getReserved() {
            Object obj = this.reserved;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            this.reserved = value;
            return value;
        }

        public final String getSoftwareVersion() {
            Object obj = this.softwareVersion;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            this.softwareVersion = value;
            return value;
        }

        public final String getHardwareVersion() {
            Object obj = this.hardwareVersion;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString bytes = (ByteString) obj;
            String value = bytes.toStringUtf8();
            this.hardwareVersion = value;
            return value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // A non-Settings argument goes to the inherited equals.
            if (!(obj instanceof Settings)) {
                return super.equals(obj);
            }
            Settings settings = (Settings) obj;
            // Text is compared through the getters, so a String field and a ByteString field
            // holding the same UTF-8 text compare equal; as a side effect both messages may decode
            // and cache their strings. All 21 fields and the unknown fields must match.
            return (((((getActivationTimestamp().equals(settings.getActivationTimestamp()) && getModel().equals(settings.getModel())) && getReserved().equals(settings.getReserved())) && getSoftwareVersion().equals(settings.getSoftwareVersion())) && getHardwareVersion().equals(settings.getHardwareVersion())) && this.lightCode == settings.lightCode) && this.gimbalAngle == settings.gimbalAngle && this.masterVolume == settings.masterVolume && this.backgroundVolume == settings.backgroundVolume && this.megaphoneSwitch == settings.megaphoneSwitch && this.megaphoneModel == settings.megaphoneModel && this.loopModel == settings.loopModel && this.isListening == settings.isListening && this.startupMute == settings.startupMute && this.lossAction == settings.lossAction && this.breathLight == settings.breathLight && this.ttsVoice == settings.ttsVoice && this.ttsSpeed == settings.ttsSpeed && this.angleSwitch == settings.angleSwitch && this.angleMax == settings.angleMax && this.angleMin == settings.angleMin && this.unknownFields.equals(settings.unknownFields);
        }

        @Override
        public final int hashCode() {
            // a is the memoized hash; 0 means not computed yet
            int memoized = this.memoizedHashCode;
            // A hash of 0 means not yet computed, so a hash that really works out to 0 is simply
            // recomputed on every call.
            if (memoized != 0) {
                return memoized;
            }
            // Each step adds the previous field's hash, multiplies by 37, adds the next field
            // number and multiplies by 53; int overflow wraps silently.
            int hash = ((DeviceSettingsProto.descriptor.hashCode() + 779) * 37 + 1) * 53;
            // Example: if the seed line left hash = 1 and ActivationTimestamp is "" with hash 0,
            // this gives ((0 + 1) * 37 + 2) * 53 = 2067.
            hash = ((getActivationTimestamp().hashCode() + hash) * 37 + 2) * 53;
            hash = ((getModel().hashCode() + hash) * 37 + 3) * 53;
            hash = ((getReserved().hashCode() + hash) * 37 + 4) * 53;
            hash = ((getSoftwareVersion().hashCode() + hash) * 37 + 5) * 53;
            hash = ((getHardwareVersion().hashCode() + hash) * 37 + 6) * 53;
            // Int fields go through StringJoinUtils.hashStep, passing the same 37, next field
            // number and 53 that the text steps write out inline.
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
            // The last field has no following field number; it is added and the sum multiplied by
            // 29 before the unknown fields join.
            hash = (hash + this.angleMin) * 29;
            // Caches the result so later calls return it directly.
            return this.memoizedHashCode = this.unknownFields.hashCode() + hash;
        }

        /**
         * Mutable counterpart of Settings: callers set fields or merge messages or streams into
         * it, then build; text fields again hold either String or ByteString.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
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
            public final Descriptors.Descriptor getDescriptorForType() {
                return DeviceSettingsProto.descriptor;
            }

            @Override
            public final boolean isInitialized() {
                // Settings has no required fields, so a builder can always be built.
                return true;
            }

            /**
             * Parses a whole Settings with the shared parser and then merges it, so fields absent
             * from the stream keep the builder's current values.
             */
            public final Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    Settings partial = null;
                    Settings parsed;
                    try {
                        try {
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            parsed = (Settings) Settings.parser.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            // unwrapIOException returns the underlying IOException when the parser
                            // wrapped one, so callers see the original I/O error.
                            partial = (Settings) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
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
                    // Rethrows checked exceptions unchanged from a method that declares none.
                    throw sneakyThrow(thrown);
                }
            }

            public final Builder mergeFromMessage(Message message) {
                // Same-type messages take the field-by-field merge below; any other message falls
                // back to the library's reflective merge.
                if (message instanceof Settings) {
                    mergeFrom((Settings) message);
                    return this;
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public final Settings getDefaultInstanceForType() {
                return Settings.defaultInstance;
            }

            @Override
            public final Builder setField(Descriptors.FieldDescriptor field, Object value) {
                super.setField(field, value);
                return this;
            }

            @Override
            public final Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                super.addRepeatedField(field, value);
                return this;
            }

            @Override
            public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                mergeFromStream(input, extensionRegistry);
                return this;
            }

            @Override
            public final Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public final Settings build() {
                // buildPartial leaves memoizedIsInitialized at -1, and Settings.isInitialized then
                // stores and returns true, so build returns the result here.
                Settings result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public final Builder mergeFrom(Message message) {
                mergeFromMessage(message);
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                super.setUnknownFields(unknownFields);
                // onChanged tells a parent builder, if there is one, that this builder has
                // changed.
                onChanged();
                return this;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = DeviceSettingsProto.fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Settings.class, Builder.class);
                return table;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                super.mergeUnknownFields(unknownFields);
                return this;
            }

            @Override
            public final Settings buildPartial() {
                // Each field is an int or an immutable String or ByteString, so later changes to
                // this builder do not reach the message built here.
                Settings settings = new Settings(this);
                // Starts the new message with no cached isInitialized answer.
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
                // onBuilt marks the builder clean, so its next change notifies a parent again.
                onBuilt();
                return settings;
            }

            /**
             * Follows proto3 merge rules, where only non-default source values overwrite. Example:
             * a builder with masterVolume 5 merged with a source holding 0 keeps 5, while a source
             * holding 7 makes it 7, so a merge can never reset a field to 0 or empty text.
             */
            public final void mergeFrom(Settings settings) {
                // The default instance holds only defaults, so merging it would change nothing.
                if (settings == Settings.defaultInstance) {
                    return;
                }
                if (!settings.getActivationTimestamp().isEmpty()) {
                    // Copies the raw field; the getter call just above has already decoded and
                    // cached a String on the source, so a String is what gets copied.
                    this.activationTimestamp = settings.activationTimestamp;
                    onChanged();
                }
                if (!settings.getModel().isEmpty()) {
                    this.model = settings.model;
                    onChanged();
                }
                if (!settings.getReserved().isEmpty()) {
                    this.reserved = settings.reserved;
                    onChanged();
                }
                if (!settings.getSoftwareVersion().isEmpty()) {
                    this.softwareVersion = settings.softwareVersion;
                    onChanged();
                }
                if (!settings.getHardwareVersion().isEmpty()) {
                    this.hardwareVersion = settings.hardwareVersion;
                    onChanged();
                }
                if (settings.lightCode != 0) {
                    this.lightCode = settings.lightCode;
                    onChanged();
                }
                if (settings.gimbalAngle != 0) {
                    this.gimbalAngle = settings.gimbalAngle;
                    onChanged();
                }
                if (settings.masterVolume != 0) {
                    this.masterVolume = settings.masterVolume;
                    onChanged();
                }
                if (settings.backgroundVolume != 0) {
                    this.backgroundVolume = settings.backgroundVolume;
                    onChanged();
                }
                if (settings.megaphoneSwitch != 0) {
                    this.megaphoneSwitch = settings.megaphoneSwitch;
                    onChanged();
                }
                if (settings.megaphoneModel != 0) {
                    this.megaphoneModel = settings.megaphoneModel;
                    onChanged();
                }
                if (settings.loopModel != 0) {
                    this.loopModel = settings.loopModel;
                    onChanged();
                }
                if (settings.isListening != 0) {
                    this.isListening = settings.isListening;
                    onChanged();
                }
                if (settings.startupMute != 0) {
                    this.startupMute = settings.startupMute;
                    onChanged();
                }
                if (settings.lossAction != 0) {
                    this.lossAction = settings.lossAction;
                    onChanged();
                }
                if (settings.breathLight != 0) {
                    this.breathLight = settings.breathLight;
                    onChanged();
                }
                if (settings.ttsVoice != 0) {
                    this.ttsVoice = settings.ttsVoice;
                    onChanged();
                }
                if (settings.ttsSpeed != 0) {
                    this.ttsSpeed = settings.ttsSpeed;
                    onChanged();
                }
                if (settings.angleSwitch != 0) {
                    this.angleSwitch = settings.angleSwitch;
                    onChanged();
                }
                if (settings.angleMax != 0) {
                    this.angleMax = settings.angleMax;
                    onChanged();
                }
                if (settings.angleMin != 0) {
                    this.angleMin = settings.angleMin;
                    onChanged();
                }
                // Unknown fields are merged, not replaced, so unknown tags from both sides are
                // kept.
                super.mergeUnknownFields(settings.unknownFields);
                onChanged();
            }

            public Builder() {
                // Empty strings rather than null, so a Settings built from this builder never
                // holds null text.
                this.activationTimestamp = "";
                this.model = "";
                this.reserved = "";
                this.softwareVersion = "";
                this.hardwareVersion = "";
                // reading the default instance makes sure Settings is initialized
                Settings defaultInstance = Settings.defaultInstance;
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                // Leaves the text fields null; Settings.newBuilderForType(parent) sets them to ""
                // after calling this.
                super(parent);
            }

            // rethrows a checked exception without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
