/*
 * Checks how the markup parser reads markers. Single underscores give italic, double asterisks
 * give bold and triple asterisks give a color span. The markers are removed from the text, and
 * underscores or asterisks that don't open a span stay as written.
 */
package com.ef.core.engage.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkupStringParserTest {

    /**
     * Returns exactly the text a span covers, using its start and end in the builder.
     */
    private static String styled(SpannableStringBuilder text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void markersBecomeItalicBoldAndGreenSpans() {
        SpannableStringBuilder text = MarkupStringParser.parse("Say _hi_ and **now** or ***go*** a_b");

        assertEquals("Say hi and now or go a_b", text.toString());
        // Only two StyleSpans exist, so the triple-asterisk text gets a ForegroundColorSpan and no
        // bold. The indexes assume getSpans gives the italic span before the bold one.
        StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, styles.length);
        assertEquals(Typeface.ITALIC, styles[0].getStyle());
        assertEquals("hi", styled(text, styles[0]));
        assertEquals(Typeface.BOLD, styles[1].getStyle());
        assertEquals("now", styled(text, styles[1]));
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("go", styled(text, colors[0]));
    }

    @Test
    public void nestedSpanKeepsItsTextWithoutMarkers() {
        // The inner single-asterisk pair and both underscores are dropped. The trailing "_*more*"
        // loses its markers too, though its underscore never closes.
        SpannableStringBuilder text = MarkupStringParser.parse("_*new* words_ and _*more*");

        assertEquals("new words and more", text.toString());
    }

    @Test
    public void unclosedSpanEndingInAMarkerStaysPlain() {
        // The underscore sits inside a word and the asterisk is last with nothing after it, so
        // neither one starts a span.
        assertEquals("a_b*", MarkupStringParser.parse("a_b*").toString());
    }
}
