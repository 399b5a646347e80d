/*
 * Checks closeMatch one channel at a time: a difference of exactly the tolerance matches, and one
 * more fails, whether the channel goes up or down.
 */
package com.telritro.sorry4.english;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorTouchAreasTest {

    @Test
    public void eachChannelMatchesWithinToleranceOnly() {
        ColorTouchAreas areas = new ColorTouchAreas();
        int grey = 0x80808080;
        // Shifting puts the offset into one channel's byte; 128 plus or minus 26 stays within
        // 0..255, so no carry or borrow reaches a neighbouring channel.
        for (int shift : new int[] {24, 16, 8, 0}) { // alpha, red, green, blue
            assertTrue(areas.closeMatch(grey, grey + (25 << shift), 25));
            assertTrue(areas.closeMatch(grey, grey - (25 << shift), 25));
            assertFalse(areas.closeMatch(grey, grey + (26 << shift), 25));
            assertFalse(areas.closeMatch(grey, grey - (26 << shift), 25));
        }
    }
}
