/*
 * Builds one MsgPb frame, turns it into bytes with toByteArray and reads it back with parseFrom,
 * checking that uri, mtype, meta and the UTF-8 body with Chinese text come through unchanged.
 */
package com.alrotra;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import org.junit.Test;

/** The chat frame: what WebSocketUtil builds must come back whole from the bytes it sends. */
public class MsgProtobufTest {

    @Test
    public void frameSurvivesTheWire() throws Exception {
        MsgProtobuf.MsgPb sent = MsgProtobuf.MsgPb.newBuilder()
                .setSeq("0").setMtype(1).setUri("/auth").setMeta("a=b")
                .setBody(ByteString.copyFromUtf8("{\"content\":\"你好\"}")).build();

        MsgProtobuf.MsgPb got = MsgProtobuf.MsgPb.parseFrom(sent.toByteArray());

        assertEquals("/auth", got.getUri());
        assertEquals(1, got.getMtype());
        assertEquals("a=b", got.getMeta());
        assertEquals("{\"content\":\"你好\"}", got.getBody().toStringUtf8());
    }
}
