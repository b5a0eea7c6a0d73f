/*
 * Defines a protocol-buffer lite message with seven fields (a sequence string, a message-type int,
 * a URI string, a meta string, a body-codec int, and two byte payloads named body and xferPipe),
 * together with its Builder and a read-only interface that both share. Callers assemble a message
 * through Builder, whose setters copy the wrapped instance before delegating to the message's
 * private setters, then serialize it with writeTo or read it back through the static parse
 * methods. Every parse routes through the shared DEFAULT_INSTANCE and the GeneratedMessageLite
 * runtime, which calls dynamicMethod to create instances, read fields from a CodedInputStream and
 * fetch the lazily built parser. Fields holding zero, an empty string or empty bytes count as
 * absent: they are neither written nor counted in the size.
 */
package com.alrotra;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the message, its builder and its accessor interface; the private constructor keeps it
 * from being instantiated.
 */
public final class MsgProtobuf {
   private MsgProtobuf() {
   }

   /**
    * Does nothing, since none of the types here declare extensions; callers that register
    * extensions for every schema can still pass a registry.
    */
   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static final class MsgPb extends GeneratedMessageLite<MsgPb, MsgPb.Builder> implements MsgPbOrBuilder {
      /**
       * All-default message used as the template for every parse and every new builder; the static
       * block below freezes it.
       */
      private static final MsgPb DEFAULT_INSTANCE = new MsgPb();
      /**
       * Each field number here matches the number encoded in the wire tags handled by writeTo and
       * MERGE_FROM_STREAM.
       */
      public static final int SEQ_FIELD_NUMBER = 1;
      private String seq_ = "";
      public static final int MTYPE_FIELD_NUMBER = 2;
      private int mtype_;
      public static final int URI_FIELD_NUMBER = 3;
      private String uri_ = "";
      public static final int META_FIELD_NUMBER = 4;
      private String meta_ = "";
      public static final int BODY_CODEC_FIELD_NUMBER = 5;
      private int bodyCodec_;
      public static final int BODY_FIELD_NUMBER = 6;
      private ByteString body_;
      public static final int XFER_PIPE_FIELD_NUMBER = 7;
      private ByteString xferPipe_;
      /**
       * Volatile so the double-checked locking in GET_PARSER publishes a fully built parser to
       * other threads.
       */
      private static volatile Parser<MsgPb> PARSER;

      static {
         // Frozen so the shared template cannot change; Builder copies it before its first write.
         DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Starts both byte fields at ByteString.EMPTY so their getters never return null, and so the
       * identity checks in VISIT see them as unset.
       */
      private MsgPb() {
         this.body_ = ByteString.EMPTY;
         this.xferPipe_ = ByteString.EMPTY;
      }

      public String getSeq() {
         return this.seq_;
      }

      /**
       * Encodes the string to UTF-8 on each call, so every call returns a new ByteString.
       */
      public ByteString getSeqBytes() {
         return ByteString.copyFromUtf8(this.seq_);
      }

      /**
       * Reachable only through Builder, after copyOnWrite. A null value throws
       * NullPointerException, while an empty string is accepted and has the same effect as
       * clearing.
       */
      private void setSeq(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.seq_ = value;
         }
      }

      private void clearSeq() {
         // Resets to the default instance's value, which is the empty string.
         this.seq_ = getDefaultInstance().getSeq();
      }

      /**
       * Checks the bytes for valid UTF-8 before decoding, so invalid input is rejected and seq_
       * keeps its old value.
       */
      private void setSeqBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            checkByteStringIsUtf8(value);
            this.seq_ = value.toStringUtf8();
         }
      }

      public int getMtype() {
         return this.mtype_;
      }

      /**
       * Any int is accepted; on the wire a negative value is sign-extended into a ten-byte varint,
       * while for example 3 takes one byte.
       */
      private void setMtype(int value) {
         this.mtype_ = value;
      }

      private void clearMtype() {
         this.mtype_ = 0;
      }

      public String getUri() {
         return this.uri_;
      }

      public ByteString getUriBytes() {
         return ByteString.copyFromUtf8(this.uri_);
      }

      /**
       * URI and meta follow the same rules as seq: null throws, and the byte-based setters require
       * valid UTF-8.
       */
      private void setUri(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.uri_ = value;
         }
      }

      private void clearUri() {
         this.uri_ = getDefaultInstance().getUri();
      }

      private void setUriBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            checkByteStringIsUtf8(value);
            this.uri_ = value.toStringUtf8();
         }
      }

      public String getMeta() {
         return this.meta_;
      }

      public ByteString getMetaBytes() {
         return ByteString.copyFromUtf8(this.meta_);
      }

      private void setMeta(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.meta_ = value;
         }
      }

      private void clearMeta() {
         this.meta_ = getDefaultInstance().getMeta();
      }

      private void setMetaBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            checkByteStringIsUtf8(value);
            this.meta_ = value.toStringUtf8();
         }
      }

      public int getBodyCodec() {
         return this.bodyCodec_;
      }

      private void setBodyCodec(int value) {
         this.bodyCodec_ = value;
      }

      private void clearBodyCodec() {
         this.bodyCodec_ = 0;
      }

      /**
       * Returns the stored ByteString itself; ByteString is immutable, so callers cannot alter the
       * message through it.
       */
      public ByteString getBody() {
         return this.body_;
      }

      /**
       * Takes any bytes without a UTF-8 check; an empty value is treated as absent and not
       * written.
       */
      private void setBody(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.body_ = value;
         }
      }

      private void clearBody() {
         this.body_ = getDefaultInstance().getBody();
      }

      public ByteString getXferPipe() {
         return this.xferPipe_;
      }

      private void setXferPipe(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.xferPipe_ = value;
         }
      }

      private void clearXferPipe() {
         this.xferPipe_ = getDefaultInstance().getXferPipe();
      }

      /**
       * Writes fields in ascending number order and skips defaults. Its conditions must match
       * getSerializedSize or the reported size and the bytes written will differ. For example, seq
       * "ab" with mtype 3 yields 0A 02 61 62 10 03, six bytes.
       */
      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.seq_.isEmpty()) {
            output.writeString(1, this.getSeq());
         }

         if (this.mtype_ != 0) {
            output.writeInt32(2, this.mtype_);
         }

         if (!this.uri_.isEmpty()) {
            output.writeString(3, this.getUri());
         }

         if (!this.meta_.isEmpty()) {
            output.writeString(4, this.getMeta());
         }

         if (this.bodyCodec_ != 0) {
            output.writeInt32(5, this.bodyCodec_);
         }

         if (!this.body_.isEmpty()) {
            output.writeBytes(6, this.body_);
         }

         if (!this.xferPipe_.isEmpty()) {
            output.writeBytes(7, this.xferPipe_);
         }

      }

      /**
       * A memoized value of -1 means the size has not been computed yet. For seq "ab" and mtype 3:
       * the string costs 1 tag byte, 1 length byte and 2 data bytes, which is 4; the int costs tag
       * plus varint, which is 2; the total is 6.
       */
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.seq_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(1, this.getSeq());
            }

            if (this.mtype_ != 0) {
               size += CodedOutputStream.computeInt32Size(2, this.mtype_);
            }

            if (!this.uri_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(3, this.getUri());
            }

            if (!this.meta_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(4, this.getMeta());
            }

            if (this.bodyCodec_ != 0) {
               size += CodedOutputStream.computeInt32Size(5, this.bodyCodec_);
            }

            if (!this.body_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(6, this.body_);
            }

            if (!this.xferPipe_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(7, this.xferPipe_);
            }

            // The cached size stays correct only while the fields do not change; Builder setters
            // call copyOnWrite, so once a message has been built its fields are not changed
            // through them.
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * Every parseFrom overload hands DEFAULT_INSTANCE to the runtime as the template; malformed
       * input raises InvalidProtocolBufferException.
       */
      public static MsgPb parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static MsgPb parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static MsgPb parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static MsgPb parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static MsgPb parseFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static MsgPb parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Reads a varint length prefix and then exactly that many bytes, so several messages can be
       * read one after another from one stream; it returns null when the stream is already at its
       * end.
       */
      public static MsgPb parseDelimitedFrom(InputStream input) throws IOException {
         return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static MsgPb parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static MsgPb parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static MsgPb parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Starts from all-default values; the first setter call copies the frozen template.
       */
      public static MsgPb.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Copies the prototype's non-default fields over the defaults, using the merge rules in
       * VISIT.
       */
      public static MsgPb.Builder newBuilder(MsgPb prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Entry point through which the GeneratedMessageLite runtime asks for instances, merging,
       * parsing and the parser.
       */
      protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         switch (method) {
            // Fresh mutable message, used when a builder copies on write and as the target of
            // parsing.
            case NEW_MUTABLE_INSTANCE:
               return new MsgPb();
            case IS_INITIALIZED:
               return DEFAULT_INSTANCE;
            // Nothing to freeze, since every field is a string, an int or an immutable ByteString.
            case MAKE_IMMUTABLE:
               return null;
            case NEW_BUILDER:
               return new MsgPb.Builder();
            // Each visit call receives presence flags computed as "not the default value". Under
            // the merge visitor, the other message's value replaces this one only when present;
            // for example, mtype 3 merged with an other of 0 stays 3.
            case VISIT:
               GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
               MsgPb other = (MsgPb)arg1;
               this.seq_ = visitor.visitString(!this.seq_.isEmpty(), this.seq_, !other.seq_.isEmpty(), other.seq_);
               this.mtype_ = visitor.visitInt(this.mtype_ != 0, this.mtype_, other.mtype_ != 0, other.mtype_);
               this.uri_ = visitor.visitString(!this.uri_.isEmpty(), this.uri_, !other.uri_.isEmpty(), other.uri_);
               this.meta_ = visitor.visitString(!this.meta_.isEmpty(), this.meta_, !other.meta_.isEmpty(), other.meta_);
               this.bodyCodec_ = visitor.visitInt(this.bodyCodec_ != 0, this.bodyCodec_, other.bodyCodec_ != 0, other.bodyCodec_);
               // Presence of the byte fields is tested by identity with ByteString.EMPTY rather
               // than by isEmpty.
               this.body_ = visitor.visitByteString(this.body_ != ByteString.EMPTY, this.body_, other.body_ != ByteString.EMPTY, other.body_);
               this.xferPipe_ = visitor.visitByteString(this.xferPipe_ != ByteString.EMPTY, this.xferPipe_, other.xferPipe_ != ByteString.EMPTY, other.xferPipe_);
               GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
               return this;
            // Reads tags until the end of the input. Each tag is the field number shifted left by
            // three bits, OR'd with the wire type. A repeated occurrence of a field overwrites the
            // earlier value.
            case MERGE_FROM_STREAM:
               CodedInputStream input = (CodedInputStream)arg0;
               ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
               boolean done = false;

               while(!done) {
                  try {
                     int tag = input.readTag();
                     switch (tag) {
                        // A tag of 0 means the input is exhausted.
                        case 0:
                           done = true;
                           break;
                        // 10 is field 1 with wire type 2 (length-delimited); strings must be valid
                        // UTF-8 or parsing fails.
                        case 10:
                           this.seq_ = input.readStringRequireUtf8();
                           break;
                        // 16 is field 2 with wire type 0 (varint); 40 below is field 5 in the same
                        // way.
                        case 16:
                           this.mtype_ = input.readInt32();
                           break;
                        case 26:
                           this.uri_ = input.readStringRequireUtf8();
                           break;
                        case 34:
                           this.meta_ = input.readStringRequireUtf8();
                           break;
                        case 40:
                           this.bodyCodec_ = input.readInt32();
                           break;
                        case 50:
                           this.body_ = input.readBytes();
                           break;
                        case 58:
                           this.xferPipe_ = input.readBytes();
                           break;
                        // Unknown fields are skipped so that newer senders stay readable;
                        // skipField returns false on an end-group tag, which also ends the loop.
                        default:
                           if (!input.skipField(tag)) {
                              done = true;
                           }
                     }
                  } catch (InvalidProtocolBufferException e) {
                     // Wraps the error in an unchecked exception that carries the partly filled
                     // message, for the runtime to unwrap.
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     // A plain IOException is first converted to InvalidProtocolBufferException so
                     // both failure kinds reach the caller the same way.
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            case GET_DEFAULT_INSTANCE:
               return DEFAULT_INSTANCE;
            // Double-checked locking: the unsynchronized check avoids locking once the parser
            // exists, and the check under the lock ensures at most one parser is created.
            case GET_PARSER:
               if (PARSER == null) {
                  synchronized(MsgPb.class) {
                     if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     }
                  }
               }

               return PARSER;
            default:
               throw new UnsupportedOperationException();
         }
      }

      public static MsgPb getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Obtains the parser through GET_PARSER, so it shares the single lazily created instance.
       */
      public static Parser<MsgPb> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      /**
       * Wraps a mutable MsgPb in instance. Each setter calls copyOnWrite first, so a message
       * already returned by build() is left untouched and later edits go to a fresh copy; getters
       * read the current instance without copying. Every setter returns this for chaining.
       */
      public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MsgPb, MsgPb.Builder> implements MsgPbOrBuilder {
         private Builder() {
            // Begins on the frozen default, which copyOnWrite replaces before any field is
            // written.
            super(MsgPb.DEFAULT_INSTANCE);
         }

         public String getSeq() {
            return this.instance.getSeq();
         }

         public ByteString getSeqBytes() {
            return this.instance.getSeqBytes();
         }

         public MsgPb.Builder setSeq(String value) {
            this.copyOnWrite();
            this.instance.setSeq(value);
            return this;
         }

         public MsgPb.Builder clearSeq() {
            this.copyOnWrite();
            this.instance.clearSeq();
            return this;
         }

         /**
          * Copies before validating, so a UTF-8 failure still leaves the builder on its own copy
          * with seq unchanged.
          */
         public MsgPb.Builder setSeqBytes(ByteString value) {
            this.copyOnWrite();
            this.instance.setSeqBytes(value);
            return this;
         }

         public int getMtype() {
            return this.instance.getMtype();
         }

         public MsgPb.Builder setMtype(int value) {
            this.copyOnWrite();
            this.instance.setMtype(value);
            return this;
         }

         public MsgPb.Builder clearMtype() {
            this.copyOnWrite();
            this.instance.clearMtype();
            return this;
         }

         public String getUri() {
            return this.instance.getUri();
         }

         public ByteString getUriBytes() {
            return this.instance.getUriBytes();
         }

         public MsgPb.Builder setUri(String value) {
            this.copyOnWrite();
            this.instance.setUri(value);
            return this;
         }

         public MsgPb.Builder clearUri() {
            this.copyOnWrite();
            this.instance.clearUri();
            return this;
         }

         public MsgPb.Builder setUriBytes(ByteString value) {
            this.copyOnWrite();
            this.instance.setUriBytes(value);
            return this;
         }

         public String getMeta() {
            return this.instance.getMeta();
         }

         public ByteString getMetaBytes() {
            return this.instance.getMetaBytes();
         }

         public MsgPb.Builder setMeta(String value) {
            this.copyOnWrite();
            this.instance.setMeta(value);
            return this;
         }

         public MsgPb.Builder clearMeta() {
            this.copyOnWrite();
            this.instance.clearMeta();
            return this;
         }

         public MsgPb.Builder setMetaBytes(ByteString value) {
            this.copyOnWrite();
            this.instance.setMetaBytes(value);
            return this;
         }

         public int getBodyCodec() {
            return this.instance.getBodyCodec();
         }

         public MsgPb.Builder setBodyCodec(int value) {
            this.copyOnWrite();
            this.instance.setBodyCodec(value);
            return this;
         }

         public MsgPb.Builder clearBodyCodec() {
            this.copyOnWrite();
            this.instance.clearBodyCodec();
            return this;
         }

         public ByteString getBody() {
            return this.instance.getBody();
         }

         /**
          * A null value throws NullPointerException; ByteString.EMPTY clears the body as clearBody
          * does.
          */
         public MsgPb.Builder setBody(ByteString value) {
            this.copyOnWrite();
            this.instance.setBody(value);
            return this;
         }

         public MsgPb.Builder clearBody() {
            this.copyOnWrite();
            this.instance.clearBody();
            return this;
         }

         public ByteString getXferPipe() {
            return this.instance.getXferPipe();
         }

         public MsgPb.Builder setXferPipe(ByteString value) {
            this.copyOnWrite();
            this.instance.setXferPipe(value);
            return this;
         }

         public MsgPb.Builder clearXferPipe() {
            this.copyOnWrite();
            this.instance.clearXferPipe();
            return this;
         }
      }
   }

   /**
    * Read-only view implemented by both the message and its Builder, so code can read fields from
    * either one.
    */
   public interface MsgPbOrBuilder extends MessageLiteOrBuilder {
      String getSeq();

      ByteString getSeqBytes();

      int getMtype();

      String getUri();

      ByteString getUriBytes();

      String getMeta();

      ByteString getMetaBytes();

      int getBodyCodec();

      ByteString getBody();

      ByteString getXferPipe();
   }
}
