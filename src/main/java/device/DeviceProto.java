/*
 * Defines one proto3 message with five text fields and ten int32 fields, together with the parser
 * and builder that create it. The static block turns the embedded descriptor bytes into a file
 * descriptor and a reflection accessor table, which both the message and the builder hand out from
 * internalGetFieldAccessorTable. The parser reads wire bytes into a fresh message and keeps each
 * text field as a ByteString until its getter converts and caches it. A builder gathers values
 * from messages or streams and copies them into a new message in buildPartial, with zero and empty
 * values never overwriting what it already holds.
 */
package device;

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
import util.StringJoinUtils;

import java.io.IOException;

public final class DeviceProto {
    /**
     * Not final because it is assigned inside the anonymous assigner callback below rather than
     * directly in the static block.
     */
    public static Descriptors.FileDescriptor fileDescriptor;
    /**
     * The only message type in the file descriptor; hashCode and the builder's
     * getDescriptorForType both rely on it.
     */
    public static final Descriptors.Descriptor descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        // DeviceProto.proto (proto3, package device): message DeviceInfo2 { string ActivationTimestamp = 1;
        // string Model = 2; string Reserved = 3; string SoftwareVersion = 4; string HardwareVersion = 5;
        // int32 LightSwitch = 6; LightCode = 7; MasterVolume = 8; BackgroundVolume = 9; MegaphoneSwitch = 10;
        // MegaphoneModel = 11; LoopModel = 12; IsListening = 13; StartupMute = 14; LossAction = 15; }
        String[] descriptorData = {"\012\021DeviceProto.proto\022\006device\"\327\002\012\013DeviceInfo2\022\033\012\023ActivationTimestamp\030\001 \001(\011\022\015\012\005Model\030\002 \001(\011\022\020\012\010Reserved\030\003 \001(\011\022\027\012\017SoftwareVersion\030\004 \001(\011\022\027\012\017HardwareVersion\030\005 \001(\011\022\023\012\013LightSwitch\030\006 \001(\005\022\021\012\011LightCode\030\007 \001(\005\022\024\012\014MasterVolume\030\010 \001(\005\022\030\012\020BackgroundVolume\030\011 \001(\005\022\027\012\017MegaphoneSwitch\030\012 \001(\005\022\026\012\016MegaphoneModel\030\013 \001(\005\022\021\012\011LoopModel\030\014 \001(\005\022\023\012\013IsListening\030\015 \001(\005\022\023\012\013StartupMute\030\016 \001(\005\022\022\012\012LossAction\030\017 \001(\005b\006proto3"};
        // internalBuildGeneratedFileFrom invokes this callback once the descriptor is built;
        // returning null signals that no extension registry has to be filled in.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                DeviceProto.fileDescriptor = fileDescriptor;
                return null;
            }
        };

        // The empty array means the descriptor has no dependencies; this call must complete before
        // the next line, since only the callback assigns fileDescriptor.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        descriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(0);
        // Names are paired with descriptor fields by position, so their order has to follow field
        // numbers 1 through 15.
        String[] fieldNames = {"ActivationTimestamp", "Model", "", "SoftwareVersion", "HardwareVersion", "LightSwitch", "LightCode", "MasterVolume", "BackgroundVolume", "MegaphoneSwitch", "MegaphoneModel", "LoopModel", "IsListening", "StartupMute", "LossAction"};
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, fieldNames);
    }

    /**
     * Immutable value type for the message; parsed or built instances are read through the getters
     * and public int fields.
     */
    public static final class DeviceInfo2 extends GeneratedMessageV3 implements MessageOrBuilder {

        /**
         * Shared empty instance; toBuilder and the builder's mergeFrom compare against it by
         * identity to skip copying.
         */
        public static final DeviceInfo2 defaultInstance = new DeviceInfo2();
        // reads fields by tag until the end of input or a tag that cannot be kept as an unknown field
        public static final Parser<DeviceInfo2> parser = new AbstractParser<DeviceInfo2>() {
            @Override
            public final DeviceInfo2 parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
                try {
                    // Starts with empty strings and zero ints, so any field absent from the input
                    // keeps its proto3 default.
                    DeviceInfo2 deviceInfo2 = new DeviceInfo2();
                    // Fails with a NullPointerException if no registry is passed, even though the
                    // registry is never used afterwards.
                    extensionRegistryLite.getClass();
                    UnknownFieldSet unknownFieldSet = UnknownFieldSet.getDefaultInstance();
                    UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
                    boolean boo = false;
                    while (!boo) {
                        try {
                            try {
                                // A tag is the field number shifted left by three, ORed with the
                                // wire type; readTag returns 0 at end of input, which ends the
                                // loop.
                                int l = codedInputStream.readTag();
                                // If a known tag appears more than once, the later value
                                // overwrites the earlier one, because each case just assigns.
                                switch (l) {
                                    case 0: {
                                        boo = true;
                                        break;
                                    }
                                    // 10 = (1 << 3) | 2, a length-delimited field 1; readBytes
                                    // stores raw bytes, and UTF-8 decoding is deferred to the
                                    // getter.
                                    case 10: {
                                        deviceInfo2.activationTimestamp = codedInputStream.readBytes();
                                        break;
                                    }
                                    case 18: {
                                        deviceInfo2.model = codedInputStream.readBytes();
                                        break;
                                    }
                                    case 26: {
                                        deviceInfo2.extraText = codedInputStream.readBytes();
                                        break;
                                    }
                                    case 34: {
                                        deviceInfo2.softwareVersion = codedInputStream.readBytes();
                                        break;
                                    }
                                    case 42: {
                                        deviceInfo2.hardwareVersion = codedInputStream.readBytes();
                                        break;
                                    }
                                    // 48 = (6 << 3) | 0, a varint field 6; the following int cases
                                    // step by 8 up to 120 for field 15.
                                    case 48: {
                                        deviceInfo2.lightSwitch = codedInputStream.readInt32();
                                        break;
                                    }
                                    case 56: {
                                        deviceInfo2.lightCode = codedInputStream.readInt32();
                                        break;
                                    }
                                    case 64: {
                                        deviceInfo2.masterVolume = codedInputStream.readInt32();
                                        break;
                                    }
                                    case 72: {
                                        deviceInfo2.backgroundVolume = codedInputStream.readInt32();
                                        break;
                                    }
                                    case 80:
                                        deviceInfo2.megaphoneSwitch = codedInputStream.readInt32();
                                        break;
                                    case 88:
                                        deviceInfo2.megaphoneModel = codedInputStream.readInt32();
                                        break;
                                    case 96:
                                        deviceInfo2.loopModel = codedInputStream.readInt32();
                                        break;
                                    case 104:
                                        deviceInfo2.isListening = codedInputStream.readInt32();
                                        break;
                                    case 112:
                                        deviceInfo2.startupMute = codedInputStream.readInt32();
                                        break;
                                    case 120:
                                        deviceInfo2.lossAction = codedInputStream.readInt32();
                                        break;
                                    default:
                                        // Tags of unrecognised fields are kept in the
                                        // unknown-field builder; mergeFieldFrom returns false for
                                        // an end-group tag, which stops parsing just as tag 0
                                        // does.
                                        if (!builder.mergeFieldFrom(l, codedInputStream)) {
                                            boo = true;
                                            break;
                                        }
                                    break;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Attaching the partly filled message lets mergeFromStream recover
                                // the fields read before the failure.
                                e.setUnfinishedMessage(deviceInfo2);
                                throw e;
                            } catch (IOException e) {
                                // Plain I/O failures are wrapped, so callers see one exception
                                // type that still carries the partial message.
                                InvalidProtocolBufferException ipbe = new InvalidProtocolBufferException(e);
                                ipbe.setUnfinishedMessage(deviceInfo2);
                                throw ipbe;
                            }
                        } catch (Throwable throwable) {
                            // Unknown fields are stored before rethrowing, so the partial message
                            // attached to the exception includes them.
                            deviceInfo2.unknownFields = builder.build();
                            throw throwable;
                        }
                    }
                    deviceInfo2.unknownFields = builder.build();
                    return deviceInfo2;
                } catch (Throwable t) {
                    // Rethrows the original Throwable unchanged, without declaring checked
                    // exceptions on parsePartialFrom.
                    throw sneakyThrow(t);
                }
            }

            // The cast to the type parameter is unchecked after erasure, so the throwable passes
            // through as is and the returned value is never produced.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                throw (T) throwable;
            }
        };
        public int lightSwitch;
        public int lightCode;
        public int masterVolume;
        public int backgroundVolume;
        public int megaphoneSwitch;
        public int megaphoneModel;
        public int loopModel;
        public int isListening;
        public int startupMute;
        public int lossAction;
        /**
         * -1 means not yet computed, 1 means initialized and 0 means not initialized;
         * isInitialized reads and fills it.
         */
        public byte memoizedIsInitialized;
        /**
         * Holds either a String or a ByteString from parsing; volatile, so the String cached by a
         * getter becomes visible to other threads.
         */
        public volatile Object activationTimestamp;
        public volatile Object model;
        // the third field has no name in the descriptor
        public volatile Object extraText;
        public volatile Object softwareVersion;
        public volatile Object hardwareVersion;

        /**
         * Used for the default instance and by the parser; without the -1 the memo would start at
         * 0 and isInitialized would report false.
         */
        public DeviceInfo2() {
            this.memoizedIsInitialized = -1;
            this.activationTimestamp = "";
            this.model = "";
            this.extraText = "";
            this.softwareVersion = "";
            this.hardwareVersion = "";
        }

        /**
         * Leaves every field at its Java default; buildPartial fills them in immediately after
         * this constructor returns.
         */
        public DeviceInfo2(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Goes through the default instance, so it yields an empty builder without a merge.
         */
        public static DeviceInfoBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        @Override
        public final DeviceInfoBuilder toBuilder() {
            DeviceInfoBuilder newBuilder;
            // Merging from the default instance would copy nothing, so a plain new builder is
            // enough.
            if (this == defaultInstance) {
                newBuilder = new DeviceInfoBuilder();
            } else {
                newBuilder = new DeviceInfoBuilder();
                newBuilder.mergeFrom(this);
            }
            return newBuilder;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        @Override
        public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            // The parent-taking builder constructor initialises no fields, so the string fields
            // are set here; otherwise they would stay null and the empty checks would fail.
            DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder(builderParent);
            deviceInfoBuilder.activationTimestamp = "";
            deviceInfoBuilder.model = "";
            deviceInfoBuilder.extraText = "";
            deviceInfoBuilder.softwareVersion = "";
            deviceInfoBuilder.hardwareVersion = "";
            return deviceInfoBuilder;
        }

        @Override
        public final Parser<DeviceInfo2> getParserForType() {
            return parser;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            // Only -1 reaches the final branch; with no required fields, the computed answer is
            // always true and is memoized as 1.
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DeviceInfo2)) {
                // Any other object is handed to the superclass comparison instead of returning
                // false directly.
                return super.equals(obj);
            }
            DeviceInfo2 deviceInfo2 = (DeviceInfo2) obj;
            // Text fields are compared through the getters, so a String and a ByteString holding
            // the same text compare equal; unknown fields must match too.
            return getActivationTimestamp().equals(deviceInfo2.getActivationTimestamp()) && getModel().equals(deviceInfo2.getModel()) && getExtraText().equals(deviceInfo2.getExtraText()) && getSoftwareVersion().equals(deviceInfo2.getSoftwareVersion()) && getHardwareVersion().equals(deviceInfo2.getHardwareVersion()) && this.lightSwitch == deviceInfo2.lightSwitch && this.lightCode == deviceInfo2.lightCode
                    && this.masterVolume == deviceInfo2.masterVolume && this.backgroundVolume == deviceInfo2.backgroundVolume && this.megaphoneSwitch == deviceInfo2.megaphoneSwitch && this.megaphoneModel == deviceInfo2.megaphoneModel &&
                            this.loopModel == deviceInfo2.loopModel && this.isListening == deviceInfo2.isListening && this.startupMute == deviceInfo2.startupMute && this.lossAction == deviceInfo2.lossAction && this.unknownFields.equals(deviceInfo2.unknownFields);
        }

        @Override
        public final int hashCode() {
            // Zero means not yet computed; if the computed hash itself were 0, it would be
            // recomputed on every call.
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            // Each step adds the previous hash, multiplies by 37, adds the field number and
            // multiplies by 53; for a descriptor hash of 0 this gives (779 * 37 + 1) * 53 = 28824
            // * 53 = 1527672.
            int hashCode = ((DeviceProto.descriptor.hashCode() + 779) * 37 + 1) * 53;
            int hashCode2 = ((getActivationTimestamp().hashCode() + hashCode) * 37 + 2) * 53;
            int hashCode3 = ((getModel().hashCode() + hashCode2) * 37 + 3) * 53;
            int hashCode4 = ((getExtraText().hashCode() + hashCode3) * 37 + 4) * 53;
            int hashCode5 = ((getSoftwareVersion().hashCode() + hashCode4) * 37 + 5) * 53;
            // The int fields are folded in through nested mixHash calls in field order 6 to 14,
            // each given 37, its field number and 53; lossAction is added last and the sum is
            // multiplied by 29.
            int hashCode6 = (StringJoinUtils.mixHash(StringJoinUtils.mixHash(StringJoinUtils.mixHash(StringJoinUtils.mixHash(StringJoinUtils.mixHash(StringJoinUtils.mixHash(StringJoinUtils.mixHash(StringJoinUtils.mixHash(StringJoinUtils.mixHash(
                    ((getHardwareVersion().hashCode() + hashCode5) * 37 + 6) * 53,
                    this.lightSwitch, 37, 7, 53), this.lightCode, 37, 8, 53), this.masterVolume, 37, 9, 53), this.backgroundVolume, 37, 10, 53), this.megaphoneSwitch, 37, 11, 53),
                    this.megaphoneModel, 37, 12, 53), this.loopModel, 37, 13, 53), this.isListening, 37, 14, 53), this.startupMute, 37, 15, 53) + this.lossAction) * 29;
            // Including unknown fields keeps hashCode consistent with equals, which also compares
            // them.
            int hashCode32 = this.unknownFields.hashCode() + hashCode6;
            this.memoizedHashCode = hashCode32;
            return hashCode32;
        }

        @Override
        public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = DeviceProto.fieldAccessorTable;
            // Binds the shared table to the message and builder classes on first use, so callers
            // always receive a table that is ready.
            fieldAccessorTable.ensureFieldAccessorsInitialized(DeviceInfo2.class, DeviceInfoBuilder.class);
            return fieldAccessorTable;
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * A parsed value arrives as a ByteString; the first call decodes it as UTF-8 and replaces
         * the field with the String, so later calls return it directly. The other four text
         * getters work the same way.
         */
        public final String getActivationTimestamp() {
            Object obj = this.activationTimestamp;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.activationTimestamp = stringUtf8;
            return stringUtf8;
        }

        public final String getModel() {
            Object obj = this.model;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.model = stringUtf8;
            return stringUtf8;
        }

        public final String getExtraText() {
            Object obj = this.extraText;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.extraText = stringUtf8;
            return stringUtf8;
        }

        public final String getSoftwareVersion() {
            Object obj = this.softwareVersion;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.softwareVersion = stringUtf8;
            return stringUtf8;
        }

        public final String getHardwareVersion() {
            Object obj = this.hardwareVersion;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.hardwareVersion = stringUtf8;
            return stringUtf8;
        }

        /**
         * Mutable builder that holds the same fields as the message; buildPartial copies them into
         * a new DeviceInfo2.
         */
        public static final class DeviceInfoBuilder extends GeneratedMessageV3.Builder<DeviceInfoBuilder> implements MessageOrBuilder {
            public int lightSwitch;
            public int lightCode;
            public int masterVolume;
            public int backgroundVolume;
            public int megaphoneSwitch;
            public int megaphoneModel;
            public int loopModel;
            public int isListening;
            public int startupMute;
            public int lossAction;
            public Object activationTimestamp;
            public Object model;
            public Object extraText;
            public Object softwareVersion;
            public Object hardwareVersion;

            /**
             * Starts as an empty builder with proto3 defaults; the default instance is read here
             * but not used.
             */
            public DeviceInfoBuilder() {
                this.activationTimestamp = "";
                this.model = "";
                this.extraText = "";
                this.softwareVersion = "";
                this.hardwareVersion = "";
                DeviceInfo2 deviceInfo3 = DeviceInfo2.defaultInstance;
            }

            public DeviceInfoBuilder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return descriptor;
            }

            @Override
            public final DeviceInfoBuilder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.setField(fieldDescriptor, obj);
                return this;
            }

            @Override
            public final DeviceInfoBuilder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                super.addRepeatedField(fieldDescriptor, obj);
                return this;
            }

            @Override
            public final DeviceInfoBuilder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                // Unlike mergeUnknownFields below, this override also notifies the parent through
                // onChanged.
                super.setUnknownFields(unknownFieldSet);
                onChanged();
                return this;
            }

            @Override
            public final DeviceInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                super.mergeUnknownFields(unknownFieldSet);
                return this;
            }

            @Override
            public final Message build() {
                DeviceInfo2 buildPartial = this.buildPartial();
                // buildPartial resets the memo to -1 and isInitialized then returns true, so the
                // exception branch is never reached in the shown code.
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            @Override
            public final DeviceInfoBuilder clone() {
                return (DeviceInfoBuilder) super.clone();
            }

            @Override
            public final boolean isInitialized() {
                // The message has no required fields, so a builder is always complete.
                return true;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DeviceInfo2.defaultInstance;
            }

            @Override
            public final DeviceInfo2 buildPartial() {
                DeviceInfo2 deviceInfo2 = new DeviceInfo2(this);
                // The builder-based constructor leaves this byte at 0, which isInitialized would
                // read as false; -1 forces a fresh check.
                deviceInfo2.memoizedIsInitialized = -1;
                // String or ByteString objects are shared by reference, which works because both
                // types are immutable.
                deviceInfo2.activationTimestamp = this.activationTimestamp;
                deviceInfo2.model = this.model;
                deviceInfo2.extraText = this.extraText;
                deviceInfo2.softwareVersion = this.softwareVersion;
                deviceInfo2.hardwareVersion = this.hardwareVersion;
                deviceInfo2.lightSwitch = this.lightSwitch;
                deviceInfo2.lightCode = this.lightCode;
                deviceInfo2.masterVolume = this.masterVolume;
                deviceInfo2.backgroundVolume = this.backgroundVolume;
                deviceInfo2.megaphoneSwitch = this.megaphoneSwitch;
                deviceInfo2.megaphoneModel = this.megaphoneModel;
                deviceInfo2.loopModel = this.loopModel;
                deviceInfo2.isListening = this.isListening;
                deviceInfo2.startupMute = this.startupMute;
                deviceInfo2.lossAction = this.lossAction;
                // Lets the superclass record that a message has been built from this builder.
                onBuilt();
                return deviceInfo2;
            }

            @Override
            public final DeviceInfoBuilder mergeFrom(Message message) {
                mergeFromMessage(message);
                return this;
            }

            /**
             * A DeviceInfo2 takes the typed field-by-field path; any other message falls back to
             * the superclass's descriptor-based merge.
             */
            public final void mergeFromMessage(Message message) {
                if (message instanceof DeviceInfo2) {
                    this.mergeFrom((DeviceInfo2) message);
                    return;
                }
                super.mergeFrom(message);
            }

            public final void mergeFrom(DeviceInfo2 deviceInfo2) {
                // The default instance holds only defaults, so merging it would change nothing.
                if (deviceInfo2 == defaultInstance) {
                    return;
                }
                // The getter also converts a ByteString to a String in the source, so the value
                // copied on the next line is always a String.
                if (!deviceInfo2.getActivationTimestamp().isEmpty()) {
                    this.activationTimestamp = deviceInfo2.activationTimestamp;
                    this.onChanged();
                }
                if (!deviceInfo2.getModel().isEmpty()) {
                    this.model = deviceInfo2.model;
                    this.onChanged();
                }
                if (!deviceInfo2.getExtraText().isEmpty()) {
                    this.extraText = deviceInfo2.extraText;
                    this.onChanged();
                }
                if (!deviceInfo2.getSoftwareVersion().isEmpty()) {
                    this.softwareVersion = deviceInfo2.softwareVersion;
                    this.onChanged();
                }
                if (!deviceInfo2.getHardwareVersion().isEmpty()) {
                    this.hardwareVersion = deviceInfo2.hardwareVersion;
                    this.onChanged();
                }
                // Proto3 rule: zero counts as unset, so a source with masterVolume 0 leaves a
                // builder value of 5 untouched, while 7 replaces it.
                if (deviceInfo2.lightSwitch != 0) {
                    this.lightSwitch = deviceInfo2.lightSwitch;
                    this.onChanged();
                }
                if (deviceInfo2.lightCode != 0) {
                    this.lightCode = deviceInfo2.lightCode;
                    this.onChanged();
                }
                if (deviceInfo2.masterVolume != 0) {
                    this.masterVolume = deviceInfo2.masterVolume;
                    this.onChanged();
                }
                if (deviceInfo2.backgroundVolume != 0) {
                    this.backgroundVolume = deviceInfo2.backgroundVolume;
                    this.onChanged();
                }
                if (deviceInfo2.megaphoneSwitch != 0) {
                    this.megaphoneSwitch = deviceInfo2.megaphoneSwitch;
                    this.onChanged();
                }
                if (deviceInfo2.megaphoneModel != 0) {
                    this.megaphoneModel = deviceInfo2.megaphoneModel;
                    this.onChanged();
                }
                if (deviceInfo2.loopModel != 0) {
                    this.loopModel = deviceInfo2.loopModel;
                    this.onChanged();
                }
                if (deviceInfo2.isListening != 0) {
                    this.isListening = deviceInfo2.isListening;
                    this.onChanged();
                }
                if (deviceInfo2.startupMute != 0) {
                    this.startupMute = deviceInfo2.startupMute;
                    this.onChanged();
                }
                if (deviceInfo2.lossAction != 0) {
                    this.lossAction = deviceInfo2.lossAction;
                    this.onChanged();
                }
                // Unknown fields are merged into the builder's existing set rather than replacing
                // it.
                super.mergeUnknownFields(deviceInfo2.unknownFields);
                this.onChanged();
            }

            @Override
            public final DeviceInfoBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
                mergeFromStream(codedInputStream, extensionRegistryLite);
                return this;
            }

            /**
             * Reads a whole message with the shared parser and merges it into this builder.
             */
            public final DeviceInfoBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
                try {
                    DeviceInfo2 deviceInfo2 = null;
                    try {
                        // A failed parse throws, so the assignment stays null unless the catch
                        // block supplies the partial message.
                        deviceInfo2 = (DeviceInfo2) DeviceInfo2.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // Recovers what was read before the error; unwrapIOException rethrows the
                        // underlying IOException when there is one.
                        deviceInfo2 = (DeviceInfo2) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                    finally {
                        // Runs on both success and failure, so fields parsed before an error are
                        // still merged before the exception escapes.
                        if (deviceInfo2 != null) {
                            this.mergeFrom(deviceInfo2);
                        }
                    }
                    return this;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Same pass-through rethrow as the parser's helper, so checked exceptions propagate
             * without being declared.
             */
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
                throw (T) t;
            }

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                // Returns the same shared table as the message class and binds it to the same
                // class pair.
                GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = DeviceProto.fieldAccessorTable;
                fieldAccessorTable.ensureFieldAccessorsInitialized(DeviceInfo2.class, DeviceInfoBuilder.class);
                return fieldAccessorTable;
            }

        }
    }
}
