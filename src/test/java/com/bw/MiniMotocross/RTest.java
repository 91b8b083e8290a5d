/*
 * Checks that every constant in the nested R classes matches the id aapt assigns, by packaging the
 * manifest and resources, dumping the resource table and searching the dump for each field.
 */
package com.bw.MiniMotocross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Scanner;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesItsResource() throws Exception {
        String packed = "target/MiniMotocross.ap_";
        // The build must exit with status 0 before the dump is read; -f overwrites any package
        // left by an earlier run.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-F", packed).inheritIO().start().waitFor());
        // The \A delimiter makes next() return the whole dump output as one string.
        String dump = new Scanner(new ProcessBuilder("aapt", "dump", "resources", packed).start().getInputStream()).useDelimiter("\\A").next();
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // A field icon in R.drawable with value 5 gives "0x00000005
                // com.bw.MiniMotocross:drawable/icon:", zero-padded to eight hex digits.
                String line = String.format("0x%08x com.bw.MiniMotocross:%s/%s:", field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(line, dump.contains(line));
            }
        }
    }
}
