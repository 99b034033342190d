package com.common.support.apm.protobuf;

import com.google.protobuf.GeneratedMessageLite;

public final class XMsgProto {
  private XMsgProto() { }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public  static final class XMsg extends
      com.google.protobuf.GeneratedMessageLite<
          XMsg, XMsg.Builder> implements
      XMsgOrBuilder {
    private XMsg() {
      reqId_ = "";
      mid_ = "";
      body_ = com.google.protobuf.ByteString.EMPTY;
    }
    public static final int FLAGS_FIELD_NUMBER = 1;
    private int flags_;
    /**
     * <code>int32 flags = 1;</code>
     */
    public int getFlags() {
      return flags_;
    }
    /**
     * <code>int32 flags = 1;</code>
     */
    private void setFlags(int value) {
      
      flags_ = value;
    }
    /**
     * <code>int32 flags = 1;</code>
     */
    private void clearFlags() {
      
      flags_ = 0;
    }

    public static final int REQID_FIELD_NUMBER = 2;
    private String reqId_;
    /**
     * <code>string reqId = 2;</code>
     */
    public String getReqId() {
      return reqId_;
    }
    /**
     * <code>string reqId = 2;</code>
     */
    public com.google.protobuf.ByteString
        getReqIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(reqId_);
    }
    /**
     * <code>string reqId = 2;</code>
     */
    private void setReqId(
        String value) {
      value.getClass();
  
      reqId_ = value;
    }
    /**
     * <code>string reqId = 2;</code>
     */
    private void clearReqId() {
      
      reqId_ = getDefaultInstance().getReqId();
    }
    /**
     * <code>string reqId = 2;</code>
     */
    private void setReqIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      reqId_ = value.toStringUtf8();
      
    }

    public static final int MID_FIELD_NUMBER = 3;
    private String mid_;
    /**
     * <code>string mid = 3;</code>
     */
    public String getMid() {
      return mid_;
    }
    /**
     * <code>string mid = 3;</code>
     */
    public com.google.protobuf.ByteString
        getMidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(mid_);
    }
    /**
     * <code>string mid = 3;</code>
     */
    private void setMid(
        String value) {
      value.getClass();
  
      mid_ = value;
    }
    /**
     * <code>string mid = 3;</code>
     */
    private void clearMid() {
      
      mid_ = getDefaultInstance().getMid();
    }
    /**
     * <code>string mid = 3;</code>
     */
    private void setMidBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      mid_ = value.toStringUtf8();
      
    }

    public static final int TYPE_FIELD_NUMBER = 4;
    private int type_;
    /**
     * <code>int32 type = 4;</code>
     */
    public int getType() {
      return type_;
    }
    /**
     * <code>int32 type = 4;</code>
     */
    private void setType(int value) {
      
      type_ = value;
    }
    /**
     * <code>int32 type = 4;</code>
     */
    private void clearType() {
      
      type_ = 0;
    }

    public static final int BODY_FIELD_NUMBER = 5;
    private com.google.protobuf.ByteString body_;
    /**
     * <code>bytes body = 5;</code>
     */
    public com.google.protobuf.ByteString getBody() {
      return body_;
    }
    /**
     * <code>bytes body = 5;</code>
     */
    private void setBody(com.google.protobuf.ByteString value) {
      value.getClass();
  
      body_ = value;
    }
    /**
     * <code>bytes body = 5;</code>
     */
    private void clearBody() {
      
      body_ = getDefaultInstance().getBody();
    }

    public static final int HEADER_FIELD_NUMBER = 6;
    private static final class HeaderDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          String, String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<String, String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }
    private com.google.protobuf.MapFieldLite<
        String, String> header_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetHeader() {
      return header_;
    }
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetMutableHeader() {
      if (!header_.isMutable()) {
        header_ = header_.mutableCopy();
      }
      return header_;
    }
    public int getHeaderCount() {
      return internalGetHeader().size();
    }
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */

    public boolean containsHeader(
        String key) {
      key.getClass();
    return internalGetHeader().containsKey(key);
    }
    /**
     * Use {@link #getHeaderMap()} instead.
     */
    @Deprecated
    public java.util.Map<String, String> getHeader() {
    return getHeaderMap();
    }
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */

    public java.util.Map<String, String> getHeaderMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetHeader());
    }
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */

    public String getHeaderOrDefault(
        String key,
        String defaultValue) {
      key.getClass();
      java.util.Map<String, String> map =
          internalGetHeader();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */

    public String getHeaderOrThrow(
        String key) {
      key.getClass();
      java.util.Map<String, String> map =
          internalGetHeader();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    private java.util.Map<String, String>
    getMutableHeaderMap() {
      return internalGetMutableHeader();
    }

    public static XMsg parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static XMsg parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static XMsg parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static XMsg parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static XMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static XMsg parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static XMsg parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static XMsg parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static XMsg parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static XMsg parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static XMsg parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static XMsg parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(XMsg prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          XMsg, Builder> implements
        XMsgOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 flags = 1;</code>
       */
      public int getFlags() {
        return instance.getFlags();
      }
      /**
       * <code>int32 flags = 1;</code>
       */
      public Builder setFlags(int value) {
        copyOnWrite();
        instance.setFlags(value);
        return this;
      }
      /**
       * <code>int32 flags = 1;</code>
       */
      public Builder clearFlags() {
        copyOnWrite();
        instance.clearFlags();
        return this;
      }

      /**
       * <code>string reqId = 2;</code>
       */
      public String getReqId() {
        return instance.getReqId();
      }
      /**
       * <code>string reqId = 2;</code>
       */
      public com.google.protobuf.ByteString
          getReqIdBytes() {
        return instance.getReqIdBytes();
      }
      /**
       * <code>string reqId = 2;</code>
       */
      public Builder setReqId(
          String value) {
        copyOnWrite();
        instance.setReqId(value);
        return this;
      }
      /**
       * <code>string reqId = 2;</code>
       */
      public Builder clearReqId() {
        copyOnWrite();
        instance.clearReqId();
        return this;
      }
      /**
       * <code>string reqId = 2;</code>
       */
      public Builder setReqIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setReqIdBytes(value);
        return this;
      }

      /**
       * <code>string mid = 3;</code>
       */
      public String getMid() {
        return instance.getMid();
      }
      /**
       * <code>string mid = 3;</code>
       */
      public com.google.protobuf.ByteString
          getMidBytes() {
        return instance.getMidBytes();
      }
      /**
       * <code>string mid = 3;</code>
       */
      public Builder setMid(
          String value) {
        copyOnWrite();
        instance.setMid(value);
        return this;
      }
      /**
       * <code>string mid = 3;</code>
       */
      public Builder clearMid() {
        copyOnWrite();
        instance.clearMid();
        return this;
      }
      /**
       * <code>string mid = 3;</code>
       */
      public Builder setMidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMidBytes(value);
        return this;
      }

      /**
       * <code>int32 type = 4;</code>
       */
      public int getType() {
        return instance.getType();
      }
      /**
       * <code>int32 type = 4;</code>
       */
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <code>int32 type = 4;</code>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <code>bytes body = 5;</code>
       */
      public com.google.protobuf.ByteString getBody() {
        return instance.getBody();
      }
      /**
       * <code>bytes body = 5;</code>
       */
      public Builder setBody(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBody(value);
        return this;
      }
      /**
       * <code>bytes body = 5;</code>
       */
      public Builder clearBody() {
        copyOnWrite();
        instance.clearBody();
        return this;
      }

      public int getHeaderCount() {
        return instance.getHeaderMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; header = 6;</code>
       */

      public boolean containsHeader(
          String key) {
        key.getClass();
        return instance.getHeaderMap().containsKey(key);
      }

      public Builder clearHeader() {
        copyOnWrite();
        instance.getMutableHeaderMap().clear();
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; header = 6;</code>
       */

      public Builder removeHeader(
          String key) {
        key.getClass();
        copyOnWrite();
        instance.getMutableHeaderMap().remove(key);
        return this;
      }
      /**
       * Use {@link #getHeaderMap()} instead.
       */
      @Deprecated
      public java.util.Map<String, String> getHeader() {
        return getHeaderMap();
      }
      /**
       * <code>map&lt;string, string&gt; header = 6;</code>
       */

      public java.util.Map<String, String> getHeaderMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getHeaderMap());
      }
      /**
       * <code>map&lt;string, string&gt; header = 6;</code>
       */

      public String getHeaderOrDefault(
          String key,
          String defaultValue) {
        key.getClass();
        java.util.Map<String, String> map =
            instance.getHeaderMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, string&gt; header = 6;</code>
       */

      public String getHeaderOrThrow(
          String key) {
        key.getClass();
        java.util.Map<String, String> map =
            instance.getHeaderMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      public Builder putHeader(
          String key,
          String value) {
        key.getClass();
        value.getClass();
        copyOnWrite();
        instance.getMutableHeaderMap()
            .put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; header = 6;</code>
       */

      public Builder putAllHeader(
          java.util.Map<String, String> values) {
        copyOnWrite();
        instance.getMutableHeaderMap().putAll(values);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new XMsg();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "flags_",
              "reqId_",
              "mid_",
              "type_",
              "body_",
              "header_",
              HeaderDefaultEntryHolder.defaultEntry,
            };
            String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0001\u0000\u0000\u0001\u0004\u0002" +
                "\u0208\u0003\u0208\u0004\u0004\u0005\n\u00062";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<XMsg> parser = PARSER;
          if (parser == null) {
            synchronized (XMsg.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<XMsg>(
                        DEFAULT_INSTANCE);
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
      }
      throw new UnsupportedOperationException();
    }


    private static final XMsg DEFAULT_INSTANCE;
    static {
      XMsg defaultInstance = new XMsg();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        XMsg.class, defaultInstance);
    }

    public static XMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<XMsg> PARSER;

    public static com.google.protobuf.Parser<XMsg> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface XMsgOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 flags = 1;</code>
     */
    int getFlags();

    /**
     * <code>string reqId = 2;</code>
     */
    String getReqId();
    /**
     * <code>string reqId = 2;</code>
     */
    com.google.protobuf.ByteString
        getReqIdBytes();

    /**
     * <code>string mid = 3;</code>
     */
    String getMid();
    /**
     * <code>string mid = 3;</code>
     */
    com.google.protobuf.ByteString
        getMidBytes();

    /**
     * <code>int32 type = 4;</code>
     */
    int getType();

    /**
     * <code>bytes body = 5;</code>
     */
    com.google.protobuf.ByteString getBody();

    int getHeaderCount();
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */
    boolean containsHeader(
        String key);
    /**
     * Use {@link #getHeaderMap()} instead.
     */
    @Deprecated
    java.util.Map<String, String>
    getHeader();
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */
    java.util.Map<String, String>
    getHeaderMap();
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */

    String getHeaderOrDefault(
        String key,
        String defaultValue);
    /**
     * <code>map&lt;string, string&gt; header = 6;</code>
     */

    String getHeaderOrThrow(
        String key);
  }
}
