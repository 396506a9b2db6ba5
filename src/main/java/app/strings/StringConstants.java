/*
 * Sets a single public string, constantText, from one StringDecoder2.decode call made with an
 * empty byte array and an integer, while the static block makes many more calls of the same form
 * to StringDecoder.decodeString and StringDecoder2.decode and discards their results. The JVM runs
 * the whole block once, on the class's first active use and under its class-initialization lock,
 * so callers reading the field see it only after every call has returned.
 */
package app.strings;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * There are no methods or instance fields; the static field and its initializer are the whole
 * class.
 */
public class StringConstants {
    /**
     * Not final, so code elsewhere can replace it; its first value comes from the second call in
     * the static block.
     */
    public static String constantText;
    //раскодирует строки при загрузке класса, сохраняется только одна из них
    static{
        // Runs before constantText is assigned; if it throws, the initializer aborts with
        // ExceptionInInitializerError and any later use of the class fails with
        // NoClassDefFoundError.
        StringDecoder.decodeString(new byte[]{}, 240);
        // The only call whose return value is kept; whatever StringDecoder2.decode gives for an
        // empty array and 174, null included, becomes the field's value.
        constantText = StringDecoder2.decode(new byte[]{}, 174);
        // From here on every result is dropped, so these calls bear only on what the decoders
        // themselves do when invoked; removing or reordering them leaves constantText as it is,
        // though an exception from any of them still fails class initialization.
        StringDecoder2.decode(new byte[]{},
                102);
        StringDecoder.decodeString(new byte[]{}, 254);
        StringDecoder2.decode(new byte[]{},
                122);
        StringDecoder2.decode(new byte[]{},
                92);
        StringDecoder.decodeString(new byte[]{}, 67);
        StringDecoder2.decode(new byte[]{},
                19);
        StringDecoder2.decode(new byte[]{},
                44);
        StringDecoder2.decode(new byte[]{},
                58);
        StringDecoder.decodeString(new byte[]{}, 162);
        // The same key 49 is passed to StringDecoder.decodeString again a few statements later;
        // repeated arguments are not merged, so each call runs on its own.
        StringDecoder.decodeString(new byte[]{}, 49);
        StringDecoder2.decode(new byte[]{},
                213);
        // This call and the next pass identical arguments, an empty array and 226, to
        // StringDecoder2.decode, so the second simply repeats the first.
        StringDecoder2.decode(new byte[]{},
                226);
        StringDecoder2.decode(new byte[]{},
                226);
        StringDecoder2.decode(new byte[]{},
                106);
        StringDecoder.decodeString(new byte[]{}, 151);
        StringDecoder2.decode(new byte[]{},
                47);
        StringDecoder.decodeString(new byte[]{}, 152);
        StringDecoder2.decode(new byte[]{},
                30);
        StringDecoder.decodeString(new byte[]{}, 49);
        StringDecoder.decodeString(new byte[]{}, 228);
        StringDecoder.decodeString(new byte[]{}, 59);
        StringDecoder2.decode(new byte[]{},
                116);
        StringDecoder2.decode(new byte[]{},
                141);
        StringDecoder.decodeString(new byte[]{}, 43);
        StringDecoder2.decode(new byte[]{},
                149);
        StringDecoder.decodeString(new byte[]{}, 242);
        StringDecoder.decodeString(new byte[]{}, 209);
        StringDecoder.decodeString(new byte[]{}, 117);
        StringDecoder2.decode(new byte[]{},
                7);
        StringDecoder.decodeString(new byte[]{}, 222);
        StringDecoder2.decode(new byte[]{},
                18);
        StringDecoder.decodeString(new byte[]{}, 244);
        StringDecoder.decodeString(new byte[]{}, 185);
        StringDecoder2.decode(new byte[]{},
                141);
        StringDecoder2.decode(new byte[]{},
                164);
        StringDecoder.decodeString(new byte[]{}, 100);
        StringDecoder2.decode(new byte[]{},
                130);
        // Each call allocates its own empty array, so no two calls share an input buffer even when
        // their keys match.
        StringDecoder.decodeString(new byte[]{}, 14);
        StringDecoder.decodeString(new byte[]{}, 66);
        StringDecoder.decodeString(new byte[]{}, 12);
        StringDecoder.decodeString(new byte[]{}, 120);
        StringDecoder.decodeString(new byte[]{}, 81);
        StringDecoder2.decode(new byte[]{},
                213);
        StringDecoder2.decode(new byte[]{},
                247);
        StringDecoder.decodeString(new byte[]{}, 22);
        StringDecoder.decodeString(new byte[]{}, 194);
        StringDecoder.decodeString(new byte[]{}, 152);
        StringDecoder2.decode(new byte[]{},
                237);
        StringDecoder2.decode(new byte[]{},
                74);
        StringDecoder.decodeString(new byte[]{}, 246);
        StringDecoder2.decode(new byte[]{},
                163);
        StringDecoder.decodeString(new byte[]{}, 0);
        StringDecoder2.decode(new byte[]{},
                92);
        StringDecoder2.decode(new byte[]{},
                126);
        StringDecoder2.decode(new byte[]{},
                131);
        StringDecoder.decodeString(new byte[]{}, 115);
        StringDecoder.decodeString(new byte[]{}, 41);
        StringDecoder2.decode(new byte[]{},
                98);
        StringDecoder.decodeString(new byte[]{}, 126);
        StringDecoder.decodeString(new byte[]{}, 46);
        StringDecoder2.decode(new byte[]{},
                210);
        StringDecoder.decodeString(new byte[]{}, 133);
        StringDecoder.decodeString(new byte[]{}, 155);
        StringDecoder2.decode(new byte[]{},
                95);
        StringDecoder.decodeString(new byte[]{}, 247);
        StringDecoder2.decode(new byte[]{},
                149);
        StringDecoder2.decode(new byte[]{},
                20);
        StringDecoder2.decode(new byte[]{},
                231);
        StringDecoder.decodeString(new byte[]{}, 70);
        StringDecoder2.decode(new byte[]{},
                87);
        StringDecoder.decodeString(new byte[]{}, 180);
        StringDecoder.decodeString(new byte[]{}, 171);
        StringDecoder2.decode(new byte[]{},
                212);
        StringDecoder.decodeString(new byte[]{}, 17);
        StringDecoder.decodeString(new byte[]{}, 54);
        StringDecoder.decodeString(new byte[]{}, 179);
        StringDecoder.decodeString(new byte[]{}, 145);
        StringDecoder2.decode(new byte[]{},
                219);
        StringDecoder2.decode(new byte[]{},
                26);
        StringDecoder2.decode(new byte[]{},
                62);
        StringDecoder.decodeString(new byte[]{}, 149);
        StringDecoder.decodeString(new byte[]{}, 242);
        StringDecoder.decodeString(new byte[]{}, 163);
        StringDecoder.decodeString(new byte[]{}, 191);
        StringDecoder.decodeString(new byte[]{}, 128);
        StringDecoder2.decode(new byte[]{},
                127);
        StringDecoder.decodeString(new byte[]{}, 7);
        StringDecoder.decodeString(new byte[]{}, 77);
        StringDecoder2.decode(new byte[]{},
                51);
        StringDecoder.decodeString(new byte[]{}, 212);
        // Repeats the arguments that produced constantText, an empty array and 174, but the result
        // is dropped, so the field keeps the value from the earlier call.
        StringDecoder2.decode(new byte[]{},
                174);
        StringDecoder.decodeString(new byte[]{}, 20);
        StringDecoder2.decode(new byte[]{},
                175);
        StringDecoder.decodeString(new byte[]{}, 117);
        StringDecoder2.decode(new byte[]{},
                204);
        StringDecoder.decodeString(new byte[]{}, 22);
        StringDecoder.decodeString(new byte[]{}, 83);
        StringDecoder2.decode(new byte[]{},
                27);
        StringDecoder2.decode(new byte[]{},
                151);
        StringDecoder2.decode(new byte[]{},
                234);
        StringDecoder2.decode(new byte[]{},
                66);
        StringDecoder2.decode(new byte[]{},
                227);
        StringDecoder.decodeString(new byte[]{}, 87);
        StringDecoder.decodeString(new byte[]{}, 99);
        StringDecoder2.decode(new byte[]{},
                83);
        StringDecoder.decodeString(new byte[]{}, 176);
        StringDecoder2.decode(new byte[]{},
                133);
        StringDecoder2.decode(new byte[]{},
                121);
        StringDecoder2.decode(new byte[]{},
                209);
        StringDecoder2.decode(new byte[]{},
                86);
        StringDecoder2.decode(new byte[]{},
                215);
        StringDecoder.decodeString(new byte[]{}, 217);
        StringDecoder2.decode(new byte[]{},
                153);
        StringDecoder.decodeString(new byte[]{}, 206);
        StringDecoder2.decode(new byte[]{},
                187);
        StringDecoder2.decode(new byte[]{},
                69);
        StringDecoder.decodeString(new byte[]{}, 184);
        StringDecoder.decodeString(new byte[]{}, 211);
        StringDecoder.decodeString(new byte[]{}, 31);
        StringDecoder.decodeString(new byte[]{}, 27);
        StringDecoder2.decode(new byte[]{},
                15);
        StringDecoder2.decode(new byte[]{},
                116);
        // Last statement of the initializer; only once it returns does class initialization
        // complete and threads blocked on the class proceed to read constantText.
        StringDecoder2.decode(new byte[]{},
                199);
    }
}
