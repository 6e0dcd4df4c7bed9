/*
 * Tests ParagraphContext, which holds a server list and a browser list of context codes, each
 * starting at 1. The tests check which side each code goes to and that pops run in reverse push
 * order across both sides. They also check which codes getForceContext skips, and that equals
 * compares the lists and the Java bracket count, while a copy stays independent of its source.
 */
package torn.editor.syntax;

import static org.junit.Assert.*;
import static torn.editor.syntax.TokenIDCorrector.*;

import java.util.Arrays;

import org.junit.Test;

public class ParagraphContextTest {

    @Test
    public void eachCodeGoesToItsSide() {
        // Pushed on a fresh context, each of these codes makes getContextType true and lands on
        // the browser list; each server code makes it false.
        int[] browser = {HTML_ID, HTML_TAG_ID, JAVA_SCRIPT_ID, NESTED_JAVA_SCRIPT_ID, CSS_ID,
            CSS_MULTILINE_COMMENT_ID, CSS_SINGLELINE_COMMENT_ID, JAVA_SCRIPT_MULTILINE_COMMENT_ID, SINGLE_QUOTE_STRING_ID};
        int[] server = {NO_LANGUAGE_ID, PALIO_ID, CONTENT_SWITCH_BLOCK_ID, PALIO_MULTILINE_COMMENT_ID, JAVA_ID,
            JAVA_MULTILINE_COMMENT_ID, PALIO_PARAMETER_ID, SUPER_PALIO_ID, SQL_ID, SQL_MULTILINE_COMMENT_ID,
            SUPER_PALIO_MULTILINE_COMMENT_ID};
        // getLastContext returns the latest push from either side, and each side-specific getter
        // returns it too.
        for (int[] codes : new int[][] {browser, server}) {
            for (int code : codes) {
                ParagraphContext context = new ParagraphContext();
                context.addContext(code);
                assertEquals("code " + code, codes == browser, context.getContextType());
                assertEquals(code, codes == browser ? context.getLastContextOnBrowser() : context.getLastContextOnServer());
                assertEquals(code, context.getLastContext());
            }
        }

        // DOUBLE_QUOTE_STRING_ID is in neither array, and it joins the side of the push before it:
        // the server after PALIO_ID, the browser after HTML_ID.
        ParagraphContext context = new ParagraphContext();
        context.addContext(PALIO_ID);
        context.addContext(DOUBLE_QUOTE_STRING_ID);
        assertEquals(Arrays.asList(1, PALIO_ID, DOUBLE_QUOTE_STRING_ID), context.getServerLexerContext());
        context.addContext(HTML_ID);
        context.addContext(DOUBLE_QUOTE_STRING_ID);
        assertEquals(Arrays.asList(1, HTML_ID, DOUBLE_QUOTE_STRING_ID), context.getBrowserLexerContext());
    }

    @Test
    public void removeContextPopsItsSideAndKeepsTheBottom() {
        // Pops follow push order across sides, HTML_ID first and then JAVA_ID; the bottom 1
        // remains, so a third pop returns false and both lists stay [1].
        ParagraphContext context = new ParagraphContext();
        context.addContext(JAVA_ID);
        context.addContext(HTML_ID);
        assertTrue(context.removeContext());
        assertEquals(JAVA_ID, context.getLastContext());
        assertTrue(context.removeContext());
        assertEquals(1, context.getLastContext());
        assertTrue(context.getContextType());
        assertFalse(context.removeContext());
        assertEquals(Arrays.asList(1), context.getServerLexerContext());
        assertEquals(Arrays.asList(1), context.getBrowserLexerContext());
    }

    @Test
    public void forceContextSkipsCodesAndFallsBackToBrowser() {
        ParagraphContext context = new ParagraphContext();
        // An empty context answers the bottom code 1.
        assertEquals(1, context.getForceContext());
        context.addContext(HTML_ID);
        context.addContext(PALIO_ID);
        // A PALIO_ID on top is passed over in favour of HTML_ID below it, and likewise
        // PALIO_PARAMETER_ID is passed over for JAVA_ID.
        assertEquals(HTML_ID, context.getForceContext());
        context.addContext(JAVA_ID);
        context.addContext(PALIO_PARAMETER_ID);
        assertEquals(JAVA_ID, context.getForceContext());

        // A string code counts for getForceContext but is passed over by
        // getForceContextWithNoStrings.
        context.addContext(DOUBLE_QUOTE_STRING_ID);
        assertEquals(DOUBLE_QUOTE_STRING_ID, context.getForceContext());
        assertEquals(JAVA_ID, context.getForceContextWithNoStrings());

        // Built from explicit lists, with PALIO_ID on the server side; both lookups give PALIO_ID.
        ParagraphContext server = new ParagraphContext(Arrays.asList(PALIO_ID, 1), Arrays.asList(1, HTML_ID),
            Arrays.asList(true, false, true), 0, 0, 0, 0);
        assertEquals(PALIO_ID, server.getForceContext());
        assertEquals(PALIO_ID, server.getForceContextWithNoStrings());

        // With only 1 on the server side the answer comes from the browser list, and here even the
        // no-strings lookup returns SINGLE_QUOTE_STRING_ID.
        ParagraphContext strings = new ParagraphContext(Arrays.asList(1), Arrays.asList(SINGLE_QUOTE_STRING_ID, 1),
            Arrays.asList(true), 0, 0, 0, 0);
        assertEquals(SINGLE_QUOTE_STRING_ID, strings.getForceContext());
        assertEquals(SINGLE_QUOTE_STRING_ID, strings.getForceContextWithNoStrings());
    }

    @Test
    public void equalsComparesListsAndJavaBracketsAndCopyIsDeep() {
        ParagraphContext context = new ParagraphContext();
        context.addContext(JAVA_ID);
        ParagraphContext copy = new ParagraphContext(context);
        assertTrue(context.equals(copy));

        // The Palio paren count and the nested brace count do not affect equals, but one added
        // Java bracket does.
        copy.setNumberOfPalioParen(3);
        copy.addNumberOfNestedBraces();
        assertTrue(context.equals(copy));
        copy.addJavaBracket();
        assertFalse(context.equals(copy));
        copy.removeJavaBracket();

        // The push onto the copy leaves the original's browser list at [1], and popping twice on
        // the copy leaves the original's server list at [1, JAVA_ID], so they differ.
        copy.addContext(HTML_ID);
        assertFalse(context.equals(copy));
        assertEquals(Arrays.asList(1), context.getBrowserLexerContext());
        copy.removeContext();
        copy.removeContext();
        assertEquals(Arrays.asList(1, JAVA_ID), context.getServerLexerContext());
        assertFalse(context.equals(copy));
    }
}
