package com.common.support.apm.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UploadNetDetectPro  {

    private UploadNetDetectPro() {}

  public   interface UploadNetDetectReqOrBuilder extends
            MessageLiteOrBuilder {

        String getDetectDomain();

        String getDetectMode();

        int getDetectNum();

        int getSpendTimeMs();
    }

  public   static final class UploadNetDetectReq extends
            GeneratedMessageLite<
                    UploadNetDetectReq, UploadNetDetectReq.Builder> implements
            UploadNetDetectReqOrBuilder {
        private UploadNetDetectReq() {
            detectDomain_ = "";
            detectMode_ = "";
        }

        public static final int DETECTDOMAIN_FIELD_NUMBER = 1;
        private String detectDomain_;

        @Override
        public String getDetectDomain() {
            return detectDomain_;
        }

        private void setDetectDomain(
                String value) {
            value.getClass();

            detectDomain_ = value;
        }

        public static final int DETECTMODE_FIELD_NUMBER = 2;
        private String detectMode_;

        @Override
        public String getDetectMode() {
            return detectMode_;
        }

        private void setDetectMode(
                String value) {
            value.getClass();

            detectMode_ = value;
        }

        public static final int DETECTNUM_FIELD_NUMBER = 3;
        private int detectNum_;

        @Override
        public int getDetectNum() {
            return detectNum_;
        }

        private void setDetectNum(int value) {

            detectNum_ = value;
        }

        public static final int SPENDTIMEMS_FIELD_NUMBER = 4;
        private int spendTimeMs_;

        @Override
        public int getSpendTimeMs() {
            return spendTimeMs_;
        }

        private void setSpendTimeMs(int value) {

            spendTimeMs_ = value;
        }

        public static UploadNetDetectReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UploadNetDetectReq, Builder> implements
                UploadNetDetectReqOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getDetectDomain() {
                return instance.getDetectDomain();
            }
            public Builder setDetectDomain(
                    String value) {
                copyOnWrite();
                instance.setDetectDomain(value);
                return this;
            }

            @Override
            public String getDetectMode() {
                return instance.getDetectMode();
            }
            public Builder setDetectMode(
                    String value) {
                copyOnWrite();
                instance.setDetectMode(value);
                return this;
            }

            @Override
            public int getDetectNum() {
                return instance.getDetectNum();
            }
            public Builder setDetectNum(int value) {
                copyOnWrite();
                instance.setDetectNum(value);
                return this;
            }

            @Override
            public int getSpendTimeMs() {
                return instance.getSpendTimeMs();
            }
            public Builder setSpendTimeMs(int value) {
                copyOnWrite();
                instance.setSpendTimeMs(value);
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
                    return new UploadNetDetectReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "detectDomain_",
                            "detectMode_",
                            "detectNum_",
                            "spendTimeMs_",
                    };
                    // Field layout descriptor read by the protobuf-lite runtime
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
                                    "\u0003\u0004\u0004\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<UploadNetDetectReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (UploadNetDetectReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<UploadNetDetectReq>(DEFAULT_INSTANCE);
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


        private static final UploadNetDetectReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new UploadNetDetectReq();
            GeneratedMessageLite.registerDefaultInstance(
                    UploadNetDetectReq.class, DEFAULT_INSTANCE);
        }

        public static UploadNetDetectReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<UploadNetDetectReq> PARSER;
    }
}
