package com.common.support.apm.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WsCommonProto  {

    private WsCommonProto() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

  public   interface BodyAuthOrBuilder extends
            MessageLiteOrBuilder {

        String getAppid();

        ByteString getAppidBytes();

        String getAppkey();

        ByteString getAppkeyBytes();

        String getAppsecret();

        ByteString getAppsecretBytes();

        int getClienttype();

        String getCountry();

        ByteString getCountryBytes();

        String getDeviceid();

        ByteString getDeviceidBytes();

        int getGlobalconfver();

        String getIp();

        ByteString getIpBytes();

        String getNamespace();

        ByteString getNamespaceBytes();

        String getOs();

        ByteString getOsBytes();

        int getPersonalconfver();

        String getSdkver();

        ByteString getSdkverBytes();

        String getUseriden();

        ByteString getUseridenBytes();

        String getVer();

        ByteString getVerBytes();
    }

  public   static final class BodyAuth extends
            GeneratedMessageLite<
                    BodyAuth, BodyAuth.Builder> implements
            BodyAuthOrBuilder {
        private BodyAuth() {
            os_ = "";
            deviceid_ = "";
            useriden_ = "";
            appkey_ = "";
            appid_ = "";
            appsecret_ = "";
            ver_ = "";
            sdkver_ = "";
            namespace_ = "";
            ip_ = "";
            country_ = "";
        }

        public static final int PERSONALCONFVER_FIELD_NUMBER = 1;
        private int personalconfver_;

        @Override
        public int getPersonalconfver() {
            return personalconfver_;
        }

        private void setPersonalconfver(int value) {

            personalconfver_ = value;
        }

        private void clearPersonalconfver() {

            personalconfver_ = 0;
        }

        public static final int GLOBALCONFVER_FIELD_NUMBER = 2;
        private int globalconfver_;

        @Override
        public int getGlobalconfver() {
            return globalconfver_;
        }

        private void setGlobalconfver(int value) {

            globalconfver_ = value;
        }

        private void clearGlobalconfver() {

            globalconfver_ = 0;
        }

        public static final int CLIENTTYPE_FIELD_NUMBER = 3;
        private int clienttype_;

        @Override
        public int getClienttype() {
            return clienttype_;
        }

        private void setClienttype(int value) {

            clienttype_ = value;
        }

        private void clearClienttype() {

            clienttype_ = 0;
        }

        public static final int OS_FIELD_NUMBER = 4;
        private String os_;

        @Override
        public String getOs() {
            return os_;
        }

        @Override
        public ByteString
        getOsBytes() {
            return ByteString.copyFromUtf8(os_);
        }

        private void setOs(
                String value) {
            value.getClass();

            os_ = value;
        }

        private void clearOs() {

            os_ = getDefaultInstance().getOs();
        }

        private void setOsBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            os_ = value.toStringUtf8();

        }

        public static final int DEVICEID_FIELD_NUMBER = 5;
        private String deviceid_;

        @Override
        public String getDeviceid() {
            return deviceid_;
        }

        @Override
        public ByteString
        getDeviceidBytes() {
            return ByteString.copyFromUtf8(deviceid_);
        }

        private void setDeviceid(
                String value) {
            value.getClass();

            deviceid_ = value;
        }

        private void clearDeviceid() {

            deviceid_ = getDefaultInstance().getDeviceid();
        }

        private void setDeviceidBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            deviceid_ = value.toStringUtf8();

        }

        public static final int USERIDEN_FIELD_NUMBER = 6;
        private String useriden_;

        @Override
        public String getUseriden() {
            return useriden_;
        }

        @Override
        public ByteString
        getUseridenBytes() {
            return ByteString.copyFromUtf8(useriden_);
        }

        private void setUseriden(
                String value) {
            value.getClass();

            useriden_ = value;
        }

        private void clearUseriden() {

            useriden_ = getDefaultInstance().getUseriden();
        }

        private void setUseridenBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            useriden_ = value.toStringUtf8();

        }

        public static final int APPKEY_FIELD_NUMBER = 7;
        private String appkey_;

        @Override
        public String getAppkey() {
            return appkey_;
        }

        @Override
        public ByteString
        getAppkeyBytes() {
            return ByteString.copyFromUtf8(appkey_);
        }

        private void setAppkey(
                String value) {
            value.getClass();

            appkey_ = value;
        }

        private void clearAppkey() {

            appkey_ = getDefaultInstance().getAppkey();
        }

        private void setAppkeyBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appkey_ = value.toStringUtf8();

        }

        public static final int APPID_FIELD_NUMBER = 8;
        private String appid_;

        @Override
        public String getAppid() {
            return appid_;
        }

        @Override
        public ByteString
        getAppidBytes() {
            return ByteString.copyFromUtf8(appid_);
        }

        private void setAppid(
                String value) {
            value.getClass();

            appid_ = value;
        }

        private void clearAppid() {

            appid_ = getDefaultInstance().getAppid();
        }

        private void setAppidBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appid_ = value.toStringUtf8();

        }

        public static final int APPSECRET_FIELD_NUMBER = 9;
        private String appsecret_;

        @Override
        public String getAppsecret() {
            return appsecret_;
        }

        @Override
        public ByteString
        getAppsecretBytes() {
            return ByteString.copyFromUtf8(appsecret_);
        }

        private void setAppsecret(
                String value) {
            value.getClass();

            appsecret_ = value;
        }

        private void clearAppsecret() {

            appsecret_ = getDefaultInstance().getAppsecret();
        }

        private void setAppsecretBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appsecret_ = value.toStringUtf8();

        }

        public static final int VER_FIELD_NUMBER = 10;
        private String ver_;

        @Override
        public String getVer() {
            return ver_;
        }

        @Override
        public ByteString
        getVerBytes() {
            return ByteString.copyFromUtf8(ver_);
        }

        private void setVer(
                String value) {
            value.getClass();

            ver_ = value;
        }

        private void clearVer() {

            ver_ = getDefaultInstance().getVer();
        }

        private void setVerBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            ver_ = value.toStringUtf8();

        }

        public static final int SDKVER_FIELD_NUMBER = 11;
        private String sdkver_;

        @Override
        public String getSdkver() {
            return sdkver_;
        }

        @Override
        public ByteString
        getSdkverBytes() {
            return ByteString.copyFromUtf8(sdkver_);
        }

        private void setSdkver(
                String value) {
            value.getClass();

            sdkver_ = value;
        }

        private void clearSdkver() {

            sdkver_ = getDefaultInstance().getSdkver();
        }

        private void setSdkverBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            sdkver_ = value.toStringUtf8();

        }

        public static final int NAMESPACE_FIELD_NUMBER = 12;
        private String namespace_;

        @Override
        public String getNamespace() {
            return namespace_;
        }

        @Override
        public ByteString
        getNamespaceBytes() {
            return ByteString.copyFromUtf8(namespace_);
        }

        private void setNamespace(
                String value) {
            value.getClass();

            namespace_ = value;
        }

        private void clearNamespace() {

            namespace_ = getDefaultInstance().getNamespace();
        }

        private void setNamespaceBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            namespace_ = value.toStringUtf8();

        }

        public static final int IP_FIELD_NUMBER = 13;
        private String ip_;

        @Override
        public String getIp() {
            return ip_;
        }

        @Override
        public ByteString
        getIpBytes() {
            return ByteString.copyFromUtf8(ip_);
        }

        private void setIp(
                String value) {
            value.getClass();

            ip_ = value;
        }

        private void clearIp() {

            ip_ = getDefaultInstance().getIp();
        }

        private void setIpBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            ip_ = value.toStringUtf8();

        }

        public static final int COUNTRY_FIELD_NUMBER = 14;
        private String country_;

        @Override
        public String getCountry() {
            return country_;
        }

        @Override
        public ByteString
        getCountryBytes() {
            return ByteString.copyFromUtf8(country_);
        }

        private void setCountry(
                String value) {
            value.getClass();

            country_ = value;
        }

        private void clearCountry() {

            country_ = getDefaultInstance().getCountry();
        }

        private void setCountryBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            country_ = value.toStringUtf8();

        }

        public static BodyAuth parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static BodyAuth parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BodyAuth parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static BodyAuth parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BodyAuth parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static BodyAuth parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BodyAuth parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static BodyAuth parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static BodyAuth parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static BodyAuth parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static BodyAuth parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static BodyAuth parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(BodyAuth prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        BodyAuth, Builder> implements
                BodyAuthOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public int getPersonalconfver() {
                return instance.getPersonalconfver();
            }
            public Builder setPersonalconfver(int value) {
                copyOnWrite();
                instance.setPersonalconfver(value);
                return this;
            }
            public Builder clearPersonalconfver() {
                copyOnWrite();
                instance.clearPersonalconfver();
                return this;
            }

            @Override
            public int getGlobalconfver() {
                return instance.getGlobalconfver();
            }
            public Builder setGlobalconfver(int value) {
                copyOnWrite();
                instance.setGlobalconfver(value);
                return this;
            }
            public Builder clearGlobalconfver() {
                copyOnWrite();
                instance.clearGlobalconfver();
                return this;
            }

            @Override
            public int getClienttype() {
                return instance.getClienttype();
            }
            public Builder setClienttype(int value) {
                copyOnWrite();
                instance.setClienttype(value);
                return this;
            }
            public Builder clearClienttype() {
                copyOnWrite();
                instance.clearClienttype();
                return this;
            }

            @Override
            public String getOs() {
                return instance.getOs();
            }
            @Override
            public ByteString
            getOsBytes() {
                return instance.getOsBytes();
            }
            public Builder setOs(
                    String value) {
                copyOnWrite();
                instance.setOs(value);
                return this;
            }
            public Builder clearOs() {
                copyOnWrite();
                instance.clearOs();
                return this;
            }
            public Builder setOsBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setOsBytes(value);
                return this;
            }

            @Override
            public String getDeviceid() {
                return instance.getDeviceid();
            }
            @Override
            public ByteString
            getDeviceidBytes() {
                return instance.getDeviceidBytes();
            }
            public Builder setDeviceid(
                    String value) {
                copyOnWrite();
                instance.setDeviceid(value);
                return this;
            }
            public Builder clearDeviceid() {
                copyOnWrite();
                instance.clearDeviceid();
                return this;
            }
            public Builder setDeviceidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceidBytes(value);
                return this;
            }

            @Override
            public String getUseriden() {
                return instance.getUseriden();
            }
            @Override
            public ByteString
            getUseridenBytes() {
                return instance.getUseridenBytes();
            }
            public Builder setUseriden(
                    String value) {
                copyOnWrite();
                instance.setUseriden(value);
                return this;
            }
            public Builder clearUseriden() {
                copyOnWrite();
                instance.clearUseriden();
                return this;
            }
            public Builder setUseridenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUseridenBytes(value);
                return this;
            }

            @Override
            public String getAppkey() {
                return instance.getAppkey();
            }
            @Override
            public ByteString
            getAppkeyBytes() {
                return instance.getAppkeyBytes();
            }
            public Builder setAppkey(
                    String value) {
                copyOnWrite();
                instance.setAppkey(value);
                return this;
            }
            public Builder clearAppkey() {
                copyOnWrite();
                instance.clearAppkey();
                return this;
            }
            public Builder setAppkeyBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppkeyBytes(value);
                return this;
            }

            @Override
            public String getAppid() {
                return instance.getAppid();
            }
            @Override
            public ByteString
            getAppidBytes() {
                return instance.getAppidBytes();
            }
            public Builder setAppid(
                    String value) {
                copyOnWrite();
                instance.setAppid(value);
                return this;
            }
            public Builder clearAppid() {
                copyOnWrite();
                instance.clearAppid();
                return this;
            }
            public Builder setAppidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppidBytes(value);
                return this;
            }

            @Override
            public String getAppsecret() {
                return instance.getAppsecret();
            }
            @Override
            public ByteString
            getAppsecretBytes() {
                return instance.getAppsecretBytes();
            }
            public Builder setAppsecret(
                    String value) {
                copyOnWrite();
                instance.setAppsecret(value);
                return this;
            }
            public Builder clearAppsecret() {
                copyOnWrite();
                instance.clearAppsecret();
                return this;
            }
            public Builder setAppsecretBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppsecretBytes(value);
                return this;
            }

            @Override
            public String getVer() {
                return instance.getVer();
            }
            @Override
            public ByteString
            getVerBytes() {
                return instance.getVerBytes();
            }
            public Builder setVer(
                    String value) {
                copyOnWrite();
                instance.setVer(value);
                return this;
            }
            public Builder clearVer() {
                copyOnWrite();
                instance.clearVer();
                return this;
            }
            public Builder setVerBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVerBytes(value);
                return this;
            }

            @Override
            public String getSdkver() {
                return instance.getSdkver();
            }
            @Override
            public ByteString
            getSdkverBytes() {
                return instance.getSdkverBytes();
            }
            public Builder setSdkver(
                    String value) {
                copyOnWrite();
                instance.setSdkver(value);
                return this;
            }
            public Builder clearSdkver() {
                copyOnWrite();
                instance.clearSdkver();
                return this;
            }
            public Builder setSdkverBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSdkverBytes(value);
                return this;
            }

            @Override
            public String getNamespace() {
                return instance.getNamespace();
            }
            @Override
            public ByteString
            getNamespaceBytes() {
                return instance.getNamespaceBytes();
            }
            public Builder setNamespace(
                    String value) {
                copyOnWrite();
                instance.setNamespace(value);
                return this;
            }
            public Builder clearNamespace() {
                copyOnWrite();
                instance.clearNamespace();
                return this;
            }
            public Builder setNamespaceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNamespaceBytes(value);
                return this;
            }

            @Override
            public String getIp() {
                return instance.getIp();
            }
            @Override
            public ByteString
            getIpBytes() {
                return instance.getIpBytes();
            }
            public Builder setIp(
                    String value) {
                copyOnWrite();
                instance.setIp(value);
                return this;
            }
            public Builder clearIp() {
                copyOnWrite();
                instance.clearIp();
                return this;
            }
            public Builder setIpBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIpBytes(value);
                return this;
            }

            @Override
            public String getCountry() {
                return instance.getCountry();
            }
            @Override
            public ByteString
            getCountryBytes() {
                return instance.getCountryBytes();
            }
            public Builder setCountry(
                    String value) {
                copyOnWrite();
                instance.setCountry(value);
                return this;
            }
            public Builder clearCountry() {
                copyOnWrite();
                instance.clearCountry();
                return this;
            }
            public Builder setCountryBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCountryBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BodyAuth();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "personalconfver_",
                            "globalconfver_",
                            "clienttype_",
                            "os_",
                            "deviceid_",
                            "useriden_",
                            "appkey_",
                            "appid_",
                            "appsecret_",
                            "ver_",
                            "sdkver_",
                            "namespace_",
                            "ip_",
                            "country_",
                    };
                    // Field layout descriptor read by the protobuf-lite runtime
                    String info =
                            "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0000\u0000\u0000\u0001\u0004\u0002\u0004" +
                                    "\u0003\u0004\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208" +
                                    "\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<BodyAuth> parser = PARSER;
                    if (parser == null) {
                        synchronized (BodyAuth.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<BodyAuth>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }


        private static final BodyAuth DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new BodyAuth();
            GeneratedMessageLite.registerDefaultInstance(
                    BodyAuth.class, DEFAULT_INSTANCE);
        }

        public static BodyAuth getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BodyAuth> PARSER;

        public static Parser<BodyAuth> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  public   interface XmsgNtpOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint64 ntp_t1 = 1;</code>
         * @return The ntpT1.
         */
        long getNtpT1();

        /**
         * <code>uint64 ntp_t2 = 2;</code>
         * @return The ntpT2.
         */
        long getNtpT2();

        /**
         * <code>uint64 ntp_t3 = 3;</code>
         * @return The ntpT3.
         */
        long getNtpT3();

        /**
         * <code>uint64 ntp_t4 = 4;</code>
         * @return The ntpT4.
         */
        long getNtpT4();
    }
  public   static final class XmsgNtp extends
            GeneratedMessageLite<
                    XmsgNtp, XmsgNtp.Builder> implements
            XmsgNtpOrBuilder {
        private XmsgNtp() {
        }

        public static final int NTP_T1_FIELD_NUMBER = 1;
        private long ntpT1_;

        /**
         * <code>uint64 ntp_t1 = 1;</code>
         */
        @Override
        public long getNtpT1() {
            return ntpT1_;
        }

        /**
         * <code>uint64 ntp_t1 = 1;</code>
         * @param value The ntpT1 to set.
         */
        private void setNtpT1(long value) {

            ntpT1_ = value;
        }

        /**
         * <code>uint64 ntp_t1 = 1;</code>
         */
        private void clearNtpT1() {

            ntpT1_ = 0L;
        }

        public static final int NTP_T2_FIELD_NUMBER = 2;
        private long ntpT2_;

        /**
         * <code>uint64 ntp_t2 = 2;</code>
         */
        @Override
        public long getNtpT2() {
            return ntpT2_;
        }

        /**
         * <code>uint64 ntp_t2 = 2;</code>
         * @param value The ntpT2 to set.
         */
        private void setNtpT2(long value) {

            ntpT2_ = value;
        }

        /**
         * <code>uint64 ntp_t2 = 2;</code>
         */
        private void clearNtpT2() {

            ntpT2_ = 0L;
        }

        public static final int NTP_T3_FIELD_NUMBER = 3;
        private long ntpT3_;

        /**
         * <code>uint64 ntp_t3 = 3;</code>
         */
        @Override
        public long getNtpT3() {
            return ntpT3_;
        }

        /**
         * <code>uint64 ntp_t3 = 3;</code>
         * @param value The ntpT3 to set.
         */
        private void setNtpT3(long value) {

            ntpT3_ = value;
        }

        /**
         * <code>uint64 ntp_t3 = 3;</code>
         */
        private void clearNtpT3() {

            ntpT3_ = 0L;
        }

        public static final int NTP_T4_FIELD_NUMBER = 4;
        private long ntpT4_;

        /**
         * <code>uint64 ntp_t4 = 4;</code>
         */
        @Override
        public long getNtpT4() {
            return ntpT4_;
        }

        /**
         * <code>uint64 ntp_t4 = 4;</code>
         * @param value The ntpT4 to set.
         */
        private void setNtpT4(long value) {

            ntpT4_ = value;
        }

        /**
         * <code>uint64 ntp_t4 = 4;</code>
         */
        private void clearNtpT4() {

            ntpT4_ = 0L;
        }

        public static XmsgNtp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static XmsgNtp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static XmsgNtp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static XmsgNtp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static XmsgNtp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static XmsgNtp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static XmsgNtp parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static XmsgNtp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static XmsgNtp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static XmsgNtp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static XmsgNtp parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static XmsgNtp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(XmsgNtp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        XmsgNtp, Builder> implements
                XmsgNtpOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint64 ntp_t1 = 1;</code>
             * @return The ntpT1.
             */
            @Override
            public long getNtpT1() {
                return instance.getNtpT1();
            }
            /**
             * <code>uint64 ntp_t1 = 1;</code>
             * @param value The ntpT1 to set.
             * @return This builder for chaining.
             */
            public Builder setNtpT1(long value) {
                copyOnWrite();
                instance.setNtpT1(value);
                return this;
            }
            /**
             * <code>uint64 ntp_t1 = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearNtpT1() {
                copyOnWrite();
                instance.clearNtpT1();
                return this;
            }

            /**
             * <code>uint64 ntp_t2 = 2;</code>
             * @return The ntpT2.
             */
            @Override
            public long getNtpT2() {
                return instance.getNtpT2();
            }
            /**
             * <code>uint64 ntp_t2 = 2;</code>
             * @param value The ntpT2 to set.
             * @return This builder for chaining.
             */
            public Builder setNtpT2(long value) {
                copyOnWrite();
                instance.setNtpT2(value);
                return this;
            }
            /**
             * <code>uint64 ntp_t2 = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearNtpT2() {
                copyOnWrite();
                instance.clearNtpT2();
                return this;
            }

            /**
             * <code>uint64 ntp_t3 = 3;</code>
             * @return The ntpT3.
             */
            @Override
            public long getNtpT3() {
                return instance.getNtpT3();
            }
            /**
             * <code>uint64 ntp_t3 = 3;</code>
             * @param value The ntpT3 to set.
             * @return This builder for chaining.
             */
            public Builder setNtpT3(long value) {
                copyOnWrite();
                instance.setNtpT3(value);
                return this;
            }
            /**
             * <code>uint64 ntp_t3 = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearNtpT3() {
                copyOnWrite();
                instance.clearNtpT3();
                return this;
            }

            /**
             * <code>uint64 ntp_t4 = 4;</code>
             * @return The ntpT4.
             */
            @Override
            public long getNtpT4() {
                return instance.getNtpT4();
            }
            /**
             * <code>uint64 ntp_t4 = 4;</code>
             * @param value The ntpT4 to set.
             * @return This builder for chaining.
             */
            public Builder setNtpT4(long value) {
                copyOnWrite();
                instance.setNtpT4(value);
                return this;
            }
            /**
             * <code>uint64 ntp_t4 = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearNtpT4() {
                copyOnWrite();
                instance.clearNtpT4();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new XmsgNtp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "ntpT1_",
                            "ntpT2_",
                            "ntpT3_",
                            "ntpT4_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0003\u0002\u0003" +
                                    "\u0003\u0003\u0004\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<XmsgNtp> parser = PARSER;
                    if (parser == null) {
                        synchronized (XmsgNtp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<XmsgNtp>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }


        private static final XmsgNtp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new XmsgNtp();
            GeneratedMessageLite.registerDefaultInstance(
                    XmsgNtp.class, DEFAULT_INSTANCE);
        }

        public static XmsgNtp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<XmsgNtp> PARSER;

        public static Parser<XmsgNtp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  public   interface BodyAckOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>int32 code = 1;</code>
         * @return The code.
         */
        int getCode();

        /**
         * <code>string message = 2;</code>
         * @return The message.
         */
        String getMessage();
        /**
         * <code>string message = 2;</code>
         * @return The bytes for message.
         */
        ByteString
        getMessageBytes();

        /**
         * <code>bool success = 3;</code>
         * @return The success.
         */
        boolean getSuccess();

        /**
         * <pre>
         *二进制
         * </pre>
         *
         * <code>bytes data = 4;</code>
         * @return The data.
         */
        ByteString getData();
    }

  public   static final class BodyAck extends
            GeneratedMessageLite<
                    BodyAck, BodyAck.Builder> implements
            BodyAckOrBuilder {
        private BodyAck() {
            message_ = "";
            data_ = ByteString.EMPTY;
        }

        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;

        /**
         * <code>int32 code = 1;</code>
         */
        @Override
        public int getCode() {
            return code_;
        }

        /**
         * <code>int32 code = 1;</code>
         * @param value The code to set.
         */
        private void setCode(int value) {

            code_ = value;
        }

        /**
         * <code>int32 code = 1;</code>
         */
        private void clearCode() {

            code_ = 0;
        }

        public static final int MESSAGE_FIELD_NUMBER = 2;
        private String message_;

        /**
         * <code>string message = 2;</code>
         * @return The message.
         */
        @Override
        public String getMessage() {
            return message_;
        }
        /**
         * <code>string message = 2;</code>
         * @return The bytes for message.
         */
        @Override
        public ByteString
        getMessageBytes() {
            return ByteString.copyFromUtf8(message_);
        }
        /**
         * <code>string message = 2;</code>
         * @param value The message to set.
         */
        private void setMessage(
                String value) {
            value.getClass();

            message_ = value;
        }
        /**
         * <code>string message = 2;</code>
         */
        private void clearMessage() {

            message_ = getDefaultInstance().getMessage();
        }
        /**
         * <code>string message = 2;</code>
         * @param value The bytes for message to set.
         */
        private void setMessageBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            message_ = value.toStringUtf8();

        }

        public static final int SUCCESS_FIELD_NUMBER = 3;
        private boolean success_;

        /**
         * <code>bool success = 3;</code>
         * @return The success.
         */
        @Override
        public boolean getSuccess() {
            return success_;
        }

        /**
         * <code>bool success = 3;</code>
         * @param value The success to set.
         */
        private void setSuccess(boolean value) {

            success_ = value;
        }

        /**
         * <code>bool success = 3;</code>
         */
        private void clearSuccess() {

            success_ = false;
        }

        public static final int DATA_FIELD_NUMBER = 4;
        private ByteString data_;

        /**
         * <pre>
         *二进制
         * </pre>
         *
         * <code>bytes data = 4;</code>
         * @return The data.
         */
        @Override
        public ByteString getData() {
            return data_;
        }

        /**
         * <pre>
         *二进制
         * </pre>
         *
         * <code>bytes data = 4;</code>
         * @param value The data to set.
         */
        private void setData(ByteString value) {
            value.getClass();

            data_ = value;
        }

        /**
         * <pre>
         *二进制
         * </pre>
         *
         * <code>bytes data = 4;</code>
         */
        private void clearData() {

            data_ = getDefaultInstance().getData();
        }

        public static BodyAck parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static BodyAck parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BodyAck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static BodyAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BodyAck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static BodyAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static BodyAck parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static BodyAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static BodyAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static BodyAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static BodyAck parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static BodyAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(BodyAck prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        BodyAck, Builder> implements
                BodyAckOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 code = 1;</code>
             * @return The code.
             */
            @Override
            public int getCode() {
                return instance.getCode();
            }
            /**
             * <code>int32 code = 1;</code>
             * @param value The code to set.
             * @return This builder for chaining.
             */
            public Builder setCode(int value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            /**
             * <code>int32 code = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }

            /**
             * <code>string message = 2;</code>
             * @return The message.
             */
            @Override
            public String getMessage() {
                return instance.getMessage();
            }
            /**
             * <code>string message = 2;</code>
             * @return The bytes for message.
             */
            @Override
            public ByteString
            getMessageBytes() {
                return instance.getMessageBytes();
            }
            /**
             * <code>string message = 2;</code>
             * @param value The message to set.
             * @return This builder for chaining.
             */
            public Builder setMessage(
                    String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }
            /**
             * <code>string message = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearMessage() {
                copyOnWrite();
                instance.clearMessage();
                return this;
            }
            /**
             * <code>string message = 2;</code>
             * @param value The bytes for message to set.
             * @return This builder for chaining.
             */
            public Builder setMessageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMessageBytes(value);
                return this;
            }

            /**
             * <code>bool success = 3;</code>
             * @return The success.
             */
            @Override
            public boolean getSuccess() {
                return instance.getSuccess();
            }
            /**
             * <code>bool success = 3;</code>
             * @param value The success to set.
             * @return This builder for chaining.
             */
            public Builder setSuccess(boolean value) {
                copyOnWrite();
                instance.setSuccess(value);
                return this;
            }
            /**
             * <code>bool success = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearSuccess() {
                copyOnWrite();
                instance.clearSuccess();
                return this;
            }

            /**
             * <pre>
             *二进制
             * </pre>
             *
             * <code>bytes data = 4;</code>
             * @return The data.
             */
            @Override
            public ByteString getData() {
                return instance.getData();
            }
            /**
             * <pre>
             *二进制
             * </pre>
             *
             * <code>bytes data = 4;</code>
             * @param value The data to set.
             * @return This builder for chaining.
             */
            public Builder setData(ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }
            /**
             * <pre>
             *二进制
             * </pre>
             *
             * <code>bytes data = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BodyAck();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "code_",
                            "message_",
                            "success_",
                            "data_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0208" +
                                    "\u0003\u0007\u0004\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<BodyAck> parser = PARSER;
                    if (parser == null) {
                        synchronized (BodyAck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<BodyAck>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }


        private static final BodyAck DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new BodyAck();
            GeneratedMessageLite.registerDefaultInstance(
                    BodyAck.class, DEFAULT_INSTANCE);
        }

        public static BodyAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<BodyAck> PARSER;

        public static Parser<BodyAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  public   static final class SysConfigVersionInfo extends GeneratedMessageLite<SysConfigVersionInfo, SysConfigVersionInfo.Builder> implements
            SysConfigVersionInfoOrBuilder {
        private SysConfigVersionInfo() {
            appId_ = "";
            appKey_ = "";
            userIden_ = "";
        }

        public static final int APP_ID_FIELD_NUMBER = 1;
        private String appId_;

        /**
         * <code>string app_id = 1;</code>
         * @return The appId.
         */
        @Override
        public String getAppId() {
            return appId_;
        }

        /**
         * <code>string app_id = 1;</code>
         * @return The bytes for appId.
         */
        @Override
        public ByteString
        getAppIdBytes() {
            return ByteString.copyFromUtf8(appId_);
        }

        /**
         * <code>string app_id = 1;</code>
         * @param value The appId to set.
         */
        private void setAppId(
                String value) {
            value.getClass();

            appId_ = value;
        }

        /**
         * <code>string app_id = 1;</code>
         */
        private void clearAppId() {

            appId_ = getDefaultInstance().getAppId();
        }

        /**
         * <code>string app_id = 1;</code>
         * @param value The bytes for appId to set.
         */
        private void setAppIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appId_ = value.toStringUtf8();

        }

        public static final int APP_KEY_FIELD_NUMBER = 2;
        private String appKey_;

        /**
         * <code>string app_key = 2;</code>
         * @return The appKey.
         */
        @Override
        public String getAppKey() {
            return appKey_;
        }

        /**
         * <code>string app_key = 2;</code>
         * @return The bytes for appKey.
         */
        @Override
        public ByteString
        getAppKeyBytes() {
            return ByteString.copyFromUtf8(appKey_);
        }

        /**
         * <code>string app_key = 2;</code>
         * @param value The appKey to set.
         */
        private void setAppKey(
                String value) {
            value.getClass();

            appKey_ = value;
        }

        /**
         * <code>string app_key = 2;</code>
         */
        private void clearAppKey() {

            appKey_ = getDefaultInstance().getAppKey();
        }

        /**
         * <code>string app_key = 2;</code>
         * @param value The bytes for appKey to set.
         */
        private void setAppKeyBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appKey_ = value.toStringUtf8();

        }

        public static final int USER_IDEN_FIELD_NUMBER = 3;
        private String userIden_;

        /**
         * <code>string user_iden = 3;</code>
         * @return The userIden.
         */
        @Override
        public String getUserIden() {
            return userIden_;
        }

        /**
         * <code>string user_iden = 3;</code>
         * @return The bytes for userIden.
         */
        @Override
        public ByteString
        getUserIdenBytes() {
            return ByteString.copyFromUtf8(userIden_);
        }

        /**
         * <code>string user_iden = 3;</code>
         * @param value The userIden to set.
         */
        private void setUserIden(
                String value) {
            value.getClass();

            userIden_ = value;
        }

        /**
         * <code>string user_iden = 3;</code>
         */
        private void clearUserIden() {

            userIden_ = getDefaultInstance().getUserIden();
        }

        /**
         * <code>string user_iden = 3;</code>
         * @param value The bytes for userIden to set.
         */
        private void setUserIdenBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            userIden_ = value.toStringUtf8();

        }

        public static final int APP_CLIENT_TYPE_FIELD_NUMBER = 4;
        private int appClientType_;

        /**
         * <code>int32 app_client_type = 4;</code>
         * @return The appClientType.
         */
        @Override
        public int getAppClientType() {
            return appClientType_;
        }

        /**
         * <code>int32 app_client_type = 4;</code>
         * @param value The appClientType to set.
         */
        private void setAppClientType(int value) {

            appClientType_ = value;
        }

        /**
         * <code>int32 app_client_type = 4;</code>
         */
        private void clearAppClientType() {

            appClientType_ = 0;
        }

        public static final int DATA_TYPE_FIELD_NUMBER = 5;
        private int dataType_;

        /**
         * <code>int32 data_type = 5;</code>
         * @return The dataType.
         */
        @Override
        public int getDataType() {
            return dataType_;
        }

        /**
         * <code>int32 data_type = 5;</code>
         * @param value The dataType to set.
         */
        private void setDataType(int value) {

            dataType_ = value;
        }

        /**
         * <code>int32 data_type = 5;</code>
         */
        private void clearDataType() {

            dataType_ = 0;
        }

        public static final int LATEST_VERSION_FIELD_NUMBER = 6;
        private int latestVersion_;

        /**
         * <code>int32 latest_version = 6;</code>
         * @return The latestVersion.
         */
        @Override
        public int getLatestVersion() {
            return latestVersion_;
        }

        /**
         * <code>int32 latest_version = 6;</code>
         * @param value The latestVersion to set.
         */
        private void setLatestVersion(int value) {

            latestVersion_ = value;
        }

        /**
         * <code>int32 latest_version = 6;</code>
         */
        private void clearLatestVersion() {

            latestVersion_ = 0;
        }

        public static SysConfigVersionInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SysConfigVersionInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SysConfigVersionInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SysConfigVersionInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SysConfigVersionInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SysConfigVersionInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SysConfigVersionInfo parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SysConfigVersionInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SysConfigVersionInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SysConfigVersionInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SysConfigVersionInfo parseFrom(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SysConfigVersionInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(SysConfigVersionInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SysConfigVersionInfo, Builder> implements
                SysConfigVersionInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string app_id = 1;</code>
             * @return The appId.
             */
            @Override
            public String getAppId() {
                return instance.getAppId();
            }
            /**
             * <code>string app_id = 1;</code>
             * @return The bytes for appId.
             */
            @Override
            public ByteString
            getAppIdBytes() {
                return instance.getAppIdBytes();
            }
            /**
             * <code>string app_id = 1;</code>
             * @param value The appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppId(
                    String value) {
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }
            /**
             * <code>string app_id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }
            /**
             * <code>string app_id = 1;</code>
             * @param value The bytes for appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppIdBytes(value);
                return this;
            }

            /**
             * <code>string app_key = 2;</code>
             * @return The appKey.
             */
            @Override
            public String getAppKey() {
                return instance.getAppKey();
            }
            /**
             * <code>string app_key = 2;</code>
             * @return The bytes for appKey.
             */
            @Override
            public ByteString
            getAppKeyBytes() {
                return instance.getAppKeyBytes();
            }
            /**
             * <code>string app_key = 2;</code>
             * @param value The appKey to set.
             * @return This builder for chaining.
             */
            public Builder setAppKey(
                    String value) {
                copyOnWrite();
                instance.setAppKey(value);
                return this;
            }
            /**
             * <code>string app_key = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppKey() {
                copyOnWrite();
                instance.clearAppKey();
                return this;
            }
            /**
             * <code>string app_key = 2;</code>
             * @param value The bytes for appKey to set.
             * @return This builder for chaining.
             */
            public Builder setAppKeyBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppKeyBytes(value);
                return this;
            }

            /**
             * <code>string user_iden = 3;</code>
             * @return The userIden.
             */
            @Override
            public String getUserIden() {
                return instance.getUserIden();
            }
            /**
             * <code>string user_iden = 3;</code>
             * @return The bytes for userIden.
             */
            @Override
            public ByteString
            getUserIdenBytes() {
                return instance.getUserIdenBytes();
            }
            /**
             * <code>string user_iden = 3;</code>
             * @param value The userIden to set.
             * @return This builder for chaining.
             */
            public Builder setUserIden(
                    String value) {
                copyOnWrite();
                instance.setUserIden(value);
                return this;
            }
            /**
             * <code>string user_iden = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearUserIden() {
                copyOnWrite();
                instance.clearUserIden();
                return this;
            }
            /**
             * <code>string user_iden = 3;</code>
             * @param value The bytes for userIden to set.
             * @return This builder for chaining.
             */
            public Builder setUserIdenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserIdenBytes(value);
                return this;
            }

            /**
             * <code>int32 app_client_type = 4;</code>
             * @return The appClientType.
             */
            @Override
            public int getAppClientType() {
                return instance.getAppClientType();
            }
            /**
             * <code>int32 app_client_type = 4;</code>
             * @param value The appClientType to set.
             * @return This builder for chaining.
             */
            public Builder setAppClientType(int value) {
                copyOnWrite();
                instance.setAppClientType(value);
                return this;
            }
            /**
             * <code>int32 app_client_type = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppClientType() {
                copyOnWrite();
                instance.clearAppClientType();
                return this;
            }

            /**
             * <code>int32 data_type = 5;</code>
             * @return The dataType.
             */
            @Override
            public int getDataType() {
                return instance.getDataType();
            }
            /**
             * <code>int32 data_type = 5;</code>
             * @param value The dataType to set.
             * @return This builder for chaining.
             */
            public Builder setDataType(int value) {
                copyOnWrite();
                instance.setDataType(value);
                return this;
            }
            /**
             * <code>int32 data_type = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }

            /**
             * <code>int32 latest_version = 6;</code>
             * @return The latestVersion.
             */
            @Override
            public int getLatestVersion() {
                return instance.getLatestVersion();
            }
            /**
             * <code>int32 latest_version = 6;</code>
             * @param value The latestVersion to set.
             * @return This builder for chaining.
             */
            public Builder setLatestVersion(int value) {
                copyOnWrite();
                instance.setLatestVersion(value);
                return this;
            }
            /**
             * <code>int32 latest_version = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearLatestVersion() {
                copyOnWrite();
                instance.clearLatestVersion();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SysConfigVersionInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "appId_",
                            "appKey_",
                            "userIden_",
                            "appClientType_",
                            "dataType_",
                            "latestVersion_",
                    };
                    String info =
                            "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
                                    "\u0003\u0208\u0004\u0004\u0005\u0004\u0006\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<SysConfigVersionInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SysConfigVersionInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SysConfigVersionInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }


        private static final SysConfigVersionInfo DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new SysConfigVersionInfo();
            GeneratedMessageLite.registerDefaultInstance(
                    SysConfigVersionInfo.class, DEFAULT_INSTANCE);
        }

        public static SysConfigVersionInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<SysConfigVersionInfo> PARSER;

        public static Parser<SysConfigVersionInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
  public   interface SysConfigVersionInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string app_id = 1;</code>
         * @return The appId.
         */
        String getAppId();
        /**
         * <code>string app_id = 1;</code>
         * @return The bytes for appId.
         */
        ByteString
        getAppIdBytes();

        /**
         * <code>string app_key = 2;</code>
         * @return The appKey.
         */
        String getAppKey();
        /**
         * <code>string app_key = 2;</code>
         * @return The bytes for appKey.
         */
        ByteString
        getAppKeyBytes();

        /**
         * <code>string user_iden = 3;</code>
         * @return The userIden.
         */
        String getUserIden();
        /**
         * <code>string user_iden = 3;</code>
         * @return The bytes for userIden.
         */
        ByteString
        getUserIdenBytes();

        /**
         * <code>int32 app_client_type = 4;</code>
         * @return The appClientType.
         */
        int getAppClientType();

        /**
         * <code>int32 data_type = 5;</code>
         * @return The dataType.
         */
        int getDataType();

        /**
         * <code>int32 latest_version = 6;</code>
         * @return The latestVersion.
         */
        int getLatestVersion();
    }
}
