/*
 * Tests the command-line program end to end by feeding a bit string on standard input and reading
 * its printed lines, and also checks two static helpers directly. The run helper swaps System.in
 * and System.out for in-memory streams, calls Main.main, then restores both in a finally block so
 * a failing run can't leave later tests on the fake streams.
 */
package meldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MainTest {

    /** Runs the program with the given line on standard input and returns what it printed, line by line. */
    private static List<String> run(String input) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // The trailing newline makes the input one complete line.
            System.setIn(new ByteArrayInputStream((input + "\n").getBytes()));
            System.setOut(new PrintStream(buffer));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // The \R pattern matches any line break, so the split works with both LF and CRLF output.
        return Arrays.asList(buffer.toString().split("\\R"));
    }

    @Test
    public void encodesAndModulates() {
        List<String> lines = run("101");
        assertTrue(lines.contains("hasil encoding: 1110001011"));
        assertTrue(lines.contains("3 3 3 -3 -3 -3 3 -3 3 3 "));
    }

    @Test
    public void decoderCorrectsEverySingleChannelError() {
        // every input, so that the trellis takes each of its branches; the noise is random:
        // every run with at most one channel error must decode back to the input
        for (int m = 0; m < 8; m++) {
            // Pads to three digits, so m=1 gives "001" and m=5 gives "101".
            String bits = String.format("%3s", Integer.toBinaryString(m)).replace(' ', '0');
            int correctable = 0;
            for (int run = 0; run < 50; run++) {
                List<String> lines = run(bits);
                String errors = lines.stream().filter(l -> l.contains("bit[0-9]: ")).findFirst().get();
                // Counts the entries after the 10-character label; an empty list still splits into
                // one entry, so runs with no errors count as well.
                if (errors.substring(errors.indexOf("bit[0-9]: ") + 10).trim().split(" +").length <= 1) {
                    correctable++;
                    // The decoded bits are printed on the line after this heading.
                    assertEquals(bits, lines.get(lines.indexOf("Hasil decoding decode= ") + 1));
                }
            }
            // Without at least one qualifying run, the decoding check above never ran for this
            // input.
            assertTrue(bits, correctable > 0);
        }
    }

    @Test
    public void noiseTableBounds() {
        assertEquals(-5.5, Main.noiseGen(0.0), 0);
        assertEquals(-0.5, Main.noiseGen(0.35), 0);
        assertEquals(0.5, Main.noiseGen(0.5), 0);
        assertEquals(5.5, Main.noiseGen(0.98), 0);
    }

    @Test
    public void hammingDistCountsDifferingBits() {
        // The expected counts treat the first two flags as one pair, compared position by position
        // with the last two.
        assertEquals(0, Main.hammingDist(true, false, true, false));
        assertEquals(1, Main.hammingDist(true, true, true, false));
        assertEquals(2, Main.hammingDist(false, true, true, false));
    }
}
