package torn.editor.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * Nested language contexts of a paragraph, split between a server list and a browser list.
 * lastContextType records, in push order, which list each code went to (true for browser). Four
 * nesting counters are kept alongside.
 */
public class ParagraphContext {

    private List<Integer> serverLexerContext;
    private List<Integer> browserLexerContext;
    private List<Boolean> lastContextType;
    private int numberOfJavaBrackets;
    private int numberOfPalioParen;
    private int numberOfParameterParen;
    private int numberOfNestedBraces;
    
    /** Used to get value from ServerContext.
     */
    public final List<Integer> getServerLexerContext() {
        // Returns the live list, not a copy, so changes made through it alter this context.
        return serverLexerContext;
    }
    
    /** Used to set value to parameter.
     */
    public final void setServerLexerContext(List<Integer> serverLexerContext) {
        // The list is stored as given, so caller and context share it afterwards.
        this.serverLexerContext = serverLexerContext;
    }
    
    /** Used to get value from BrowserContext.
     */
    public final List<Integer> getBrowserLexerContext() {
        return browserLexerContext;
    }
    
    /** Used to set value to parameter.
     */
    public final void setBrowserLexerContext(List<Integer> browserLexerContext) {
        this.browserLexerContext = browserLexerContext;
    }
    
    /** Method to get value of LastContextType.
     */
    public final List<Boolean> getLastContextType() {
        return lastContextType;
    }
    /** Method to set value of LastContextType
     */
    public final void setLastContextType(List<Boolean> lastContextType) {
        this.lastContextType = lastContextType;
    }
    
    /** Method for getting the number of brackets opened in java.
     */
    public final int getNumberOfJavaBrackets() {
        return numberOfJavaBrackets;
    }
    
    /** Method for setting the number of brackets opened in java.
     */
    public final void setNumberOfJavaBrackets(int numberOfJavaBrackets) {
        this.numberOfJavaBrackets = numberOfJavaBrackets;
    }    
    /** Use to increase the number of brackets opened in java.
     */
    public final void addJavaBracket() {
        ++numberOfJavaBrackets;
    }
    
    /** Use to decrease the number of brackets opened in java.
     */
    public final void removeJavaBracket() {
        // Counters have no lower bound: removing more than was added makes them negative.
        --numberOfJavaBrackets;
    } 
    
    public final int getNumberOfPalioParen() {
        return numberOfPalioParen;
    }
    public final void setNumberOfPalioParen(int numberOfPalioParen) {
        this.numberOfPalioParen= numberOfPalioParen;
    }    
    public final void addPalioParen() {
        ++numberOfPalioParen;
    }
    public final void removePalioParen() {
        --numberOfPalioParen;
    } 

    public final int getNumberOfParameterParen() {
        return numberOfParameterParen;
    }
    public final void setNumberOfParameterParen(int numberOfParameterParen) {
        this.numberOfParameterParen= numberOfParameterParen;
    }    
    public final void addParameterParen() {
        ++numberOfParameterParen;
    }
    public final void removeParameterParen() {
        --numberOfParameterParen;
    } 
     
    public final int getNumberOfNestedBraces() {
        return numberOfNestedBraces;
    }
    public final void setNumberOfNestedBraces(int numberOfNestedBraces) {
        this.numberOfNestedBraces = numberOfNestedBraces;
    }    
    public final void addNumberOfNestedBraces() {
        ++numberOfNestedBraces;
    }
    public final void removeNumberOfNestedBraces() {
        --numberOfNestedBraces;
    }    
  
    /** Class constructor that requires parameters.
     *  @param serverLexerContext - Language context saved by the server.
     *  @param browserLexerContext - Language context saved by the browser.
     *  @param lastContextType - For each context, true if it is kept by the browser, false if by the server.
     *  @param numberOfJavaBrackets - number of curly braces opened in java
     *  
     */
    public ParagraphContext( List<Integer> serverLexerContext, 
            List<Integer> browserLexerContext, 
            List<Boolean> lastContextType,
            int numberOfJavaBrackets,
            int numberOfPalioParen,
            int numberOfParameterParen,
            int numberOfNestedBraces) {
        // Lists are kept by reference. lastContextType must be non-empty before getLastContext is
        // called, or addContext with code DOUBLE_QUOTE_STRING_ID.
        this.serverLexerContext = serverLexerContext;
        this.browserLexerContext = browserLexerContext;
        this.lastContextType = lastContextType;
        this.numberOfJavaBrackets = numberOfJavaBrackets;
        this.numberOfPalioParen = numberOfPalioParen;
        this.numberOfParameterParen = numberOfParameterParen;
        this.numberOfNestedBraces = numberOfNestedBraces;
    }

    /** Deep copy constructor recieves as parameter other context that must be
     *  deeply copied.    
     */    
    public ParagraphContext( ParagraphContext c ) {
        // Fresh lists, so pushes and pops on the copy leave c untouched. The lists of c must not
        // be null.
        this.serverLexerContext = new ArrayList<Integer>();
        this.serverLexerContext.addAll( c.getServerLexerContext() );
        this.browserLexerContext = new ArrayList<Integer>();
        this.browserLexerContext.addAll( c.getBrowserLexerContext() );
        this.lastContextType = new ArrayList<Boolean>();
        this.lastContextType.addAll( c.getLastContextType() );
        this.numberOfJavaBrackets = c.getNumberOfJavaBrackets();
        this.numberOfPalioParen = c.getNumberOfPalioParen();
        this.numberOfParameterParen = c.getNumberOfParameterParen();
        this.numberOfNestedBraces = c.getNumberOfNestedBraces();
    }
    
    /** Class default constructor.
     */
    public ParagraphContext() {
        // Both lists start with NO_LANGUAGE_ID, but lastContextType holds a single true. That entry
        // pairs with the browser's NO_LANGUAGE_ID; the server's has none, so removeContext never
        // pops it and getLastContextOnServer finds an element.
        this.serverLexerContext = new ArrayList<Integer>(1);
        this.serverLexerContext.add(Integer.valueOf(TokenIDCorrector.NO_LANGUAGE_ID));
        this.browserLexerContext = new ArrayList<Integer>(1);
        this.browserLexerContext.add(Integer.valueOf(TokenIDCorrector.NO_LANGUAGE_ID));
        this.lastContextType = new ArrayList<Boolean>(1);
        this.lastContextType.add(Boolean.valueOf(true));
        this.numberOfJavaBrackets = 0;
        this.numberOfPalioParen = 0;
        this.numberOfParameterParen = 0;
        this.numberOfNestedBraces = 0;
    }
    
    /** Returns the language context saved by the server.
     * @return the language context saved by the server.
     */    
    public final int getLastContextOnServer() {
        // Throws IndexOutOfBoundsException when the server list is empty.
        return this.serverLexerContext.get(this.serverLexerContext.size()-1).intValue();
    }
    
    /** Returns the language context saved by the browser.
     * @return the language context saved by the browser.
     */    
    public final int getLastContextOnBrowser() {
        return this.browserLexerContext.get(this.browserLexerContext.size()-1).intValue();
    }    
    /** Removes the last language context saved by the server.
     * @return true if a context was removed, false if there was none.
     */    
    private final boolean removeLastContextFromServer() {
        if(this.serverLexerContext.isEmpty()){
            return false;
        }
        this.serverLexerContext.remove(this.serverLexerContext.size()-1);
        return true;
    }
    
    /** Removes the last language context saved by the browser.
     * @return true if a context was removed, false if there was none.
     */    
    private final boolean removeLastContextFromBrowser() {
        if(this.browserLexerContext.isEmpty()){
            return false;
        }
        this.browserLexerContext.remove(this.browserLexerContext.size()-1);
        return true;
    }
    
    /** Returns whether the last context is kept by the browser.
      * @return true for the browser (or when there is no context), false for the server.
      */
    public final boolean getContextType() {
        // With no entries, the browser side is assumed.
        if(this.lastContextType.isEmpty()) {
            return true;
        }
        return this.lastContextType.get(this.lastContextType.size()-1);
    }
    
    /** Used to add a new Context. The context is represented by an int code;
     *  each code is kept either on the browser (true) or on the server (false) side.
     *  @param code - code or type of context we want to add.
     */    
    public final void addContext( int code ) {
        // Each known code maps to a fixed side. Only DOUBLE_QUOTE_STRING_ID takes the side of the
        // current last entry, which must exist. Any other code trips the assertion.
        if(code == TokenIDCorrector.HTML_ID) {
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.HTML_TAG_ID) {
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.PALIO_ID) {
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.CONTENT_SWITCH_BLOCK_ID){
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.PALIO_MULTILINE_COMMENT_ID) {
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.JAVA_ID){
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.JAVA_MULTILINE_COMMENT_ID) {
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.PALIO_PARAMETER_ID) {
            lastContextType.add(Boolean.valueOf(false));   
        } else if(code == TokenIDCorrector.SUPER_PALIO_ID) {
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.JAVA_SCRIPT_ID) {
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.NESTED_JAVA_SCRIPT_ID) {
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.CSS_ID) {
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.CSS_MULTILINE_COMMENT_ID) {
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.CSS_SINGLELINE_COMMENT_ID) {
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.JAVA_SCRIPT_MULTILINE_COMMENT_ID) {
            lastContextType.add(Boolean.valueOf(true));   
        } else if(code == TokenIDCorrector.SQL_ID) { 
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.SQL_MULTILINE_COMMENT_ID) { 
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.SUPER_PALIO_MULTILINE_COMMENT_ID) {
            lastContextType.add(Boolean.valueOf(false));
        } else if(code == TokenIDCorrector.SINGLE_QUOTE_STRING_ID) { 
            lastContextType.add(Boolean.valueOf(true));
        } else if(code == TokenIDCorrector.DOUBLE_QUOTE_STRING_ID) {
            // inherits the side of the enclosing context
            if(lastContextType.get(lastContextType.size()-1)){
                lastContextType.add(Boolean.valueOf(true));
            } else {
                lastContextType.add(Boolean.valueOf(false));
            }
        } else if(code == TokenIDCorrector.NO_LANGUAGE_ID){
            lastContextType.add(Boolean.valueOf(false));
        } else {
            assert false : "Incorrect language type" ;
       }
        // The code goes to the list named by the entry just added, keeping both lists in step with
        // lastContextType.
        if(lastContextType.get(lastContextType.size()-1)) {
            browserLexerContext.add(Integer.valueOf(code));
        } else {
            serverLexerContext.add(Integer.valueOf(code));
        } 
    }

    /** Removes the last added context.
     * Used to switch to previews language or context.
     * returns true if context is sucesfuly removed or false if not.
     */
    public final boolean removeContext() {
        // The bottom entry is never removed, so getLastContext always has an entry to read.
        // Returning false means nothing changed.
        if (lastContextType.size() <= 1) {
            return false;
        } else {
            // Pops the list the last entry names first, then the entry itself.
            if(lastContextType.get(lastContextType.size()-1)) {
                removeLastContextFromBrowser();
            } else {
                removeLastContextFromServer();
            }
            lastContextType.remove(lastContextType.size()-1);
            return true;
        }
    }
    /** Returns the language context saved either by the server or by the browser
     *  depending which one is the last one.
     * @return the language context saved either by the server or by the browser
     *  depending which one is the last one.
     */    
    public final int getLastContext() {
        // Reads the list named by the last entry. An empty lastContextType throws.
        if(lastContextType.get(lastContextType.size()-1)) {
            return getLastContextOnBrowser();
        } 
            return getLastContextOnServer(); 
    }

    /** Method for comparing paragraph contexts.
     * 
     * @return true if context is identical or false if not.
     * @param context - context to compare current context to.
     */       
    public final boolean equals(ParagraphContext context) {
        // Only the three lists (element by element, in order) and the Java bracket count are
        // compared. The other three counters play no part.
        if(( this.getBrowserLexerContext().equals(context.getBrowserLexerContext()))
        && ( this.getServerLexerContext().equals(context.getServerLexerContext()))
        && ( this.getLastContextType().equals(context.getLastContextType()))
        && ( this.getNumberOfJavaBrackets() == context.getNumberOfJavaBrackets()) ) {
            return true;
        } else {
            return false;
        }
    }
    
    /** Returns the last server context not among the skipped codes; if the
     *  server search ends on plain text, the last browser context that is not plain text.
     */          
    public final int getForceContext() {
        // When every server entry is skipped, code keeps the value at server index 0. Server
        // [NO_LANGUAGE_ID, PALIO_ID] ends on NO_LANGUAGE_ID, so the browser list is searched.
        // Server [PALIO_ID, NO_LANGUAGE_ID] ends on PALIO_ID, so PALIO_ID is returned without
        // searching the browser. An empty server list leaves code at NO_LANGUAGE_ID.
        int code = TokenIDCorrector.NO_LANGUAGE_ID;
       for(int i=this.serverLexerContext.size();i>0;i--) {
            code = serverLexerContext.get(i-1).intValue();
            if(code != TokenIDCorrector.PALIO_ID
            && code != TokenIDCorrector.PALIO_PARAMETER_ID
            && code != TokenIDCorrector.CONTENT_SWITCH_BLOCK_ID
            && code != TokenIDCorrector.PALIO_SINGLELINE_COMMENT_ID
            && code != TokenIDCorrector.NO_LANGUAGE_ID) {
                return code;
            }
       }
       // The browser list is searched only when the server scan ended on NO_LANGUAGE_ID. If every
       // browser entry is NO_LANGUAGE_ID, or the list is empty, the result is NO_LANGUAGE_ID.
       if(code == TokenIDCorrector.NO_LANGUAGE_ID) {
       for(int i=this.browserLexerContext.size();i>0;i--) {
            code = browserLexerContext.get(i-1).intValue();
            if(code != TokenIDCorrector.NO_LANGUAGE_ID) {
                return code;
            }
       }}
       return code;
    }
    
    /** Same as getForceContext, but also skips the codes DOUBLE_QUOTE_STRING_ID and
     *  SINGLE_QUOTE_STRING_ID.
     */          
    public final int getForceContextWithNoStrings() {
        // The fallback follows the same rule as getForceContext. With every server entry skipped,
        // the value at server index 0 decides whether the browser list is searched.
        int code = TokenIDCorrector.NO_LANGUAGE_ID;
       for(int i=this.serverLexerContext.size();i>0;i--) {
            code = serverLexerContext.get(i-1).intValue();
            if(code != TokenIDCorrector.PALIO_ID
            && code != TokenIDCorrector.PALIO_PARAMETER_ID
            && code != TokenIDCorrector.CONTENT_SWITCH_BLOCK_ID
            && code != TokenIDCorrector.PALIO_SINGLELINE_COMMENT_ID
            && code != TokenIDCorrector.DOUBLE_QUOTE_STRING_ID
            && code != TokenIDCorrector.SINGLE_QUOTE_STRING_ID
            && code != TokenIDCorrector.NO_LANGUAGE_ID) {
                return code;
            }
       }
       if(code == TokenIDCorrector.NO_LANGUAGE_ID) {
       for(int i=this.browserLexerContext.size();i>0;i--) {
            code = browserLexerContext.get(i-1).intValue();
            // If every browser entry is skipped, the value at browser index 0 is returned even
            // when it is DOUBLE_QUOTE_STRING_ID or SINGLE_QUOTE_STRING_ID.
            if(code != TokenIDCorrector.DOUBLE_QUOTE_STRING_ID
              && code != TokenIDCorrector.SINGLE_QUOTE_STRING_ID
              && code != TokenIDCorrector.NO_LANGUAGE_ID) {
                return code;
            }
       } }
       return code;
    }    
    
}
