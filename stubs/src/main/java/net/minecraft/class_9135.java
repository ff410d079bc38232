// Stand-in for Minecraft's PacketCodecs (intermediary class_9135).
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(class_9129 buf) {
            return buf.readByte() != 0;
        }

        @Override
        public void encode(class_9129 buf, Boolean value) {
            buf.writeByte(value ? 1 : 0);
        }
    };
    public static final class_9139<class_9129, Integer> field_48550 = new class_9139<>() {
        @Override
        public Integer decode(class_9129 buf) {
            return buf.readVarInt();
        }

        @Override
        public void encode(class_9129 buf, Integer value) {
            buf.writeVarInt(value);
        }
    };
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            return buf.readString();
        }

        @Override
        public void encode(class_9129 buf, String value) {
            buf.writeString(value);
        }
    };

    private class_9135() {
    }

    /** Sends a value in the form its Codec saves it. */
    public static <T> class_9139<class_9129, T> method_56896(Codec<T> codec) {
        // Sends the codec's JSON text as a string, where the game sends the codec's NBT form.
        return new class_9139<>() {
            @Override
            public T decode(class_9129 buf) {
                return codec.decode(JsonParser.parseString(buf.readString()));
            }

            @Override
            public void encode(class_9129 buf, T value) {
                buf.writeString(codec.encode(value).toString());
            }
        };
    }
}
