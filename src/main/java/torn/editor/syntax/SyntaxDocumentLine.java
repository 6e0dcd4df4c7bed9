package torn.editor.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used for storing line of text tokens as int array containing
 * three ints for tokens where first int is token type, second token start
 * offset and third token end offset.
 */
public class SyntaxDocumentLine extends LineFullContext {
    /**
     * Array containing three ints for every token <code>[token_type_0, token_start_offset_0, token_end_offset_0,
     * token_type_1, token_start_offset_1, token_end_offset_1, ...]</code>
     */
    private int[] data;

    /**
     * Number of tokens in this element
     */
    private int tokenCount = 0;

    /**
     * Total length of all tokens in this element
     */
    private int totalLength = 0;

    private int numberOfJavaBrackets;

    private int numberOfPalioParen;

    private int numberOfParameterParen;

    private int numberOfNestedBraces;

    /**
     * The constructor seeds each context path with a single NO_LANGUAGE_ID, but clear() leaves
     * both paths empty rather than restoring it.
     */
    private ArrayList<Integer> serverLexerContext;
    private ArrayList<Integer> browserLexerContext;

    public int getTotalLength() { return totalLength; }

    /**
     * This starts as [true] and clear() does not touch it, so it survives a reset of the line.
     */
    private List<Boolean> lastContextType;

    /**
     * The default capacity is 8 tokens, which is 24 ints in data.
     */
    public SyntaxDocumentLine() {
        this(8);
    }

    public SyntaxDocumentLine(int size) {
        // Size counts tokens, not ints, so the array gets three slots per token.
        data = new int[size * 3];

        serverLexerContext = new ArrayList<Integer>(1);
        serverLexerContext.add(TokenIDCorrector.NO_LANGUAGE_ID);

        browserLexerContext = new ArrayList<Integer>(1);
        browserLexerContext.add(TokenIDCorrector.NO_LANGUAGE_ID);

        lastContextType = new ArrayList<Boolean>(1);
        lastContextType.add(true);

        setNumberOfJavaBrackets(0);
        setNumberOfPalioParen(0);
        setNumberOfParameterParen(0);
        setNumberOfNestedBraces(0);


    }

    /**
     * @see LineFullContext#getTokenCount()
     */
    public int getTokenCount() {
        return tokenCount;
    }

    /**
     * @see LineFullContext#getTokenType(int)
     */
    public int getTokenType(int tokenIndex) {
        return data[tokenIndex * 3];
    }

    /**
     * @see LineFullContext#setTokenType(int,int)
     */
    public void setTokenType(int tokenIndex, int tokenType) {
        data[tokenIndex * 3]  = tokenType;
    }

    /**
     * @see LineFullContext#getTokenStartOffset(int)
     */
    public int getTokenStartOffset(int tokenIndex) {
        return data[tokenIndex * 3 + 1];
    }

    /**
     * @see LineFullContext#getTokenEndOffset(int)
     */
    public int getTokenEndOffset(int tokenIndex) {
        return data[tokenIndex * 3 + 2];
    }

    /**
     * @see LineFullContext#getTokenLength(int)
     */
    public int getTokenLength(int tokenIndex) {
        return data[tokenIndex * 3 + 2] - data[tokenIndex * 3 + 1];
    }

    /**
     * @see LineFullContext#getTokenIndexAtPosition(int)
     * @param offset offset in the element
     */
    public int getTokenIndexAtPosition(int offset) {
        return findTokenIndexAtPosition(data, tokenCount, totalLength, offset);
    }

    /**
     * Expands data size of this token set to <code>newSize</code>.
     */
    private void expandDataSize(int newSize) {
        int[] tmpArr = new int[newSize];
        System.arraycopy(data, 0, tmpArr, 0, data.length);
        data = tmpArr;
    }

    public int getServerLexerContextCount() {
        return serverLexerContext.size();
    }

    public int getServerLexerContextType(int contextIndex) {
        return serverLexerContext.get(contextIndex);
    }

    public void setServerLexerContextType(int contextIndex, int tokenContextType) {
        serverLexerContext.set(contextIndex, tokenContextType);
    }

    public void setServerLexerContext(List<Integer> newTokenContextPath) {
        // This stores the caller's list itself, not a copy, so later additions here change that
        // list. It must be an ArrayList, or the cast throws ClassCastException.
        serverLexerContext = (ArrayList)newTokenContextPath;
    }

    public int getBrowserLexerContextCount() {
        return browserLexerContext.size();
    }

    public int getBrowserLexerContextType(int contextIndex) {
        return browserLexerContext.get(contextIndex);
    }

    public void setBrowserLexerContextType(int contextIndex, int tokenContextType) {
        browserLexerContext.set(contextIndex, tokenContextType);
    }

    public void setBrowserLexerContext(List<Integer> newTokenContextPath) {
        // The same rule as the server path applies: the caller's list is kept, and it must be an
        // ArrayList.
        browserLexerContext = (ArrayList)newTokenContextPath;
    }

    public List<Boolean> getLastContextType() {
        // This returns the live list, so any change the caller makes alters this line's state.
        return lastContextType;
    }

    public void setLastContextType(List<Boolean> lastContextType) {
        this.lastContextType = lastContextType;
    }

    /**
     * Add token to this token set.
     * @param tokenLength Length of the token.
     * @param tokenType Type of the token.
     */
    public void addToken(int tokenLength, int tokenType) {
        // Every stored token has end greater than start, and findTokenIndexAtPosition relies on
        // this. A zero or negative length throws, and nothing is stored.
        if (tokenLength > 0) {
            // The array is full once all 3 * tokenCount slots are used. Capacity then doubles: 8
            // tokens (24 ints) grow to 48 ints, which is room for 16 tokens.
            if (3 * tokenCount >= data.length) {
                expandDataSize(tokenCount * 6); // multiply by 2 and then * 3
            }

            data[tokenCount * 3] = tokenType;
            // Offsets are cumulative, so tokens are contiguous from 0. Lengths 3 then 5 give the
            // ranges [0,3) and [3,8).
            data[tokenCount * 3 + 1] = totalLength;
            data[tokenCount * 3 + 2] = totalLength + tokenLength;
            
            totalLength += tokenLength;
            tokenCount++;

        } else {
            throw new IllegalArgumentException("Length must be > 0");
        }
    }

    /**
     * Add token context to this token set. Token context should identify
     * the path from the top-most token context the currently processed token context.
     * @param contextType Token context to be added to the token context path.
     */
    public final void addServerLexerContext(int contextType) {
        // Context types must be positive, and each one is appended at the end of the path.
        if (contextType > 0) {
            serverLexerContext.add(contextType);
        } else {
            throw new IllegalArgumentException("Token context must be > 0");
        }
    }

    /**
     * Add token context to this token set. Token context should identify
     * the path from the top-most token context the currently processed token context.
     * @param contextType Token context to be added to the token context path.
     */
    public final void addBrowserLexerContext(int contextType) {
        if (contextType > 0) {
            browserLexerContext.add(contextType);
        } else {
            throw new IllegalArgumentException("Token context must be > 0");
        }
    }

    /**
     * Remove all tokens from this token set.
     */
    public final void clear() {
        // The data array and its capacity are kept, and only the counts are reset.
        tokenCount = 0;
        totalLength = 0;
        serverLexerContext.clear();
        browserLexerContext.clear();

        setNumberOfJavaBrackets(0);
        setNumberOfPalioParen(0);
        setNumberOfParameterParen(0);
        setNumberOfNestedBraces(0);
    }

    /**
     * Get LineFullContext of all the tokens available in this token set.
     */
    public final SyntaxDocumentLine copy() {
        SyntaxDocumentLine copy;
        // An empty line cannot be copied, so at least one token must have been added first.
        switch (tokenCount) {
            case 0:
                throw new IllegalStateException("Cannot copy empty token set");

            case 1: // one token so return a constant value
                // The copy reports start 0 and end totalLength for its single token. It shares the
                // lexer context lists with this line.
                copy = createLineFullContext(data[0], totalLength, serverLexerContext, browserLexerContext);
                break;

            default:
                int[] cpData = new int[tokenCount * 3];
                System.arraycopy(data, 0, cpData, 0, cpData.length);
                // Token data is trimmed to tokenCount * 3 ints and copied, so later edits here
                // leave the copy's tokens unchanged. The lexer context lists are still shared.
                copy = createLineFullContext(cpData, tokenCount, totalLength, serverLexerContext, browserLexerContext);
                break;
        }
        // The copy's own fields carry this line's length, counters and contexts, so its counter
        // getters, context counts and getParagraphContext() answer as this line does.
        copy.totalLength = totalLength;
        copy.serverLexerContext = serverLexerContext;
        copy.browserLexerContext = browserLexerContext;
        copy.lastContextType = lastContextType;
        copy.setNumberOfJavaBrackets(numberOfJavaBrackets);
        copy.setNumberOfPalioParen(numberOfPalioParen);
        copy.setNumberOfParameterParen(numberOfParameterParen);
        copy.setNumberOfNestedBraces(numberOfNestedBraces);

        return copy;
    }

    private static SyntaxDocumentLine createLineFullContext(final int tokenType, final int tokenLength,
        final List<Integer> serverLexerContext, final List<Integer> browserLexerContext
    ) {
        // The overridden getters answer from the captured values, not from the fields inherited
        // from the new instance.
        return new SyntaxDocumentLine() {
            public int getTokenCount() {
                return 1;
            }

            public int getTokenType(int index) {
                if (index != 0)
                    throw new IndexOutOfBoundsException();
                return tokenType;
            }

            public int getTokenStartOffset(int index) {
                if (index != 0)
                    throw new IndexOutOfBoundsException();
                return 0;
            }

            public int getTokenEndOffset(int index) {
                if (index != 0)
                    throw new IndexOutOfBoundsException();
                return tokenLength;
            }

            public int getTokenLength(int index) {
                if (index != 0)
                    throw new IndexOutOfBoundsException();
                return tokenLength;
            }

            // Any position falls in the only token.
            public int getTokenIndexAtPosition(int pos) {
                return 0;
            }

            // The type of a one-token copy is fixed, and with assertions disabled this call does
            // nothing.
            public void setTokenType(int index, int type) {
                assert (false) : "Shouldn't be here";
            }

            public List<Integer> getServerLexerContext() {
                return serverLexerContext;
            }

            public List<Integer> getBrowserLexerContext() {
                return browserLexerContext;
            }
        };
    }

    private static SyntaxDocumentLine createLineFullContext(final int[] data,
        final int tokenCount, final int totalLength,
        final List<Integer> serverLexerContext, final List<Integer> browserLexerContext
    ) {
        return new SyntaxDocumentLine() {
            public int getTokenCount() {
                return tokenCount;
            }

            public int getTokenType(int index) {
                return data[index * 3];
            }

            public int getTokenStartOffset(int index) {
                return data[index * 3 + 1];
            }

            public int getTokenEndOffset(int index) {
                return data[index * 3 + 2];
            }

            public int getTokenLength(int index) {
                return data[index * 3 + 2] - data[index * 3 + 1];
            }

            public int getTokenIndexAtPosition(int pos) {
                return findTokenIndexAtPosition(data, tokenCount, totalLength, pos);
            }

            public void setTokenType(int index, int type) {
                data[index * 3]  = type;
            }

            public List<Integer> getServerLexerContext() {
                return serverLexerContext;
            }

            public List<Integer> getBrowserLexerContext() {
                return browserLexerContext;
            }
        };
    }

    /**
     * Find index of the token corresponding to the given offset inside the line.
     * The token with this index will have data[tokenIndex * 3 + 1]
     * smaller or equal and data[tokenIndex * 3 + 2] greater
     * than offset.
     *
     * @param data Array with token types, start offsets and end offsets.
     * @param tokenCount Number of tokens in data array.
     * @param totalLength Total length of the line of characters corresponding to data.
     * @param offset Offset from position 0 of the line.
     */
    static int findTokenIndexAtPosition(int[] data, int tokenCount, int totalLength, int offset) {
        // A line with no tokens has no index to return.
        if (tokenCount == 0) {
            throw new IndexOutOfBoundsException("No tokens");
        } else if (offset <= 0 || tokenCount == 1) {
            return 0;
        } else {
            if (offset >= totalLength) {
                return tokenCount - 1;
            }
        }

        // Narrow the search range by estimation if a lot of tokens is present
        int minTokenIndex = 0;
        int maxTokenIndex = tokenCount - 1;
        final int windowSize = 20;
        int estIndexRadius = 4; // Estimation radius

        // Estimation runs only for 21 or more tokens and assumes evenly sized tokens. With 101
        // tokens, totalLength 1000 and offset 500, the estimate is 50, so the range narrows to
        // 46..54.
        if (maxTokenIndex >= windowSize) {
            int estIndex = maxTokenIndex * offset / totalLength;
            estIndex -= estIndexRadius;
            // A bound moves only after checking that the offset lies on that side of it. A poor
            // estimate therefore costs speed, never the result.
            if (estIndex > 0 && offset >= data[estIndex * 3 + 1]) {
                minTokenIndex = estIndex;
            }
            estIndex += estIndexRadius * 2;
            if (estIndex < maxTokenIndex && offset < data[estIndex * 3 + 2]) {
                maxTokenIndex = estIndex;
            }
        }

        while (true) { // find the token by offset
            int testIndex = (minTokenIndex + maxTokenIndex) / 2;
            int testStartOffset = data[testIndex * 3 + 1];
            // This token starts before the offset, so the answer is this index or a later one.
            if (testStartOffset < offset) {
                minTokenIndex = testIndex + 1;
                if (minTokenIndex < maxTokenIndex) {
                    continue; // next iteration
                } else {
                    // minTokenIndex may have stepped past the token that holds the offset. Step
                    // back when the previous token still ends after the offset.
                    if (data[(minTokenIndex - 1) * 3 + 2] > offset) {
                        minTokenIndex--;
                    }
                    assert (data[minTokenIndex * 3 + 1] <= offset);

                    assert (data[minTokenIndex * 3 + 2] > offset);

                    return minTokenIndex; // result
                }

            } else if (testStartOffset > offset) {
                maxTokenIndex = testIndex - 1;
                if (minTokenIndex < maxTokenIndex) {
                    continue; // next iteration
                } else {
                    // The remaining candidate starts after the offset, so the token holding it is
                    // the one before.
                    if (data[minTokenIndex * 3 + 1] > offset) {
                        minTokenIndex--;
                    }
                    assert (data[minTokenIndex * 3 + 1] <= offset);

                    assert (data[minTokenIndex * 3 + 2] > offset);

                    return minTokenIndex; // result
                }

            } else { // testStartOffset == offset
                // Tokens are contiguous, so the token that starts exactly at the offset is the one
                // that contains it.
                return testIndex; // result
            }
        }
    }

    /**
     * Get the path of token contexts that will lead from the top-most
     * token context to the token context of this token set.
     */
    public List<Integer> getServerLexerContext() {
        return serverLexerContext;
    }

    public List<Integer> getBrowserLexerContext() {
        return browserLexerContext;
    }



    public ParagraphContext getParagraphContext() {
        // The four counters are ints and are passed by value, while the lists are passed as they
        // are.
        return new ParagraphContext(serverLexerContext,browserLexerContext, lastContextType,
                numberOfJavaBrackets, numberOfPalioParen, numberOfParameterParen, numberOfNestedBraces);
    }

    public final int getNumberOfJavaBrackets() {
        return numberOfJavaBrackets;
    }

    public final void setNumberOfJavaBrackets(int numberOfJavaBrackets) {
        this.numberOfJavaBrackets = numberOfJavaBrackets;
    }

    public final int getNumberOfPalioParen() {
        return numberOfPalioParen;
    }

    public final void setNumberOfPalioParen(int numberOfPalioParen) {
        this.numberOfPalioParen = numberOfPalioParen;
    }

    public final int getNumberOfParameterParen() {
        return numberOfParameterParen;
    }

    public final void setNumberOfParameterParen(int numberOfParameterParen) {
        this.numberOfParameterParen = numberOfParameterParen;
    }

    public final int getNumberOfNestedBraces() {
        return numberOfNestedBraces;
    }

    public final void setNumberOfNestedBraces(int numberOfNestedBraces) {
        this.numberOfNestedBraces = numberOfNestedBraces;
    }

}
