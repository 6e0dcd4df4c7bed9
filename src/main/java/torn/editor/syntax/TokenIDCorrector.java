/*
 * Lays out integer ranges that keep the token types and context IDs of the embedded languages
 * apart, as one chain of constants where each block starts one past the previous block's maximum.
 * Every block has an ID, then LANGUAGE_SPECIAL_TOKENS reserved values, then a MIN_ID with a MAX_ID
 * STEP above it, so each block spans 2006 values and no two blocks overlap. SyntaxDocumentLine
 * seeds its server and browser context paths with NO_LANGUAGE_ID, and its add methods accept only
 * contexts above zero, which every ID here satisfies. Because each constant is built from the one
 * before, inserting or reordering a block shifts every later value.
 */
package torn.editor.syntax;

public class TokenIDCorrector {

    /**
     * Width of each block's MIN..MAX range; MAX is STEP above MIN, so the range holds STEP + 1 =
     * 2001 values counting both ends.
     */
    public static final int STEP = 2000;

    /**
     * Number of values left between a block's ID and its MIN_ID; with 5, HTML_ID 2007 is followed
     * by the reserved values 2008 to 2011 and then HTML_MIN_ID 2012.
     */
    public static final int LANGUAGE_SPECIAL_TOKENS = 5;

    /**
     * Being 1, it lies above MIN_ID and passes the "must be > 0" check in addServerLexerContext
     * and addBrowserLexerContext.
     */
    public static final int NO_LANGUAGE_ID = 1;
    /**
     * Worked values for the first block: 1 + 5 = 6 here, and 6 + 2000 = 2006 for the maximum on
     * the next line.
     */
    public static final int NO_LANGUAGE_MIN_ID = NO_LANGUAGE_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int NO_LANGUAGE_MAX_ID = NO_LANGUAGE_MIN_ID + STEP;

    /**
     * Each later ID is the previous MAX plus one, here 2006 + 1 = 2007, so the block at position
     * k, counting from 0, has its ID at 1 + 2006 * k.
     */
    public static final int HTML_ID = NO_LANGUAGE_MAX_ID + 1;
    public static final int HTML_MIN_ID = HTML_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int HTML_MAX_ID = HTML_MIN_ID + STEP;

    public static final int HTML_TAG_ID = HTML_MAX_ID + 1;
    public static final int HTML_TAG_MIN_ID = HTML_TAG_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int HTML_TAG_MAX_ID = HTML_TAG_MIN_ID + STEP;

    /**
     * By that rule the block at k = 3 gets ID 1 + 2006 * 3 = 6019, MIN 6024 and MAX 8024.
     */
    public static final int PALIO_ID = HTML_TAG_MAX_ID + 1;
    public static final int PALIO_MIN_ID = PALIO_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int PALIO_MAX_ID = PALIO_MIN_ID + STEP;

    public static final int PALIO_MULTILINE_COMMENT_ID = PALIO_MAX_ID + 1;
    public static final int PALIO_MULTILINE_COMMENT_MIN_ID = PALIO_MULTILINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int PALIO_MULTILINE_COMMENT_MAX_ID = PALIO_MULTILINE_COMMENT_MIN_ID + STEP;

    public static final int PALIO_SINGLELINE_COMMENT_ID = PALIO_MULTILINE_COMMENT_MAX_ID + 1;
    public static final int PALIO_SINGLELINE_COMMENT_MIN_ID = PALIO_SINGLELINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int PALIO_SINGLELINE_COMMENT_MAX_ID = PALIO_SINGLELINE_COMMENT_MIN_ID + STEP;

    public static final int DOUBLE_QUOTE_STRING_ID = PALIO_SINGLELINE_COMMENT_MAX_ID + 1;
    public static final int DOUBLE_QUOTE_STRING_MIN_ID = DOUBLE_QUOTE_STRING_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int DOUBLE_QUOTE_STRING_MAX_ID = DOUBLE_QUOTE_STRING_MIN_ID + STEP;

    public static final int SINGLE_CHAR_STRING_ID = DOUBLE_QUOTE_STRING_MAX_ID + 1;
    public static final int SINGLE_CHAR_STRING_MIN_ID = SINGLE_CHAR_STRING_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SINGLE_CHAR_STRING_MAX_ID = SINGLE_CHAR_STRING_MIN_ID + STEP;

    public static final int SINGLE_QUOTE_STRING_ID = SINGLE_CHAR_STRING_MAX_ID + 1;
    public static final int SINGLE_QUOTE_STRING_MIN_ID = SINGLE_QUOTE_STRING_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SINGLE_QUOTE_STRING_MAX_ID = SINGLE_QUOTE_STRING_MIN_ID + STEP;

    /**
     * JAVA is the block at k = 9: ID 1 + 2006 * 9 = 18055, MIN 18060 and MAX 20060.
     */
    public static final int JAVA_ID = SINGLE_QUOTE_STRING_MAX_ID + 1;
    public static final int JAVA_MIN_ID = JAVA_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int JAVA_MAX_ID = JAVA_MIN_ID + STEP;

    public static final int PALIO_PARAMETER_ID = JAVA_MAX_ID + 1;
    public static final int PALIO_PARAMETER_MIN_ID = PALIO_PARAMETER_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int PALIO_PARAMETER_MAX_ID = PALIO_PARAMETER_MIN_ID + STEP;

    public static final int SUPER_PALIO_ID = PALIO_PARAMETER_MAX_ID + 1;
    public static final int SUPER_PALIO_MIN_ID = SUPER_PALIO_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SUPER_PALIO_MAX_ID = SUPER_PALIO_MIN_ID + STEP;

    public static final int JAVA_SCRIPT_ID = SUPER_PALIO_MAX_ID + 1;
    public static final int JAVA_SCRIPT_MIN_ID = JAVA_SCRIPT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int JAVA_SCRIPT_MAX_ID = JAVA_SCRIPT_MIN_ID + STEP;

    public static final int NESTED_JAVA_SCRIPT_ID = JAVA_SCRIPT_MAX_ID + 1;
    public static final int NESTED_JAVA_SCRIPT_MIN_ID = NESTED_JAVA_SCRIPT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int NESTED_JAVA_SCRIPT_MAX_ID = NESTED_JAVA_SCRIPT_MIN_ID + STEP;

    public static final int JAVA_MULTILINE_COMMENT_ID = NESTED_JAVA_SCRIPT_MAX_ID + 1;
    public static final int JAVA_MULTILINE_COMMENT_MIN_ID = JAVA_MULTILINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int JAVA_MULTILINE_COMMENT_MAX_ID = JAVA_MULTILINE_COMMENT_MIN_ID + STEP;

    public static final int JAVA_SINGLELINE_COMMENT_ID = JAVA_MULTILINE_COMMENT_MAX_ID + 1;
    public static final int JAVA_SINGLELINE_COMMENT_MIN_ID = JAVA_SINGLELINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int JAVA_SINGLELINE_COMMENT_MAX_ID = JAVA_SINGLELINE_COMMENT_MIN_ID + STEP;

    public static final int JAVA_SCRIPT_MULTILINE_COMMENT_ID = JAVA_SINGLELINE_COMMENT_MAX_ID + 1;
    public static final int JAVA_SCRIPT_MULTILINE_COMMENT_MIN_ID = JAVA_SCRIPT_MULTILINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int JAVA_SCRIPT_MULTILINE_COMMENT_MAX_ID = JAVA_SCRIPT_MULTILINE_COMMENT_MIN_ID + STEP;

    public static final int JAVA_SCRIPT_SINGLELINE_COMMENT_ID = JAVA_SCRIPT_MULTILINE_COMMENT_MAX_ID + 1;
    public static final int JAVA_SCRIPT_SINGLELINE_COMMENT_MIN_ID = JAVA_SCRIPT_SINGLELINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int JAVA_SCRIPT_SINGLELINE_COMMENT_MAX_ID = JAVA_SCRIPT_SINGLELINE_COMMENT_MIN_ID + STEP;

    /**
     * SQL is the block at k = 18: ID 1 + 2006 * 18 = 36109, MIN 36114 and MAX 38114.
     */
    public static final int SQL_ID = JAVA_SCRIPT_SINGLELINE_COMMENT_MAX_ID + 1;
    public static final int SQL_MIN_ID = SQL_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SQL_MAX_ID = SQL_MIN_ID + STEP;

    public static final int SQL_MULTILINE_COMMENT_ID = SQL_MAX_ID + 1;
    public static final int SQL_MULTILINE_COMMENT_MIN_ID = SQL_MULTILINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SQL_MULTILINE_COMMENT_MAX_ID = SQL_MULTILINE_COMMENT_MIN_ID + STEP;

    public static final int SQL_SINGLELINE_COMMENT_ID = SQL_MULTILINE_COMMENT_MAX_ID + 1;
    public static final int SQL_SINGLELINE_COMMENT_MIN_ID = SQL_SINGLELINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SQL_SINGLELINE_COMMENT_MAX_ID = SQL_SINGLELINE_COMMENT_MIN_ID + STEP;

    public static final int SUPER_PALIO_MULTILINE_COMMENT_ID = SQL_SINGLELINE_COMMENT_MAX_ID + 1;
    public static final int SUPER_PALIO_MULTILINE_COMMENT_MIN_ID = SUPER_PALIO_MULTILINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SUPER_PALIO_MULTILINE_COMMENT_MAX_ID = SUPER_PALIO_MULTILINE_COMMENT_MIN_ID + STEP;

    public static final int SUPER_PALIO_SINGLELINE_COMMENT_ID = SUPER_PALIO_MULTILINE_COMMENT_MAX_ID + 1;
    public static final int SUPER_PALIO_SINGLELINE_COMMENT_MIN_ID = SUPER_PALIO_SINGLELINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int SUPER_PALIO_SINGLELINE_COMMENT_MAX_ID = SUPER_PALIO_SINGLELINE_COMMENT_MIN_ID + STEP;

    public static final int CONTENT_SWITCH_BLOCK_ID = SUPER_PALIO_SINGLELINE_COMMENT_MAX_ID + 1;
    public static final int CONTENT_SWITCH_BLOCK_MIN_ID = CONTENT_SWITCH_BLOCK_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int CONTENT_SWITCH_BLOCK_MAX_ID = CONTENT_SWITCH_BLOCK_MIN_ID + STEP;

    public static final int CSS_ID = CONTENT_SWITCH_BLOCK_MAX_ID + 1;
    public static final int CSS_MIN_ID = CSS_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int CSS_MAX_ID = CSS_MIN_ID + STEP;

    public static final int CSS_MULTILINE_COMMENT_ID = CSS_MAX_ID + 1;
    public static final int CSS_MULTILINE_COMMENT_MIN_ID = CSS_MULTILINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int CSS_MULTILINE_COMMENT_MAX_ID = CSS_MULTILINE_COMMENT_MIN_ID + STEP;

    /**
     * The last block of the chain, the 27th (k = 26): ID 52157, MIN 52162 and MAX 54162.
     */
    public static final int CSS_SINGLELINE_COMMENT_ID = CSS_MULTILINE_COMMENT_MAX_ID + 1;
    public static final int CSS_SINGLELINE_COMMENT_MIN_ID = CSS_SINGLELINE_COMMENT_ID + LANGUAGE_SPECIAL_TOKENS;
    public static final int CSS_SINGLELINE_COMMENT_MAX_ID = CSS_SINGLELINE_COMMENT_MIN_ID + STEP;

    /**
     * Lowest bound of the whole scheme; it equals Tokenizer.DEFAULT_TOKEN_TYPE, 0, and lies below
     * NO_LANGUAGE_ID, so no block claims it.
     */
    public static final int MIN_ID = 0;
    /**
     * One past the last block's maximum: 54162 + 1 = 54163, the value a further block's ID would
     * take if one were chained on.
     */
    public static final int MAX_ID = CSS_SINGLELINE_COMMENT_MAX_ID + 1;
    
    
    /**
     * Lies a further STEP beyond MAX_ID, at 54163 + 2000 = 56163, outside every block range above.
     */
    public static final int SqlIDCorrector = MAX_ID + STEP;
}
